/* AndEngine GLES1 stand-in (an engine, not rebuilt): an image that a texture region is made from. */
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

public interface ITextureSource {
	int getWidth();

	int getHeight();

	Bitmap onLoadBitmap();
}
