/*
 * Both the button click and the menu entry run Share. Share plays a click and opens a chooser for
 * a send intent with a fixed subject and text.
 */
package app.shooting;

import android.content.Intent;
import android.view.View;

import com.allhunterguns.punish.R;

class ShareClickListener implements View.OnClickListener {
	private void Share() {
		try {
			GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_SUBJECT, "Good game for you - Guns");
			String content = "This program is great. You can get the game here: \n https://play.google.com/store/apps/details?id=com.example.shootinggame";
			it.putExtra(Intent.EXTRA_TEXT, content);
			// The message/rfc822 type limits the chooser to apps that handle email-style messages.
			it.setType("message/rfc822");
			GameGlobal.GetCurrentActivity().startActivity(
					Intent.createChooser(it, "Choose Email Client"));
		} catch (Exception e) {
			// Any failure, such as no app handling the intent, is only printed.
			e.printStackTrace();
		}
	}

	public void onMenuClicked() {
		Share();
	}

	@Override
	public void onClick(View v) {
		Share();
	}
}
