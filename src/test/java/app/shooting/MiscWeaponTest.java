/*
 * Tests the knife, axe and paintball weapons on the play screen. picking gives a weapon a Random
 * whose attack choices are fixed in advance. Taps and shakes start attacks. Moving an attack's
 * start and the last frame time back, then rendering a frame, brings it to its strike and the
 * strike sound. The paintball test loads the air tank and a pod by drag, then fires until the pod
 * is empty.
 */
package app.shooting;

import static app.shooting.EngineSceneSteps.played;
import static app.shooting.WeaponSteps.frame;
import static app.shooting.WeaponSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.allhunterguns.punish.R;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiscWeaponTest {
	// The attacks run on the wall clock: a test lets time pass by moving the attack's start and the
	// last frame's time back.

	/** Chooses these attacks in turn (then the first kind), where the weapon picks one at random. */
	static Random picking(Integer... picks) {
		// Returns the queued ints in order and ignores bound; once the queue is empty it returns
		// 0, the first kind. Only nextInt(int) is overridden.
		ArrayDeque<Integer> left = new ArrayDeque<>(Arrays.asList(picks));
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return left.isEmpty() ? 0 : left.poll();
			}
		};
	}

	/**
	 * True when the rectangle overlaps the canvas at all, even partly.
	 */
	static boolean onScreen(Rect r) {
		GameGlobal g = GameGlobal.GetGlobalObject();
		return Rect.intersects(new Rect(0, 0, g.GetCanvasWidth(), g.GetCanvasHeight()), r);
	}

	@Test
	public void combatKnifeTouchOrShakeStartsAnAttackWithItsSound() {
		GunPlayActivity act = WeaponSteps.play("Combat U.S.M.C Knife");
		KnifeState s = WeaponSteps.state(act);
		// The tap takes attack 0, the later shake attack 2.
		s.rd = picking(0, 2);
		tap(WeaponSteps.view(act), 400, 150);
		assertTrue(s.DirectModeStartTime > 0);
		assertEquals(1, played(s.info, R.raw.knife0));
		assertTrue(onScreen(((KnifeAnimator) WeaponSteps.processor(act)).GetKnifeRect()));
		// A second tap while the direct attack runs plays no second knife0.
		tap(WeaponSteps.view(act), 400, 150);
		assertEquals(1, played(s.info, R.raw.knife0));

		// One millisecond past the whole direct attack time, so the next frame ends it and the
		// shake may start another.
		s.DirectModeStartTime -= s.TotalTimeForDirectMode + 1;
		frame(act);
		WeaponSteps.shake(act);
		assertTrue(s.RotateModeStartTime > 0);
		assertEquals(1, played(s.info, R.raw.knife1));
	}

	@Test
	public void curvedCutSoundsWhenItStrikes() {
		GunPlayActivity act = WeaponSteps.play("Combat U.S.M.C Knife");
		KnifeState s = WeaponSteps.state(act);
		s.rd = picking(1);
		tap(WeaponSteps.view(act), 400, 150);
		frame(act);
		assertEquals(0, played(s.info, R.raw.knife2));
		// Moving the curve start and the last recorded time back by the lift-up time brings the
		// cut to its strike on the next frame.
		s.CurveModeStartTime -= s.LiftupTimeForCurveMode;
		s.LastRecordedTime -= s.LiftupTimeForCurveMode;
		frame(act);
		assertEquals(1, played(s.info, R.raw.knife2));
	}

	@Test
	public void ballisticKnifeTouchOrShakeShootsTheBlade() {
		GunPlayActivity act = WeaponSteps.play("Ballistic Knife");
		KnifeState s = WeaponSteps.state(act);
		// The ballistic knife plays the same sound for both its tap attack and its shake attack.
		assertTrue(WeaponSteps.processor(act) instanceof KnifeCutRenderer);
		s.rd = picking(0, 2);
		tap(WeaponSteps.view(act), 400, 150);
		assertEquals(1, played(s.info, R.raw.ballistic_knife));
		s.DirectModeStartTime -= s.TotalTimeForDirectMode + 1;
		frame(act);
		WeaponSteps.shake(act);
		assertEquals(2, played(s.info, R.raw.ballistic_knife));
	}

	@Test
	public void combatAxeTouchThrowsItAndAShakeCutsEachHitting() {
		GunPlayActivity act = WeaponSteps.play("Combat Axe");
		AxeMode s = WeaponSteps.state(act);
		s.rd = picking(0, 1);
		tap(WeaponSteps.view(act), 400, 150);
		assertEquals(1, played(s.info, R.raw.axe_throw));
		frame(act);
		assertEquals(0, played(s.info, R.raw.axe_hit));
		// Moving the throw back by the down time makes the next frame the hit.
		s.ThrowModeStartTime -= s.DownTimeForDirectMode;
		s.LastRecordedTime -= s.DownTimeForDirectMode;
		frame(act);
		assertEquals(1, played(s.info, R.raw.axe_hit));
		assertTrue(onScreen(((AxeSceneProcessor) WeaponSteps.processor(act)).GetKnifeRect()));
		// a finger pressed during the throw and moved or lifted after it starts nothing
		WeaponSteps.touch(WeaponSteps.view(act), MotionEvent.ACTION_DOWN, 400, 150);
		// The throw is ended by a frame while the finger is down; a start time below zero means
		// that attack is not running.
		s.ThrowModeStartTime -= s.TotalTimeForDirectMode;
		frame(act);
		WeaponSteps.touch(WeaponSteps.view(act), MotionEvent.ACTION_MOVE, 400, 150);
		WeaponSteps.touch(WeaponSteps.view(act), MotionEvent.ACTION_UP, 400, 150);
		assertTrue(s.ThrowModeStartTime < 0 && s.CutModeStartTime < 0);

		// A shake starts a cut with no throw sound; after the lift-up time its hit plays the
		// second axe_hit.
		WeaponSteps.shake(act);
		assertTrue(s.CutModeStartTime > 0);
		assertEquals(1, played(s.info, R.raw.axe_throw));
		s.CutModeStartTime -= s.LiftupTimeForCurveMode;
		frame(act);
		assertEquals(2, played(s.info, R.raw.axe_hit));
	}

	@Test
	public void paintballGunTakesTheAirTankFiresBallsAndANewPod() {
		GunPlayActivity act = WeaponSteps.play("BT Delta Elite Paintball Gun");
		PaintballGun s = WeaponSteps.state(act);
		View view = WeaponSteps.view(act);
		// With no air tank loaded, a tap fires nothing.
		tap(view, 400, 150);
		assertEquals(0, played(s.info, R.raw.paintball_fire));
		WeaponSteps.drag(view, s.GetInitAirTankRect(), s.GetFinalAirTankRect());
		assertTrue(s.isAirTankLoaded);
		assertEquals(1, played(s.info, R.raw.paintball_screw));
		for (int i = 0; i < 200; i++) {
			// Moving lastFire back by fireInterval before each tap clears the firing interval, so
			// all 200 taps fire and the pod runs empty.
			s.lastFire -= s.fireInterval;
			tap(view, 400, 150);
		}
		assertEquals(0, s.availableBullets);
		assertEquals(200, played(s.info, R.raw.paintball_fire));
		// A new pod brings back 200 balls and plays load_bullet once.
		WeaponSteps.drag(view, s.GetInitPodRect(), s.GetFinalPodRect());
		assertEquals(200, s.availableBullets);
		assertEquals(1, played(s.info, R.raw.load_bullet));
	}
}
