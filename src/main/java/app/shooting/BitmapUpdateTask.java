/*
 * Runnable that FaceDetectWorker's thread posts to the UI thread. The latch is counted down on
 * every path through run, including the null-bitmap path, so a worker waiting on it is released.
 */
package app.shooting;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * Shows the picture FaceDetectWorker loaded (on the UI thread), then lets the worker go on to
 * detection. A picture that could not be read closes the crop screen.
 */
class BitmapUpdateTask implements Runnable {
	private final FaceDetectWorker worker;
	private final Bitmap bitmap;
	private final CountDownLatch latch;

	BitmapUpdateTask(FaceDetectWorker worker, Bitmap bitmap, CountDownLatch latch) {
		this.worker = worker;
		this.bitmap = bitmap;
		this.latch = latch;
	}

	public void run() {
		FaceDetectActivity act = worker.act;
		if (bitmap == null) {
			act.finish();
		} else if (bitmap != act.mBitmap) {
			act.mBitmap = bitmap;
			act.mImageView.setImageRotateBitmapResetBase(new RotateBitmap(bitmap), true);
		}
		latch.countDown();
	}
}
