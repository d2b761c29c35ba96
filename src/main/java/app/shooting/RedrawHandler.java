/*
 * Drives a ShootingView's update-and-redraw cycle through a delayed message 0.
 */
package app.shooting;

import android.os.Handler;
import android.os.Message;

/**
 * Calls the view's update and redraws it after the delay given to sleep.
 */
class RedrawHandler extends Handler {
	final ShootingView view;

	RedrawHandler(ShootingView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.update();
		view.invalidate();
	}

	public void sleep(long delayMillis) {
		// Removing the pending message keeps a single redraw queued. For example, sleep(100) at 0
		// ms followed by sleep(50) at 20 ms redraws at 70 ms, and the redraw due at 100 ms never
		// runs.
		this.removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}
}
