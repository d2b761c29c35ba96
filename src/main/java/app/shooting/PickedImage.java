/*
 * Decodes a picked picture in two passes over the same Uri: the first reads only its bounds, the
 * second decodes it at a power-of-two sample size that fits the pixel limit.
 */
package app.shooting;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * The picture the system picker returned (a content or file Uri).
 */
class PickedImage {
	private final ContentResolver mResolver;
	private final Uri mUri;

	PickedImage(ContentResolver resolver, Uri uri) {
		this.mResolver = resolver;
		this.mUri = uri;
	}

	/**
	 * Decodes the picture, halving its size until it has at most maxNumberOfPixels. Null when it
	 * cannot be read. No lower bound on the sides is kept (the worker passes -1).
	 */
	Bitmap fullSizeBitmap(int minSideLength, int maxNumberOfPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(options);
		// An unreadable picture leaves the bounds at zero or below, so no full decode is tried.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = 1;
		// Each step halves both sides by integer division, and the long product keeps large
		// pictures from overflowing int. For example, 4000x3000 with a limit of 3000000 gives
		// 12000000 at a sample size of 1, then 2000x1500 = 3000000 at 2, which is not over the
		// limit.
		while ((long) (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize) > maxNumberOfPixels) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return decode(options);
	}

	private Bitmap decode(BitmapFactory.Options options) {
		// Each call opens a fresh stream because the bounds pass has used up the first one; an
		// IOException gives null.
		try (InputStream in = mResolver.openInputStream(mUri)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}
}
