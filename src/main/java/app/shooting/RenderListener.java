/*
 * The callback contract for drawing a frame and reacting to size changes.
 */
package app.shooting;

import android.graphics.Canvas;

public interface RenderListener {
	public void drawFrame(Canvas c);
	public void sizeChanged(int width, int height);
}
