/*
 * Drives the musket scene as a user would, with cartridge and stick drags, taps on its parts and
 * UserSteps.pass to let its animations run. One test loads, cocks and fires by hand and then lets
 * the help load and fire. The other checks that cartridges dropped in the wrong place go back and
 * that an unloaded musket makes no shot.
 */
package app.shooting;

import static app.shooting.EngineSceneSteps.centerX;
import static app.shooting.EngineSceneSteps.centerY;
import static app.shooting.EngineSceneSteps.drag;
import static app.shooting.EngineSceneSteps.played;
import static app.shooting.EngineSceneSteps.tap;
import static app.shooting.EngineSceneSteps.tapHelp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allhunterguns.punish.R;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrownBessSceneTest {
	private static BrownBessScene start() {
		return EngineSceneSteps.start(BrownBessScene.class, com.google.android.gms.R.drawable.common_signin_btn_text_disabled_focus_dark);
	}

	/**
	 * Drops the shape on the centre of the rectangle.
	 */
	private static void dragOnto(BrownBessScene s, Shape shape, Rectangle rect) {
		drag(s, shape, centerX(rect), centerY(rect));
	}

	private static boolean loaded(BrownBessScene s) {
		// The musket counts as loaded only when all three flags are set.
		return s.mIsBackLoaded && s.mIsFrontLoaded && s.mIsSticked;
	}

	@Test
	public void loadRamCockAndFireByHandThenTheHelpLoadsAndFiresTheNextShot() {
		BrownBessScene s = start();
		GunInfo gun = s.mGunInfo;
		float startX = s.mPaperCartridge.getX();

		dragOnto(s, s.mPaperCartridge, s.mCoverRectangle);
		// Each wait gives an animation time to finish before its flag is checked.
		UserSteps.pass(4000);
		assertTrue(s.mIsBackLoaded);
		assertEquals(1, played(gun, R.raw.load_bullet));
		tap(s, s.mCover);
		assertEquals(50, s.mCover.getRotation(), 0);
		dragOnto(s, s.mPaperCartridge, s.mFrontRectangle);
		UserSteps.pass(3500);
		assertTrue(s.mIsFrontLoaded);
		assertTrue(s.mStick.isVisible());
		dragOnto(s, s.mStick, s.mFrontRectangle);
		UserSteps.pass(7500);
		assertTrue(s.mIsSticked);
		// Ramming plays the stick sound three times, and cocking then plays its sound twice.
		assertEquals(3, played(gun, R.raw.brownbess_stick));
		tap(s, s.mHammer);
		assertTrue(s.mHammer.getRotation() > 0);
		assertEquals(2, played(gun, R.raw.brownbess_cock));

		// A tap at the point 5,5 fires the cocked musket: 50 ms is enough for the sound and the
		// flash, and the shot is over 500 ms later.
		tap(s, 5, 5);
		UserSteps.pass(50);
		assertEquals(1, played(gun, R.raw.brownbess_fire));
		assertTrue(s.mFire.isVisible());
		UserSteps.pass(500);
		// The shot clears every flag and puts the cartridge and the hammer back, so the musket can
		// be loaded again.
		assertFalse(s.mIsBackLoaded || s.mIsFrontLoaded || s.mIsSticked);
		assertFalse(s.mFire.isVisible());
		assertEquals(startX, s.mPaperCartridge.getX(), 0.01f);
		assertEquals(0, s.mHammer.getRotation(), 0);

		tap(s, s.mCover);
		// After the cover tap, six help taps, each followed by its own wait, bring the musket to
		// loaded and cocked, and a seventh tap fires.
		for (int wait : new int[] { 3500, 5000, 3500, 4500, 8500, 3500 }) {
			tapHelp(s);
			UserSteps.pass(wait);
		}
		assertTrue(loaded(s) && s.mCover.getRotation() > 0 && s.mHammer.getRotation() > 0);
		tapHelp(s);
		UserSteps.pass(50);
		assertEquals(2, played(gun, R.raw.brownbess_fire));
	}

	@Test
	public void cartridgeGoesBackUnlessThePanIsOpenOrPrimedAndAnUnloadedMusketDoesNotFire() {
		BrownBessScene s = start();
		float startX = s.mPaperCartridge.getX();
		// Dropped on the muzzle first, the cartridge returns to where it started.
		dragOnto(s, s.mPaperCartridge, s.mFrontRectangle);
		assertEquals(startX, s.mPaperCartridge.getX(), 0.01f);

		tap(s, s.mCover);
		// After a cover tap, a drop on the cover's rectangle is refused as well and nothing loads.
		dragOnto(s, s.mPaperCartridge, s.mCoverRectangle);
		assertEquals(startX, s.mPaperCartridge.getX(), 0.01f);
		UserSteps.pass(4000);
		assertFalse(s.mIsBackLoaded || s.mIsFrontLoaded);

		tap(s, s.mHammer);
		// Cocking the unloaded musket and tapping it plays no shot.
		tap(s, 5, 5);
		UserSteps.pass(300);
		assertEquals(0, played(s.mGunInfo, R.raw.brownbess_fire));
	}
}
