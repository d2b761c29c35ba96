/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): loads fonts; Canvas draws text straight from
 * the font's Paint, so there is nothing to upload.
 */
package org.anddev.andengine.opengl.font;

/**
 * Does nothing here, unlike AndEngine, which keeps the font to update its texture.
 */
public class FontManager {
	public void loadFont(Font pFont) {
	}
}
