/*
 * A thin wrapper that rotates a bitmap at scale 1 through GameGlobal.GetRotatedBitmap.
 */
package app.shooting;

import android.graphics.Bitmap;

class ImageUtils {
	/**
	 * A new bitmap turned by degrees (positive: clockwise); the given one is left as it is.
	 */
	static Bitmap rotateImage(Bitmap bitmap, float degrees) {
		return GameGlobal.GetRotatedBitmap(bitmap, 1f, degrees, -1f, -1f, false);
	}
}
