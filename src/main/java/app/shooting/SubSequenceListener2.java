/*
 * Reacts to sequence steps on the scene: after step 1 it disables touch and zooms the camera 3x
 * onto the cover rectangle; after step 3 it plays the reload sound.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class SubSequenceListener2 implements SequenceShapeModifier.ISubSequenceShapeModifierListener {
	final BrownBessScene scene;
	SubSequenceListener2(BrownBessScene scene) {
		this.scene = scene;
	}
	public void onSubSequenceFinished(
			IModifier<IShape> pModifier,
			IShape pItem, int pIndex) {
		if (pIndex == 1) {
			// zoom the camera onto the cover rectangle.
			scene.DisableTouch();
			// The camera centres on the rectangle's getX/getY position.
			scene.mCamera.setCenterDirect(scene.mCoverRectangle
					.getX(), scene.mCoverRectangle
					.getY());
			scene.mCamera.setZoomFactor(3);
		}
		if (pIndex == 3) {
			// play the reload sound.
			scene.mGunInfo.playSound(
					scene.mReloadSoundId, 0);
		}
	}
};
