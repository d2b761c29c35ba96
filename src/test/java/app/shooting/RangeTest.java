/*
 * Drives the shooting range screens end to end under Robolectric with native graphics, so drawing
 * a view into a bitmap gives real pixels to compare with asset images. Each range test chooses a
 * gun, opens a range through the main menu's chooser, then taps camera-space points that the touch
 * helper scales to the view's pixel size. Assertions read activity fields directly, and private
 * ones through reflection, while time moves on through UserSteps.pass. The fields range and
 * surface are set only by openRange, so tests that skip it must not use them.
 */
package app.shooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.allhunterguns.punish.R;

import java.lang.reflect.Field;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.shooting")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RangeTest {
	/**
	 * Set by openRange; stays null in tests that start other activities.
	 */
	ShootingRangeActivity range;
	View surface;

	/** The app started and the gun chosen on the gun screen. */
	static MainMenuActivity startWith(String gunName) {
		MainMenuActivity app = UserSteps.startApp();
		// The gun is put into the global object before any range is chosen, so it is already in
		// place when the range activity starts.
		GameGlobal.GetGlobalObject().currentGun = UserSteps.gun(gunName);
		return app;
	}

	void openRange(String gunName) {
		MainMenuActivity app = startWith(gunName);
		UserSteps.chooseRange(app, 0);
		range = UserSteps.follow(app, ShootingRangeActivity.class);
		// The surface view that touch scales to and that pixel renders.
		surface = range.findViewById(R.id.jehytwnhpc);
	}

	/** A touch at a point of the camera (scene) as the user's finger reaches it on the view. */
	void touch(int action, float x, float y) {
		// Down time and event time are the same instant and meta state is zero, so every event
		// looks like a fresh single-finger touch.
		long now = SystemClock.uptimeMillis();
		// Scene coordinates map to view pixels by the view-to-camera ratio: for a view twice the
		// camera's width, a camera x of 100 lands at pixel 200.
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * surface.getWidth() / ShootingRangeActivity.CAMERA_WIDTH,
				y * surface.getHeight() / ShootingRangeActivity.CAMERA_HEIGHT, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Returned as float so expressions like H() / 8 divide without integer truncation.
	 */
	static float W() {
		return ShootingRangeActivity.CAMERA_WIDTH;
	}

	static float H() {
		return ShootingRangeActivity.CAMERA_HEIGHT;
	}

	void fire() {
		// The fire button sits one eighth of the camera height in from the right and bottom edges.
		tap(W() - H() / 8, H() - H() / 8);
	}

	/** The near (true) or far button, in a column above the joystick. */
	void pull(boolean near) {
		// For a camera 480 high both points are 60 in from the left; near sits at 480 / 4.5 * 1.5
		// = 160 and far at 480 / 4.5 * 0.5 ≈ 53, so far is the upper one.
		tap(H() / 8, H() / 4.5f * (near ? 1.5f : 0.5f));
	}

	static String text(ChangeableText text) throws Exception {
		// AndEngine's ChangeableText keeps its string in a private field, read through reflection
		// because the test needs the exact shown text.
		Field f = ChangeableText.class.getDeclaredField("mText");
		f.setAccessible(true);
		return (String) f.get(text);
	}

	static int pixel(View surface, float x, float y) {
		// Each call draws the whole view into a fresh ARGB_8888 bitmap, so the result reflects the
		// scene at call time; coordinates are truncated to whole pixels.
		Bitmap bmp = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
		surface.draw(new Canvas(bmp));
		return bmp.getPixel((int) x, (int) y);
	}

	static int assetColor(String name) throws Exception {
		Bitmap bmp = BitmapFactory.decodeStream(GameGlobal.GetGlobalObject().getAssets().open("gfx/" + name));
		// The centre pixel stands for the image's colour, so callers sample the view where the
		// image's middle is expected.
		return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
	}

	static void assertColor(int expected, int actual) {
		// Compares blue, green and red in turn (shifts 0, 8 and 16), each within 8 levels, and
		// never alpha; 0xFF808080 against 0xFF878080 passes because red differs by 7.
		for (int shift = 0; shift < 24; shift += 8)
			assertEquals(expected >> shift & 255, actual >> shift & 255, 8);
	}

	@Test
	public void shootingRangeFromChooser() throws Exception {
		openRange("SIG P228");
		// Twenty pixels below the view's centre the target image must show, within assertColor's
		// tolerance.
		assertColor(assetColor("target.jpg"), pixel(surface, surface.getWidth() / 2, surface.getHeight() / 2 + 20));
		assertEquals("Distance: 50.00m", text(range.mHintText));
		float height = range.mTarget.getHeight();

		pull(true);
		// One tap of the near button scales the target by 1.01 twice, about 2 percent: a height of
		// 100 becomes 102.01.
		assertEquals(height * 1.01f * 1.01f, range.mTarget.getHeight(), 0.01f);
		assertEquals("Distance: 48.79m", text(range.mHintText));
		pull(false);
		pull(false);
		// One step nearer and two farther must leave the target smaller than it started.
		assertTrue(range.mTarget.getHeight() < height);

		float x = range.mTarget.getX();
		// For a camera 480 high this is 108, so the held point is (108, 426), near the lower left
		// corner; holding it 500 ms must slide the target left by more than 10 scene units.
		float joystick = H() / 4 * 0.9f;
		touch(MotionEvent.ACTION_DOWN, joystick, H() - joystick / 2);
		UserSteps.pass(500);
		touch(MotionEvent.ACTION_UP, joystick, H() - joystick / 2);
		assertTrue(range.mTarget.getX() < x - 10);

		fire();
		// Robolectric's SoundPool shadow records played resources, so the gun's fire sound is
		// checked without audio.
		assertTrue(shadowOf(range.gunInfo.getSoundPool()).wasResourcePlayed(R.raw.sig_p228_fire));
		assertEquals(1, range.mHoles.size());
		Sprite hole = range.mHoles.get(0);
		// The hole's centre, not its corner, must fall inside the target.
		assertTrue(range.mTarget.contains(hole.getX() + hole.getWidth() / 2, hole.getY() + hole.getHeight() / 2));

		// The menu key opens a MenuDialog; its positive button must remove every hole once 10 ms
		// have passed.
		range.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
		menu.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		UserSteps.pass(10);
		assertEquals(0, range.mHoles.size());
	}

	@Test
	public void rangeChooserEntries() throws Exception {
		MainMenuActivity app = startWith("SIG P228");
		UserSteps.chooseRange(app, 0);
		// Entry 0 is checked only by the intent it starts and the target name it stores; the
		// activity is not followed.
		assertEquals(ShootingRangeActivity.class.getName(), UserSteps.started(app).getComponent().getClassName());
		assertEquals("target.jpg", GameGlobal.GetGlobalObject().targetName);
		UserSteps.chooseRange(app, 1);
		// Entry 1 is followed so its drawn target can be compared with target1.jpg.
		ShootingRangeActivity second = UserSteps.follow(app, ShootingRangeActivity.class);
		View view = second.findViewById(R.id.jehytwnhpc);
		assertColor(assetColor("target1.jpg"), pixel(view, view.getWidth() / 2, view.getHeight() / 2 + 20));
		UserSteps.chooseRange(app, 2);
		// Entry 2 starts a different range activity, entry 3 shows the search dialog and entry 4
		// starts the image picker.
		assertEquals(ShootingRangeActivity2.class.getName(), UserSteps.started(app).getComponent().getClassName());
		UserSteps.chooseRange(app, 3);
		assertTrue(ShadowDialog.getLatestDialog() instanceof SearchDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		UserSteps.chooseRange(app, 4);
		assertEquals(ImagePickerActivity.class.getName(), UserSteps.started(app).getComponent().getClassName());
	}

	@Test
	public void sensorRange() throws Exception {
		MainMenuActivity app = startWith("Barrett M82");
		// The listener is clicked directly, with the content view as the clicked view, instead of
		// through a menu button.
		new ActivityLauncherClickListener(GameActivity2.class).onClick(app.findViewById(android.R.id.content));
		GameActivity2 game = UserSteps.follow(app, GameActivity2.class);
		View view = game.findViewById(R.id.game_surface_view);
		int rangeColor = assetColor("range.jpg");
		// At 90 percent of the width, mid-height, the range image shows before any turn.
		assertColor(rangeColor, pixel(view, view.getWidth() * 0.9f, view.getHeight() / 2));

		float size = GameActivity2.CAMERA_HEIGHT * 0.2f;
		long now = SystemClock.uptimeMillis();
		// The tap lands half a square of CAMERA_HEIGHT * 0.2 in from the bottom-right corner, in
		// view pixels, and must leave exactly one hole.
		float x = view.getWidth() - size / 2, y = view.getHeight() - size / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(1, game.mHoles.size());

		// The listener is private, so reflection reads it to feed orientation events straight in.
		Field f = GameActivity2.class.getDeclaredField("mOrientationListener");
		f.setAccessible(true);
		OrientationSensorListener sensor = (OrientationSensorListener) f.get(game);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// Values are azimuth, pitch and roll; after this first reading and 200 ms, the target and
		// hole positions are taken as the start.
		sensor.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 100, 0, 45 }).build());
		UserSteps.pass(200);
		float targetX = game.mTarget.getX(), holeX = game.mHoles.get(0).getX();
		// Turning the azimuth by 45, to 145, and waiting a second must scroll the range away from
		// the sampled spot, leaving black there.
		sensor.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 145, 0, 45 }).build());
		UserSteps.pass(1000);
		assertColor(Color.BLACK, pixel(view, view.getWidth() * 0.9f, view.getHeight() / 2));
		float moved = game.mTarget.getX() - targetX;
		assertTrue("the target stands on the range", moved < -100);
		// The hole moves by exactly the target's shift, within 0.01, so holes travel with the
		// target.
		assertEquals(moved, game.mHoles.get(0).getX() - holeX, 0.01f);

		float height = game.mTarget.getHeight();
		// Both taps are bare ACTION_DOWN events at the centre; each one toggles the scope, scaling
		// the target by 1.5 and then back.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
		assertTrue(game.mIsSniperView);
		assertEquals(height * 1.5f, game.mTarget.getHeight(), 0.01f);
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
		assertFalse(game.mIsSniperView);
		assertEquals(height, game.mTarget.getHeight(), 0.01f);
	}

	@Test
	public void shotgunLeavesOneToThreeSmallerHoles() {
		openRange("Remington 870");
		boolean several = false;
		// The update clause runs after each body, so holes holds the count from before the next
		// shot; each of ten shots must add one to three holes.
		for (int shot = 0, holes = 0; shot < 10; shot++, holes = range.mHoles.size()) {
			fire();
			int made = range.mHoles.size() - holes;
			assertTrue(made >= 1 && made <= 3);
			several |= made > 1;
		}
		// At least one of the ten shots must have added more than one hole.
		assertTrue(several);
		// A hole is 1.5 percent of the target's height: for a target 200 high, 3.
		assertEquals(range.mTarget.getHeight() * 0.015f, range.mHoles.get(0).getHeight(), 0.01f);
	}

	@Test
	public void sniperTapTogglesTheScope() {
		openRange("Barrett M82");
		// Sampled before the scope opens, to check the same pixel comes back once the scope
		// closes.
		int rangeColor = pixel(surface, 5, surface.getHeight() / 2);
		float height = range.mTarget.getHeight();
		tap(W() / 2, H() / 2);
		assertTrue(range.mIsSniperView);
		assertEquals(height * 1.5f, range.mTarget.getHeight(), 0.01f);
		// With the scope on, the pixel 5 in from the left edge is black.
		assertColor(Color.BLACK, pixel(surface, 5, surface.getHeight() / 2));
		tap(W() / 2, H() / 2);
		assertFalse(range.mIsSniperView);
		assertEquals(height, range.mTarget.getHeight(), 0.01f);
		assertColor(rangeColor, pixel(surface, 5, surface.getHeight() / 2));
	}

	@Test
	public void tiltControlMovesTheRange() throws Exception {
		openRange("SIG P228");
		// The tilt toggle sits one ninth of the camera height in from the top and right edges.
		float toggle = W() - H() / 9;
		tap(toggle, H() / 9);
		assertTrue(range.mIsTiltControl);
		// The sensor field is private, so reflection reaches it to push readings directly.
		Field f = ShootingRangeActivity.class.getDeclaredField("mOrientationSensor");
		f.setAccessible(true);
		OrientationSensor sensor = (OrientationSensor) f.get(range);
		sensor.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] { 0, 0, 0 });
		// A reading of all zeros, then one with the second value at 10; within 500 ms the target
		// must drift right by more than 10 scene units.
		sensor.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] { 0, 10, 0 });
		float x = range.mTarget.getX();
		UserSteps.pass(500);
		assertTrue(range.mTarget.getX() > x + 10);
		tap(toggle, H() / 9);
		assertFalse(range.mIsTiltControl);
	}

	@Test
	public void targetStopsAtTheNearestAndFarthestDistance() throws Exception {
		openRange("SIG P228");
		// 150 far taps run past the far limit, so the distance must clamp at 100.00m.
		for (int i = 0; i < 150; i++)
			pull(false);
		assertEquals("Distance: 100.00m", text(range.mHintText));
		float smallest = range.mTarget.getHeight();
		for (int i = 0; i < 150; i++)
			pull(true);
		assertEquals("Distance: 10.00m", text(range.mHintText));
		// The ends differ tenfold in distance and the height at 10m is exactly ten times that at
		// 100m, so height follows distance inversely.
		assertEquals(smallest * 10, range.mTarget.getHeight(), 0.01f);
		// The hint hides once 1100 ms pass with no more taps.
		UserSteps.pass(1100);
		assertFalse(range.mHintText.isVisible());
	}

	@Test
	public void aShotWidensTheSpreadForASecond() {
		openRange("SIG P228");
		// At rest the inner radius is exactly 5; 100 ms after a shot it exceeds 9, and within
		// another second it is back to exactly 5.
		assertEquals(5, range.m_normalCalibration.GetCurrentInnerRadius(), 0);
		fire();
		UserSteps.pass(100);
		assertTrue(range.m_normalCalibration.GetCurrentInnerRadius() > 9);
		UserSteps.pass(1000);
		assertEquals(5, range.m_normalCalibration.GetCurrentInnerRadius(), 0);
	}

	@Test
	public void holdingFireRepeatsForAutomaticGunsUnlessSetToSingle() {
		openRange("H&K Mp5 Navy");
		float x = W() - H() / 8, y = H() - H() / 8;
		// A press plus an immediate move gives one hole; after FireTotalFrame * 20 ms a further
		// move gives the second.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		assertEquals(1, range.mHoles.size());
		UserSteps.pass(range.gunInfo.FireTotalFrame * 20);
		touch(MotionEvent.ACTION_MOVE, x, y);
		assertEquals(2, range.mHoles.size());
		// With repeatingfire_type set to "2" while the finger stays down, the same wait and move
		// must add no hole.
		PreferenceManager.getDefaultSharedPreferences(range).edit().putString("repeatingfire_type", "2").commit();
		UserSteps.pass(range.gunInfo.FireTotalFrame * 20);
		touch(MotionEvent.ACTION_MOVE, x, y);
		assertEquals(2, range.mHoles.size());
	}

	@Test
	public void menuOpensOptionsAndLeavesTheRange() {
		openRange("SIG P228");
		range.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
		// The same MenuDialog is used again after its neutral button starts the options screen;
		// its negative button then finishes the range.
		menu.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		UserSteps.pass(10);
		assertEquals(OptionsActivity.class.getName(), UserSteps.started(range).getComponent().getClassName());
		menu.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		UserSteps.pass(10);
		assertTrue(range.isFinishing());
	}
}
