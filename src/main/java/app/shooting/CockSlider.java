/*
 * A sprite dragged horizontally along the scene's base, clamped between the mMinRear and mMaxRear
 * fractions of its width. It reads and writes state shared on the M72Scene: the touch flag, the
 * two sight sprites, the sounds and mRearAlreadyDone. Crossing mTriggerRear flips the sights, and
 * on release the sprite snaps to the nearer end.
 */
package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class CockSlider extends Sprite {
	/**
	 * A value of -1 in both fields means no drag is in progress. The first touch stores the grab
	 * point, and ACTION_UP clears it again.
	 */
	private float firstLocalX = -1;
	private float firstLocalY = -1;
	final M72Scene scene; 
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// While touch is disabled, the event is still consumed so it goes no further.
		if (!scene.mIsTouchEnabled && pSceneTouchEvent != null)
			return true;
			
			if (firstLocalX < 0 && firstLocalY < 0) {
				firstLocalX = pTouchAreaLocalX;
				firstLocalY = pTouchAreaLocalY;
			}
			
	float touchX = pSceneTouchEvent.getX();
	float touchY = pSceneTouchEvent.getY();
	
			
	// Subtracting the grab offset keeps the sprite under the finger at the point where it was
	// grabbed. The clamps then bound the sprite to base.x + fraction * base width.
	float mx = (touchX - firstLocalX);
		
	mx = Math.max(mx, scene.mBase.getX() + scene.mMinRear * scene.mBase.getWidth());
	mx = Math.min(mx, scene.mBase.getX() + scene.mMaxRear * scene.mBase.getWidth());
			
	final float triggerX = scene.mBase.getX() + scene.mTriggerRear * scene.mBase.getWidth();
	// Crossing triggerX toward larger x stands the sights up and plays the aim sound; crossing back
	// lays them to 90.
	if ((this.getX() <= triggerX) && (mx > triggerX)) {
		scene.mFrontAim.setRotation(0);
		scene.mBackAim.setRotation(0);
		scene.mGunInfo.playSound(scene.mAimSoundId, 0);
	}

	if ((this.getX() > triggerX) && (mx <= triggerX)) {
		scene.mFrontAim.setRotation(90);
		scene.mBackAim.setRotation(90);
	}

	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
		firstLocalX = -1;
		firstLocalY = -1;

		// The slider snaps to the end past the midpoint. For example, with the base at x 100,
		// width 500, mMinRear 0.2 and mMaxRear 0.6, midX is 300, so a release at 320 snaps to 400.
		// mRearAlreadyDone makes the cock sound play once per change of end.
		float midX = scene.mBase.getX() + (scene.mMinRear + scene.mMaxRear)
				/ 2 * scene.mBase.getWidth();
		if (mx > midX) {
			mx = scene.mBase.getX() + scene.mMaxRear * scene.mBase.getWidth();
			
			if (!scene.mRearAlreadyDone) {
				scene.mRearAlreadyDone = true;
				scene.mGunInfo.playSound(scene.mRearCockSoundId, 0);
			}
				
		} else {
			mx = scene.mBase.getX() + scene.mMinRear * scene.mBase.getWidth();

			scene.mFrontAim.setRotation(90);
			scene.mBackAim.setRotation(90);

			if (scene.mRearAlreadyDone) {
				scene.mRearAlreadyDone = false;
				scene.mGunInfo.playSound(scene.mRearCockSoundId, 0);
			}
		}
	}
	this.setPosition(mx, this.getY());

	return true;
}

	CockSlider(final M72Scene scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

}
