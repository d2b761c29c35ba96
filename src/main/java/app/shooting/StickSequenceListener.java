/*
 * Reacts to steps of a sequence animation on a BrownBessScene. Step 1 disables touch and moves the
 * camera straight to the front rectangle. Step 2 puts the stick at z-index -1 and re-sorts the
 * bottom layer so the new order takes effect. Steps 6, 10 and 14 each play the stick sound.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class StickSequenceListener implements
		SequenceShapeModifier.ISubSequenceShapeModifierListener {
	final BrownBessScene scene;
	StickSequenceListener(BrownBessScene sceneIn)
	{
		scene=sceneIn;
	}

	@Override
	public void onSubSequenceFinished(
			IModifier<IShape> pSequenceShapeModifier, final IShape pItem,
			int pOverallShapeModifierIndex) {

		if (pOverallShapeModifierIndex==1) {
			scene.DisableTouch();
			scene.mCamera.setCenterDirect(scene.mFrontRectangle.getX(), scene.mFrontRectangle.getY());
		}
		if (pOverallShapeModifierIndex==2)
		{
			scene.mStick.setZIndex(-1);
	  	 scene.mScene.getBottomLayer().sortEntities();
		}
		
		if(pOverallShapeModifierIndex==6 || pOverallShapeModifierIndex==10 || pOverallShapeModifierIndex==14)
		{
			scene.mGunInfo.playSound(scene.mStickSoundId, 0);

		}
	}
}
