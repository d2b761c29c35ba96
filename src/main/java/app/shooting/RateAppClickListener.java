package app.shooting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allhunterguns.punish.R;

class RateAppClickListener
// Opens the market search from the menu and the options menu from the button.
		implements View.OnClickListener {
	/**
	 * Failures, such as no market app installed, are printed and swallowed.
	 */
	public void onMenuClicked() {
		try {
			GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
			// Search the market.
			Uri uri = Uri
					.parse("market://search?q=pname:com.example.shooter");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			GameGlobal.GetCurrentActivity().startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The button opens the options menu rather than the market.
	 */
	@Override
	public void onClick(View v) {
		// open the options menu
		GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
		GameGlobal.GetCurrentActivity().openOptionsMenu();
	}
}
