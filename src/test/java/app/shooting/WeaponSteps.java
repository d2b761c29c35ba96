/*
 * Helpers that take a test from the main menu to a playing gun: play looks the gun up, openSeries
 * starts the app and opens its series on GameSetupActivity, choose pages to the gun on
 * GunSelectView and taps it, and the resulting GunPlayActivity is returned. Each screen is waited
 * on until its ResourceCache reports Loaded before the next step touches it. processor and state
 * reach the play screen's private handler and its scene by reflection, frame draws one frame into
 * a bitmap, and touch, tap, drag and shake feed input to the screen.
 */
package app.shooting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.allhunterguns.punish.R;

import org.robolectric.RuntimeEnvironment;

/** A player choosing a gun on the gun selection screen and playing it on the canvas game screen. */
final class WeaponSteps {
	/**
	 * Same order as StartTest.SERIES_BUTTONS: index n opens GunSeries.allSerials[n].
	 */
	private static final int[] SERIES_BUTTONS = { R.id.pjxevkfuih, R.id.ptmhssokxk, R.id.fahqbvwenr,
			R.id.ijrysxybts, R.id.vhtsgjkjjj, R.id.klpnzalksh, R.id.odzvtnsubs };

	private WeaponSteps() {
	}

	/** Starts the app and opens the series with its main menu button (misc: More, Other weapons). */
	static GameSetupActivity openSeries(int series) {
		MainMenuActivity menu = UserSteps.startApp();
		// Any index from SERIES_BUTTONS.length up goes to the More popup's first item, which
		// StartTest shows opens allSerials[7]. A series missing from allSerials arrives here as -1
		// from indexOf and fails with ArrayIndexOutOfBoundsException.
		if (series < SERIES_BUTTONS.length) {
			menu.findViewById(SERIES_BUTTONS[series]).performClick();
		} else {
			menu.findViewById(R.id.dwxhnwaxye).performClick();
			((LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
					.getChildAt(0).performClick();
		}
		GameSetupActivity setup = UserSteps.follow(menu, GameSetupActivity.class);
		// The gun selection view must finish loading its cache before choose taps it.
		UserSteps.waitFor(() -> selectView(setup).getState().getCache().GetCacheStatus() == ResourceCache.Loaded);
		return setup;
	}

	static GunSelectView selectView(GameSetupActivity setup) {
		return setup.findViewById(R.id.gun_select_view);
	}

	/** Pages forward to the gun and taps it, as the series' page shows it. */
	static void choose(GameSetupActivity setup, GunInfo gun) {
		// index counts the guns of the same series before this one in GunInfos order. The
		// comparison is by identity, so gun must be the object held in GunInfos, as UserSteps.gun
		// returns.
		int index = 0;
		for (GunInfo g : GunSeries.GunInfos) {
			if (g == gun)
				break;
			if (g.gunSeries.equals(gun.gunSeries))
				index++;
		}
		GunSelectView view = selectView(setup);
		// The pages show two guns each, so index / 2 taps on the R.id.ptqruxxrij button reach the
		// right page; index 5 needs 2 taps.
		for (int page = 0; page < index / 2; page++)
			tap(view, GunSelectView.GetButtonRect(R.drawable.ptqruxxrij));
		Rect guns = view.GetGunsRect();
		// index % 2 * 2 + 1 is 1 or 3, putting the tap at a quarter or three quarters of the guns
		// area: index 5 in an area with left 0 and width 800 gives x = 800 * 3 / 4 = 600.
		tap(view, guns.left + guns.width() * (index % 2 * 2 + 1) / 4, guns.centerY());
	}

	/** Chooses the gun from its series and waits until its game screen has loaded. */
	static GunPlayActivity play(String name) {
		GunInfo gun = UserSteps.gun(name);
		GameSetupActivity setup = openSeries(java.util.Arrays.asList(GunSeries.allSerials).indexOf(gun.gunSeries));
		choose(setup, gun);
		GunPlayActivity act = UserSteps.follow(setup, GunPlayActivity.class);
		// The play screen is ready when its scene's cache reports Loaded; until then frame and
		// input would hit an unloaded scene.
		UserSteps.waitFor(() -> state(act).getCache().GetCacheStatus() == ResourceCache.Loaded);
		return act;
	}

	@SuppressWarnings("unchecked")
	static <T extends GameStateHandler> T processor(GunPlayActivity act) {
		try {
			// Depends on a private field named exactly processor in GunPlayActivity.
			java.lang.reflect.Field f = GunPlayActivity.class.getDeclaredField("processor");
			f.setAccessible(true);
			return (T) f.get(act);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends BaseScene> T state(GunPlayActivity act) {
		try {
			Object p = processor(act);
			// GetState is looked up by name on the processor's runtime class, so any processor
			// with a public GetState works; the cast to T is unchecked and a wrong T fails only
			// where the caller uses the result.
			return (T) p.getClass().getMethod("GetState").invoke(p);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static View view(Activity act) {
		return act.findViewById(R.id.avjufxytna);
	}

	/** Draws one frame of the game screen, as the render loop does. */
	static Bitmap frame(GunPlayActivity act) {
		GameGlobal g = GameGlobal.GetGlobalObject();
		// The bitmap takes GameGlobal's canvas size, so drawFrame draws at the size the game
		// expects.
		Bitmap bmp = Bitmap.createBitmap(g.GetCanvasWidth(), g.GetCanvasHeight(), Bitmap.Config.ARGB_8888);
		((GameSurfaceView) view(act)).drawFrame(new Canvas(bmp));
		return bmp;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the event carries one pointer with no meta
		// state.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// Down and up at the same point with no move between, which is how the screens see a plain
		// tap.
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void tap(View view, Rect r) {
		tap(view, r.centerX(), r.centerY());
	}

	static void drag(View view, Rect from, Rect to) {
		touch(view, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
		// A single move jumps straight to the target's centre, with no intermediate points.
		touch(view, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
		touch(view, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
	}

	/** Hands the game screen's sensor listener a still reading, then a jolt 110 ms later. */
	static void shake(GunPlayActivity act) {
		// The object the processor returns as its touch listener also serves as its sensor
		// listener; the cast fails if it does not implement SensorListener.
		SensorListener l = (SensorListener) processor(act).GetOnTouchListener();
		for (float v : new float[] { 0, 20 }) {
			try {
				// Sleeps in real time before each reading, so the still reading (0, 0, 0) and the
				// jolt (20, 20, 20) arrive at least 110 ms apart by the system clock.
				Thread.sleep(110);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			l.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { v, v, v });
		}
	}

	/** How often the app's shared sound pool (GameGlobal's) has played the sound. */
	static int playedByApp(int soundId) {
		try {
			java.lang.reflect.Field pool = GameGlobal.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			// Counts every playback of the resource, where UserSteps.played only says whether
			// there was one.
			return shadowOf((android.media.SoundPool) pool.get(GameGlobal.GetGlobalObject())).getResourcePlaybacks(soundId).size();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
