/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): an atlas bitmap of a fixed size holding its
 * sources at their places once loaded.
 */
package org.anddev.andengine.opengl.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class Texture {
	private final int mWidth, mHeight;
	private final ArrayList<ITextureSource> mSources = new ArrayList<>();
	private final ArrayList<int[]> mPositions = new ArrayList<int[]>();
	private Bitmap mBitmap;

	/**
	 * The options are ignored and any size is accepted here, where AndEngine requires powers of
	 * two.
	 */
	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/**
	 * A position outside the texture is not rejected here, as it is in AndEngine.
	 */
	public void addTextureSource(ITextureSource pTextureSource, int pTexturePositionX, int pTexturePositionY) {
		mSources.add(pTextureSource);
		mPositions.add(new int[] { pTexturePositionX, pTexturePositionY });
	}

	/** Draws every source's bitmap at its place; what lies outside the texture is cut off. */
	public void load() {
		mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBitmap);
		for (int i = 0; i < mSources.size(); i++) {
			Bitmap source = mSources.get(i).onLoadBitmap();
			if (source != null) {
				canvas.drawBitmap(source, mPositions.get(i)[0], mPositions.get(i)[1], null);
			}
		}
	}

	/** Null until loaded. */
	public Bitmap getBitmap() {
		return mBitmap;
	}
}
