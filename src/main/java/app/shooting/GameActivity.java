/*
 * Base landscape game activity. It registers itself with GameGlobal, clears the global cache and
 * sizes a smooth camera and ratio resolution policy from the global canvas size. It then builds an
 * engine, with multi-touch where the device supports it, and a two-layer scene whose touch events
 * it does not consume. Layout and render view come from resource ids, and ads load once the
 * content view exists.
 */
package app.shooting;

import android.media.AudioManager;

import com.allhunterguns.punish.R;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class GameActivity extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener {
	protected Scene mScene;
	protected int CAMERA_WIDTH;
	protected int CAMERA_HEIGHT;
	protected SmoothCamera mCamera;

	@Override
	public Engine onLoadEngine() {
		// The activity must be registered before the canvas size is read, because the width and
		// height come from the same global object.
		GameGlobal.SetActivity(this);
		GameGlobal.GetGlobalObject().CleanAllCache();
		CAMERA_WIDTH = GameGlobal.GetGlobalObject().GetCanvasWidth();
		CAMERA_HEIGHT = GameGlobal.GetGlobalObject().GetCanvasHeight();
		// Smoothing limits are one full canvas width per second horizontally, one height
		// vertically, and a zoom change of 5.
		mCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				CAMERA_WIDTH, CAMERA_HEIGHT, 5);
		EngineOptions option = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		Engine engine = new Engine(option);
		// If multi-touch detection throws, the engine keeps its default touch controller.
		try {
			if (MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
			}
		} catch (final MultiTouchException e) {
		}
		return engine;
	}

	@Override
	public void onLoadResources() {

	}

	@Override
	public Scene onLoadScene() {
		// A scene with two layers.
		mScene = new Scene(2);
		mScene.setOnSceneTouchListener(this);
		return mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning false leaves every scene touch unconsumed.
		return false;
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		// This runs after super.onSetContentView, so the ad container view can be found in the
		// inflated layout.
		GameGlobal.LoadMobFoxAds(this, this
				.findViewById(R.id.hgtxcgmicu));
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.vyzofvwzus;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.rggbdfipfk;
	}
}
