package app.shooting;

import android.os.Handler;

import com.allhunterguns.punish.R;

public class SeriesGunPage extends BaseScene {

	// for page parameter
	public int textHeight = (int) (0.1f * GameGlobal.GetGlobalObject().GetCanvasHeight()); // height for header and footer
	public int currentPage = 0; // current page,start from 0 onwards
	public int gunsPerPage = 2; // guns for each page

	// this is for on press down and up which means the button on which page
	public float currentX = -1;
	public float currentY = -1;
	
	public String gunSeries;

	@Override
	public void InitResources(final Handler handler) {

		// loaded first time, reset all cache and reload everything
		if (this.cache.GetCacheStatus() != ResourceCache.Loaded) {
			this.cache.CleanAll(); // already cached pic, clean them
			GameGlobal.GetGlobalObject().CleanAllCache();
			int cnt = 0;
			for (GunInfo gun : GunSeries.GunInfos) {
				if (gun.gunSeries.compareToIgnoreCase(this.gunSeries) == 0) {
					// load first guns, others will load at next
					if (cnt < 8)
						this.cache.AddResource(gun, true);
					else this.cache.AddResource(gun, false);

					cnt++;

					// One handler message per matching gun, so progress counts only this series'
					// guns.
					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
				}
			}

			this.cache.AddBitmap(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_dark);
			this.cache.AddBitmap(R.drawable.fpvufbloyl);
			this.cache.AddBitmap(R.drawable.hrsxvgurjn);
			this.cache.AddBitmap(R.drawable.jfsnqeqidr);
			this.cache.AddBitmap(R.drawable.ttsrkikoez);
			
			GameGlobal.GetGlobalObject().AddCache(cache);
			// Status is set after the cache is registered, so a repeat call skips all reloading.
			this.cache.SetCacheStatus(ResourceCache.Loaded);
		}
	}

	/**
	 * Rounds up: 5 guns at 2 per page gives 3 pages; no guns in the series gives 0.
	 */
	public int GetTotalPages() {
		int re = GetTotalGuns();

		if (re == 0)
			return 0;

		if (this.gunsPerPage != 1) {
			if (re % this.gunsPerPage != 0) {
				re = re / this.gunsPerPage + 1;
			} else {
				re = re / this.gunsPerPage;
			}
		}

		return re;
	}

	public int getButtonWidth() {
		return GunSelectView.GetButtonRect(R.drawable.hlaciidzgo).width();
	}
	
	public int GetTotalGuns() {
		int re = 0;
		for (GunInfo info : GunSeries.GunInfos) {
			if (info.gunSeries.equalsIgnoreCase(this.gunSeries)) {
				re++;
			}
		}

		return re;
	}

	public int GetGunsPerPage() {
		return gunsPerPage;
	}

}
