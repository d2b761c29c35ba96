/*
 * Drives the gun-loading sequence from one touch: each accepted press plays a click and starts the
 * next automatic step on the scene. The step is chosen from the cover and hammer rotations and the
 * loaded and rammed flags. Touch is disabled before each step's modifier is attached. Once every
 * step is done, the touch goes to the scene's own handler with null arguments.
 */
package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class ActionTouchSprite extends Sprite {
	private long lastTouchTime = -1;
	final BrownBessScene scene;
	ActionTouchSprite(BrownBessScene scene, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (scene.mIsTouchEnabled || pSceneTouchEvent == null) {
			// ignore touches within 500 ms of the last one.
			long currentTime = System.currentTimeMillis();
			// lastTouchTime starts at -1, so the first touch always passes; a touch at 10,000 ms
			// after one at 9,700 ms (300 apart) is swallowed but still reported as handled.
			if (currentTime - lastTouchTime < 500)
				return true;
			lastTouchTime = currentTime;

			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				scene.mGunInfo.playSound(scene.mClickSoundId, 0);
				// Branch order sets the step order, and only the first matching branch runs.
				if (scene.mCover.getRotation() > 0 && !scene.mIsBackLoaded) {
					scene.DisableTouch();
					scene.mCover
							.addShapeModifier(scene.GetAutoCoverModifier(scene.mCover));
				} else if (!scene.mIsBackLoaded) {
					scene.DisableTouch();
					scene.mPaperCartridge
							.addShapeModifier(
									scene.GetAutoLoadModifier(scene.mCoverRectangle));
				} else if (scene.mCover.getRotation() <= 0
						&& scene.mIsBackLoaded) {
					scene.DisableTouch();
					scene.mCover
							.addShapeModifier(scene.GetAutoCoverModifier(scene.mCover));
				} else if (!scene.mIsFrontLoaded) {
					scene.DisableTouch();
					scene.mPaperCartridge
							.addShapeModifier(scene.GetAutoLoadModifier(scene.mFrontRectangle));
				} else if (!scene.mIsSticked) {
					scene.DisableTouch();
					scene.mStick
							.addShapeModifier(scene.GetAutoStickModifier(scene.mFrontRectangle));
				} else if (scene.mHammer.getRotation() <= 0) {
					scene.DisableTouch();
					scene.mCover
							.addShapeModifier(scene.GetAutoCoverModifier(scene.mHammer));
				} else
					scene.onSceneTouchEvent(null, null);
			}
		}
		// The touch is always consumed, even when ignored or disabled.
		return true;
	}
}
