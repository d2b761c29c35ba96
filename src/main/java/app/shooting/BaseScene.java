package app.shooting;

import android.graphics.Bitmap;
import android.os.Handler;

public class BaseScene {
	public int frameNumber;
	protected ImageCache cache;

	public Bitmap loadingBmp;

	public ImageCache getCache() {
		return cache;
	}
	public void setCache(ImageCache cache) {
		this.cache = cache;
	}
	public void Next(){
		this.frameNumber++;
		
	}
	public void InitResources(Handler mHandler)
	{
	assert(false);
	}

	public void ASyncLoadCache() {
		if (this.cache != null
				&& this.cache.GetCacheStatus() == ImageCache.NotLoaded) {	
			
			this.cache.SetCacheStatus(ImageCache.Loading);
			ResourceInitThread th= new ResourceInitThread();
			th.state=this;
			th.start();
		
		}

	}

}
