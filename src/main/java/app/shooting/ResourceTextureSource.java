/*
 * Reads only the resource's bounds when built, so the texture knows its size before onLoadBitmap
 * decodes the full bitmap.
 */
package app.shooting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

/**
 * A texture source decoded from a drawable resource at its own pixel size.
 */
class ResourceTextureSource implements ITextureSource {
	private final Context mContext;
	private final int mDrawableResourceID;
	private final int mWidth, mHeight;

	ResourceTextureSource(Context pContext, int pDrawableResourceID) {
		mContext = pContext;
		mDrawableResourceID = pDrawableResourceID;
		BitmapFactory.Options options = GetOptions();
		options.inJustDecodeBounds = true;
		// The bounds pass returns no bitmap; it only fills outWidth and outHeight.
		BitmapFactory.decodeResource(pContext.getResources(), pDrawableResourceID, options);
		mWidth = options.outWidth;
		mHeight = options.outHeight;
	}

	private static BitmapFactory.Options GetOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without this the decoder scales drawables to the screen density, and the bitmap would
		// not match the size reported here.
		options.inScaled = false;
		return options;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public Bitmap onLoadBitmap() {
		// A fresh Options is made each time because the constructor set inJustDecodeBounds on its
		// own instance.
		return BitmapFactory.decodeResource(mContext.getResources(), mDrawableResourceID, GetOptions());
	}
}
