/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): layers of entities, touch areas, a scene
 * touch listener, update handlers and a child scene drawn and touched on top.
 */
package org.anddev.andengine.entity.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final Layer[] mLayers;
	private final ArrayList<Shape> mTouchAreas = new ArrayList<>();
	private final HashMap<Integer, Shape> mBoundTouchAreas = new HashMap<>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private Scene mChildScene;

	public Scene(int pLayerCount) {
		super(0, 0);
		mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			mLayers[i] = new Layer();
		}
	}

	public Layer getBottomLayer() {
		return mLayers[0];
	}

	public Layer getTopLayer() {
		return mLayers[mLayers.length - 1];
	}

	public void registerTouchArea(Shape pTouchArea) {
		if (!mTouchAreas.contains(pTouchArea)) {
			mTouchAreas.add(pTouchArea);
		}
	}

	public void unregisterTouchArea(Shape pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** When on, the moves and the release of a pointer go to the area that took its press, wherever they are. */
	public void setTouchAreaBindingEnabled(boolean pTouchAreaBindingEnabled) {
		mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public void setChildScene(Scene pChildScene) {
		mChildScene = pChildScene;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (Layer layer : mLayers) {
			layer.onUpdate(pSecondsElapsed);
		}
		if (mChildScene != null) {
			mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	protected void draw(Canvas pCanvas, Paint pPaint) {
		for (Layer layer : mLayers) {
			layer.onDraw(pCanvas);
		}
		if (mChildScene != null) {
			mChildScene.onDraw(pCanvas);
		}
	}

	/**
	 * A visible child scene takes the event first. Then the touch areas, last registered first,
	 * that contain the point are asked until one handles it; then the scene touch listener.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (mChildScene != null && mChildScene.isVisible() && mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		int action = pSceneTouchEvent.getAction();
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		if (mTouchAreaBindingEnabled && action != TouchEvent.ACTION_DOWN) {
			Integer pointer = pSceneTouchEvent.getPointerID();
			boolean released = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
			Shape bound = released ? mBoundTouchAreas.remove(pointer) : mBoundTouchAreas.get(pointer);
			if (bound != null) {
				float[] local = bound.convertSceneToLocalCoordinates(x, y);
				return bound.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
			}
		}
		ArrayList<Shape> touchAreas = new ArrayList<>(mTouchAreas);
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			Shape area = touchAreas.get(i);
			if (area.contains(x, y)) {
				float[] local = area.convertSceneToLocalCoordinates(x, y);
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
						mBoundTouchAreas.put(pSceneTouchEvent.getPointerID(), area);
					}
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
