/*
 * Click handler that closes the dialog given at construction, whichever view was clicked.
 */
package app.shooting;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements android.view.View.OnClickListener {
	private final Dialog dialog;
	
	DialogDismissClickListener(Dialog d) {
		this.dialog = d;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
