/*
 * Drives engine-based game scenes from tests the way a player would. start puts the chosen gun
 * into the shared GameGlobal object and only then builds the scene activity, in that order. touch
 * turns a scene point into view pixels through the engine camera and dispatches one MotionEvent to
 * the game view. tap, drag and tapHelp are built from touch. played counts sound playbacks through
 * Robolectric's sound pool shadow.
 */
package app.shooting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.allhunterguns.punish.R;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;
import org.robolectric.Robolectric;

/** A player on an engine scene: choose the gun as the gun selection screen does, touch the scene. */
final class EngineSceneSteps {
	private EngineSceneSteps() {
	}

	/** Starts the app, chooses the gun row with this picture and starts its scene as MenuTouchListener does. */
	static <T extends GameActivity> T start(Class<T> scene, int gunPicture) {
		MainMenuActivity act = UserSteps.startApp();
		// If no row has this picture, currentGun keeps its earlier value; if several rows do, the
		// last one wins.
		for (GunInfo gun : GunSeries.GunInfos) {
			if (gun.bmpID == gunPicture) {
				GameGlobal.GetGlobalObject().currentGun = gun;
			}
		}
		// Robolectric's setup() runs create, start, postCreate, resume and visible, so the engine
		// and its camera exist when this returns.
		return Robolectric.buildActivity(scene, new Intent(act, scene)).setup().get();
	}

	/** Touches the game view where the scene point (x, y) shows. */
	static void touch(GameActivity act, int action, float x, float y) {
		View view = act.findViewById(R.id.rggbdfipfk);
		Camera camera = act.getEngine().getCamera();
		// Shifts by the camera's minimum, then scales by view size over camera size; e.g. a camera
		// 800 wide shown in a 400 px view sends scene x 200 to view x 100.
		MotionEvent event = MotionEvent.obtain(0, 0, action, (x - camera.getMinX()) * view.getWidth() / camera.getWidth(),
			(y - camera.getMinY()) * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
	}

	/**
	 * A press and a release at the same point, with no move between them.
	 */
	static void tap(GameActivity act, float x, float y) {
		touch(act, MotionEvent.ACTION_DOWN, x, y);
		touch(act, MotionEvent.ACTION_UP, x, y);
	}

	static void tap(GameActivity act, Shape shape) {
		tap(act, centerX(shape), centerY(shape));
	}

	/**
	 * The help (action) button: a square a seventh of the view high, 1.5 widths in from the bottom
	 * right. It takes no tap within 500 ms of the last by the wall clock, so the tap waits that out.
	 */
	static void tapHelp(GameActivity act) {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			// An interrupted wait fails the test rather than tapping too soon.
			throw new AssertionError(e);
		}
		// E.g. a camera height of 480 gives size ≈ 68.6, so the tap lands at x = width − 68.6, y =
		// 480 − 34.3.
		float size = act.CAMERA_HEIGHT / 7.0f;
		tap(act, act.CAMERA_WIDTH - size, act.CAMERA_HEIGHT - size / 2);
	}

	/** Drags the shape by its centre until its centre is at (x, y). */
	static void drag(GameActivity act, Shape shape, float x, float y) {
		// The press starts at the shape's current centre so the scene finds the shape under the
		// finger; a single move then jumps straight to the target.
		touch(act, MotionEvent.ACTION_DOWN, centerX(shape), centerY(shape));
		touch(act, MotionEvent.ACTION_MOVE, x, y);
		touch(act, MotionEvent.ACTION_UP, x, y);
	}

	static float centerX(Shape shape) {
		return shape.getX() + shape.getWidth() / 2;
	}

	static float centerY(Shape shape) {
		return shape.getY() + shape.getHeight() / 2;
	}

	/** How often the gun's own sound pool has played the sound. */
	static int played(GunInfo gun, int soundId) {
		// Playbacks are counted per raw resource id and only in this gun's pool.
		return shadowOf(gun.getSoundPool()).getResourcePlaybacks(soundId).size();
	}
}
