/* AndEngine GLES1 stand-in (an engine, not rebuilt): a LoopModifier of a shape modifier. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.LoopModifier;

public class LoopShapeModifier extends LoopModifier<IShape> implements IShapeModifier {
	public interface ILoopShapeModifierListener extends LoopModifier.ILoopModifierListener<IShape> {
	}

	public LoopShapeModifier(IShapeModifierListener pShapeModifierListener, int pLoopCount,
		ILoopShapeModifierListener pLoopShapeModifierListener, IShapeModifier pShapeModifier) {
		super(pShapeModifierListener, pLoopCount, pLoopShapeModifierListener, pShapeModifier);
	}
}
