/*
 * Holds the bullet and casing bitmaps for a gun and releases them; UnLoadBullets recycles each
 * non-null bitmap not already recycled.
 */
package app.shooting;

import android.graphics.Bitmap;

public class BulletBitmaps {
	private Bitmap normalBullet = null;
	private Bitmap emptyBullet  = null;
	private Bitmap[] casings    = null;
	
	public void LoadBullets(int gun_id) {
		
	}
	
	public void UnLoadBullets() {
		if (normalBullet != null) {
			if (!normalBullet.isRecycled())
				normalBullet.recycle();
		}
		if (emptyBullet != null) {
			if (!emptyBullet.isRecycled())
				emptyBullet.recycle();
		}
		// The recycled check lets a second call run without recycling any bitmap twice.
		if (casings != null) {
			for (Bitmap casing : casings) {
				if (casing != null) {
					if (!casing.isRecycled())
					    casing.recycle();
				}
			}
		}
	}
}
