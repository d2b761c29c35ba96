/*
 * Resets the camera to the screen centre at zoom 1, marks the back as loaded and re-enables touch
 * on the listener's scene.
 */
package app.shooting;

class RestoreCameraRunnable implements Runnable {
	final ModifierFinishedListener listener;
	RestoreCameraRunnable(ModifierFinishedListener listener) {
		this.listener = listener;
	}
	public void run() {
		listener.scene.mCamera.setCenterDirect(listener.scene.CAMERA_WIDTH / 2.0f, listener.scene.CAMERA_HEIGHT / 2.0f);
		listener.scene.mCamera.setZoomFactor(1);
		listener.scene.mIsBackLoaded = true;
		listener.scene.EnableTouch();
	}
};
