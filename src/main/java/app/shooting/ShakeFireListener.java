/*
 * Starts axe actions from a shake or from the first finger down on the screen. An action starts
 * only while the state is idle. It is chosen at random between throwing and cutting, and its start
 * time is recorded on the state. A shake needs the same loaded cache, 100 ms throttle and speed
 * test as the gun listener, and it honors the same enable_shaketofire preference.
 */
package app.shooting;

import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

public class ShakeFireListener implements SensorListener, View.OnTouchListener {

	protected AxeSceneProcessor processor;

	public ShakeFireListener(final AxeSceneProcessor p) {
		this.processor = p;

	}

	/**
	 * A negative start time means that mode is not running. This method only starts an action
	 * while both start times are negative, and it never clears them.
	 */
	private void TryToTriggerAction(final AxeMode state) {

		if (state.ThrowModeStartTime < 0 && state.CutModeStartTime < 0) {

			// nextInt(2) returns 0 or 1, so exactly one of the two branches runs. Only the throw
			// plays a sound when it starts.
			final int type = state.rd.nextInt(2);

			if (type == 0) {

				state.ThrowModeStartTime = System.currentTimeMillis();

				state.info.playSound(state.axeThrowSoundId, 0);

			}

			if (type == 1)
			{ 
				state.CutModeStartTime = System.currentTimeMillis();
				
				
			}

			// Randomize runs only after an action has been started, never on an ignored trigger.
			state.Randomize();

		}
	}

	private static final int SHAKE_THRESHOLD = 1500;

	private long lastUpdate = -1;

	private float last_x, last_y, last_z;

	@Override
	public void onSensorChanged(final int sensor, final float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {

			final AxeMode state = this.processor.GetState();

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

				// The summed change on all axes is scaled by 10000 per ms of elapsed time. For
				// example, a total change of 18 over 100 ms gives 1800, which is above the 1500
				// threshold.
				final float speed = (Math.abs(x - last_x)
						+ Math.abs(y - last_y) + Math.abs(z - last_z))
						/ diffTime * 10000;

				last_x = x;
				last_y = y;
				last_z = z;

				// Unlike touch, a shake trigger is not blocked by cookie. Repeated shakes are
				// harmless while an action runs, because TryToTriggerAction ignores them.
				if (speed > SHAKE_THRESHOLD && lastUpdate > 0) {

					final SharedPreferences perm_prefs = PreferenceManager
							.getDefaultSharedPreferences(GameGlobal
									.GetCurrentActivity());

					final boolean enabled = perm_prefs.getBoolean(
							"enable_shaketofire", true);

					if (enabled)
						TryToTriggerAction(state);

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

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {

		boolean isHandled = true;

		final AxeMode state = this.processor.GetState();

		if (state == null)
			return isHandled;

		final boolean isFirst = state.IsFirstDown(event);

		state.DetectTapAction(event);

		if (state.getCache() == null)
			return isHandled;

		if (state.getCache().GetCacheStatus() != ResourceCache.Loaded)
			return isHandled;

		// While cookie is positive, the touch returns false so the view does not consume it. Tap
		// detection has still seen the event.
		if (state.cookie > 0)
			return false;

		// Only the first down of a gesture triggers an action. Moves and releases do nothing here.
		if (isFirst)
			TryToTriggerAction(state);

		return isHandled;
	}
}
