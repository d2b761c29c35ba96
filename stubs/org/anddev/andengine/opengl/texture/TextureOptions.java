/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): texture filtering options; both the callers
 * use are bilinear, as Canvas draws bitmaps.
 */
package org.anddev.andengine.opengl.texture;

/**
 * Holds none of AndEngine's filter and wrap settings.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
