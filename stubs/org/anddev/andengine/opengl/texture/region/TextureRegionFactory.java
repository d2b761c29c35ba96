/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): places an asset or a texture source in a
 * texture and gives its region.
 */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;

public class TextureRegionFactory {
	private static String sAssetBasePath = "";

	/** Prefixed to the asset paths given afterwards, e.g. "gfx/". */
	public static void setAssetBasePath(String pAssetBasePath) {
		// Any string is taken here, where AndEngine throws unless it is empty or ends with a
		// slash; without one, the names are simply joined.
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath,
		int pTexturePositionX, int pTexturePositionY) {
		return createFromSource(pTexture, new AssetTextureSource(pContext, sAssetBasePath + pAssetPath), pTexturePositionX, pTexturePositionY);
	}

	public static TextureRegion createFromSource(Texture pTexture, ITextureSource pTextureSource,
		int pTexturePositionX, int pTexturePositionY) {
		pTexture.addTextureSource(pTextureSource, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, pTextureSource.getWidth(), pTextureSource.getHeight());
	}

	private static class AssetTextureSource implements ITextureSource {
		private final Context mContext;
		private final String mAssetPath;
		private final int mWidth, mHeight;

		AssetTextureSource(Context pContext, String pAssetPath) {
			mContext = pContext;
			mAssetPath = pAssetPath;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(options);
			mWidth = options.outWidth;
			mHeight = options.outHeight;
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
			return decode(new BitmapFactory.Options());
		}

		private Bitmap decode(BitmapFactory.Options pOptions) {
			InputStream in = null;
			try {
				in = mContext.getAssets().open(mAssetPath);
				return BitmapFactory.decodeStream(in, null, pOptions);
			} catch (IOException e) {
				Debug.e("Failed loading asset " + mAssetPath, e);
				return null;
			} finally {
				StreamUtils.closeStream(in);
			}
		}
	}
}
