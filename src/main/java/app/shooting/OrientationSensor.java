/*
 * Each orientation reading updates the latest pitch and roll and feeds both filters, and the first
 * reading after construction or after SetSniperMode fixes the rest position. The speed getters
 * compare the latest reading with that rest position, and GetShake compares it with the filters.
 */
package app.shooting;

import android.hardware.SensorListener;
import android.hardware.SensorManager;

/**
 * Reads the orientation sensor through the old SensorListener API. The tilt away from the rest
 * position gives the tilt control's speeds; how far the latest reading strays from the smoothed
 * one gives the hand's shake.
 */
public class OrientationSensor implements SensorListener {
	public SensorManager mSensorManager;
	static final float SPEED_PER_DEGREE = 5f;
	private SmoothingFilter pitchFilter = new SmoothingFilter(5, 0.1f);
	private SmoothingFilter rollFilter = new SmoothingFilter(5, 0.1f);
	private float pitch, roll, restPitch, restRoll;
	private boolean takeRest = true;

	public void onSensorChanged(int sensor, float[] values) {
		// Readings from any other sensor leave the state untouched.
		if (sensor != SensorManager.SENSOR_ORIENTATION)
			return;
		pitch = values[SensorManager.DATA_Y];
		roll = values[SensorManager.DATA_Z];
		pitchFilter.Append(pitch);
		rollFilter.Append(roll);
		if (takeRest) {
			restPitch = pitch;
			restRoll = roll;
			takeRest = false;
		}
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	/**
	 * The next reading becomes the rest position the speeds are measured from.
	 */
	public void SetSniperMode() {
		takeRest = true;
	}

	/**
	 * Degrees the latest reading strays from the smoothed one, as a fraction of a full turn.
	 */
	public float GetShake() {
		// For example, a reading 9 degrees off the filtered pitch and 9 degrees off the filtered
		// roll gives 18 / 360 = 0.05.
		return (Math.abs(pitch - pitchFilter.GetExpValue()) + Math.abs(roll - rollFilter.GetExpValue())) / 360f;
	}

	public float GetXSpeed() {
		// For example, a rest pitch of 10 and a reading of 14 give (14 - 10) * 5 = 20; tilting the
		// other way gives a negative speed.
		return (pitch - restPitch) * SPEED_PER_DEGREE;
	}

	public float GetYSpeed() {
		return (roll - restRoll) * SPEED_PER_DEGREE;
	}
}
