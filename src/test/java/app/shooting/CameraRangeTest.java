/*
 * Opens the camera range from the menu and checks it through touches on the activity and frames
 * drawn from the view. The tests cover the camera preview, the holes a shot leaves, the repeating
 * fire setting, the shotgun's spread, the cap on holes, the shaky sniper aim and a missing camera.
 * Landscape qualifiers fix the layout, and native graphics mode means frame() reads the pixels
 * actually drawn.
 */
package app.shooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.allhunterguns.punish.R;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", instrumentedPackages = "app.shooting")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraRangeTest {
	ShootingRangeActivity2 range;
	ShootingView view;

	/** On the gun screen the user taps the target icon, then the range chooser's third picture. */
	void openCameraRange(GunInfo gunInfo) {
		MainMenuActivity app = UserSteps.startApp();
		GameGlobal.GetGlobalObject().currentGun = gunInfo;
		UserSteps.chooseRange(app, 2);
		range = UserSteps.follow(app, ShootingRangeActivity2.class);
		view = (ShootingView) range.findViewById(R.id.devxnmfitb);
	}

	void touch(int action, float x, float y) {
		// The down time and the event time are the same instant, as for a fresh press.
		long now = SystemClock.uptimeMillis();
		range.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void fire(int action) {
		// Touches the middle of the fire control, wherever the layout has put it.
		Rect fire = view.GetFireControlRect();
		touch(action, fire.centerX(), fire.centerY());
	}

	Bitmap frame() {
		// Draws the view as it is now into a bitmap of the view's size.
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	@Test
	public void cameraRangeFromChooser() {
		openCameraRange(UserSteps.gun("Barrett M82"));
		CameraPreview preview = (CameraPreview) ((ViewGroup) range.findViewById(android.R.id.content)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// The fake holder does not call back on its own, so the test reports the surface's
		// creation and size to the preview itself.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, preview.getWidth(), preview.getHeight());
		assertTrue(shadowOf(preview.mCamera).isPreviewing());
		assertEquals(holder, shadowOf(preview.mCamera).getPreviewDisplay());

		fire(MotionEvent.ACTION_DOWN);
		assertEquals(1, view.holes.size());
		assertTrue(shadowOf(GameGlobal.GetGlobalObject().currentGun.getSoundPool()).wasResourcePlayed(R.raw.barrettm82a1c_fire));
		// Right after a shot the corner pixel is tinted, with its red at full.
		int flash = frame().getPixel(1, 1);
		assertTrue(Color.alpha(flash) > 0 && Color.red(flash) == 255);

		// A tap in the middle of the view turns the corner pixel black.
		touch(MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2);
		assertEquals(Color.BLACK, frame().getPixel(1, 1));
		// A second tap and 5.1 seconds later, the tint is gone and so are the holes.
		touch(MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2);
		UserSteps.pass(5100);
		assertEquals(0, Color.alpha(frame().getPixel(1, 1)));
		assertEquals(0, view.holes.size());
	}

	static void setRepeatingFire(String type) {
		// The setting is changed between moves in the tests below, and each change takes effect at
		// the next move.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("repeatingfire_type", type).commit();
	}

	@Test
	public void moveFiresByRepeatingFireType() {
		openCameraRange(UserSteps.gun("Desert Eagle .50 AE"));
		fire(MotionEvent.ACTION_DOWN);
		// A move with the finger on the fire control fires again only as far as the setting and
		// the gun allow.
		UserSteps.pass(100);
		fire(MotionEvent.ACTION_MOVE);
		assertEquals("single shot gun, setting 0", 1, view.holes.size());
		setRepeatingFire("1");
		fire(MotionEvent.ACTION_MOVE);
		assertEquals("always auto", 2, view.holes.size());
		// No time has passed since the last shot, so this move does not fire.
		fire(MotionEvent.ACTION_MOVE);
		assertEquals("too soon after the last shot", 2, view.holes.size());

		openCameraRange(UserSteps.gun("H&K Mp5 Navy"));
		setRepeatingFire("2");
		fire(MotionEvent.ACTION_DOWN);
		UserSteps.pass(100);
		fire(MotionEvent.ACTION_MOVE);
		assertEquals("never auto", 1, view.holes.size());
		setRepeatingFire("0");
		fire(MotionEvent.ACTION_MOVE);
		assertEquals("automatic gun, setting 0", 2, view.holes.size());
	}

	@Test
	public void shotgunMakesOneToThreeHoles() {
		openCameraRange(UserSteps.gun("W1200"));
		// A seeded Random makes the hole counts the same on every run.
		view.mRandom = new Random(7);
		boolean several = false;
		// before is updated after each shot, so made counts only that shot's holes.
		for (int i = 0, before = 0; i < 6; i++, before = view.holes.size()) {
			fire(MotionEvent.ACTION_DOWN);
			int made = view.holes.size() - before;
			assertTrue(made >= 1 && made <= 3);
			several |= made > 1;
		}
		assertTrue(several);
	}

	@Test
	public void onlyTheLatestTwentyHolesStay() {
		openCameraRange(UserSteps.gun("Desert Eagle .50 AE"));
		for (int i = 0; i < 21; i++)
			fire(MotionEvent.ACTION_DOWN);
		BulletHole second = view.holes.get(1);
		// Drawing a frame trims the list: the oldest hole goes and the rest move up one place.
		frame();
		assertEquals(20, view.holes.size());
		assertEquals(second, view.holes.get(0));
	}

	@Test
	public void sniperShotGoesWhereTheShakyAimIs() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("enable_randomSniper", true).commit();
		openCameraRange(UserSteps.gun("Barrett M82"));
		assertEquals("Sniper:Hold still while aiming!", ShadowToast.getTextOfLatestToast());
		// The first reading sets the rest position at 10 and the repeats fill the filters; the
		// jump to 14 that follows makes the aim shake.
		for (int i = 0; i < 5; i++)
			range.mOrientationSensor.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] { 0, 10, 0 });
		range.mOrientationSensor.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] { 0, 14, 0 });
		// A frame is drawn so that the view places the sniper aim before the shot is fired.
		frame();
		fire(MotionEvent.ACTION_DOWN);
		BulletHole hole = view.holes.get(0);
		assertEquals(view.sniperTarget_x, hole.x, 0);
		// The hole lands at the aim, more than 20 pixels away from the canvas centre.
		assertTrue(Math.abs(hole.x - GameGlobal.GetGlobalObject().GetCanvasWidth() / 2) > 20);
	}

	/**
	 * Shadows Camera.open to return null, as when no camera can be opened.
	 */
	@Implements(Camera.class)
	public static class NoCamera {
		@Implementation
		protected static Camera open() {
			return null;
		}
	}

	@Test
	@Config(shadows = NoCamera.class)
	public void noCameraSaysSoAndCloses() {
		openCameraRange(UserSteps.gun("Desert Eagle .50 AE"));
		// Without a camera the range shows a toast and finishes the activity.
		assertEquals("Camera is not available", ShadowToast.getTextOfLatestToast());
		assertTrue(range.isFinishing());
	}
}
