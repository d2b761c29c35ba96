/*
 * Drives the M72 engine scene through EngineSceneSteps. Pulling the rear out raises the aims and
 * cocks. Sliding the safety off then lets a tap fire. The action button does these steps one press
 * at a time, each as an animation that UserSteps.pass lets run. Releasing the rear short of its
 * end slides it back and folds the aims.
 */
package app.shooting;

import static app.shooting.EngineSceneSteps.centerY;
import static app.shooting.EngineSceneSteps.drag;
import static app.shooting.EngineSceneSteps.played;
import static app.shooting.EngineSceneSteps.tap;
import static app.shooting.EngineSceneSteps.tapHelp;
import static app.shooting.EngineSceneSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.allhunterguns.punish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class M72SceneTest {
	private static M72Scene start() {
		// Starts the scene with the gun row whose picture is R.drawable.xvdawureal.
		return EngineSceneSteps.start(M72Scene.class, R.drawable.xvdawureal);
	}

	@Test
	public void pullTheRearOutTakeTheSafetyOffAndFire() {
		M72Scene s = start();
		// The front aim starts folded at 90 degrees.
		assertEquals(90, s.mFrontAim.getRotation(), 0);

		// The target is the base's right end, past where the rear may go; it is expected to stop
		// at mMaxRear of the base width.
		drag(s, s.mRear, s.mBase.getX() + s.mBase.getWidth(), centerY(s.mRear));
		assertEquals(s.mBase.getX() + s.mMaxRear * s.mBase.getWidth(), s.mRear.getX(), 0.01f);
		assertEquals(0, s.mFrontAim.getRotation(), 0);
		assertEquals(0, s.mBackAim.getRotation(), 0);
		assertEquals(1, played(s.mGunInfo, R.raw.m72_aim));
		assertEquals(1, played(s.mGunInfo, R.raw.m72_rear_cock));

		// A tap while the safety is still on plays no fire sound.
		tap(s, 5, 5);
		assertEquals(0, played(s.mGunInfo, R.raw.m72_fire));

		// Dragging the safety to the base's left edge stops it at mMinSafty of the base width and
		// marks it done.
		drag(s, s.mSafety, s.mBase.getX(), centerY(s.mSafety));
		assertEquals(s.mBase.getX() + s.mMinSafty * s.mBase.getWidth(), s.mSafety.getX(), 0.01f);
		assertTrue(s.mSafetyAlreadyDone);
		assertEquals(1, played(s.mGunInfo, R.raw.m72_safety));

		tap(s, 5, 5);
		assertEquals(1, played(s.mGunInfo, R.raw.m72_fire));
		assertTrue(s.mFire.isVisible());
		// After 150 ms the flame's right edge is still more than half its width in from the left,
		// so it shows; by 600 ms it has left past x = 0.
		UserSteps.pass(150);
		assertTrue("the flame leaves the muzzle in sight", s.mFire.getX() + s.mFire.getWidth() > s.mFire.getWidth() / 2);
		UserSteps.pass(450);
		assertTrue(s.mFire.getX() + s.mFire.getWidth() <= 0);
	}

	@Test
	public void actionButtonPullsTheRearThenTakesTheSafetyOffThenFires() {
		M72Scene s = start();
		// The first press starts pulling the rear; a tap during that animation does not finish it.
		// It ends between 600 and 1200 ms.
		tapHelp(s);
		tap(s, 5, 5);
		assertFalse(s.mRearAlreadyDone);
		UserSteps.pass(600);
		assertEquals(0, s.mBackAim.getRotation(), 0);
		assertEquals(1, played(s.mGunInfo, R.raw.m72_aim));
		UserSteps.pass(600);
		assertTrue(s.mRearAlreadyDone);
		assertEquals(1, played(s.mGunInfo, R.raw.m72_rear_cock));

		// The second press zooms the camera to 2.5 by 600 ms and back to 1 by 1800 ms, once the
		// safety is off.
		tapHelp(s);
		UserSteps.pass(600);
		assertEquals(2.5f, s.mCamera.getZoomFactor(), 0.01f);
		UserSteps.pass(1200);
		assertTrue(s.mSafetyAlreadyDone);
		assertEquals(1, played(s.mGunInfo, R.raw.m72_safety));
		assertEquals(1, s.mCamera.getZoomFactor(), 0.01f);

		// The third press fires at once; each of the three presses plays one click.
		tapHelp(s);
		assertEquals(1, played(s.mGunInfo, R.raw.m72_fire));
		assertEquals(3, played(s.mGunInfo, R.raw.click));
	}

	@Test
	public void rearLetGoBeforeHalfWaySlidesBackAndFoldsTheAims() {
		M72Scene s = start();
		// Just past mTriggerRear: enough to raise the aims during the move, but on release the
		// rear returns to mMinRear, the aims fold back to 90 degrees, and no cock sound plays.
		float past = s.mBase.getX() + (s.mTriggerRear + 0.01f) * s.mBase.getWidth();
		touch(s, MotionEvent.ACTION_DOWN, s.mRear.getX(), centerY(s.mRear));
		touch(s, MotionEvent.ACTION_MOVE, past, centerY(s.mRear));
		assertEquals(0, s.mFrontAim.getRotation(), 0);
		assertEquals(1, played(s.mGunInfo, R.raw.m72_aim));
		touch(s, MotionEvent.ACTION_UP, past, centerY(s.mRear));

		assertEquals(s.mBase.getX() + s.mMinRear * s.mBase.getWidth(), s.mRear.getX(), 0.01f);
		assertEquals(90, s.mFrontAim.getRotation(), 0);
		assertFalse(s.mRearAlreadyDone);
		assertEquals(0, played(s.mGunInfo, R.raw.m72_rear_cock));
	}
}
