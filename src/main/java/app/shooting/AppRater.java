/*
 * Keeps a launch counter and a stop flag in the "apprater" preferences. app_launched adds one to
 * the counter on each start and, once the counter reaches three, opens a three-button dialog. Rate
 * opens the store page for this package and then acts like "No, thanks". "Remind me later" only
 * closes the dialog, so the prompt comes back on the next launch. "No, thanks" goes through
 * DontShowAgainListener.
 */
package app.shooting;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Counts the launches and, from the third on, asks for a rating until the player rates or
 * declines.
 */
public class AppRater {
	private final static int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		// Once the flag is set, launches are no longer counted either.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// The first launch stores 1 and the third stores 3, which prompts. Every later launch
		// prompts again until the flag is set.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		// commit writes synchronously, so the new count is saved before the dialog appears.
		editor.commit();
		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(context, editor);
		}
	}

	static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("Rate this game");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView text = new TextView(context);
		text.setText("If you enjoy this game, please take a moment to rate it. Thanks for your support!");
		layout.addView(text);

		Button rate = new Button(context);
		rate.setText("Rate");
		rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils.showMarket(context, context.getPackageName());
				// The same editor and dialog go to DontShowAgainListener after the store opens, so
				// rating also ends the prompts.
				new DontShowAgainListener(editor, dialog).onClick(v);
			}
		});
		layout.addView(rate);

		Button later = new Button(context);
		later.setText("Remind me later");
		later.setOnClickListener(new DialogDismissClickListener(dialog));
		layout.addView(later);

		Button never = new Button(context);
		never.setText("No, thanks");
		never.setOnClickListener(new DontShowAgainListener(editor, dialog));
		layout.addView(never);

		dialog.setContentView(layout);
		dialog.show();
	}
}
