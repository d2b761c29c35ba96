/*
 * Background job that takes a full-size bitmap from mImage if set, else mBitmap, posts a
 * BitmapUpdateTask to the activity's handler, and blocks on that task's latch before running face
 * detection. It must not run on the handler's own thread, or the wait could never end.
 */
package app.shooting;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class FaceDetectWorker implements Runnable {
	final FaceDetectActivity act;
	FaceDetectWorker(FaceDetectActivity act){
		this.act = act;
	}
	
    @Override
    public void run() {
    		CountDownLatch latch = new CountDownLatch(1);
    		Bitmap b = null;
    		if (act.mImage != null)
    			b = act.mImage.fullSizeBitmap(-1,
					1024 * 1024);
    		else 
    			b = act.mBitmap;
    		act.mHandler.post(new BitmapUpdateTask(this, b, latch));
    		try {
    		    latch.await();
    		} catch (InterruptedException e) {
    		    throw new RuntimeException(e);
    		}
    		act.mRunFaceDetection.run();
    } 
}
