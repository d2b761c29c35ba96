/*
 * Click handler that, when it has an editor, stores true under "dontshowagain" and commits it,
 * then dismisses the dialog; a null editor skips saving, but the dialog is still dismissed.
 */
package app.shooting;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Saves the "don't show again" flag and closes the dialog
 */
class DontShowAgainListener implements View.OnClickListener
{
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;
	
	DontShowAgainListener(final SharedPreferences.Editor editor, final Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		if (this.editor != null) {
			this.editor.putBoolean("dontshowagain", true);
			this.editor.commit();
		}
		this.dialog.dismiss();
	}
}
