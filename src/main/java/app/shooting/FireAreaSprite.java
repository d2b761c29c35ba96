/*
 * The fire button for the game screen. Each touch is checked by shouldFire; when it fires, the
 * button plays the sound, vibrates and spawns bullets. Each bullet lands at a random point near
 * the camera centre, or at the sniper target. A bullet that hits the target adds a hole sprite to
 * the shared hole list and to the bottom layer. The last shot time stored on the activity sets the
 * repeat interval while a touch is held.
 */
package app.shooting;

import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class FireAreaSprite extends Sprite {
	final GameActivity2 scene;

	FireAreaSprite(GameActivity2 scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	// repeating fire mode.
	private boolean shouldFire(GunInfo currentGunInfo, MotionEvent motionEvent) {
		boolean shouldFire = false;
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
				|| motionEvent.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
			// fire for mouse down
			shouldFire = true;
		} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			// fire for mouse moving
			long current = System.currentTimeMillis();
			// The repeat interval is 20 ms per fire frame, so FireTotalFrame 10 gives 200 ms
			// between shots while the finger moves.
			long interval = currentGunInfo.FireTotalFrame * 20;
			if (current - scene.lastShootTime >= interval) {
				String repeatingFireType = PreferenceManager
						.getDefaultSharedPreferences(
								GameGlobal.GetCurrentActivity())
						.getString("repeatingfire_type", "0");
				// Preference value 1 forces repeating fire, 2 forces single shots, and anything
				// else uses the gun's isAuto flag.
				shouldFire = currentGunInfo.isAuto;
				if (repeatingFireType.equalsIgnoreCase("1")) {
					// repeating fire mode is on.
					shouldFire = true;
				}
				if (repeatingFireType.equalsIgnoreCase("2")) {
					// single fire mode.
					shouldFire = false;
				}
			}
		}
		return shouldFire;
	}

	@Override
	/**
	 * touch event handler
	 */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		Log.v("DEBUGTAG", String.valueOf(pSceneTouchEvent.getMotionEvent()
				.getAction()));

		if (shouldFire(scene.gunInfo, pSceneTouchEvent.getMotionEvent())) {
			scene.gunInfo.playFireSound();
			GameGlobal.GetGlobalObject().vibrate(200L);
			int nFireCount = 1;
			if (scene.isShotGun)
				nFireCount = scene.mRandom.nextInt(3) + 1;
			for (int i = 0; i < nFireCount; i++) {
				float bulletAreaRadius = scene.m_normalCalibration
						.GetCurrentInnerRadius();

				if (scene.mIsSniperView) {
					// fixed spread in sniper view
					bulletAreaRadius = 3;
				}
				// The offset is uniform in [-r, r) on each axis, so the spread is a square; with r
				// = 3 a bullet lands at most 3 either side of centre.
				float bullet_x = GameActivity2.CAMERA_WIDTH / 2.0f
						+ (scene.mRandom.nextFloat() * 2 - 1)
						* bulletAreaRadius;
				float bullet_y = GameActivity2.CAMERA_HEIGHT / 2.0f
						+ (scene.mRandom.nextFloat() * 2 - 1)
						* bulletAreaRadius;

				if (scene.mIsSniperGun && scene.mUseSensorForSniper) {
					bullet_x = scene.sniperTarget_x;
					bullet_y = scene.sniperTarget_y;
				}

				scene.isShooting = true;
				scene.lastShootTime = System.currentTimeMillis();

				if (scene.mTarget.contains(bullet_x, bullet_y)) {
					// Hole height scales with target height, and width keeps the hole texture's
					// aspect ratio; the sprite is then centred on the hit point.
					float holeHeight = scene.mTarget.getHeight()
							* scene.HOLE_HEIGHT_RATIO_TO_TARGET;
					float holeWidth = scene.mHole.getWidth() * holeHeight
							/ scene.mHole.getHeight();
					Sprite hole = new Sprite(bullet_x - holeWidth / 2, bullet_y
							- holeHeight / 2, scene.mHole);
					hole.setSize(holeWidth, holeHeight);
					// add to container
					synchronized (scene.mHoles) {
						scene.mHoles.add(hole);
					}

					scene.mScene.getBottomLayer().addEntity(hole);

				}

			}

		}
		return true;
	}
}
