/*
 * The bar's maximum is set to GunSeries.GetTotalRes() on construction, so the bar is full once
 * every resource has sent one message 0; any other code is ignored.
 */
package app.shooting;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

/**
 * Moves the loading bar one step per loaded resource (message 0) and shows the menu when
 * loading is done (message 100).
 */
class ProgressHandler extends Handler {
	private final MainMenuActivity act;
	private final ProgressBar progressBar;

	ProgressHandler(MainMenuActivity act, ProgressBar progressBar) {
		this.act = act;
		this.progressBar = progressBar;
		progressBar.setMax(GunSeries.GetTotalRes());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			progressBar.incrementProgressBy(1);
		} else if (msg.what == 100) {
			act.ShowNormal();
		}
	}
}
