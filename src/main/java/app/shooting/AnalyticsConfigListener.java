/*
 * When the online configuration arrives and is not null, it re-runs OnlineConfigLoader.init with
 * the activity captured at construction. Any exception from that is swallowed.
 */
package app.shooting;

import android.app.Activity;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

class AnalyticsConfigListener implements UmengOnlineConfigureListener {
	private final Activity currentAct;

	AnalyticsConfigListener(Activity act) {
		currentAct = act;
	}

	@Override
	public void onDataReceived(JSONObject data) {
		if (data != null) {
			try {
				OnlineConfigLoader.init(this.currentAct);
			} catch (Exception e) {

			}
		}
	}
}
