/*
 * Every method locks the cache, so one thread can fill it while a scene reads it. CleanAll
 * recycles every bitmap the cache holds and returns it to NotLoaded, ready for a fresh load.
 */
package app.shooting;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The bitmaps and guns a scene has loaded, keyed by resource id, and its load status.
 */
public class ResourceCache {
	public static final int NotLoaded = 0;
	public static final int Loading = 1;
	public static final int Loaded = 2;

	private int status = NotLoaded;
	private final Map<Integer, Bitmap> bitmaps = new LruMap(this, 16, 0.75f, true, 64);
	/**
	 * Bitmaps handed in already decoded; they are held only so that CleanAll can recycle them.
	 */
	private final List<Bitmap> rawBitmaps = new LinkedList<Bitmap>();
	private final List<GunInfo> guns = new ArrayList<GunInfo>();

	public synchronized int GetCacheStatus() {
		return status;
	}

	public synchronized void SetCacheStatus(int status) {
		this.status = status;
	}

	public synchronized void AddBitmap(int resId) {
		Bitmap bmp = bitmaps.get(resId);
		// A missing or recycled bitmap is loaded again through GameGlobal, while a live one is
		// kept, so adding the same id twice loads it only once.
		if (bmp == null || bmp.isRecycled()) {
			bitmaps.put(resId, GameGlobal.GetGlobalObject().LoadBitmap(resId));
		}
	}

	public synchronized void AddRawBitmap(Bitmap bmp) {
		rawBitmaps.add(bmp);
	}

	public synchronized Bitmap GetBitmap(int resId) {
		return bitmaps.get(resId);
	}

	public synchronized void AddResource(GunInfo info, boolean loadNow) {
		guns.add(info);
		// With loadNow false the gun's bitmap is not loaded here; CleanAll still recycles it if it
		// was loaded later.
		if (loadNow) {
			info.LoadBmp();
		}
	}

	public synchronized GunInfo GetGunInfo(int i) {
		// An index at or past GetTotalSize throws, as ArrayList does.
		return guns.get(i);
	}

	public synchronized int GetTotalSize() {
		return guns.size();
	}

	public synchronized void CleanAll() {
		for (Bitmap bmp : bitmaps.values()) {
			if (bmp != null) bmp.recycle();
		}
		for (Bitmap bmp : rawBitmaps) {
			bmp.recycle();
		}
		for (GunInfo info : guns) {
			if (info.bmp != null) info.bmp.recycle();
		}
		bitmaps.clear();
		rawBitmaps.clear();
		guns.clear();
		status = NotLoaded;
	}
}
