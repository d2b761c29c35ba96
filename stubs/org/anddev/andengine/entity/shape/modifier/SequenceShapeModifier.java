/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): runs shape modifiers one after the other;
 * after each step its sub-sequence listener gets the count of steps finished (1 first).
 */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.IModifier;

public class SequenceShapeModifier implements IShapeModifier {
	public interface ISubSequenceShapeModifierListener {
		void onSubSequenceFinished(IModifier<IShape> pModifier, IShape pItem, int pIndex);
	}

	private final IShapeModifierListener mShapeModifierListener;
	private final ISubSequenceShapeModifierListener mSubSequenceShapeModifierListener;
	private final IShapeModifier[] mShapeModifiers;
	private int mFinishedCount;
	private boolean mRemoveWhenFinished = true;

	public SequenceShapeModifier(IShapeModifierListener pShapeModifierListener,
		ISubSequenceShapeModifierListener pSubSequenceShapeModifierListener, IShapeModifier... pShapeModifiers) {
		mShapeModifierListener = pShapeModifierListener;
		mSubSequenceShapeModifierListener = pSubSequenceShapeModifierListener;
		mShapeModifiers = pShapeModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IShape pShape) {
		float used = 0;
		while (!isFinished() && used < pSecondsElapsed) {
			IShapeModifier step = mShapeModifiers[mFinishedCount];
			used += step.onUpdate(pSecondsElapsed - used, pShape);
			if (step.isFinished()) {
				mFinishedCount++;
				if (mSubSequenceShapeModifierListener != null) {
					mSubSequenceShapeModifierListener.onSubSequenceFinished(this, pShape, mFinishedCount);
				}
				if (isFinished() && mShapeModifierListener != null) {
					mShapeModifierListener.onModifierFinished(this, pShape);
				}
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinishedCount == mShapeModifiers.length;
	}

	@Override
	public void reset() {
		mFinishedCount = 0;
		for (IShapeModifier step : mShapeModifiers) {
			step.reset();
		}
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
