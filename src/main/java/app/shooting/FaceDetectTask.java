/*
 * Runs the Android face detector on a shrunken copy of activity.mBitmap. It stores up to three
 * faces in mFaces and their count in mNumFaces, then posts FaceDetectResultRunnable to the
 * activity's handler. That runnable calls back handleFace or makeDefault. Since mScale is set in
 * run and turns the copy's coordinates back into picture pixels, handleFace depends on run having
 * gone first.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

/**
 * Looks for faces in the activity's picture and hands what it found to FaceDetectResultRunnable
 * on the UI thread, which makes the crop boxes with handleFace or makeDefault.
 */
class FaceDetectTask implements Runnable {
	final FaceDetectActivity activity;
	final FaceDetector.Face[] mFaces = new FaceDetector.Face[3];
	int mNumFaces;
	// Picture pixels per pixel of the copy the detector looks at.
	private float mScale = 1F;

	FaceDetectTask(FaceDetectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Bitmap bitmap = activity.mBitmap;
		if (bitmap == null) {
			return;
		}
		// The detector takes an RGB_565 picture of even width; 256 px wide is enough to find faces.
		int w = Math.min(256, bitmap.getWidth()) & ~1;
		mScale = (float) bitmap.getWidth() / w;
		// The floor of 1 stops a very wide, flat picture from producing height 0.
		int h = Math.max(1, (int) (bitmap.getHeight() / mScale));
		Bitmap faceBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(faceBitmap);
		// The canvas scale shrinks the whole picture into the w-by-h copy.
		canvas.scale(1 / mScale, 1 / mScale);
		canvas.drawBitmap(bitmap, 0, 0, null);
		// findFaces returns how many of the three slots it filled.
		mNumFaces = new FaceDetector(w, h, mFaces.length).findFaces(faceBitmap, mFaces);
		faceBitmap.recycle();
		activity.mHandler.post(new FaceDetectResultRunnable(this));
	}

	/**
	 * A box reaching two eye distances from the point between the eyes, cut to the picture.
	 */
	void handleFace(FaceDetector.Face face) {
		PointF mid = new PointF();
		face.getMidPoint(mid);
		// Example: eyes 20 apart at midpoint 100,80 in the copy, with mScale 2, give r 40 and the
		// box 120,80 to 280,240 in picture pixels.
		float r = face.eyesDistance() * 2;
		Rect box = new Rect((int) ((mid.x - r) * mScale), (int) ((mid.y - r) * mScale),
				(int) ((mid.x + r) * mScale), (int) ((mid.y + r) * mScale));
		// Clipped to the picture's bounds.
		box.intersect(0, 0, activity.mBitmap.getWidth(), activity.mBitmap.getHeight());
		activity.mImageView.mHighlightViews.add(new HighlightView(activity.mImageView, box));
	}

	/**
	 * No face: a box over the middle four fifths of the picture.
	 */
	void makeDefault() {
		int w = activity.mBitmap.getWidth();
		int h = activity.mBitmap.getHeight();
		// A 1000x750 picture gives the box 100,75 to 900,675.
		activity.mImageView.mHighlightViews.add(new HighlightView(activity.mImageView,
				new Rect(w / 10, h / 10, w - w / 10, h - h / 10)));
	}
}
