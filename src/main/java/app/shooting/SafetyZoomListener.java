/*
 * Reacts to steps of a sequence animation on an M72Scene. When step 1 ends, touch is disabled and
 * the camera pans and zooms to 2.5 on mSafety. When step 3 ends, the safety sound plays. When step
 * 4 ends, the camera is restored, the step is marked done and touch is enabled again.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class SafetyZoomListener implements
		SequenceShapeModifier.ISubSequenceShapeModifierListener {
	final M72Scene activity;
	SafetyZoomListener(M72Scene activityIn)
	{
		activity=activityIn;
	}

	@Override
	public void onSubSequenceFinished(
			IModifier<IShape> pSequenceShapeModifier, final IShape pItem,
			int pOverallShapeModifierIndex) {

		if (pOverallShapeModifierIndex==1) {
			activity.DisableTouch();
			// Each limit is twice the remaining distance divided by 0.5; for example, 100 units
			// from the target gives a maximum velocity of 400.
			activity.mCamera.setMaxVelocityX(2* Math.abs(activity.mCamera.getCenterX()-activity.mSafety.getX())/0.5f);
			activity.mCamera.setMaxVelocityY(2* Math.abs(activity.mCamera.getCenterY() -activity.mSafety.getY())/0.5f);
			activity.mCamera.setMaxZoomFactorChange(2*Math.abs(activity.mCamera.getZoomFactor() -2.5f)/0.5f);
			
			activity.mCamera.setCenter(activity.mSafety.getX(), activity.mSafety.getY());
			activity.mCamera.setZoomFactor(2.5f);
		}

		if (pOverallShapeModifierIndex==3)
		{
			activity.mGunInfo.playSound(activity.mSafetySoundId, 0);
		}
		if(pOverallShapeModifierIndex==4)
		{
			activity.mCamera.setCenter(activity.CAMERA_WIDTH/2.0f, activity.CAMERA_HEIGHT/2.0f);
			activity.mCamera.setZoomFactor(1.0f);	
			activity.mSafetyAlreadyDone=true;
			activity.EnableTouch();
		}
	}

}
