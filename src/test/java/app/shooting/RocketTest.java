/*
 * Plays rocket launchers through GunPlayActivity, rendering frames one by one to follow a fired
 * rocket and dragging a spare rocket onto the launcher to reload. open sets act, p, s and view,
 * and a later open replaces all four. Mode moves from LOADED to FIRING on a shot, to EMPTY once
 * the rocket has flown out, and back to LOADED only when the spare is dropped on the loading
 * rectangle.
 */
package app.shooting;

import static app.shooting.EngineSceneSteps.played;
import static app.shooting.WeaponSteps.frame;
import static app.shooting.WeaponSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.allhunterguns.punish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RocketTest {
	GunPlayActivity act;
	GameProcessor p;
	GunRenderState s;
	View view;

	void open(String name) {
		act = WeaponSteps.play(name);
		p = WeaponSteps.processor(act);
		s = p.GetState();
		view = WeaponSteps.view(act);
	}

	void flyOut() {
		// Runs frames until the mode leaves FIRING; it loops forever if it never does.
		while (s.Mode == GunRenderState.FIRING)
			frame(act);
	}

	@Test
	public void rpg7FiresTheRocketFliesAndARocketDraggedInReloads() {
		open("RPG 7");
		tap(view, 400, 150);
		assertEquals(1, played(s.info, R.raw.rpg7_fire));
		Rect mouth = p.GetLoadingRect();
		// The rocket bitmap's top-left pixel identifies the rocket in frames.
		int rocket = s.fullRocketBitmap.getPixel(0, 0);
		assertEquals(rocket, frame(act).getPixel(mouth.left + 2, mouth.centerY()));
		frame(act);
		frame(act);
		frame(act);
		// Four frames after the first check the rocket has reached x = 2, left of where it started
		// at the loading rectangle.
		assertEquals(rocket, frame(act).getPixel(2, mouth.centerY()));
		flyOut();
		assertEquals(GunRenderState.EMPTY, s.Mode);
		// With the launcher empty, its mouth shows black.
		assertEquals(Color.BLACK, frame(act).getPixel(mouth.left + 2, mouth.centerY()));

		// DrawFullRocket(null) gives the spare rocket's rectangle, used as the drag start.
		WeaponSteps.drag(view, p.DrawFullRocket(null), mouth);
		assertEquals(1, played(s.info, R.raw.rpg7_reload));
		assertEquals(GunRenderState.LOADED, s.Mode);
		tap(view, 400, 150);
		assertEquals(2, played(s.info, R.raw.rpg7_fire));
	}

	@Test
	public void rpg29AndAt4LoadTheirOwnRocketAndReloadSound() {
		open("RPG 29");
		tap(view, 400, 150);
		flyOut();
		WeaponSteps.drag(view, p.DrawFullRocket(null), p.GetLoadingRect());
		assertEquals(1, played(s.info, R.raw.rpg29_reload));
		open("AT 4");
		tap(view, 400, 150);
		flyOut();
		WeaponSteps.drag(view, p.DrawFullRocket(null), p.GetLoadingRect());
		// The second launcher's fire sound is counted once after its own shot.
		assertEquals(1, played(s.info, R.raw.at4_fire));
		assertEquals(1, played(s.info, R.raw.at4_reload));
	}

	@Test
	public void rocketDroppedAwayFromTheLauncherStaysOut() {
		open("AT 4");
		tap(view, 400, 150);
		flyOut();
		Rect spare = p.DrawFullRocket(null);
		assertTrue(new Rect(0, 0, GameGlobal.GetGlobalObject().GetCanvasWidth(), GameGlobal.GetGlobalObject().GetCanvasHeight()).contains(spare));
		// A plain tap on the spare must not load.
		tap(view, spare.centerX(), spare.centerY());
		assertEquals(GunRenderState.EMPTY, s.Mode);
		Rect far = new Rect(p.GetLoadingRect());
		// The same size as the loading rectangle, moved to the top right corner; dropping there
		// leaves the launcher empty and plays no reload sound.
		far.offsetTo(GameGlobal.GetGlobalObject().GetCanvasWidth() - far.width(), 0);
		WeaponSteps.drag(view, spare, far);
		assertEquals(GunRenderState.EMPTY, s.Mode);
		assertEquals(0, played(s.info, R.raw.at4_reload));
	}

	@Test
	public void shakeFiresOnlyALoadedLauncher() {
		open("RPG 7");
		WeaponSteps.shake(act);
		assertEquals(GunRenderState.FIRING, s.Mode);
		flyOut();
		// Waits 500 ms of wall-clock time between shakes; the second shake, on an empty launcher,
		// must leave it EMPTY with the fire sound still counted once.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		WeaponSteps.shake(act);
		assertEquals(GunRenderState.EMPTY, s.Mode);
		assertEquals(1, played(s.info, R.raw.rpg7_fire));
	}
}
