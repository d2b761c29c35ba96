/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): the game view's size policy and its camera.
 * Full screen and landscape come from the manifest.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	private final RatioResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
		RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
		// Full screen and orientation are dropped here, while AndEngine's EngineOptions keeps
		// both.
		mResolutionPolicy = pResolutionPolicy;
		mCamera = pCamera;
	}

	public RatioResolutionPolicy getResolutionPolicy() {
		return mResolutionPolicy;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
