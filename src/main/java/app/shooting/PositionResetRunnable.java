/*
 * Resets the scene for front loading. It marks the scene loaded, moves the cartridge to y = -2 ×
 * camera height, recentres the camera at zoom 1, and shows the stick near the bottom left.
 */
package app.shooting;

class PositionResetRunnable implements Runnable {
	final ModifierFinishListener2 listener;

	PositionResetRunnable(ModifierFinishListener2 listener) {
		this.listener = listener;
	}

	public void run() {
		listener.scene.mIsFrontLoaded = true;
	    listener.scene.mPaperCartridge.setPosition(0, -2 * listener.scene.CAMERA_HEIGHT);
	    listener.scene.mCamera.setCenterDirect(listener.scene.CAMERA_WIDTH / 2.0f,listener.scene.CAMERA_HEIGHT / 2.0f);
	    listener.scene.mCamera.setZoomFactor(1.0f);
	    listener.scene.mStick.setVisible(true);
	    listener.scene.mStick.setPosition(listener.scene.CAMERA_WIDTH * 0.05f, listener.scene.CAMERA_HEIGHT - listener.scene.mStick.getHeight());

	    // Touch comes back only after everything has been repositioned.
	    listener.scene.EnableTouch();
	}
	
}
