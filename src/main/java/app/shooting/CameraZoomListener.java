/*
 * Moves the scene's camera through the steps of a shape modifier sequence. After sub-sequence 1 it
 * blocks touch and zooms threefold onto the cover. After 2 it fires the sprite's touch handler.
 * After 3 it returns to the screen centre at zoom 1, and after 4 it enables touch again.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

class CameraZoomListener implements
		SequenceShapeModifier.ISubSequenceShapeModifierListener {
	private final Sprite sprite;
	final BrownBessScene scene;

	CameraZoomListener(BrownBessScene brownBessScene, Sprite sprite) {
		scene = brownBessScene;
		this.sprite = sprite;
	}

	@Override
	public void onSubSequenceFinished(
			IModifier<IShape> pItemMoidifier, IShape pShape,
			int pIndex) {
		if (pIndex == 1) {
			scene.DisableTouch();
			// Each speed is capped at twice the remaining distance, so X, Y and zoom all arrive in
			// about half a second. For example, a cover 200 px away gives 400 px per second.
			scene.mCamera.setMaxVelocityX(Math.abs(scene.mCamera.getCenterX()
					- scene.mCover.getX())
					* 2);
			scene.mCamera.setMaxVelocityY(Math.abs(scene.mCamera.getCenterY()
					- scene.mCover.getY())
					* 2);
			scene.mCamera.setMaxZoomFactorChange(Math.abs(scene.mCamera
					.getZoomFactor() - 3.0f)
					* 2);

			scene.mCamera.setCenter(scene.mCover.getX(), scene.mCover.getY());
			scene.mCamera.setZoomFactor(3.0f);
		}
		if (pIndex == 2) {
			sprite.onAreaTouched(null, 0, 0);
		}
		if (pIndex == 3) {
			scene.mCamera.setCenter(scene.CAMERA_WIDTH / 2.0f,
					scene.CAMERA_HEIGHT / 2.0f);
			scene.mCamera.setZoomFactor(1.0f);
		}
		if (pIndex == 4) {
			scene.EnableTouch();
		}
	}

}
