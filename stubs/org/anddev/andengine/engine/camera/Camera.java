/* AndEngine GLES1 stand-in (an engine, not rebuilt): the part of the scene that the view shows. */
package org.anddev.andengine.engine.camera;

public class Camera {
	private float mCenterX, mCenterY;
	private final float mWidth, mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getMinX() {
		return getCenterX() - getWidth() / 2;
	}

	public float getMinY() {
		return getCenterY() - getHeight() / 2;
	}

	/**
	 * Empty in this stub; AndEngine's Camera updates its HUD and follows its chase entity here.
	 */
	public void onUpdate(float pSecondsElapsed) {
	}
}
