/*
 * Stand-in for the analytics SDK's online-config callback interface (an analytics service, not
 * rebuilt).
 */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
