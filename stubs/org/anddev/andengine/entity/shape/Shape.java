/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): a sized entity that rotates and scales about
 * its centres, moves with its velocity, runs its modifiers and takes touches.
 */
package org.anddev.andengine.entity.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.util.FastFloatBuffer;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class Shape extends Entity implements IShape {
	protected float mWidth, mHeight;
	private float mRotation, mRotationCenterX, mRotationCenterY;
	private float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	private float mVelocityX, mVelocityY;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<>();

	protected Shape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		setSize(pWidth, pHeight);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	public void setWidth(float pWidth) {
		setSize(pWidth, mHeight);
	}

	public void setHeight(float pHeight) {
		setSize(mWidth, pHeight);
	}

	/** Also puts the rotation and scale centres back in the middle. */
	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = mScaleCenterX = pWidth / 2;
		mRotationCenterY = mScaleCenterY = pHeight / 2;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public float getRotationCenterX() {
		return mRotationCenterX;
	}

	public float getRotationCenterY() {
		return mRotationCenterY;
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public void setScale(float pScale) {
		mScaleX = mScaleY = pScale;
	}

	/** In pixels per second. */
	public void setVelocity(float pVelocityX, float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	/** Canvas always blends source-over, the GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA the callers ask for. */
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	public void addShapeModifier(IShapeModifier pShapeModifier) {
		mShapeModifiers.add(pShapeModifier);
	}

	/** Called with the touch in scene coordinates and in this shape's own (unrotated, unscaled) ones. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float x = mScaleCenterX + (pX - mScaleCenterX) * mScaleX - mRotationCenterX;
		float y = mScaleCenterY + (pY - mScaleCenterY) * mScaleY - mRotationCenterY;
		double rad = Math.toRadians(mRotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		return new float[] { mX + mRotationCenterX + x * cos - y * sin, mY + mRotationCenterY + x * sin + y * cos };
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float x = pX - mX - mRotationCenterX;
		float y = pY - mY - mRotationCenterY;
		double rad = Math.toRadians(-mRotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float rx = x * cos - y * sin + mRotationCenterX;
		float ry = x * sin + y * cos + mRotationCenterY;
		return new float[] { mScaleCenterX + (rx - mScaleCenterX) / mScaleX, mScaleCenterY + (ry - mScaleCenterY) / mScaleY };
	}

	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] < mWidth && local[1] >= 0 && local[1] < mHeight;
	}

	/** Whether the scene-space boxes around both shapes overlap. */
	public boolean collidesWith(Shape pOtherShape) {
		float[] a = getSceneBounds(), b = pOtherShape.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	private float[] getSceneBounds() {
		float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int corner = 0; corner < 4; corner++) {
			float[] p = convertLocalToSceneCoordinates(corner % 2 * mWidth, corner / 2 * mHeight);
			bounds[0] = Math.min(bounds[0], p[0]);
			bounds[1] = Math.min(bounds[1], p[1]);
			bounds[2] = Math.max(bounds[2], p[0]);
			bounds[3] = Math.max(bounds[3], p[1]);
		}
		return bounds;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mX += mVelocityX * pSecondsElapsed;
		mY += mVelocityY * pSecondsElapsed;
		for (IShapeModifier modifier : new ArrayList<>(mShapeModifiers)) {
			if (!modifier.isFinished()) {
				modifier.onUpdate(pSecondsElapsed, this);
			}
			if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
				mShapeModifiers.remove(modifier);
			}
		}
	}

	@Override
	protected void applyTransform(Canvas pCanvas) {
		pCanvas.rotate(mRotation, mRotationCenterX, mRotationCenterY);
		pCanvas.scale(mScaleX, mScaleY, mScaleCenterX, mScaleCenterY);
	}

	/** A shape built on a vertex buffer (x, y pairs about its position) returns it here. */
	protected VertexBuffer getVertexBuffer() {
		return null;
	}

	/** Draws the vertex buffer's points as a closed outline in this shape's colour. */
	@Override
	protected void draw(Canvas pCanvas, Paint pPaint) {
		VertexBuffer vertexBuffer = getVertexBuffer();
		if (vertexBuffer == null) {
			return;
		}
		FastFloatBuffer buffer = vertexBuffer.getFloatBuffer();
		Path path = new Path();
		path.moveTo(buffer.get(0), buffer.get(1));
		for (int i = 2; i + 1 < buffer.capacity(); i += 2) {
			path.lineTo(buffer.get(i), buffer.get(i + 1));
		}
		path.close();
		pPaint.setStyle(Paint.Style.STROKE);
		pCanvas.drawPath(path, pPaint);
	}
}
