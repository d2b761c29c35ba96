/*
 * Routes touches and accelerometer shakes to one gun renderer: exactly one of gun and revolver is
 * set, by the constructor used, and GetState reads whichever it is. A first touch is tested
 * against the renderer's rects in a fixed order, and a hard enough shake fires too when the
 * preference allows it. On a revolver in Mode 1 the reload screen takes every touch; the shared
 * GunEntity carries repeating, cookie and the magazine between this listener and the renderer.
 */
package app.shooting;

import android.graphics.Rect;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.allhunterguns.punish.R;

/**
 * Touch and shake for a standard gun (GunRenderer) or a revolver (RevolverRenderer): the target
 * icon opens the range chooser, the bullet row reloads, anywhere else pulls the trigger.
 */
public class GunTouchListener implements SensorListener, View.OnTouchListener {
	/**
	 * Compared with the scaled rate of change worked out in onSensorChanged.
	 */
	private static final int SHAKE_THRESHOLD = 1500;
	/**
	 * -1 makes the first sample's interval huge, so its speed is near zero and it just records a
	 * baseline.
	 */
	private long lastUpdate = -1;
	/**
	 * -1 lets the first shake fire at once.
	 */
	private long lastFire = -1;
	private float last_x, last_y, last_z;

	private GunRenderer gun = null;
	private RevolverRenderer revolver = null;

	public GunTouchListener(GunRenderer processor) {
		this.gun = processor;
	}

	public GunTouchListener(RevolverRenderer processor) {
		this.revolver = processor;
	}

	private GunEntity GetState() {
		return gun != null ? gun.GetState() : revolver.GetState();
	}

	/**
	 * "1" always repeats while held, "2" never does, anything else follows the gun's isAuto.
	 */
	private static boolean IsRepeating(GunInfo info) {
		// Read on every call, so a changed setting counts from the next press.
		String type = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity())
				.getString("repeatingfire_type", "0");
		if (type.equalsIgnoreCase("1"))
			return true;
		if (type.equalsIgnoreCase("2"))
			return false;
		return info.isAuto;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		GunEntity state = GetState();
		if (state == null)
			return true;
		final boolean isFirstDown = state.IsFirstDown(event);
		state.DetectTapAction(event);
		// Only the first down of a press acts; moves and releases just reach DetectTapAction.
		if (state.getCache() == null || state.getCache().GetCacheStatus() != ResourceCache.Loaded || !isFirstDown)
			return true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Each press clears repeating, so automatic fire follows the latest press.
		state.repeating = false;
		// Mode 1 is the revolver's reload screen.
		if (revolver != null && revolver.GetState().Mode == 1) {
			TouchReloading(revolver.GetState(), x, y);
			return true;
		}
		Rect target = gun != null ? gun.GetTargetIconRect() : revolver.GetTargetIconRect();
		Rect bullets = gun != null ? gun.GetBulletsRect() : revolver.GetBulletsRect(0);
		// Tested in this order, so where rects overlap the earlier one wins; a touch outside all
		// of them fires.
		if (target.contains(x, y)) {
			GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
			new RangeChooserDialog(view.getContext()).setDisplay();
		} else if (bullets.contains(x, y)) {
			// A revolver opens its reload screen instead of refilling at once.
			if (revolver != null)
				revolver.GetState().Mode = 1;
			else
				state.Reload();
		} else if (revolver != null && revolver.GetBangChanceRect().contains(x, y)) {
			revolver.GetState().showChanceNumber = !revolver.GetState().showChanceNumber;
		} else if (revolver != null && revolver.GetPlayCylinderRect().contains(x, y)) {
			revolver.GetState().Spin();
		} else {
			// The revolver never repeats; the gun follows IsRepeating.
			state.repeating = revolver == null && IsRepeating(state.normalInfo);
			state.Fire();
		}
		return true;
	}

	/**
	 * On the reload screen a tap on a hole puts a round in it and the back button returns to play.
	 */
	private void TouchReloading(RevolverModel state, int x, int y) {
		if (revolver.GetReloadingBackRect().contains(x, y)) {
			GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
			state.Mode = 0;
			return;
		}
		// Every hole that contains the point is loaded, so overlapping holes all fill from one
		// tap.
		for (int i = 0; i < state.bullets.length; i++) {
			if (revolver.GetReloadingBulletHole(i).contains(x, y))
				state.LoadHole(i);
		}
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor != SensorManager.SENSOR_ACCELEROMETER)
			return;
		GunEntity state = GetState();
		if (state == null || state.getCache() == null || state.getCache().GetCacheStatus() != ResourceCache.Loaded)
			return;
		long curTime = System.currentTimeMillis();
		// samples at most every 100 ms
		if ((curTime - lastUpdate) >= 100) {
			// Time since the last accepted sample; lastUpdate moves even when the values are then
			// rejected.
			long diffTime = (curTime - lastUpdate);
			lastUpdate = curTime;
			if (values == null || values.length < 3)
				return;
			// Sum of the axis changes per millisecond, times 10000: a change of 20 over 100 ms
			// gives 2000, over the threshold, while 15 gives exactly 1500, which is not.
			float speed = (Math.abs(values[0] - last_x) + Math.abs(values[1] - last_y) + Math.abs(values[2] - last_z))
					/ diffTime * 10000;
			last_x = values[0];
			last_y = values[1];
			last_z = values[2];
			// shots are at least 500 ms apart and wait for the last one to be drawn
			if (speed > SHAKE_THRESHOLD && state.cookie <= 0 && curTime - lastFire >= 500) {
				// The 500 ms gap starts even when the preference or the reload screen stops this
				// shot.
				lastFire = curTime;
				boolean enabled = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity())
						.getBoolean("enable_shaketofire", true);
				// A revolver fires by shake in Mode 0 alone, off the reload screen.
				if (enabled && (revolver == null || revolver.GetState().Mode == 0))
					state.Fire();
			}
		}
	}
}
