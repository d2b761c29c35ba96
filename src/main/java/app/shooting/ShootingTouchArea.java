/*
 * Touch sprite of the shooting range: each touch event is checked to decide whether it fires, and
 * a shot plays the gun sound and vibrates. A shot then picks one hit point, or one to three for a
 * shotgun, at random around the camera centre within the calibration's inner radius. Hits inside
 * the target become hole sprites, added to the activity's shared mHoles list and bottom layer. The
 * activity's lastShootTime, set on every shot, limits how often a held, moving finger can fire.
 */
package app.shooting;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class ShootingTouchArea extends Sprite {

	final ShootingRangeActivity activity;
	
	ShootingTouchArea (ShootingRangeActivity activity, final float pX, final float pY, final TextureRegion pTextureRegion) {
		
		super (pX, pY, pTextureRegion);
		
		this.activity = activity;
		
	}
	
	
	private boolean shouldFire(final GunInfo gunInfo,  MotionEvent event) {
		boolean fireBullet = false;
		
		// A first or second finger going down always fires. A move fires only after the gun's
		// interval has passed, and any other action never fires.
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
			fireBullet = true;
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			
			long now =  System.currentTimeMillis();
			
			// The interval is the gun's FireTotalFrame frames at 20 ms each. Example: 5 frames
			// gives 100 ms between shots while the finger moves.
			long interval = gunInfo.FireTotalFrame * 20;
			
			if ((now - this.activity.lastShootTime) >= interval) {
				
				final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());
				
				// The "repeatingfire_type" preference defaults to "0", which keeps the gun's own
				// isAuto; "1" and "2" override it.
				final String repeatingFireType = sp.getString("repeatingfire_type", "0");

				// Use the defined fire type of the gun
				fireBullet = gunInfo.isAuto;

				// If the fire type is set to AUTO force AUTO
				if(repeatingFireType.equalsIgnoreCase("1")) {
					fireBullet = true;
				}

				// If fire type is set to Always DOWN force DOWN
				if(repeatingFireType.equalsIgnoreCase("2")) {
					fireBullet = false;
				}
			}
			
		}
		
		return fireBullet;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		Log.v("DEBUGTAG", String.valueOf(pSceneTouchEvent.getMotionEvent().getAction()));
		
		
		if (shouldFire(this.activity.gunInfo, pSceneTouchEvent.getMotionEvent())) {
			
			this.activity.gunInfo.playFireSound();
			
			GameGlobal.GetGlobalObject().vibrate(200);
			
			int totalShots;
			
			if (this.activity.isShotGun) {
				
				// nextInt(3)+1 gives 1, 2 or 3 hit points for each shotgun shot.
				totalShots = this.activity.mRandom.nextInt(3) + 1;
				
			} else {
				
				totalShots = 1;
				
			}
			
			for (int i = 0; i < totalShots; i++) {
				
				/**
				 * Decides where does the hole tears
				 */
				float randomX;
				float randomY;
				
				float currentRadius = this.activity.m_normalCalibration.GetCurrentInnerRadius();
				
				if (this.activity.mIsSniperView) {
					currentRadius = 3.0f;
				}
				
				// Each offset is uniform in [-radius, radius), so hits scatter over a square
				// centred on the camera centre.
				randomX = (ShootingRangeActivity.CAMERA_WIDTH / 2.0f) + (this.activity.mRandom.nextFloat() * 2 - 1) * currentRadius;
				randomY = (ShootingRangeActivity.CAMERA_HEIGHT / 2.0f) + (this.activity.mRandom.nextFloat() * 2 - 1) * currentRadius;
	
				
				// Sniper guns that use the sensor replace the random point with the tracked sniper
				// target.
				if (this.activity.mIsSniperGun && this.activity.mUseSensorForSniper) {
					randomX = this.activity.sniperTarget_x;
					randomY = this.activity.sniperTarget_y;
				}
				
				this.activity.isShooting = true;
								
				this.activity.lastShootTime = System.currentTimeMillis();
				
				if (this.activity.mTarget.contains(randomX, randomY)) {
					final float holeHeight = this.activity.mTarget.getHeight() * this.activity.HOLE_HEIGHT_RATIO_TO_TARGET;
					// The hole's height is a fixed fraction of the target's height, its width
					// keeps the hole texture's aspect ratio, and the sprite is centred on the hit
					// point.
					final float holeWidth = (float) this.activity.mHole.getWidth() * holeHeight / this.activity.mHole.getHeight();
					final Sprite holeSprite = new Sprite(randomX - holeWidth / 2, randomY - holeHeight / 2, this.activity.mHole);
					holeSprite.setSize(holeWidth, holeHeight);
					
					// Locking mHoles keeps this add from interleaving with other code that
					// synchronizes on the same list.
					synchronized (this.activity.mHoles) {
						this.activity.mHoles.add(holeSprite);
					}
					
					this.activity.mScene.getBottomLayer().addEntity(holeSprite);
				}
			}
		}
		
		// Returning true marks every touch as handled, whether or not it fired.
		return true;
	}
	

}
