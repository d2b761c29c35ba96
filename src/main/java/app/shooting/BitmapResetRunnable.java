/*
 * Wraps one call to the zoom view's reset-base setter so that it can run as a Runnable, with the
 * bitmap and flag captured at construction.
 */
package app.shooting;

class BitmapResetRunnable implements Runnable {
    final ZoomView zoomView;
	private final RotateBitmap bitmap;
	private final boolean resetSupp;

	BitmapResetRunnable(ZoomView zoomView, RotateBitmap bitmap, boolean resetSupp) {
	    this.zoomView = zoomView;
		this.bitmap = bitmap;
		this.resetSupp = resetSupp;
	}
	
	public void run() {
		zoomView.setImageRotateBitmapResetBase(bitmap,resetSupp);
	}
}
