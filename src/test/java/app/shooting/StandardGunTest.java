/*
 * Plays standard guns through GunPlayActivity, rendering frames one by one and checking bullets
 * left, sounds played and pixels drawn. Preferences written through setting change fire and shake
 * behaviour while a gun is on screen. Waits are counted in multiples of the gun's ShootTotalFrame
 * so that each covers whole shot cycles.
 */
package app.shooting;

import static app.shooting.EngineSceneSteps.played;
import static app.shooting.WeaponSteps.frame;
import static app.shooting.WeaponSteps.tap;
import static app.shooting.WeaponSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.allhunterguns.punish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StandardGunTest {
	static void frames(GunPlayActivity act, int n) {
		for (int i = 0; i < n; i++)
			frame(act);
	}

	static void setting(String key, Object value) {
		// Writes to the current activity's default preferences and commits at once; a value that
		// is not a String is cast to Boolean, so other types throw ClassCastException.
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity()).edit();
		if (value instanceof String)
			e.putString(key, (String) value).commit();
		else
			e.putBoolean(key, (Boolean) value).commit();
	}

	@Test
	public void pistolFiresFlashesEjectsReloadsAndOpensTheRangeChooser() {
		GunPlayActivity act = WeaponSteps.play("Desert Eagle .50 AE");
		GunRenderer gun = WeaponSteps.processor(act);
		GunEntity s = gun.GetState();
		View view = WeaponSteps.view(act);
		// the muzzle flash shows left of the gun, at its barrel's height
		assertEquals(Color.BLACK, frame(act).getPixel(30, 70));
		tap(view, 400, 150);
		Bitmap shot = frame(act);
		assertEquals(1, played(s.fireInfo, R.raw.deagle_fire));
		assertEquals(6, s.availableBullets);
		// One shot leaves 6 bullets, and the spot at height 70 now differs from the one at height
		// 200 below it.
		assertNotEquals(shot.getPixel(30, 200), shot.getPixel(30, 70));
		// Slot 0 stays unused; frames 1 to ShootTotalFrame - 1 of the shot are kept for the casing
		// check.
		Bitmap[] flying = new Bitmap[s.ShootTotalFrame];
		for (int i = 1; i < flying.length; i++)
			flying[i] = frame(act);
		// By the end of the shot cycle the ground sound has played.
		assertTrue(UserSteps.played(R.raw.ground));
		Bitmap after = frame(act);
		assertEquals(Color.BLACK, after.getPixel(30, 70));
		// once the flash is over, the ejected casing is what the frames add to the gun
		boolean casingSeen = false;
		// Frames from FireTotalFrame on come after the flash, so any difference from the settled
		// frame comes from the casing.
		for (int i = s.FireTotalFrame; i < flying.length; i++)
			casingSeen |= !flying[i].sameAs(after);
		assertTrue(casingSeen);

		// Tapping the bullet row reloads to 7 and plays the load sound; the target icon then opens
		// the range chooser.
		tap(view, gun.GetBulletsRect());
		assertEquals(7, s.availableBullets);
		assertTrue(UserSteps.played(R.raw.load_bullet));
		tap(view, gun.GetTargetIconRect());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof RangeChooserDialog);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void automaticRifleFiresWhileHeldUnlessSingleShotIsSet() {
		GunPlayActivity act = WeaponSteps.play("AK-47");
		GunEntity s = WeaponSteps.state(act);
		View view = WeaponSteps.view(act);
		touch(view, MotionEvent.ACTION_DOWN, 400, 150);
		frames(act, 3 * s.ShootTotalFrame);
		touch(view, MotionEvent.ACTION_UP, 400, 150);
		// Holding through three shot cycles fires three times, leaving 27.
		assertEquals(27, s.availableBullets);

		setting("repeatingfire_type", "2");
		// One idle cycle lets the last shot end; with repeatingfire_type "2", holding three cycles
		// then fires once, 27 to 26.
		frames(act, s.ShootTotalFrame);
		touch(view, MotionEvent.ACTION_DOWN, 400, 150);
		frames(act, 3 * s.ShootTotalFrame);
		assertEquals(26, s.availableBullets);
	}

	@Test
	public void garandHeldOnRepeatingFireEmptiesThrowsItsClipAndBlinks() throws Exception {
		GunPlayActivity act = WeaponSteps.play("M1 Garand");
		setting("repeatingfire_type", "1");
		GunEntity s = WeaponSteps.state(act);
		touch(WeaponSteps.view(act), MotionEvent.ACTION_DOWN, 400, 150);
		// Nine cycles leave 1 bullet and no clip sound; three more empty the gun, ten fire sounds
		// in all, and the clip sound plays once, only after the last shot.
		frames(act, 9 * s.ShootTotalFrame);
		assertEquals(1, s.availableBullets);
		assertEquals(0, played(s.fireInfo, R.raw.m1_garand_clip));
		frames(act, 3 * s.ShootTotalFrame);
		assertEquals(0, s.availableBullets);
		assertEquals(10, played(s.fireInfo, R.raw.m1garand_fire));
		assertEquals(1, played(s.fireInfo, R.raw.m1_garand_clip));

		// the empty magazine blinks: hidden 700 ms in every 1500
		java.util.Set<Integer> row = new java.util.HashSet<>();
		// Sixteen samples 100 ms apart span 1.5 s, a whole blink cycle, so exactly two colours
		// appear at that spot near the bottom edge.
		for (int i = 0; i < 16; i++) {
			row.add(frame(act).getPixel(30, GameGlobal.GetGlobalObject().GetCanvasHeight() - 5));
			Thread.sleep(100);
		}
		assertEquals(2, row.size());
	}

	@Test
	public void shakeFiresOnlyWhenEnabled() throws Exception {
		GunPlayActivity act = WeaponSteps.play("Glock18 Select Fire");
		GunEntity s = WeaponSteps.state(act);
		setting("enable_shaketofire", false);
		WeaponSteps.shake(act);
		assertEquals(20, s.availableBullets);
		setting("enable_shaketofire", true);
		// The 400 ms wall-clock pause separates the two shakes; only the second, with shake
		// enabled, fires, 20 to 19.
		Thread.sleep(400);
		WeaponSteps.shake(act);
		assertEquals(19, s.availableBullets);
	}

	@Test
	public void firingPictureTrimWindowStaysInsideTheTurnedBitmap() {
		Bitmap gun = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		// The 100x50 bitmap keeps its size with arguments 1, 5, -1 and 0.04; a first argument of
		// 0.5 halves the width to 50; with 90 in the place of 5 the result is 50 by 50.
		Bitmap oneRatio = GameGlobal.GetRotatedBitmap(gun, 1, 5, -1, 0.04f, false);
		assertEquals(100, oneRatio.getWidth());
		assertEquals(50, oneRatio.getHeight());
		Bitmap smaller = GameGlobal.GetRotatedBitmap(gun, 0.5f, 0, 0.1f, 0.04f, false);
		assertEquals(50, smaller.getWidth());
		Bitmap quarterTurn = GameGlobal.GetRotatedBitmap(gun, 1, 90, 0.1f, 0.04f, false);
		assertEquals(50, quarterTurn.getWidth());
		assertEquals(50, quarterTurn.getHeight());
	}

	@Test
	public void shotgunRowShowsLoadedAndSpentShells() {
		GunPlayActivity act = WeaponSteps.play("Benelli M3 Super90");
		GunRenderer gun = WeaponSteps.processor(act);
		tap(WeaponSteps.view(act), 400, 150);
		frames(act, gun.GetState().ShootTotalFrame);
		Bitmap bmp = frame(act);
		Rect row = gun.GetBulletsRect();
		// The row is split into eighths, so for a row 160 wide each slot is 20 and the samples sit
		// 10 in from either end.
		int shell = row.width() / 8;
		// After one shot the leftmost slot shows wzqhcraqca's top-left colour and the rightmost
		// shows txolscbgzf's.
		assertEquals(GameGlobal.GetGlobalObject().GetBitmap(R.drawable.wzqhcraqca).getPixel(0, 0),
				bmp.getPixel(row.left + shell / 2, row.centerY()));
		assertEquals(GameGlobal.GetGlobalObject().GetBitmap(R.drawable.txolscbgzf).getPixel(0, 0),
				bmp.getPixel(row.right - shell / 2, row.centerY()));
	}
}
