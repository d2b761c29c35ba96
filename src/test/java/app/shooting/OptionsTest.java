/*
 * Reaches the options screen by the main menu button and the setup screen's menu key. It then
 * flips each checkbox, picks entries from the list dialogs and reads the stored preferences back.
 * Last, it checks that GameGlobal's playSound and vibrate do nothing once sound and vibration are
 * off.
 */
package app.shooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.allhunterguns.punish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Test
	public void everySettingTheGameReadsCanBeChanged() {
		MainMenuActivity menu = UserSteps.startApp();
		menu.findViewById(R.id.pjxevkfuih).performClick();
		GameSetupActivity setup = UserSteps.follow(menu, GameSetupActivity.class);
		setup.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		OptionsActivity options = UserSteps.follow(setup, OptionsActivity.class);
		// Reads the app's default shared preferences through the current activity.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());

		tap(options, "enable_sound");
		tap(options, "enable_vibrate");
		tap(options, "enable_shaketofire");
		// One tap each flips a setting: the sniper one ends true, the other three false.
		tap(options, "enable_randomSniper");
		assertFalse(prefs.getBoolean("enable_sound", true));
		assertFalse(prefs.getBoolean("enable_vibrate", true));
		assertFalse(prefs.getBoolean("enable_shaketofire", true));
		assertTrue(prefs.getBoolean("enable_randomSniper", false));

		choose(options, "repeatingfire_type", "Always single shot");
		choose(options, "bg_type_2", "Light");
		// The list settings store their choice as a string value.
		assertEquals("2", prefs.getString("repeatingfire_type", "0"));
		assertEquals("1", prefs.getString("bg_type_2", "0"));

		// With sound and vibration off, the sound is not played and the vibrator stays idle.
		GameGlobal.GetGlobalObject().playSound(R.raw.bang, 0);
		GameGlobal.GetGlobalObject().vibrate(100);
		assertFalse(UserSteps.played(R.raw.bang));
		assertFalse(shadowOf((Vibrator) options.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	private static int position(OptionsActivity options, String key) {
		// Searches only the screen's direct children; the index found is used as the list
		// position, which holds while no preference is nested.
		for (int i = 0; i < options.getPreferenceScreen().getPreferenceCount(); i++) {
			if (key.equals(options.getPreferenceScreen().getPreference(i).getKey())) {
				return i;
			}
		}
		throw new AssertionError("no setting " + key);
	}

	private static void tap(OptionsActivity options, String key) {
		ListView list = options.getListView();
		int pos = position(options, key);
		// performItemClick with a null view still calls the list's item click listener, which
		// toggles a checkbox or opens a list dialog.
		list.performItemClick(null, pos, list.getItemIdAtPosition(pos));
	}

	private static void choose(OptionsActivity options, String key, String entry) {
		tap(options, key);
		// Time is passed so the dialog is up before its item is clicked and the choice is in place
		// before the next step.
		UserSteps.pass(100);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).clickFirstItemContainingText(entry);
		UserSteps.pass(100);
	}
}
