/*
 * Handles clicks on the range chooser entries by comparing the clicked view by identity with the
 * first five items of the dialog's ShootingRanges. Each match opens a range activity, a search
 * dialog or an image picker.
 */
package app.shooting;

import android.content.Intent;
import android.view.View;

import com.allhunterguns.punish.R;

class RangeMenuClickListener implements android.view.View.OnClickListener {
	final RangeChooserDialog rangeDialog;

	RangeMenuClickListener(RangeChooserDialog rangeDialog) {
		this.rangeDialog = rangeDialog;
	}

	public void onClick(View v) {

		// The click sound plays for every view, before any matching.
		GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
		if (v == rangeDialog.ShootingRanges.get(0)) {
			// The first two entries open the same activity and differ only in the target image
			// name stored globally before launch.
			GameGlobal.GetGlobalObject().targetName = "target.jpg";
			Intent newActivity = new Intent(v.getContext(),
					ShootingRangeActivity.class);
			v.getContext().startActivity(newActivity);
		}
		if (v == rangeDialog.ShootingRanges.get(1)) {
			GameGlobal.GetGlobalObject().targetName = "target1.jpg";
			Intent newActivity = new Intent(v.getContext(),
					ShootingRangeActivity.class);
			v.getContext().startActivity(newActivity);
		}
		// The third entry opens the camera range activity and leaves targetName unchanged.
		if (v == rangeDialog.ShootingRanges.get(2)) {
			Intent newActivity = new Intent(v.getContext(),
					ShootingRangeActivity2.class);
			v.getContext().startActivity(newActivity);
		}
		if (v == rangeDialog.ShootingRanges.get(3)) {
			SearchDialog dlg = new SearchDialog(
					GameGlobal.GetCurrentActivity());
			dlg.setDisplay();
		}
		if (v == rangeDialog.ShootingRanges.get(4)) {
			Intent newActivity = new Intent(v.getContext(),
					ImagePickerActivity.class);
			v.getContext().startActivity(newActivity);			
		}
		// The chooser is dismissed after every click, even when no entry matched.
		rangeDialog.dismiss();

	}
}
