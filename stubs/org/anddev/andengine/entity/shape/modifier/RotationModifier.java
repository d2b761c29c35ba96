/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): turns a shape from one angle to another
 * (degrees) over its duration.
 */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class RotationModifier extends DurationShapeModifier {
	private final float mFromRotation, mToRotation;

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration);
		mFromRotation = pFromRotation;
		mToRotation = pToRotation;
	}

	@Override
	protected void onSetValues(IShape pShape, float pPercentageDone) {
		pShape.setRotation(mFromRotation + (mToRotation - mFromRotation) * pPercentageDone);
	}
}
