/* AndEngine GLES1 stand-in (an engine, not rebuilt): a shape modifier that only lets its time pass. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class DelayModifier extends DurationShapeModifier {
	public DelayModifier(float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onSetValues(IShape pShape, float pPercentageDone) {
	}
}
