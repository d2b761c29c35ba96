/*
 * Texture source that reads an image file from a filesystem path. The public constructor decodes
 * only the header to learn width and height; clone reuses those dimensions through the package
 * constructor, and onLoadBitmap decodes the pixels when the engine asks. Read failures are logged,
 * not thrown.
 */
package app.shooting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;

public class LocalTextureSource implements ITextureSource {
	private final Context mContext;
	private final String mLocalPath;
	private final int mWidth;
	private final int mHeight;

	public LocalTextureSource(final Context context, final String pLocalPath) {
		this.mContext = context;
		this.mLocalPath = pLocalPath;
		/* Read bitmap resolution. */
		final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating pixels. If the file
		// can't be opened, the error is only logged and the dimensions are taken from the options
		// as they stand.
		decodeOptions.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = new FileInputStream(new File(pLocalPath));
			BitmapFactory.decodeStream(in, null, decodeOptions);
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in LocalTextureSource. LocalPath: " + pLocalPath, e);
		} finally {
			StreamUtils.closeStream(in);
		}
		this.mWidth = decodeOptions.outWidth;
		this.mHeight = decodeOptions.outHeight;
	}

	LocalTextureSource(final Context context, final String pLocalPath, final int pWidth, final int pHeight) {
		this.mContext = context;
		this.mLocalPath = pLocalPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public LocalTextureSource clone() {
		return new LocalTextureSource(this.mContext, this.mLocalPath, this.mWidth, this.mHeight);
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public Bitmap onLoadBitmap() {
		InputStream in = null;
		try {
			/* Read bitmap. */
			final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			// Each call decodes the file afresh at 32 bits per pixel; on an IOException it returns
			// null, and the finally block closes the stream on both paths.
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			in = new FileInputStream(new File(this.mLocalPath));

			return BitmapFactory.decodeStream(in, null, decodeOptions);
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in AssetTextureSource. LocalPath: " + this.mLocalPath, e);
		} finally {
			StreamUtils.closeStream(in);
		}
		return null;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mLocalPath + ")";
	}
}
