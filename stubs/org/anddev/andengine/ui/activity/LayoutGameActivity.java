/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): an activity running an engine in a
 * RenderSurfaceView of its own layout. onCreate runs onLoadEngine, onSetContentView,
 * onLoadResources, onLoadScene (the engine's scene) and onLoadComplete; the engine runs between
 * onResume and onPause.
 */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends Activity {
	protected Engine mEngine;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		onSetContentView();
		// Resources and the scene load here in onCreate, where AndEngine loads them on the first
		// resume, once the window has focus.
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
	}

	protected void onSetContentView() {
		setContentView(getLayoutID());
		((RenderSurfaceView) findViewById(getRenderSurfaceViewID())).setEngine(mEngine);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	public Engine getEngine() {
		return mEngine;
	}
}
