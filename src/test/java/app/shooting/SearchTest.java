/*
 * Runs the image search dialog against a local ImageSearchServer serving DEFAULT_FOLDER, with the
 * search_url preference pointing at it. search opens the dialog once from the range chooser and
 * starts a query; results load in the background and are awaited with UserSteps.waitFor. Tapping a
 * thumbnail downloads the full image and, unless the download is cancelled or fails, starts the
 * range with that image as its target. The tests cover query cleanup, empty and failed searches,
 * cancels at awkward moments and the Enter key.
 */
package app.shooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.allhunterguns.punish.R;

import imagesearch.ImageSearchServer;

import java.io.File;
import java.io.FileInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
	private ImageSearchServer server;
	private MainMenuActivity act;
	private SearchDialog dlg;

	@Before
	public void setUp() throws Exception {
		// Port 0 is passed and the port in use is read back with GetPort for the preference below.
		server = new ImageSearchServer(0, new File(ImageSearchServer.DEFAULT_FOLDER));
		act = UserSteps.startApp();
		PreferenceManager.getDefaultSharedPreferences(act).edit()
				.putString("search_url", "http://localhost:" + server.GetPort() + "/search").commit();
	}

	@After
	public void tearDown() {
		// Runs after every test; some tests stop the server earlier, so Stop may run a second
		// time.
		server.Stop();
	}

	/** Opens the search from the range chooser's fourth entry, once, and searches; returns the progress. */
	private Dialog search(String query) {
		// dlg stays set across calls, so only the first search opens the dialog.
		if (dlg == null) {
			UserSteps.chooseRange(act, 3);
			dlg = (SearchDialog) ShadowDialog.getLatestDialog();
		}
		dlg.queryText.setText(query);
		dlg.findViewById(R.id.utvidvlcqg).performClick();
		// The dialog shown last after the click is the search's progress dialog.
		return ShadowDialog.getLatestDialog();
	}

	private int thumbnails() {
		int n = 0;
		for (ImageView v : dlg.resultViews) {
			// Only views both visible and clickable count as thumbnails.
			n += v.getVisibility() == View.VISIBLE && v.isClickable() ? 1 : 0;
		}
		return n;
	}

	/** Lets background work that the test cannot see end, then runs what it posted. */
	private static void settle() throws InterruptedException {
		Thread.sleep(500);
		// A condition that is already true lets waitFor just run what background work posted to
		// the main thread.
		UserSteps.waitFor(() -> true);
	}

	@Test
	public void searchShowsThumbnailsAndTheTappedImageBecomesTheRangeTarget() throws Exception {
		Dialog progress = search("");
		// An empty query is searched as "Shooting Target".
		assertEquals("Shooting Target", GameGlobal.GetGlobalObject().lastQuery);
		UserSteps.waitFor(() -> thumbnails() == 5);
		assertFalse(progress.isShowing());
		// paper_target.png, 240x320: its thumbnail is 72x96.
		ImageView paper = dlg.resultViews.get(3);
		// The thumbnail is scaled by 0.3 both ways.
		assertEquals(72, ((BitmapDrawable) paper.getDrawable()).getBitmap().getWidth());

		dlg.resultViews.get(0).performClick();
		// The first image's download dialog is cancelled; the file is still written, yet after
		// settling no activity has started.
		ShadowDialog.getLatestDialog().cancel();
		SearchImage cancelled = dlg.searcher.Results.get(0);
		UserSteps.waitFor(() -> new File(cancelled.GetOriginalPath()).exists());
		settle();
		assertNull(UserSteps.started(act));

		paper.performClick();
		UserSteps.waitFor(() -> !dlg.isShowing());
		Intent range = UserSteps.started(act);
		assertEquals(ShootingRangeActivity.class.getName(), range.getComponent().getClassName());
		GameGlobal global = GameGlobal.GetGlobalObject();
		// A downloaded target leaves targetName null and is named by its URL and local copy
		// instead.
		assertNull(global.targetName);
		assertTrue(global.targetUrl.endsWith("/image/paper_target.png"));
		Bitmap target = BitmapFactory.decodeStream(new FileInputStream(global.targetLocalUrl));
		// The local copy keeps the full 240x320 size, not the thumbnail's.
		assertEquals(240, target.getWidth());
		assertEquals(320, target.getHeight());
	}

	@Test
	public void queryIsStrippedAndNoMatchOrNoServerShowsNothing() throws Exception {
		search("bot*tle?");
		UserSteps.waitFor(() -> thumbnails() == 1);
		// Wildcards * and ? are removed, so "bot*tle?" becomes "bottle" with one match.
		assertEquals("bottle", GameGlobal.GetGlobalObject().lastQuery);

		Dialog progress = search("nothing");
		UserSteps.waitFor(() -> !progress.isShowing());
		assertEquals(0, thumbnails());

		// With the server gone the progress still closes, nothing shows and the search dialog
		// stays open.
		server.Stop();
		Dialog noAnswer = search("bottle");
		UserSteps.waitFor(() -> !noAnswer.isShowing());
		assertEquals(0, thumbnails());
		assertTrue(dlg.isShowing());
	}

	@Test
	public void enterKeySearchesOnce() {
		search("bottle");
		int shown = ShadowDialog.getShownDialogs().size();
		// Down and up of Enter together must show exactly one more dialog.
		dlg.queryText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		dlg.queryText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void searchCancelledAfterItEndedShowsNoThumbnails() throws Exception {
		// The progress is cancelled right after the search starts; once background work settles,
		// no thumbnails appear.
		search("target").cancel();
		settle();
		assertEquals(0, thumbnails());
	}

	@Test
	public void cancelQueuedBehindAFinishedDownloadOpensNoRange() throws Exception {
		search("bottle");
		UserSteps.waitFor(() -> thumbnails() == 1);
		// Holding the main queue keeps the finished download's message behind the cancel.
		synchronized (Looper.getMainLooper().getQueue()) {
			dlg.resultViews.get(0).performClick();
			ShadowDialog.getLatestDialog().cancel();
		}
		File file = new File(dlg.searcher.Results.get(0).GetOriginalPath());
		// Polls the file with sleeps until the download has written it.
		while (!file.exists()) {
			Thread.sleep(10);
		}
		settle();
		assertNull(UserSteps.started(act));
		// The cancelled result keeps original null and no range starts.
		assertNull(dlg.searcher.Results.get(0).original);
	}

	@Test
	public void failedDownloadClosesTheProgressAndKeepsTheSearch() throws Exception {
		search("bottle");
		UserSteps.waitFor(() -> thumbnails() == 1);
		// With the server stopped after the results arrived, the download fails; its progress
		// closes, no range starts and the search stays open.
		server.Stop();
		dlg.resultViews.get(0).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		UserSteps.waitFor(() -> !progress.isShowing());
		assertNull(UserSteps.started(act));
		assertTrue(dlg.isShowing());
	}
}
