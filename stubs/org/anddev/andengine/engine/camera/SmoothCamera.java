/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): a zoom camera whose setCenter and
 * setZoomFactor set targets that it moves to on each update, no faster than its maximum speeds.
 */
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	private float mMaxVelocityX, mMaxVelocityY, mMaxZoomFactorChange;
	private float mTargetCenterX, mTargetCenterY, mTargetZoomFactor = 1;

	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX,
		float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mMaxZoomFactorChange = pMaxZoomFactorChange;
		mTargetCenterX = getCenterX();
		mTargetCenterY = getCenterY();
	}

	public void setMaxVelocityX(float pMaxVelocityX) {
		mMaxVelocityX = pMaxVelocityX;
	}

	public void setMaxVelocityY(float pMaxVelocityY) {
		mMaxVelocityY = pMaxVelocityY;
	}

	public void setMaxZoomFactorChange(float pMaxZoomFactorChange) {
		mMaxZoomFactorChange = pMaxZoomFactorChange;
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(float pCenterX, float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	@Override
	public void setZoomFactor(float pZoomFactor) {
		mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.setCenter(approach(getCenterX(), mTargetCenterX, mMaxVelocityX * pSecondsElapsed),
			approach(getCenterY(), mTargetCenterY, mMaxVelocityY * pSecondsElapsed));
		super.setZoomFactor(approach(getZoomFactor(), mTargetZoomFactor, mMaxZoomFactorChange * pSecondsElapsed));
	}

	private static float approach(float pFrom, float pTo, float pMaxStep) {
		return pFrom < pTo ? Math.min(pFrom + pMaxStep, pTo) : Math.max(pFrom - pMaxStep, pTo);
	}
}
