/*
 * Starts knife attacks from touches and accelerometer shakes on the KnifeState of the given
 * animator. Both paths go through TryToTriggerAction, which does nothing while any attack's start
 * time is set, so attacks never overlap. Shake detection samples at most every 100 ms and compares
 * a scaled rate of change with SHAKE_THRESHOLD.
 */
package app.shooting;

import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch or a shake starts one of the knife's three attacks at random, when none is running.
 */
public class KnifeTouchListener2 implements SensorListener, View.OnTouchListener {
	private static final int SHAKE_THRESHOLD = 1500;
	/**
	 * -1 gives the first sample a huge interval and near-zero speed, so it just records a
	 * baseline.
	 */
	private long lastUpdate = -1;
	private float last_x, last_y, last_z;
	protected KnifeAnimator processor;

	public KnifeTouchListener2(KnifeAnimator processor) {
		this.processor = processor;
	}

	/**
	 * The stab and the spin sound at once; the curved cut sounds when it strikes (KnifeState.Next).
	 */
	private void TryToTriggerAction(KnifeState state) {
		// A negative start time means that attack is idle; all three must be.
		if (state.DirectModeStartTime < 0 && state.CurveModeStartTime < 0 && state.RotateModeStartTime < 0) {
			long now = System.currentTimeMillis();
			// 0 is the stab, 1 the curved cut and 2 the spin, each with a chance of one third.
			int type = state.rd.nextInt(3);
			if (type == 0) {
				state.DirectModeStartTime = now;
				state.info.playSound(state.knifeSoundId0, 0);
			}
			if (type == 1)
				state.CurveModeStartTime = now;
			if (type == 2) {
				state.RotateModeStartTime = now;
				state.info.playSound(state.knifeSoundId1, 0);
			}
			// Called after the start time is set, for every attack type.
			state.Randomize();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		KnifeState state = processor.GetState();
		if (state == null)
			return true;
		boolean isFirst = state.IsFirstDown(event);
		state.DetectTapAction(event);
		if (state.getCache() == null || state.getCache().GetCacheStatus() != ResourceCache.Loaded)
			return true;
		// Only the first down of a press triggers.
		if (isFirst)
			TryToTriggerAction(state);
		return true;
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor != SensorManager.SENSOR_ACCELEROMETER)
			return;
		KnifeState state = processor.GetState();
		if (state == null || state.getCache() == null || state.getCache().GetCacheStatus() != ResourceCache.Loaded)
			return;
		long curTime = System.currentTimeMillis();
		// samples at most every 100 ms
		if ((curTime - lastUpdate) >= 100) {
			long diffTime = (curTime - lastUpdate);
			lastUpdate = curTime;
			if (values == null || values.length < 3)
				return;
			// Example: axis changes summing 20 over 100 ms give 2000, a shake; a sum of 15 gives
			// 1500, not over the threshold.
			float speed = (Math.abs(values[0] - last_x) + Math.abs(values[1] - last_y) + Math.abs(values[2] - last_z))
					/ diffTime * 10000;
			last_x = values[0];
			last_y = values[1];
			last_z = values[2];
			// There is no gap between shakes beyond the running-attack check, and the preference
			// is read on each shake that qualifies.
			if (speed > SHAKE_THRESHOLD && PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity())
					.getBoolean("enable_shaketofire", true))
				TryToTriggerAction(state);
		}
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}
}
