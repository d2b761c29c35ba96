/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt). While started, it updates on the main looper
 * about 60 times a second (a Handler re-posting itself), so a Robolectric test moves its time with
 * ShadowLooper.idleFor: its update handlers, then the scene (handlers, entities, modifiers, child
 * scene), then the camera.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long UPDATE_INTERVAL_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mMultiTouch;
	private boolean mRunning;
	private long mLastUpdateMillis;

	private final Runnable mUpdateRunnable = this::tick;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	/** With a multi-touch controller every pointer reaches the scene; without one only the first. */
	public void setTouchController(MultiTouchController pTouchController) {
		// Only whether a controller was given is kept and the controller itself is never used,
		// whereas AndEngine hands touch events to the controller it is given.
		mMultiTouch = pTouchController != null;
	}

	public boolean isMultiTouch() {
		return mMultiTouch;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastUpdateMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mUpdateRunnable);
	}

	private void tick() {
		long now = SystemClock.uptimeMillis();
		onUpdate((now - mLastUpdateMillis) / 1000f);
		mLastUpdateMillis = now;
		if (mRunning) {
			mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MILLIS);
		}
	}

	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		getCamera().onUpdate(pSecondsElapsed);
	}
}
