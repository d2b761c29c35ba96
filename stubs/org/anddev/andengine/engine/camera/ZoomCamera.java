/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): a camera that zooms about its centre (factor
 * 2 shows half the width and height).
 */
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends Camera {
	private float mZoomFactor = 1;

	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public void setZoomFactor(float pZoomFactor) {
		mZoomFactor = pZoomFactor;
	}

	@Override
	public float getWidth() {
		return super.getWidth() / mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / mZoomFactor;
	}
}
