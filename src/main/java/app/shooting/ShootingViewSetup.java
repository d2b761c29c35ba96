/*
 * Inflates the shooting layout on top of the activity's content, then prepares its ShootingView.
 * Gun flags and calibration objects come from the current gun's series, the size from the global
 * canvas dimensions, and touches go to a FireTouchListener. Ads are loaded into a second view from
 * the same layout last.
 */
package app.shooting;

import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allhunterguns.punish.R;

public class ShootingViewSetup {
	
	/**
	 * Picks calibration objects by the gun's series, compared by index into
	 * GunSeries.allSerials.
	 */
	private static void SetupGuns(ShootingRangeActivity2 act, ShootingView view) {
		GunInfo gunInfo = GameGlobal.GetGlobalObject().currentGun;
		// gunSeries.equals is called here, so currentGun and its series must be set before Setup
		// runs.
		boolean isSniperGun = gunInfo.gunSeries.equals(GunSeries.allSerials[4]);
		boolean isShotGun = gunInfo.gunSeries.equals(GunSeries.allSerials[1]);
	
		view.isShotGun = isShotGun;
		view.isSniperGun = isSniperGun;
		// The preference defaults to false, so the sensor flag stays off until the key is stored.
		view.useSensorForSniper = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity()).getBoolean("enable_randomSniper", false);
		
		// Sniper guns get both calibration objects and the activity's orientation sensor. Ring sizes
		// are 15/30/30, series 5 gets 10/20/20, and all others get 5/10/10.
		if (isSniperGun) {
			view.m_sniperCalibration = new CalibrationDrawer(view);
			view.m_normalCalibration = new CalibrationRing2(view, 15f, 30f, 30f);
			// Only this branch sets the sniper calibration and the orientation sensor; the other
			// branches leave those fields as they were.
			view.mOrientationSensor = act.mOrientationSensor;
		} else if (gunInfo.gunSeries.equals(GunSeries.allSerials[5])){
			view.m_normalCalibration = new CalibrationRing2(view, 10f, 20f, 20f);
		} else{
			view.m_normalCalibration = new CalibrationRing2(view, 5f, 10f, 10f);
		}
	}
	
	public static void Setup(ShootingRangeActivity2 act) {
        LayoutInflater inflater = act.getLayoutInflater();
        View layout = inflater.inflate(R.layout.hlauveyljz, null);
        act.addContentView(layout,new ViewGroup.LayoutParams(
        			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
		ShootingView view = (ShootingView) layout.findViewById(R.id.devxnmfitb);
		SetupGuns(act, view);
		GameGlobal g_obj = GameGlobal.GetGlobalObject();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = g_obj.GetCanvasWidth();
		params.height = g_obj.GetCanvasHeight();
		view.setLayoutParams(params);
		view.setOnTouchListener(new FireTouchListener(view));
		
		GameGlobal.LoadMobFoxAds(act, layout.findViewById(R.id.qztsirmlxt));
	} // end Setup()

}
