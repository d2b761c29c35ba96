/* AndEngine GLES1 stand-in (an engine, not rebuilt): a buffer of floats filled from their raw int bits. */
package org.anddev.andengine.opengl.util;

public class FastFloatBuffer {
	private final float[] mFloats;
	private int mPosition;

	public FastFloatBuffer(int pCapacity) {
		mFloats = new float[pCapacity];
	}

	public void position(int pPosition) {
		mPosition = pPosition;
	}

	public void put(int[] pRawFloatBits) {
		for (int bits : pRawFloatBits) {
			mFloats[mPosition++] = Float.intBitsToFloat(bits);
		}
	}

	public float get(int pIndex) {
		return mFloats[pIndex];
	}

	public int capacity() {
		return mFloats.length;
	}
}
