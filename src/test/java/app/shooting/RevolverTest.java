/*
 * Plays a revolver screen through GunPlayActivity, driving it with taps at fixed points and at
 * rectangles the renderer reports, and rendering one frame at a time. open must run first: it
 * fills act, r, s and view, which pull and pixelAt read. Assertions check sounds, the bullet count
 * in the model and the chance its chanceCalculator reports.
 */
package app.shooting;

import static app.shooting.EngineSceneSteps.played;
import static app.shooting.WeaponSteps.frame;
import static app.shooting.WeaponSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.allhunterguns.punish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RevolverTest {
	GunPlayActivity act;
	RevolverRenderer r;
	RevolverModel s;
	View view;

	void open() {
		act = WeaponSteps.play("Taurus Model 66 .357 Magnum");
		r = WeaponSteps.processor(act);
		s = r.GetState();
		view = WeaponSteps.view(act);
	}

	void pull() {
		tap(view, 550, 150);
		// The loop runs ShootTotalFrame + 1 frames so the shot's frames have all run before the
		// next step.
		for (int i = 0; i <= s.ShootTotalFrame; i++)
			frame(act);
	}

	int pixelAt(Rect rect) {
		// Renders one frame and samples the centre of rect in it.
		return frame(act).getPixel(rect.centerX(), rect.centerY());
	}

	@Test
	public void firesSpinsShowsTheBangChanceAndReloadsTheCylinder() {
		open();
		pull();
		assertEquals(1, played(s.fireInfo, R.raw.bang));
		assertEquals(5, s.GetTotalBullets());

		tap(view, r.GetPlayCylinderRect());
		assertTrue(UserSteps.played(R.raw.spin));
		tap(view, r.GetBangChanceRect());
		assertTrue(s.showChanceNumber);
		// Five loaded of six gives a chance of 5/6.
		assertEquals(5 / 6f, s.chanceCalculator.GetChance(), 0.001f);

		tap(view, r.GetBulletsRect(0));
		assertEquals(1, s.Mode);
		GameGlobal g = GameGlobal.GetGlobalObject();
		assertTrue(new Rect(0, 0, g.GetCanvasWidth(), g.GetCanvasHeight()).contains(r.GetBulletsRect(1)));
		// A frame is drawn first so the hole's colour is read from the screen shown after the
		// bullets tap.
		frame(act);
		Rect hole = r.GetReloadingBulletHole(0);
		int emptyHole = pixelAt(hole);
		tap(view, hole);
		assertEquals(6, s.GetTotalBullets());
		assertTrue(UserSteps.played(R.raw.load_bullet));
		assertTrue(emptyHole != pixelAt(hole));
		// A loaded hole shows the top-left pixel of bullet_tail.
		assertEquals(s.getCache().GetBitmap(R.drawable.bullet_tail).getPixel(0, 0), pixelAt(hole));
		tap(view, r.GetReloadingBackRect());
		assertEquals(0, s.Mode);
	}

	@Test
	public void emptyHoleClicksAndTheChanceCountsTheHolesTried() {
		open();
		for (int i = 0; i < 6; i++)
			pull();
		assertEquals(0f, s.chanceCalculator.GetChance(), 0f);
		int clicks = WeaponSteps.playedByApp(R.raw.click);
		pull();
		assertEquals(6, played(s.fireInfo, R.raw.bang));
		// The seventh pull plays no bang but one more click.
		assertEquals(clicks + 1, WeaponSteps.playedByApp(R.raw.click));

		tap(view, r.GetBulletsRect(0));
		frame(act);
		tap(view, r.GetReloadingBulletHole(0));
		tap(view, r.GetReloadingBackRect());
		assertEquals(1 / 6f, s.chanceCalculator.GetChance(), 0.001f);
		pull();
		assertEquals(6, played(s.fireInfo, R.raw.bang));
		// One bullet in six holes gives 1/6; after a pull on an empty hole the chance becomes 1/5,
		// counting only the five holes not yet tried.
		assertEquals(1 / 5f, s.chanceCalculator.GetChance(), 0.001f);
	}
}
