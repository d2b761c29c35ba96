/*
 * Base class for a scene that owns a ResourceCache and loads it in the background. ASyncLoadCache
 * moves the cache from NotLoaded to Loading and starts a ResourceInitThread, which calls
 * InitResources while holding this object's lock. frameNumber only counts calls to Next.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.os.Handler;

public class BaseScene {
	public int frameNumber;
	protected ResourceCache cache;

	public Bitmap loadingBmp;

	public ResourceCache getCache() {
		return cache;
	}
	public void setCache(ResourceCache cache) {
		this.cache = cache;
	}
	public void Next(){
		this.frameNumber++;
		
	}
	public void InitResources(Handler mHandler)
	{
	// Subclasses must override this method. The base version only trips an assertion when
	// assertions are enabled, and otherwise does nothing.
	assert(false);
	}

	public void ASyncLoadCache() {
		if (this.cache != null
				&& this.cache.GetCacheStatus() == ResourceCache.NotLoaded) {	
			
			// The status is marked Loading before the thread starts, so a second call sees a
			// status other than NotLoaded and starts no second loader. With a null cache, nothing
			// happens.
			this.cache.SetCacheStatus(ResourceCache.Loading);
			ResourceInitThread th= new ResourceInitThread();
			th.state=this;
			th.start();
		
		}

	}

}
