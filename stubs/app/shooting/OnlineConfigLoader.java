/*
 * Stand-in for the analytics SDK's online-config loader (not rebuilt): loads nothing.
 */
package app.shooting;

import android.app.Activity;

class OnlineConfigLoader {
	static void init(Activity activity) {
	}
}
