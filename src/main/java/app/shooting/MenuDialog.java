/*
 * A three-button menu dialog for ShootingRangeActivity; setDisplay must be given the activity
 * before any click, since every button reaches it through that field.
 */
package app.shooting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.allhunterguns.punish.R;

/**
 * The shooting range's menu: clear the bullet holes, open the options, or leave the range.
 */
public class MenuDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private ShootingRangeActivity activity;

	public MenuDialog(Context context) {
		super(context);
	}

	public void setDisplay(ShootingRangeActivity activity) {
		this.activity = activity;
		setTitle("Menu");
		setButton(BUTTON_POSITIVE, "Clear holes", this);
		setButton(BUTTON_NEUTRAL, "Options", this);
		setButton(BUTTON_NEGATIVE, "Exit", this);
		show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The click sounds for every button, before its action.
		GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
		if (which == BUTTON_POSITIVE) {
			// Clearing keeps the player in the range; Exit finishes the activity.
			activity.ClearBulletHoles();
		}
		if (which == BUTTON_NEUTRAL) {
			activity.startActivity(new Intent(activity, OptionsActivity.class));
		}
		if (which == BUTTON_NEGATIVE) {
			activity.finish();
		}
	}
}
