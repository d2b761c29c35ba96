/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): the game's view, a plain View. Its size shows
 * the camera's visible area: touches become scene TouchEvents handed to the scene, and onDraw
 * draws the scene with Canvas, redrawn after every engine update.
 */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setEngine(Engine pEngine) {
		mEngine = pEngine;
		pEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				RenderSurfaceView.this.invalidate();
			}

			@Override
			public void reset() {
			}
		});
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		if (mEngine == null) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
			return;
		}
		int[] size = mEngine.getEngineOptions().getResolutionPolicy().measure(pWidthMeasureSpec, pHeightMeasureSpec);
		setMeasuredDimension(size[0], size[1]);
	}

	/** Without multi-touch only the first pointer counts; with it, each pointer's own down and up. */
	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		if (mEngine == null || mEngine.getScene() == null || getWidth() == 0) {
			return false;
		}
		int action = pEvent.getActionMasked();
		boolean pointerAction = action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP;
		if (!mEngine.isMultiTouch()) {
			if (!pointerAction) {
				dispatch(pEvent, action, 0);
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < pEvent.getPointerCount(); i++) {
				dispatch(pEvent, action, i);
			}
		} else if (pointerAction) {
			dispatch(pEvent, action == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN : TouchEvent.ACTION_UP, pEvent.getActionIndex());
		} else {
			dispatch(pEvent, action, pEvent.getActionIndex());
		}
		return true;
	}

	private void dispatch(MotionEvent pEvent, int pAction, int pPointerIndex) {
		Camera camera = mEngine.getCamera();
		float x = camera.getMinX() + pEvent.getX(pPointerIndex) * camera.getWidth() / getWidth();
		float y = camera.getMinY() + pEvent.getY(pPointerIndex) * camera.getHeight() / getHeight();
		mEngine.getScene().onSceneTouchEvent(new TouchEvent(x, y, pAction, pEvent.getPointerId(pPointerIndex), pEvent));
	}

	@Override
	protected void onDraw(Canvas pCanvas) {
		pCanvas.drawColor(Color.BLACK);
		if (mEngine == null || mEngine.getScene() == null || getWidth() == 0) {
			return;
		}
		Camera camera = mEngine.getCamera();
		pCanvas.save();
		pCanvas.scale(getWidth() / camera.getWidth(), getHeight() / camera.getHeight());
		pCanvas.translate(-camera.getMinX(), -camera.getMinY());
		mEngine.getScene().onDraw(pCanvas);
		pCanvas.restore();
	}
}
