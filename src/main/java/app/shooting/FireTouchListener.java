/*
 * Handles every touch on ShootingView and always consumes the event. A touch in the fire rect may
 * fire, adding holes around the canvas centre spread by the inner ring's radius. Firing sets
 * isShooting and lastShootTime, which CalibrationRing2 reads to widen the ring. With a sniper gun,
 * a plain down outside the fire rect toggles isSniperView.
 */
package app.shooting;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * The camera range's touches: the fire circle fires as the shooting range's fire button does,
 * any other touch of a sniper rifle toggles its scope.
 */
class FireTouchListener implements View.OnTouchListener {
	final ShootingView view;

	FireTouchListener(ShootingView view) {
		this.view = view;
	}

	/**
	 * A down or a second-finger down always fires. A move fires only once the gun's interval has
	 * passed, and then as repeatingfire_type says: "1" always, "2" never, and any other value, "0"
	 * by default, follows gunInfo.isAuto.
	 */
	private boolean shouldFire(final GunInfo gunInfo, MotionEvent event) {
		boolean fireBullet = false;
		// getAction is compared unmasked, so ACTION_POINTER_2_DOWN matches only the second
		// pointer's down.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
			fireBullet = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// FireTotalFrame frames of 20 ms each, so 5 frames give 100 ms between shots while the
			// finger is held.
			long interval = gunInfo.FireTotalFrame * 20;
			if ((System.currentTimeMillis() - view.lastShootTime) >= interval) {
				final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());
				final String repeatingFireType = sp.getString("repeatingfire_type", "0");
				fireBullet = gunInfo.isAuto;
				if (repeatingFireType.equalsIgnoreCase("1")) {
					fireBullet = true;
				}
				if (repeatingFireType.equalsIgnoreCase("2")) {
					fireBullet = false;
				}
			}
		}
		return fireBullet;
	}

	public boolean onTouch(View v, MotionEvent event) {
		GameGlobal g_obj = GameGlobal.GetGlobalObject();
		int index = event.getActionIndex();
		// The touch point is read at the action index, the finger that caused this event.
		if (view.GetFireControlRect().contains((int) event.getX(index), (int) event.getY(index))) {
			if (shouldFire(g_obj.currentGun, event)) {
				g_obj.currentGun.playFireSound();
				g_obj.vibrate(200);
				// A shotgun makes 1 to 3 smaller holes per shot.
				int totalShots = view.isShotGun ? view.mRandom.nextInt(3) + 1 : 1;
				// The radius is half of 1.5% of the canvas height for a shotgun and half of 3%
				// otherwise. A 480 px canvas gives 3.6 or 7.2.
				float holeRadius = g_obj.GetCanvasHeight() * (view.isShotGun ? 0.015f : 0.03f) / 2;
				for (int i = 0; i < totalShots; i++) {
					// In scope view the spread is a fixed 3 px; otherwise it is the ring's current
					// radius, so quick shots scatter wider.
					float currentRadius = view.isSniperView ? 3.0f : view.m_normalCalibration.GetCurrentInnerRadius();
					// Offsets are uniform within a square of side 2r, not a circle. With r 20, x
					// falls anywhere from centre - 20 to centre + 20.
					float x = g_obj.GetCanvasWidth() / 2.0f + (view.mRandom.nextFloat() * 2 - 1) * currentRadius;
					float y = g_obj.GetCanvasHeight() / 2.0f + (view.mRandom.nextFloat() * 2 - 1) * currentRadius;
					if (view.isSniperGun && view.useSensorForSniper) {
						// With sensor aiming, the random point is replaced by the sniper target.
						x = view.sniperTarget_x;
						y = view.sniperTarget_y;
					}
					view.isShooting = true;
					// Set for every pellet, so all holes of one shot share nearly the same time
					// and the ring restarts from its widest.
					view.lastShootTime = System.currentTimeMillis();
					view.AddHole(x, y, holeRadius, view.lastShootTime);
				}
				view.invalidate();
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN && view.isSniperGun) {
			view.isSniperView = !view.isSniperView;
			view.invalidate();
		}
		return true;
	}
}
