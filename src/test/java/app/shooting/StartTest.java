/*
 * Drives the launcher activity MainMenuActivity under Robolectric as a player would, checking that
 * loading fills the progress bar before the menu appears, that each series button and each More
 * popup item starts the expected intent, and that the rate prompt follows the launch count and the
 * answers given. UserSteps supplies the steps: start the app, run the main looper until a
 * condition holds, and take started intents off Robolectric's queue. Within one test, launches
 * share the SharedPreferences file "apprater" and GameGlobal's global object, which is how a later
 * launch sees an earlier answer or the chosen series.
 */
package app.shooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.allhunterguns.punish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private static final int[] SERIES_BUTTONS = { R.id.pjxevkfuih, R.id.ptmhssokxk, R.id.fahqbvwenr,
			R.id.ijrysxybts, R.id.vhtsgjkjjj, R.id.klpnzalksh, R.id.odzvtnsubs };

	@Test
	public void loadingStepsOncePerResourceThenMenuOpensEachSeries() {
		ActivityController<MainMenuActivity> start = Robolectric.buildActivity(MainMenuActivity.class).create();
		MainMenuActivity act = start.get();
		// The bar is taken right after create, while the loading layout is showing, and is read
		// through this reference after the menu has appeared.
		ProgressBar bar = act.findViewById(R.id.abynepssbp);
		start.start().resume().visible();
		assertEquals(GunSeries.GetTotalRes(), bar.getMax());
		UserSteps.waitFor(() -> act.findViewById(R.id.pjxevkfuih) != null);
		// Max and progress both equal GetTotalRes, so a loader that skipped a resource's step
		// would leave progress short of the total.
		assertEquals(GunSeries.GetTotalRes(), bar.getProgress());
		assertNotNull(GameGlobal.GetGlobalObject().GetBitmap(R.drawable.reloading_back));

		for (int i = 0; i < SERIES_BUTTONS.length; i++) {
			act.findViewById(SERIES_BUTTONS[i]).performClick();
			// started takes the intent off Robolectric's queue, so each pass of the loop sees only
			// the intent its own click started.
			assertEquals(GameSetupActivity.class.getName(), UserSteps.started(act).getComponent().getClassName());
			assertEquals(GunSeries.allSerials[i], GameGlobal.GetGlobalObject().currentSeries);
		}
	}

	@Test
	public void morePopupItemsStartTheirIntents() {
		MainMenuActivity act = UserSteps.startApp();
		act.findViewById(R.id.dwxhnwaxye).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		LinearLayout items = (LinearLayout) popup.getContentView();
		// Items are used by position: 0 opens series allSerials[7], 1 shares, 2 opens the store
		// search.
		assertEquals(3, items.getChildCount());

		items.getChildAt(0).performClick();
		assertEquals(GameSetupActivity.class.getName(), UserSteps.started(act).getComponent().getClassName());
		assertEquals(GunSeries.allSerials[7], GameGlobal.GetGlobalObject().currentSeries);
		// The later clicks reuse items from this first opening, so they depend on the More button
		// showing the same content view again.
		UserSteps.waitFor(() -> !popup.isShowing());

		act.findViewById(R.id.dwxhnwaxye).performClick();
		items.getChildAt(1).performClick();
		Intent share = UserSteps.started(act);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// Sharing goes through a chooser; the SEND intent travels inside it as EXTRA_INTENT.
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		act.findViewById(R.id.dwxhnwaxye).performClick();
		items.getChildAt(2).performClick();
		Intent more = UserSteps.started(act);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getData().toString().startsWith("market://search"));
	}

	@Test
	public void ratePromptFromThirdLaunchUntilDeclined() {
		UserSteps.startApp();
		UserSteps.startApp();
		assertNull(ShadowDialog.getLatestDialog());
		UserSteps.startApp();
				assertTrue(ShadowDialog.getLatestDialog().isShowing());
		UserSteps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remind me later");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		UserSteps.startApp();
		UserSteps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No, thanks");
		SharedPreferences prefs = GameGlobal.GetCurrentActivity().getSharedPreferences("apprater", 0);
		assertTrue(prefs.getBoolean("dontshowagain", false));
		// Without reset, getLatestDialog would still return the earlier dialog and the assertNull
		// below would fail even if nothing were shown.
		ShadowDialog.reset();
		UserSteps.startApp();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateButtonOpensTheStoreAndStopsAsking() {
		UserSteps.startApp();
		UserSteps.startApp();
		MainMenuActivity act = UserSteps.startApp();
		// The third launch shows the prompt; "Rate" both starts the store intent and sets
		// dontshowagain, as the next lines check.
		UserSteps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rate");
		Intent store = UserSteps.started(act);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().contains(act.getPackageName()));
		assertTrue(act.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
	}
}
