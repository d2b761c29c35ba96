/*
 * Holds one bitmap for ZoomView; getBitmap returns the same instance it was given.
 */
package app.shooting;

import android.graphics.Bitmap;

/**
 * The picture ZoomView shows; a turn is already in its pixels (ImageUtils.rotateImage).
 */
class RotateBitmap {
	private final Bitmap mBitmap;

	RotateBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}

	Bitmap getBitmap() {
		return mBitmap;
	}
}
