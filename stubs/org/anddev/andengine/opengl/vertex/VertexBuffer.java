/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): a shape's vertex coordinates (x, y pairs),
 * which Shape draws as an outline.
 */
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.util.FastFloatBuffer;

public class VertexBuffer {
	protected final int[] mBufferData;
	private final FastFloatBuffer mFloatBuffer;

	/** The draw type (a GL buffer usage) does not matter to Canvas. */
	public VertexBuffer(int pCapacity, int pDrawType) {
		mBufferData = new int[pCapacity];
		mFloatBuffer = new FastFloatBuffer(pCapacity);
	}

	public FastFloatBuffer getFloatBuffer() {
		return mFloatBuffer;
	}

	/** Canvas reads the float buffer directly, so there is no hardware copy to refresh. */
	public void setHardwareBufferNeedsUpdate() {
	}
}
