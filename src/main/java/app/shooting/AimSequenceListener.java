/*
 * Reacts to the M72 scene's aiming sequence as each sub-sequence ends. After sub-sequence 1 it
 * straightens both aim sprites and plays the aim sound. After sub-sequence 2 it marks the rear
 * step done, turns touch back on and plays the cocking sound.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class AimSequenceListener implements SequenceShapeModifier.ISubSequenceShapeModifierListener {
	final M72Scene scene;

	AimSequenceListener(M72Scene m72Scene) {
		this.scene = m72Scene;
	}

	@Override
	public void onSubSequenceFinished(
			IModifier<IShape> pShapeModifier,
			IShape pShape, int pSubSequenceIndex) {

		// Indices other than 1 and 2 fall through both checks and change nothing.
		if (pSubSequenceIndex == 1) {
			this.scene.mFrontAim.setRotation(0);
			this.scene.mBackAim.setRotation(0);

			this.scene.mGunInfo.playSound(this.scene.mAimSoundId, 0);
		}

		if (pSubSequenceIndex == 2) {
			this.scene.mRearAlreadyDone = true;
			this.scene.EnableTouch();

			this.scene.mGunInfo.playSound(this.scene.mRearCockSoundId, 0);
		}

	}
}
