/*
 * Listener on the Brown Bess scene's modifier sequence, called as each sub-step ends. It stages
 * the shot by changing the scene's touch state, fire sound, fire and flash sprites and gun
 * rotation. Sub-step 0 and any index above 3 change nothing.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class FireSequenceListener implements SequenceShapeModifier.ISubSequenceShapeModifierListener {
	final BrownBessScene scene;

	FireSequenceListener(BrownBessScene scene) {
		this.scene = scene;
	}

	@Override
	public void onSubSequenceFinished(IModifier<IShape> pModifier, IShape pItem, int pIndex) {
		// Step 1 is the shot: sound, fire, flash and the kick of the gun; the flash goes after
		// step 2 and the fire after step 3.
		if (pIndex == 1) {
			scene.DisableTouch();
			scene.mGunInfo.playSound(scene.mFireSoundId, 0);
			scene.mFire.setVisible(true);
			scene.mFlash.setVisible(true);
			// Tilts the gun by 3 degrees as the kick.
			scene.mBrownBess.setRotation(3);
		}
		if (pIndex == 2) {
			scene.mFlash.setVisible(false);
		}
		if (pIndex == 3) {
			scene.mFire.setVisible(false);
		}
	}
}
