/*
 * Callback contract for handing a Bitmap back to be recycled.
 */
package app.shooting;

import android.graphics.Bitmap;

public interface BitmapRecycler {
    void recycle(Bitmap bitmap);
}
