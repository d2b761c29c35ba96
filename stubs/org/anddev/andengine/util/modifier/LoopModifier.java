/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): runs a modifier as many times as its loop
 * count (at least once), telling its loop listener after each run how many runs remain.
 */
package org.anddev.andengine.util.modifier;

public class LoopModifier<T> implements IModifier<T> {
	public interface ILoopModifierListener<T> {
		void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoopsRemaining);
	}

	private final IModifierListener<T> mModifierListener;
	private final int mLoopCount;
	private final ILoopModifierListener<T> mLoopModifierListener;
	private final IModifier<T> mModifier;
	private int mLoop;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	public LoopModifier(IModifierListener<T> pModifierListener, int pLoopCount,
		ILoopModifierListener<T> pLoopModifierListener, IModifier<T> pModifier) {
		mModifierListener = pModifierListener;
		mLoopCount = pLoopCount;
		mLoopModifierListener = pLoopModifierListener;
		mModifier = pModifier;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, T pItem) {
		float used = 0;
		while (!mFinished && used < pSecondsElapsed) {
			used += mModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (mModifier.isFinished()) {
				mLoop++;
				// A count of zero or below still gives one run here, where AndEngine treats its
				// continuous count, -1, as looping forever.
				int remaining = Math.max(0, mLoopCount - mLoop);
				if (mLoopModifierListener != null) {
					mLoopModifierListener.onLoopFinished(this, remaining);
				}
				if (remaining > 0) {
					mModifier.reset();
				} else {
					mFinished = true;
					if (mModifierListener != null) {
						mModifierListener.onModifierFinished(this, pItem);
					}
				}
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mLoop = 0;
		mFinished = false;
		mModifier.reset();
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
