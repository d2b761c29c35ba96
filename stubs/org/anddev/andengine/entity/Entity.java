/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): a drawn thing's position, colour, visibility
 * and z-index.
 */
package org.anddev.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Entity {
	protected float mX, mY;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private int mZIndex;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public int getZIndex() {
		return mZIndex;
	}

	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void onUpdate(float pSecondsElapsed) {
	}

	/** Draws in scene coordinates: the canvas is moved to this entity's position first. */
	public void onDraw(Canvas pCanvas) {
		if (!mVisible) {
			return;
		}
		pCanvas.save();
		pCanvas.translate(mX, mY);
		applyTransform(pCanvas);
		mPaint.setARGB(Math.round(mAlpha * 255), Math.round(mRed * 255), Math.round(mGreen * 255), Math.round(mBlue * 255));
		draw(pCanvas, mPaint);
		pCanvas.restore();
	}

	protected void applyTransform(Canvas pCanvas) {
	}

	/** Draws at the local origin with a paint holding this entity's colour and alpha. */
	protected abstract void draw(Canvas pCanvas, Paint pPaint);
}
