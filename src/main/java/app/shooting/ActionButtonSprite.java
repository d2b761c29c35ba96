/*
 * Button sprite that steps its scene through firing: an accepted press plays a click, then starts
 * the rear animation, else the safety animation, else fires through the scene's touch handler with
 * null arguments. Real events are ignored while the scene's touch flag is off.
 */
package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class ActionButtonSprite extends Sprite {
	private long lastTouchTime = -1;
	final M72Scene scene;
	ActionButtonSprite(M72Scene scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// check the animation has not yet finished
		if (!scene.mIsTouchEnabled && pSceneTouchEvent != null) // real touch event
			return true;
		
		// Any event arriving less than 500 ms after the last accepted one is dropped. For example,
		// a press at 0 ms and a lift at 700 ms are both accepted, and the lift resets the mark, so
		// a press at 1000 ms is ignored.
		long ctime = System.currentTimeMillis();
		if (ctime - lastTouchTime < 500)
			return true;
		else
			lastTouchTime = ctime;
		// set the trigger down
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			scene.mGunInfo.playSound(scene.mClickSoundId, 0);
			if (!scene.mRearAlreadyDone) {
				scene.DisableTouch();
				scene.mRear.addShapeModifier(scene.GetAutoRearModifier());
			} else if (!scene.mSafetyAlreadyDone) {
				scene.DisableTouch();
				scene.mSafety.addShapeModifier(scene.GetAutoSafetyModifier());
			} else {
				scene.onSceneTouchEvent(null, null); // second time trigger
			}
		}
		return true;
	}
}
