/*
 * A loop listener for the scene whose onLoopFinished does nothing; it stores the scene but does
 * not read it.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.util.modifier.LoopModifier;

/**
 * in empty, we do nothing.
 * 
 */
class EmptyLoopListener implements LoopShapeModifier.ILoopShapeModifierListener {
	final BrownBessScene scene;
	EmptyLoopListener(BrownBessScene scene) {
		this.scene = scene;
	}
	public void onLoopFinished(
			LoopModifier<IShape> pLoopShapeModifier,
			int pRemainingLoopCount) {
	}
}
