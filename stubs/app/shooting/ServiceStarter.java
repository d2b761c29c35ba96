/*
 * Stand-in for the ad/analytics SDK's background service starter (not rebuilt): starts nothing.
 */
package app.shooting;

import android.content.Context;

class ServiceStarter {
	static void startMyService(Context context) {
	}
}
