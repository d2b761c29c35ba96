/*
 * Builds the full-screen shooting screen for the gun currently chosen in the global object.
 * onCreate gets a GameStateHandler for that gun from ProcessorFactory. It wires that handler into
 * the GameSurfaceView as the drawing delegate, and its listener becomes the touch handler.
 * onResume registers the same listener for accelerometer updates and onStop unregisters it. The
 * menu key opens GameActivity2.
 */
package app.shooting;

import android.app.Activity;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.adcenter;
import com.allhunterguns.punish.R;

public class GunPlayActivity extends Activity {

	private GameStateHandler processor;

	private GameSurfaceView view;

	private SensorManager sensorMgr;

	private Object listener = null;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.e("zglog", "GunPlayActivity");

		super.onCreate(savedInstanceState);

		GameGlobal.SetActivity(this);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Android requires window features to be requested before setContentView. Moving this call
		// below it makes the request fail at run time.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.igwylfzvay);

		adcenter.initAdCenter(this);

		adcenter.AddBanner();

		// Everything after this step uses the processor. The handler chosen depends on currentGun
		// at the moment the activity is created.
		this.processor = ProcessorFactory
				.CreateProcessor(GameGlobal.GetGlobalObject().currentGun);

		this.view = (GameSurfaceView) this.findViewById(R.id.avjufxytna);

		this.view.SetProcessor(this.processor);

		// The view is passed to setRenderer as its own renderer.
		this.view.setRenderer(this.view);

		this.processor.DoInitState(this.view);

		// The frame latency is taken from the processor's refresh rate once DoInitState has run on
		// the view.
		this.view.SetFrameLatency(this.processor.GetRefreshRate());

		// Only the height is overridden, to the global canvas height. The width stays as the
		// layout defines it.
		ViewGroup.LayoutParams params = this.view.getLayoutParams();

		params.height = GameGlobal.GetGlobalObject().GetCanvasHeight();

		this.view.setLayoutParams(params);

		// The listener is kept in a field so that onResume and onStop register and unregister the
		// same object. The same object serves as both the touch listener and the sensor listener.
		this.listener = this.processor.GetOnTouchListener();

		this.view.setOnTouchListener((View.OnTouchListener) this.listener);

		// Get a handle to an instance of SensorManager
		this.sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);

		GameGlobal.LoadMobFoxAds(this, super
				.findViewById(R.id.xjdqmlaios));
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {

		// The menu key opens GameActivity2 through the same click listener used elsewhere. The key
		// is then still passed to super, so it is not consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			final ActivityLauncherClickListener listener = new ActivityLauncherClickListener(
					GameActivity2.class);

			listener.onClick(this.view);
		}

		return super.onKeyDown(keyCode, msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		this.view.stopDrawing();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The activity is re-registered and the cache reloaded on every resume, not only on first
		// creation.
		GameGlobal.SetActivity(this);

		adcenter.initAdCenter(this);

		this.processor.DoLoadCache();

		boolean hasSensor = true;

		if (this.listener != null) {
			// registerListener returns false when the accelerometer cannot be used. The listener
			// is then unregistered at once rather than left half-registered.
			hasSensor = this.sensorMgr.registerListener(
					(SensorListener) this.listener,
					SensorManager.SENSOR_ACCELEROMETER,
					SensorManager.SENSOR_DELAY_GAME);

			if (!hasSensor)
				this.sensorMgr.unregisterListener((SensorListener) this.listener,
						SensorManager.SENSOR_ACCELEROMETER);

		}

	}

	@Override
	protected void onStop() {
		// This pairs with the registration in onResume, so accelerometer updates stop while the
		// screen is not visible.
		if (this.listener != null)
			this.sensorMgr.unregisterListener((SensorListener) this.listener);
		super.onStop();
	}
}
