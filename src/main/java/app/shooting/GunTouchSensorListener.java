/*
 * Handles touch and accelerometer input for the paintball gun state held by GunRenderer2. Each
 * touch that reaches a loaded cache fires the gun. It then drives one of two drag gestures:
 * dropping the air tank onto its mount while the tank is unloaded, or dropping an ammo pod onto
 * its mount once the tank is loaded and bullets are gone. The gestures share isDragging,
 * firstDownPos and draggedPos on the state. A strong enough shake also fires, subject to a
 * throttle and a user preference.
 */
package app.shooting;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

public class GunTouchSensorListener implements SensorListener, View.OnTouchListener {

	private GunRenderer2 processor;

	public GunTouchSensorListener(final GunRenderer2 p) {

		this.processor = p;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {

		final PaintballGun bState = this.processor.GetState();

		// The first-down check reads the event before DetectTapAction sees it. Tap detection runs
		// even while the cache is not ready.
		final boolean isFirstDown = bState.IsFirstDown(event);

		bState.DetectTapAction(event);

		// Until the cache reports Loaded, events are consumed (true) but cause no firing or
		// dragging.
		if (bState.getCache() == null)
			return true;

		if (bState.getCache().GetCacheStatus() != ResourceCache.Loaded)
			return true;
		final int y = (int) event.getY();
		final int x = (int) event.getX();

		// DoFire is called for every event that passes the cache check, whether down, move or up,
		// before any reload gesture is handled.
		bState.DoFire();

		// This pod block only runs with the tank loaded, and the tank block below only runs with
		// it unloaded. A single event therefore goes through at most one of them.
		if (bState.isAirTankLoaded && bState.availableBullets <= 0) {

			if (event.getAction() == MotionEvent.ACTION_UP) {

				final Rect finalRect = bState.GetFinalPodRect();
				final Rect currentRect = bState.GetPodRect();
				bState.isDragging = false;

				// Rect.intersect returns true when the rectangles overlap and then shrinks
				// finalRect to the overlap. A pod dropped anywhere overlapping its target refills
				// 200 bullets.
				if (finalRect.intersect(currentRect)) {
					bState.availableBullets = 200;
					bState.info.playSound(bState.reloadSoundId, 0);
					return true;
				}

			}

			// A drag only starts when the first touch lands inside the pod's starting rect.
			// firstDownPos anchors the offset for the dragged position.
			if (isFirstDown) {

				final Rect initPodTank = bState.GetInitPodRect();

				if (initPodTank.contains(x, y)) {
					bState.firstDownPos.x = x;
					bState.firstDownPos.y = y;
					bState.isDragging = true;
				}

			}

			if (bState.isDragging) {
				bState.draggedPos.x = x;
				bState.draggedPos.y = y;
			}

		}

		// This is the same drop-on-release and drag-from-start pattern as above, applied to the
		// air tank. A successful drop switches the gun to needing a pod next.
		if (!bState.isAirTankLoaded) {

			if (event.getAction() == MotionEvent.ACTION_UP) {

				final Rect finalRect = bState.GetFinalAirTankRect();
				final Rect currentRect = bState.GetAirTankRect();
				bState.isDragging = false;
				if (finalRect.intersect(currentRect)) {

					bState.isAirTankLoaded = true;
					bState.info.playSound(bState.screwSoundId, 0);

					return true;
				}

			}

			if (isFirstDown) {

				final Rect initAirTank = bState.GetInitAirTankRect();

				if (initAirTank.contains(x, y)) {

					bState.firstDownPos.x = x;
					bState.firstDownPos.y = y;
					bState.isDragging = true;
				}
			}

			if (bState.isDragging) {
				bState.draggedPos.x = x;
				bState.draggedPos.y = y;
			}
		}

		return true;
	}

	/**
	 * lastUpdate starts at -1 to mean no accepted reading yet. last_x, last_y and last_z hold the
	 * previous accepted reading.
	 */
	private long lastUpdate = -1;

	private static final int SHAKE_THRESHOLD = 1500;

	private float last_x, last_y, last_z;

	private long lastShakeFire = -1;

	@Override
	public void onSensorChanged(final int sensor, final float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {

			final PaintballGun state = this.processor.GetState();

			if (state == null)
				return;

			if (state.getCache() == null)
				return;

			if (state.getCache().GetCacheStatus() != ResourceCache.Loaded)
				return;

			final long curTime = System.currentTimeMillis();
			// only allow one update every 100ms.
			if ((curTime - lastUpdate) >= 100) {
				final long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				if (values == null || values.length < 3)
					return;

				final float x = values[SensorManager.DATA_X];
				final float y = values[SensorManager.DATA_Y];
				final float z = values[SensorManager.DATA_Z];

				// The summed change on all axes is scaled to a per-10-second rate. For example, a
				// total change of 20 over 100 ms gives 20 / 100 * 10000 = 2000, which passes the
				// 1500 threshold, while a total change of 15 gives exactly 1500 and does not.
				final float speed = (Math.abs(x - last_x)
						+ Math.abs(y - last_y) + Math.abs(z - last_z))
						/ diffTime * 10000;

				last_x = x;
				last_y = y;
				last_z = z;

				if (speed > SHAKE_THRESHOLD && lastUpdate > 0) {

					// Shake-firing is skipped while cookie is positive, and at most one shake fire
					// is allowed every 500 ms.
					if (state.cookie > 0
							|| (curTime - lastShakeFire) < 500)
						return;

					lastShakeFire = curTime;

					final SharedPreferences perm_prefs = PreferenceManager
							.getDefaultSharedPreferences(GameGlobal
									.GetCurrentActivity());

					// If the user never set the preference, it counts as enabled.
					final boolean enabled = perm_prefs.getBoolean(
							"enable_shaketofire", true);

					if (enabled)
						state.DoFire();

				}
			}

		}

	}

	/**
	 * @see android.hardware.SensorListener#onAccuracyChanged(int, int)
	 */
	@Override
	public void onAccuracyChanged(final int sensor, final int accuracy) {

	}
}
