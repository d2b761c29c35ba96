/*
 * Helpers that act as the player in the Robolectric tests: startApp builds MainMenuActivity and
 * returns once its menu replaces the loading screen, started and follow read the intent an
 * activity started and build the next activity from it, and click finds a view by the text it
 * shows. waitFor is how tests let background loading finish, since it keeps running the main
 * looper until a condition holds. played reads GameGlobal's private soundPool field by reflection,
 * as WeaponSteps.playedByApp does.
 */
package app.shooting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allhunterguns.punish.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What a player does: start the app, follow what a click starts, wait for background work. */
final class UserSteps {
	private UserSteps() {
	}

	/** Starts the launcher activity and waits until loading has given way to the main menu. */
	static MainMenuActivity startApp() {
		// setup() runs create, start, postCreate, resume and visible in one call.
		final MainMenuActivity act = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// The series button R.id.pjxevkfuih exists only once the menu is shown, so its presence
		// marks the end of loading.
		waitFor(() -> act.findViewById(R.id.pjxevkfuih) != null);
		return act;
	}

	/** Runs the main looper (where background threads post) until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// A wall-clock limit of 20 s: a condition that never holds ends in AssertionError("timed
		// out waiting") rather than hanging the test.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs the tasks already queued and due on the main looper, including those posted by
			// background threads since the last pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The 10 ms sleep gives the real background threads time to post their next step
				// before the looper is run again.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The gun row with this name, as the gun selection screen hands it on. */
	static GunInfo gun(String name) {
		// First match by gunName in GunSeries.GunInfos; an unknown name fails with the name as
		// message. Returning the list's own object matters, since WeaponSteps.choose compares by
		// identity.
		for (GunInfo g : GunSeries.GunInfos)
			if (g.gunName.equals(name))
				return g;
		throw new AssertionError(name);
	}

	/** Opens the range chooser on the activity, as the gun screen's target icon does, and taps an entry. */
	static void chooseRange(Activity on, int entry) {
		RangeChooserDialog chooser = new RangeChooserDialog(on);
		chooser.setDisplay();
		// entry indexes ShootingRanges as setDisplay filled it, so it must be below that list's
		// size.
		chooser.ShootingRanges.get(entry).performClick();
	}

	/** Lets the given milliseconds pass on the main looper, running what falls due. */
	static void pass(long millis) {
		// Moves the looper's clock forward by millis and runs every task that falls due within it,
		// such as delayed posts and engine updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Whether the app's shared sound pool (GameGlobal's) has played the sound. */
	static boolean played(int soundId) {
		try {
			// Depends on GameGlobal keeping a private field named exactly soundPool; renaming it
			// makes this and WeaponSteps.playedByApp throw AssertionError.
			java.lang.reflect.Field pool = GameGlobal.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			return shadowOf((SoundPool) pool.get(GameGlobal.GetGlobalObject())).wasResourcePlayed(soundId);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent the activity started last. */
	static Intent started(Activity from) {
		// getNextStartedActivity removes the intent it returns from Robolectric's record and gives
		// null when none is left, so each started intent is seen once.
		return shadowOf(from).getNextStartedActivity();
	}

	/** Starts the activity that `from` started, with the intent the app built. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = started(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// The intent is passed on so the new activity gets the extras the app put in it.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Clicks the view under root that shows the given text. */
	static void click(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		v.performClick();
	}

	private static View find(View v, String text) {
		// contentEquals compares characters, so styled text matches too; the search is depth-first
		// and the first match in child order wins.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
