/*
 * Full-screen range activity that uses a live camera preview as its backdrop and sets up the
 * shooting view over it. For guns of the fifth series with the enable_randomSniper preference on,
 * it takes the sensor manager and registers the orientation sensor while resumed; otherwise the
 * sensor manager is null. The current gun's sounds are loaded in onResume and freed in onStop.
 */
package app.shooting;

import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class ShootingRangeActivity2 extends android.app.Activity {
	public OrientationSensor mOrientationSensor = new OrientationSensor();
	private boolean mIsSniperGun;
	private boolean mUseSensorForSniper;

	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("zglog", "CameraRangeActivity");
		super.onCreate(savedInstanceState);
		// This is registered as the current activity first, because GunInfo and the preference
		// read below resolve through GameGlobal's current activity.
		GameGlobal.SetActivity(this);
		// 1. Setup audio, FullScreen, remove title.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Window features must be requested before setContentView, which comes later.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Camera c = null;
		// If no camera is returned, a message is shown and the activity finishes without setting
		// any content view.
		c = Camera.open();
		if (c == null) {
			Toast.makeText(this, "Camera is not available", Toast.LENGTH_LONG)
					.show();
			finish();
		} else {
			// Sniper guns with random sway enabled use the orientation sensor.
			mIsSniperGun = GameGlobal.GetGlobalObject().currentGun.gunSeries
					.equals(GunSeries.allSerials[4]);
			// Both flags are kept in fields so that onResume and onStop register and unregister
			// the listener under the same condition.
			mUseSensorForSniper = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity()).getBoolean("enable_randomSniper", false);
			if (mIsSniperGun
					&& mUseSensorForSniper) {
				Toast.makeText(this,
						"Sniper:Hold still while aiming!",
						Toast.LENGTH_LONG).show();
				this.mOrientationSensor.mSensorManager = (SensorManager) this
						.getSystemService(SENSOR_SERVICE);
			} else {
				this.mOrientationSensor.mSensorManager = null;
			}
			setContentView(new CameraPreview(this, c));
			ShootingViewSetup.Setup(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameGlobal.GetGlobalObject().currentGun.LoadSound();

		// Orientation updates arrive at the fastest rate the device allows.
		if (mIsSniperGun && mUseSensorForSniper) {
            mOrientationSensor.mSensorManager
                .registerListener(
                    this.mOrientationSensor,
                    SensorManager.SENSOR_ORIENTATION,
                    SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	@Override
	protected void onStop() {
		// Sounds are freed before super.onStop, matching the LoadSound call in onResume.
		GameGlobal.GetGlobalObject().currentGun.FreeSound();
		if (mIsSniperGun && mUseSensorForSniper) {
			this.mOrientationSensor.mSensorManager
					.unregisterListener(this.mOrientationSensor);
		}
		super.onStop();
	}
}
