/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): a shape modifier that lasts a fixed time and
 * sets its values by the share of it passed.
 */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public abstract class DurationShapeModifier implements IShapeModifier {
	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	protected DurationShapeModifier(float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IShape pShape) {
		if (mFinished) {
			return 0;
		}
		float remaining = mDuration - mSecondsElapsed;
		float used = Math.min(pSecondsElapsed, remaining);
		// Finishing calls no listener here, unlike AndEngine, whose duration modifiers tell their
		// IShapeModifierListener.
		mFinished = pSecondsElapsed >= remaining;
		mSecondsElapsed = mFinished ? mDuration : mSecondsElapsed + used;
		onSetValues(pShape, mFinished ? 1 : mSecondsElapsed / mDuration);
		return used;
	}

	protected abstract void onSetValues(IShape pShape, float pPercentageDone);

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mFinished = false;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(boolean pRemoveWhenFinished) {
		mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
