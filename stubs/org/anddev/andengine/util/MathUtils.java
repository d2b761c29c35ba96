/* AndEngine GLES1 stand-in (an engine, not rebuilt): maths helpers. */
package org.anddev.andengine.util;

public class MathUtils {
	public static float degToRad(float pDegree) {
		return (float) Math.toRadians(pDegree);
	}
}
