/*
 * Resets the scene's camera to its center at zoom 1, marks the stick as stuck, raises it to
 * z-index 100, hides it and re-enables touch.
 */
package app.shooting;

class StickRevealTask implements Runnable {

	

	StickRevealTask(ShapeModifierFinishListener listener) {
		this.listener = listener;
	}
	
	final ShapeModifierFinishListener listener;

	@Override
	public void run() {

		listener.scene.mCamera.setCenterDirect(listener.scene.CAMERA_WIDTH / 2.0f, (listener.scene.CAMERA_HEIGHT / 2.0f));
		listener.scene.mCamera.setZoomFactor(1);
		listener.scene.mIsSticked = true;
		listener.scene.mStick.setZIndex(100);

		// Re-sorting makes the new z-index take effect in drawing order.
		listener.scene.mScene.getBottomLayer().sortEntities();

		listener.scene.mStick.setVisible(false);
		
		listener.scene.EnableTouch();
		
	}

}
