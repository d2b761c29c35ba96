/* AndEngine GLES1 stand-in (an engine, not rebuilt): loads textures so that their sprites can be drawn. */
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	/**
	 * Loads each texture at once, where AndEngine queues them for the GL thread.
	 */
	public void loadTextures(Texture... pTextures) {
		for (Texture texture : pTextures) {
			texture.load();
		}
	}
}
