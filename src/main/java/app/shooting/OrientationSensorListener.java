/*
 * Sensor listener that stores raw orientation readings in an array that GetOrientation exposes.
 * Magnetic field and accelerometer readings are smoothed per axis through six SmoothingFilter
 * instances. calculateOrientation can turn the smoothed pair into a rotation matrix and write
 * degrees into the same array.
 */
package app.shooting;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensorListener implements SensorEventListener {
	public SensorManager mSensorManager;
	private float[] accelerometerValues = null;
	private float[] magneticFieldValues = null;
	private float[] values = new float[3];
	private float[] R = new float[9];
	private float[] orientations = null;
	/**
	 * Indices 0 to 2 smooth the magnetic field axes and 3 to 5 the accelerometer axes.
	 */
	SmoothingFilter[] smoothers = new SmoothingFilter[] {
			new SmoothingFilter(5, 1), new SmoothingFilter(5, 1),
			new SmoothingFilter(5, 1), new SmoothingFilter(5, 1),
			new SmoothingFilter(5, 1), new SmoothingFilter(5, 1) };
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			// Arrays are allocated lazily, so each stays null until its sensor's first event.
			if (orientations == null)
				orientations = new float[3];
			System.arraycopy(sensorEvent.values, 0, orientations, 0, 3);
		}

		if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			if (magneticFieldValues == null)
				magneticFieldValues = new float[3];
			for (int i = 0; i < 3; i++) {
				smoothers[i].Append(sensorEvent.values[i]);
				magneticFieldValues[i] = smoothers[i].GetExpValue();
			}
		}
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			if (accelerometerValues == null)
				accelerometerValues = new float[3];
			for (int i = 0; i < 3; i++) {
				smoothers[i + 3].Append(sensorEvent.values[i]);
				accelerometerValues[i] = smoothers[i + 3].GetExpValue();
			}
		}
		if (magneticFieldValues != null) {
		}
	}
	/**
	 * Returns the live array, not a copy. It is null until an orientation value is written.
	 */
	public float[] GetOrientation() {
		return orientations;
	}
	private void calculateOrientation() {
		// getRotationMatrix fails, for example in free fall, and then the previous orientation is
		// kept. Otherwise radians from getOrientation become degrees.
		if (SensorManager.getRotationMatrix(R, null, accelerometerValues,
				magneticFieldValues)) {
			SensorManager.getOrientation(R, values);
			if (orientations == null)
				orientations = new float[3];
			for (int i = 0; i < 3; i++) {
				orientations[i] = (float) Math.toDegrees(values[i]);
			}
		}
	}
}
