/*
 * Click listener that closes the given GunInfoActivity by calling its finish on any click.
 */
package app.shooting;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final GunInfoActivity act;

	FinishClickListener(GunInfoActivity act) {
		this.act = act;
	}

	public void onClick(View v) {
		act.finish();
	}
}
