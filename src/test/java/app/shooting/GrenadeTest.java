/*
 * Plays both grenades through the WeaponSteps touch and frame helpers. Each test pulls the ring
 * off by touch. It then runs a lambda that moves the explode start and last timer times a second
 * into the past and renders a frame. The pin drop, beeps, explosion and reset can then be counted
 * one simulated second at a time by sound playbacks and pixels. The last test shows that a drag
 * too short to pull the cord leaves the ring where it was let go, with the grenade unarmed.
 */
package app.shooting;

import static app.shooting.EngineSceneSteps.played;
import static app.shooting.WeaponSteps.frame;
import static app.shooting.WeaponSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.allhunterguns.punish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The fuse runs on the wall clock, so a test lets time pass by moving the pull's time (and the
 * last frame's) back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrenadeTest {
	/**
	 * Renders a fresh frame and samples the middle pixel of the canvas, where the explosion flash
	 * shows.
	 */
	static int centre(GunPlayActivity act) {
		GameGlobal g = GameGlobal.GetGlobalObject();
		return frame(act).getPixel(g.GetCanvasWidth() / 2, g.GetCanvasHeight() / 2);
	}

	@Test
	public void mk2PullTheRingPinDropsBeepsExplodesAndResets() {
		GunPlayActivity act = WeaponSteps.play("MK2 Grenade");
		GrenadeController c = WeaponSteps.processor(act);
		GrenadeGun s = c.GetState();
		View view = WeaponSteps.view(act);
		Rect ring = c.GetRingRect();
		// Grabs the ring 5 px inside its left edge and moves it 200 px right; a frame is rendered
		// while the finger still holds it.
		touch(view, MotionEvent.ACTION_DOWN, ring.left + 5, ring.centerY());
		touch(view, MotionEvent.ACTION_MOVE, ring.left + 205, ring.centerY());
		frame(act);
		touch(view, MotionEvent.ACTION_UP, ring.left + 205, ring.centerY());
		assertEquals(GrenadeGun.ExplodeMode, s.Mode);
		frame(act);
		// Both timestamps move back together, so the next frame sees one more second passed on
		// each of them.
		Runnable second = () -> {
			s.ExplodeModeStartTime -= 1000;
			s.LastTimerTime -= 1000;
			frame(act);
		};
		// Two seconds give the single pin drop; the loop runs five more (i = 2..6), giving five
		// beeps by the seventh second and the explosion on the eighth.
		second.run();
		second.run();
		assertEquals(1, played(s.info, R.raw.bomb_pin_drop));
		for (int i = 2; i < 7; i++)
			second.run();
		assertEquals(5, played(s.info, R.raw.bomb_beep));
		second.run();
		assertEquals(1, played(s.info, R.raw.bomb_explode));
		// Half a second more puts the flash at its white stage; centre renders the frame before
		// sampling.
		s.ExplodeModeStartTime -= 500;
		assertEquals(Color.WHITE, centre(act));
		for (int i = 0; i < 4; i++)
			second.run();
		assertEquals(GrenadeGun.NormalMode, s.Mode);
		assertEquals(Color.BLACK, frame(act).getPixel(2, 2));
	}

	@Test
	public void m24PullTheCordRingDropsBeepsExplodesAndResets() {
		GunPlayActivity act = WeaponSteps.play("M24 Grenade");
		GrenadeDrawer d = WeaponSteps.processor(act);
		GrenadeState s = d.GetState();
		View view = WeaponSteps.view(act);
		Rect ring = d.GetRingRect();
		touch(view, MotionEvent.ACTION_DOWN, ring.centerX(), ring.centerY());
		// A move 60 right and 20 down is not enough to pull the cord; the second, 130 right and
		// 100 down of the ring centre, arms it by the time of the lift.
		touch(view, MotionEvent.ACTION_MOVE, ring.centerX() + 60, ring.centerY() + 20);
		assertEquals(GrenadeState.NormalMode, s.Mode);
		touch(view, MotionEvent.ACTION_MOVE, ring.centerX() + 130, ring.centerY() + 100);
		touch(view, MotionEvent.ACTION_UP, ring.centerX() + 130, ring.centerY() + 100);
		assertEquals(GrenadeState.ExplodeMode, s.Mode);
		frame(act);
		Runnable second = () -> {
			s.ExplodeModeStartTime -= 1000;
			s.LastTimerTime -= 1000;
			frame(act);
		};
		second.run();
		assertEquals(1, played(s.info, R.raw.bomb_pin_drop));
		// One second after arming, the ring has dropped to rest with its bottom on the canvas's
		// bottom edge.
		assertEquals(GameGlobal.GetGlobalObject().GetCanvasHeight(), d.GetRingRect().bottom);
		// The M24 beeps four times in seconds two to five and explodes on the sixth.
		for (int i = 1; i < 5; i++)
			second.run();
		assertEquals(4, played(s.info, R.raw.bomb_beep));
		second.run();
		assertEquals(1, played(s.info, R.raw.bomb_explode));
		s.ExplodeModeStartTime -= 500;
		assertTrue(Color.red(centre(act)) > 240);
		for (int i = 0; i < 4; i++)
			second.run();
		assertEquals(GrenadeState.NormalMode, s.Mode);
		// Rect.equals compares coordinates, so after the reset the ring is back on its starting
		// rectangle.
		assertEquals(ring, d.GetRingRect());
	}

	@Test
	public void m24RingLetGoShortOfTheCordStaysWhereDropped() {
		GunPlayActivity act = WeaponSteps.play("M24 Grenade");
		GrenadeDrawer d = WeaponSteps.processor(act);
		Rect ring = d.GetRingRect();
		// Moves the ring 30 right and 10 down, short of pulling the cord.
		WeaponSteps.drag(WeaponSteps.view(act), ring, new Rect(ring.left + 30, ring.top + 10, ring.right + 30, ring.bottom + 10));
		frame(act);
		assertEquals(GrenadeState.NormalMode, d.GetState().Mode);
		assertEquals(ring.left + 30, d.GetRingRect().left);
		assertEquals(ring.top + 10, d.GetRingRect().top);
	}
}
