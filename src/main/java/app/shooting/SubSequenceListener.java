/*
 * Reacts to steps of the musket's cartridge sequence: one step frames the muzzle up close with
 * touch off, a later step plays the reload sound.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class SubSequenceListener implements SequenceShapeModifier.ISubSequenceShapeModifierListener {
	final BrownBessScene scene;

	SubSequenceListener(BrownBessScene scene) {
		this.scene = scene;
	}

	@Override
	public void onSubSequenceFinished(IModifier<IShape> pModifier, IShape pItem, int pIndex) {
		// Step 1 zooms onto the muzzle with touch off; step 5 has pushed the cartridge in.
		if (pIndex == 1) {
			scene.DisableTouch();
			// The camera jumps to the muzzle rectangle's position and zooms in by a factor of 3.
			scene.mCamera.setCenterDirect(scene.mFrontRectangle.getX(), scene.mFrontRectangle.getY());
			scene.mCamera.setZoomFactor(3);
		}
		if (pIndex == 5) {
			scene.mGunInfo.playSound(scene.mReloadSoundId, 0);
		}
	}
}
