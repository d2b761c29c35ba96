/*
 * Follows a photo from the picker screen to the shooting target. ImagePickerActivity asks the
 * system for content and gets a Uri back. It then starts FaceDetectActivity, whose crop box,
 * rotation, face choice and saving are checked. The crop's result, fed back to the picker, makes
 * it start the shooting range. The fields picker and toCrop are set by pick or the range chooser
 * and read when the result is fed back. face builds FaceDetector.Face values by reflection, so
 * detection results can be put in by hand.
 */
package app.shooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTargetTest {
	ImagePickerActivity picker;
	Intent toCrop;

	/** A picture as the system picker hands it on: left half red, right half blue. */
	static Uri picture(int w, int h) throws Exception {
		// Saved as PNG in the app's cache directory; PNG is lossless, so exact colour checks hold.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(b).drawRect(0, 0, w / 2, h, red);
		File f = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(f);
	}

	/** The picker returns the picture; the crop screen starts with the intent the picker built. */
	FaceDetectActivity pick(Uri picture) {
		Intent toPicker = UserSteps.started(picker);
		assertEquals(Intent.ACTION_GET_CONTENT, toPicker.getAction());
		// Hands the picker RESULT_OK with the picture as data, as the system picker would.
		shadowOf(picker).receiveResult(toPicker, Activity.RESULT_OK, new Intent().setData(picture));
		toCrop = UserSteps.started(picker);
		assertEquals(FaceDetectActivity.class.getName(), toCrop.getComponent().getClassName());
		return Robolectric.buildActivity(FaceDetectActivity.class, toCrop).setup().get();
	}

	FaceDetectActivity pickFromPicker(Uri picture) {
		UserSteps.startApp();
		picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
		return pick(picture);
	}

	static Bitmap shown(FaceDetectActivity crop) {
		return ((BitmapDrawable) crop.mImageView.getDrawable()).getBitmap();
	}

	static void click(FaceDetectActivity crop, String button) {
		UserSteps.click(crop.getWindow().getDecorView(), button);
	}

	@Test
	public void photoFromRangeChooserBecomesTheTarget() throws Exception {
		MainMenuActivity app = UserSteps.startApp();
		UserSteps.chooseRange(app, 4);
		picker = UserSteps.follow(app, ImagePickerActivity.class);
		FaceDetectActivity crop = pick(picture(200, 100));

		// The crop box is not there at once, so waitFor polls until it is.
		UserSteps.waitFor(() -> crop.mCrop != null);
		assertSame(crop.mBitmap, shown(crop));
		// The default box is inset 10% on each side: 200x100 gives (20, 10, 180, 90).
		assertEquals("no face: the default box", new Rect(20, 10, 180, 90), crop.mCrop.getCropRect());

		click(crop, "Rotate left");
		// Rotating left turns the 200x100 picture into 100x200, the box into (10, 20, 90, 180),
		// and puts the red half at the bottom.
		UserSteps.waitFor(() -> crop.mCrop.getCropRect().equals(new Rect(10, 20, 90, 180)));
		assertEquals(Color.RED, shown(crop).getPixel(50, 150));
		click(crop, "Rotate right");
		UserSteps.waitFor(() -> crop.mCrop.getCropRect().equals(new Rect(20, 10, 180, 90)));
		assertEquals(Color.RED, shown(crop).getPixel(50, 50));

		click(crop, "Use as target");
		UserSteps.waitFor(() -> GameGlobal.GetGlobalObject().targetLocalUrl != null);
		// The picker gets the crop's result code, then starts the range and finishes.
		shadowOf(picker).receiveResult(toCrop, shadowOf(crop).getResultCode(), null);
		assertEquals(ShootingRangeActivity.class.getName(), UserSteps.started(picker).getComponent().getClassName());
		assertTrue(picker.isFinishing());
		assertNull(GameGlobal.GetGlobalObject().targetName);
		String target = GameGlobal.GetGlobalObject().targetLocalUrl;
		LocalTextureSource source = new LocalTextureSource(app, target);
		// The saved target is the 160x80 box; red up to x = 79, blue from x = 80.
		assertEquals(160, source.getWidth());
		assertEquals(80, source.getHeight());
		Bitmap saved = source.onLoadBitmap();
		assertEquals(Color.RED, saved.getPixel(79, 40));
		assertEquals(Color.BLUE, saved.getPixel(80, 40));

		UserSteps.chooseRange(app, 4);
		picker = UserSteps.follow(app, ImagePickerActivity.class);
		// Cancelled this time: the picker finishes, starts nothing, and the earlier target stays.
		shadowOf(picker).receiveResult(UserSteps.started(picker), Activity.RESULT_CANCELED, null);
		assertTrue(picker.isFinishing());
		assertNull(UserSteps.started(picker));
		assertFalse(app.isFinishing());
		assertEquals(target, GameGlobal.GetGlobalObject().targetLocalUrl);
		assertNull(GameGlobal.GetGlobalObject().targetName);
	}

	static FaceDetector.Face face(float x, float y, float eyes) throws Exception {
		// Face has no public constructor; the inner-class constructor takes a FaceDetector as its
		// outer instance, and the midpoint and eye distance fields are then set by name.
		Constructor<FaceDetector.Face> c = FaceDetector.Face.class.getDeclaredConstructor(FaceDetector.class);
		c.setAccessible(true);
		FaceDetector.Face f = c.newInstance(new FaceDetector(2, 2, 1));
		for (Object[] v : new Object[][] { { "mMidPointX", x }, { "mMidPointY", y }, { "mEyesDist", eyes } }) {
			Field field = FaceDetector.Face.class.getDeclaredField((String) v[0]);
			field.setAccessible(true);
			field.setFloat(f, (Float) v[1]);
		}
		return f;
	}

	@Test
	public void severalFacesWaitForATapOnOne() throws Exception {
		FaceDetectActivity crop = pickFromPicker(picture(200, 100));
		UserSteps.waitFor(() -> crop.mCrop != null);
		// A fresh picture as a turn gives it, then the detector reports two faces.
		crop.mImageView.setImageRotateBitmapResetBase(new RotateBitmap(crop.mBitmap), true);
		FaceDetectTask task = (FaceDetectTask) crop.mRunFaceDetection;
		task.mFaces[0] = face(40, 50, 10);
		task.mFaces[1] = face(190, 10, 10);
		task.mNumFaces = 2;
		new FaceDetectResultRunnable(task).run();

		// A face at (40, 50) with eyes 10 apart gives a 40-square box, (20, 30, 60, 70). The one
		// at (190, 10) would span (170, -10, 210, 30) and is cut to the picture's edges.
		assertEquals(new Rect(20, 30, 60, 70), crop.mImageView.mHighlightViews.get(0).getCropRect());
		HighlightView edge = crop.mImageView.mHighlightViews.get(1);
		assertEquals("cut to the picture", new Rect(170, 0, 200, 30), edge.getCropRect());
		click(crop, "Use as target");
		// With two boxes shown, "Use as target" does nothing until one is tapped.
		assertFalse(crop.isFinishing());

		RectF r = edge.getDisplayRect();
		// A press in the middle of the second box makes it the crop and removes the other box.
		crop.mImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		assertSame(edge, crop.mCrop);
		assertEquals(1, crop.mImageView.mHighlightViews.size());
		// The chosen box then grows on screen until its width reaches 59% of the view's height.
		UserSteps.waitFor(() -> edge.getDisplayRect().width() >= 0.59f * crop.mImageView.getHeight());
		click(crop, "Use as target");
		assertTrue(crop.isFinishing());
	}

	@Test
	public void bigPictureIsHalvedToAMillionPixelsAndItsCropFitsBelowTheRange() throws Exception {
		FaceDetectActivity crop = pickFromPicker(picture(1024, 2048));
		UserSteps.waitFor(() -> crop.mCrop != null);
		// 1024x2048 is two million pixels; halving each side gives 512x1024.
		assertEquals(1024, crop.mBitmap.getHeight());
		// The 10% inset box on 512x1024 is 410 wide and 820 high.
		assertEquals(new Rect(51, 102, 461, 922), crop.mCrop.getCropRect());
		click(crop, "Use as target");
		UserSteps.waitFor(() -> GameGlobal.GetGlobalObject().targetLocalUrl != null);
		LocalTextureSource target = new LocalTextureSource(crop, GameGlobal.GetGlobalObject().targetLocalUrl);
		// Height 1024 − 300 = 724, with the width kept at 410:820, about 362.
		assertEquals("the room below the 300 px range picture", 1024 - 300, target.getHeight());
		assertEquals(410f / 820, 1f * target.getWidth() / target.getHeight(), 0.01f);
	}

	@Test
	public void unreadablePictureClosesTheCropScreen() throws Exception {
		// An empty file: its .png name is the only thing about it that is a picture, so it cannot
		// be decoded.
		File notAPicture = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		FaceDetectActivity crop = pickFromPicker(Uri.fromFile(notAPicture));
		UserSteps.waitFor(crop::isFinishing);
		assertNull(crop.mCrop);
	}
}
