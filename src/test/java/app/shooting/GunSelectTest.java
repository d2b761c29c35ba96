/*
 * Works the gun selection screen through the rectangles it exposes. Page buttons and horizontal
 * flings move SeriesGunPage.currentPage. The sound, vibration and refresh toggles write
 * preferences or change the drawn frame. The settings, info and gun taps start activities and set
 * GameGlobal's currentGun. Other tests check which engine scene a gun row starts, that an info
 * picture with a freed bitmap draws nothing, and what the info screen shows.
 */
package app.shooting;

import static app.shooting.WeaponSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.allhunterguns.punish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GunSelectTest {
	/**
	 * Three events 10 ms apart across the gun row's vertical centre; a fling from 500 to 100 pages
	 * forward, one from 100 to 500 pages back.
	 */
	static void fling(GunSelectView view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = view.GetGunsRect().centerY();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
	}

	static int corner(GunSelectView view) {
		// Draws one frame off screen at the view's size and reads pixel (7, 40), whose colour
		// changes with refresh.
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.drawFrame(new Canvas(bmp));
		return bmp.getPixel(7, 40);
	}

	@Test
	public void pagesButtonsFlingTogglesAndTheScreensTheyOpen() {
		GameSetupActivity setup = WeaponSteps.openSeries(0);
		GunSelectView view = WeaponSteps.selectView(setup);
		SeriesGunPage page = view.getState();
		// Series 0 has nine pages; one button pages forward and the other back.
		assertEquals(9, page.GetTotalPages());
		tap(view, GunSelectView.GetButtonRect(R.drawable.ptqruxxrij));
		assertEquals(1, page.currentPage);
		tap(view, GunSelectView.GetButtonRect(R.drawable.hlaciidzgo));
		assertEquals(0, page.currentPage);
		fling(view, 500, 100);
		assertEquals(1, page.currentPage);
		fling(view, 100, 500);
		assertEquals(0, page.currentPage);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setup);
		// Both preferences are read with a default of true, so false proves the taps wrote them.
		tap(view, view.GetSoundRect());
		tap(view, view.GetVibrationRect());
		assertFalse(prefs.getBoolean("enable_sound", true));
		assertFalse(prefs.getBoolean("enable_vibrate", true));
		assertEquals(Color.BLACK, corner(view));
		tap(view, view.GetRefreshRect());
		// Refresh turns the sampled pixel from black to grey 180.
		assertEquals(Color.rgb(180, 180, 180), corner(view));

		tap(view, view.GetSettingsRect());
		assertEquals(GameActivity2.class.getName(), UserSteps.started(setup).getComponent().getClassName());
		// Settings opened before any gun is chosen leave the page's first row as current gun.
		assertSame("no gun chosen yet: the page's first", GunSeries.GunInfos[0], GameGlobal.GetGlobalObject().currentGun);
		// The DIR_RIGHT info button chooses the second row; the DIR_LEFT one, used below, chooses
		// the first.
		tap(view, view.GetInfoRect(GunSelectView.DIR_RIGHT));
		assertEquals(GunInfoActivity.class.getName(), UserSteps.started(setup).getComponent().getClassName());
		assertSame(GunSeries.GunInfos[1], GameGlobal.GetGlobalObject().currentGun);
		// A tap 10 px inside the left edge of the gun area chooses the first row and starts play.
		tap(view, view.GetGunsRect().left + 10, view.GetGunsRect().centerY());
		assertEquals(GunPlayActivity.class.getName(), UserSteps.started(setup).getComponent().getClassName());
		assertSame(GunSeries.GunInfos[0], GameGlobal.GetGlobalObject().currentGun);
	}

	@Test
	public void brownBessAndM72RowsStartTheirEngineScenes() {
		GameSetupActivity misc = WeaponSteps.openSeries(7);
		WeaponSteps.choose(misc, UserSteps.gun("Brown Bess"));
		assertEquals(BrownBessScene.class.getName(), UserSteps.started(misc).getComponent().getClassName());
		GameSetupActivity rockets = WeaponSteps.openSeries(6);
		WeaponSteps.choose(rockets, UserSteps.gun("M72 LAW"));
		assertEquals(M72Scene.class.getName(), UserSteps.started(rockets).getComponent().getClassName());
	}

	@Test
	public void brownBessInfoPictureWhoseBitmapWasFreedDrawsNothing() {
		GameSetupActivity misc = WeaponSteps.openSeries(7);
		GunInfo bess = UserSteps.gun("Brown Bess");
		// LoadBmp fills bmp, which is recycled before the view gets the gun; the middle pixel must
		// then stay transparent.
		bess.LoadBmp();
		bess.bmp.recycle();
		GunInfoView picture = new GunInfoView(misc, null);
		picture.SetGunInfo(bess);
		picture.layout(0, 0, 200, 100);
		Bitmap shown = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		picture.draw(new Canvas(shown));
		assertEquals(Color.TRANSPARENT, shown.getPixel(100, 50));
	}

	@Test
	public void infoShowsNameTextAndPictureAndBackCloses() throws Exception {
		GameSetupActivity setup = WeaponSteps.openSeries(0);
		GunSelectView view = WeaponSteps.selectView(setup);
		tap(view, view.GetInfoRect(GunSelectView.DIR_LEFT));
		GunInfoActivity info = UserSteps.follow(setup, GunInfoActivity.class);
		GunInfo gun = GunSeries.GunInfos[0];
		assertEquals(gun.gunName, ((TextView) info.findViewById(R.id.xtbovwipbc)).getText().toString());
		// The text is compared whole, trailing newline included.
		assertEquals("Desert Eagle .50 AE\nHandgun.\nSemi-automatic, 7 rounds.\n",
				((TextView) info.findViewById(R.id.epxrkjjhqp)).getText().toString());
		// assertSame: the image view shows the gun's own Bitmap object.
		assertSame(gun.bmp, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.ibtdijdbnt)).getDrawable()).getBitmap());
		// The back button click is expected to finish the info activity.
		info.findViewById(R.id.etshujrbol).performClick();
		assertEquals(true, info.isFinishing());
	}
}
