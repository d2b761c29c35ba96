/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): sizes the game view to the largest size of
 * the given width:height ratio that fits.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}

	/** Returns the width and height for the view's measure specs. */
	public int[] measure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		int width = MeasureSpec.getSize(pWidthMeasureSpec);
		int height = MeasureSpec.getSize(pHeightMeasureSpec);
		if (width > height * mRatio) {
			width = Math.round(height * mRatio);
		} else {
			height = Math.round(width / mRatio);
		}
		return new int[] { width, height };
	}
}
