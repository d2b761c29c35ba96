/* AndEngine GLES1 stand-in (an engine, not rebuilt): stream helpers. */
package org.anddev.andengine.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
	/** Closes the stream if there is one, logging a failure. */
	public static void closeStream(Closeable pCloseable) {
		if (pCloseable != null) {
			try {
				pCloseable.close();
			} catch (IOException e) {
				Debug.e("Failed closing a stream", e);
			}
		}
	}
}
