/*
 * Opens its ActionBar popup anchored to the clicked view; action must be assigned before the first
 * click, since onClick uses it without a check.
 */
package app.shooting;

import android.view.View;

/**
 * Shows its popup under the clicked view.
 */
class MenuClickListener implements View.OnClickListener {
	ActionBar action;

	@Override
	public void onClick(View v) {
		action.show(v);
	}
}
