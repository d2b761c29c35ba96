/*
 * Models a paintball gun: it loads its sounds and four bitmaps once per cache, lays out the gun
 * body, pod, air tank and trigger on the canvas, and fires while the trigger is held. Every rect
 * is derived from GetBTEliteInitRect, so the other parts scale with the gun body. The pod and air
 * tank rects move by the drag offset while isDragging is set. Next fires on each call while
 * alreadyDown is true, limited to one shot per fireInterval.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.allhunterguns.punish.R;

import java.util.Random;

public class PaintballGun extends BaseGunState {
	public final int maxBalls = 200;
	public boolean isAirTankLoaded = false;
	public int availableBullets = maxBalls;
	/**
	 * With fireInterval 100 ms, ballTime is 90 and shakeInterval is 50. lastFire starts at -1, so
	 * the first shot always passes the interval check.
	 */
	public long lastFire = -1, fireInterval = 100, ballTime = fireInterval * 9
			/ 10, shakeInterval = fireInterval / 2;

	/**
	 * 
	 * @return where bt elite will be drawn.
	 */
	public Rect GetBTEliteInitRect() {
		int canvasWidth = GameGlobal.GetGlobalObject().GetCanvasWidth();
		int canvasHeight = GameGlobal.GetGlobalObject().GetCanvasHeight();
		Rect rr = new Rect();
		// The region runs from 10% of the canvas width to the right and bottom edges; on an
		// 800-wide canvas, left is 80.
		rr.left = (int) (canvasWidth * 0.1);
		rr.top = 0;
		rr.right = canvasWidth;
		rr.bottom = canvasHeight;
		return GameGlobal.GetGlobalObject().DrawBitmapInRect(rr, btElite, null, 1);
	}

	/**
	 * 
	 * @return which is final pod rect.
	 */
	public Rect GetFinalPodRect() {
		Rect rr = GetBTEliteInitRect();
		// Width and height are captured first because the rect's edges change below.
		final int w = rr.width();
		final int h = rr.height();
		rr.top -= 0.2f * h;
		// height() here already includes the raised top, so the pod is 0.48 of the original
		// height: with h = 400 and top 0, top becomes -80 and bottom 112.
		rr.bottom = (int) (rr.top + 0.4f * rr.height());
		rr.left += 0.35f * w;
		rr.right = (int) (rr.left + 0.25f * w);
		return rr;
	}

	/**
	 * 
	 * @return final air tank rect.
	 */
	public Rect GetFinalAirTankRect() {
		Rect rr = GetInitAirTankRect();
		Rect rr2 = GetBTEliteInitRect();
		//already scaled
		int left = (int) (rr2.left + 0.7 * rr2.width());
		int top = (int) (rr2.top + 0.84 * rr2.height());
		// Right and bottom are set from the old width and height before left and top are
		// overwritten, so the size is kept while the rect moves to 70% and 84% of the gun rect.
		rr.right = rr.width() + left;
		rr.bottom = rr.height() + top;
		rr.left = left;
		rr.top = top;
		return rr;
	}

	/**
	 * 
	 * @return where will be drawn.
	 */
	public Rect GetInitAirTankRect() {
		//base on bt elite
		Rect rr = GetBTEliteInitRect();
		Rect rr2 = new Rect();
		// The air tank uses the same scale as the gun body: a 720-wide rect over a 360-wide bitmap
		// gives a scale of 2, and the tank sits at the canvas's bottom-left.
		float scale = 1.0f * rr.width() / btElite.getWidth();
		
		rr2.left = 0;
		rr2.right = (int)(airTank.getWidth() * scale);
		rr2.bottom = GameGlobal.GetGlobalObject().GetCanvasHeight();
		rr2.top = (int)(rr2.bottom - airTank.getHeight() * scale);
		return rr2;
	}
	/**
	 * 
	 * @return where will be drawn.
	 */
	public Rect GetInitPodRect() {
		Rect rr = GetBTEliteInitRect();
		int height = rr.height();
		int podHeight = (int) (height * 0.6f);
		rr.left = GameGlobal.GetGlobalObject().GetCanvasWidth() / 50;
		// Multiplying before dividing keeps the aspect ratio in integer math; the pod is 60% of
		// the gun rect's height, and left is canvasWidth / 50, i.e. 16 on an 800-wide canvas.
		rr.right = rr.left + pod.getWidth() * podHeight / pod.getHeight();
		rr.bottom = GameGlobal.GetGlobalObject().GetCanvasHeight();
		rr.top = rr.bottom - podHeight;
		return rr;
	}

	public Point firstDownPos = new Point();
	public Point draggedPos = new Point();

	public boolean isDragging;

	public Rect GetPodRect() {
		Rect rr = GetInitPodRect();
		if (isDragging) {
			// Shifts the rect by the drag distance from the first touch-down point.
			rr.left += draggedPos.x - firstDownPos.x;
			rr.right += draggedPos.x - firstDownPos.x;
			rr.top += draggedPos.y - firstDownPos.y;
			rr.bottom += draggedPos.y - firstDownPos.y;
		}
		return rr;
	}

	public Rect GetAirTankRect() {
		Rect rr = GetInitAirTankRect();
		if (isDragging) {
			rr.left += draggedPos.x - firstDownPos.x;
			rr.right += draggedPos.x - firstDownPos.x;
			rr.top += draggedPos.y - firstDownPos.y;
			rr.bottom += draggedPos.y - firstDownPos.y;
		}
		return rr;
	}

	/**
	 * we calc trigger relative pos for bt elite.
	 * 
	 * @return trigger rect.
	 */
	public Rect GetTriggerRect() {

		Rect rr2 = GetBTEliteInitRect();
		Rect rr = new Rect();
		rr.top = rr2.top;
		// The trigger spans the top 40% of the gun rect, from 45% to 55% of its width.
		rr.bottom = (int) (rr.top + rr2.height() * 0.4f);
		rr.left = (int) (rr2.left + rr2.width() * 0.45f);
		rr.right = (int) (rr.left + rr2.width() * 0.1f);
		return rr;
	}

	public int fireSoundId, screwSoundId, reloadSoundId;

	public Bitmap airTank, btElite, ball, pod;

	@Override
	public void InitResources(Handler handler) {
		// Loads only while the cache is not Loaded, clearing this cache and the global caches
		// first. info must already be set through SetGunInfo, since sounds load through its sound
		// pool.
		if (cache.GetCacheStatus() != ResourceCache.Loaded) {
			cache.CleanAll();
			GameGlobal.GetGlobalObject().CleanAllCache();

			info.LoadSound();
			fireSoundId = info.getSoundPool().load(
					GameGlobal.GetCurrentActivity(), R.raw.paintball_fire,
					1);
			screwSoundId = info.getSoundPool().load(
					GameGlobal.GetCurrentActivity(), R.raw.paintball_screw,
					1);
			reloadSoundId = info.getSoundPool().load(
					GameGlobal.GetCurrentActivity(), R.raw.load_bullet, 1);
			
			if (airTank == null || airTank.isRecycled()) {
				int resId = com.google.android.gms.R.drawable.common_signin_btn_text_normal_light;
				cache.AddBitmap(resId);
				airTank = cache.GetBitmap(resId);
				// the bitmap num has been loaded
				if (handler != null) {
					// One message 0 is sent for each bitmap actually loaded, so a handler can
					// count up to four.
					handler.sendEmptyMessage(0);
				}
			}
			if (btElite == null || btElite.isRecycled()) {
				int resId = com.google.android.gms.R.drawable.common_signin_btn_text_normal_dark;
				cache.AddBitmap(resId);
				btElite = cache.GetBitmap(resId);

				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}

			if (ball == null || ball.isRecycled()) {
				int resId = com.google.android.gms.R.drawable.common_signin_btn_text_pressed_dark;
				cache.AddBitmap(resId);

				ball = cache.GetBitmap(resId);

				if (handler != null) {
					handler.sendEmptyMessage(0);

				}
			}
			if (pod == null || pod.isRecycled()) {
				int resId = com.google.android.gms.R.drawable.common_signin_btn_text_pressed_light;
				cache.AddBitmap(resId);
				pod = cache.GetBitmap(resId);
				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}

			// finished
			cache.SetCacheStatus(ResourceCache.Loaded);
			GameGlobal.GetGlobalObject().AddCache(cache);
		}
	}

	public Random rd = new Random();

	@Override
	public void SetGunInfo(GunInfo info) {
		this.info = info;
	}

	PaintballGun() {
	}

	GunInfo info;

	public void DoFire() {
		// A shot needs a loaded air tank and a ball left; a call within fireInterval of the last
		// shot returns with no change.
		if (this.isAirTankLoaded && this.availableBullets > 0) {
			long now = System.currentTimeMillis();
			if (now - lastFire < fireInterval)
				return;
			else {
				lastFire = now;
				availableBullets--;
				info.playSound(fireSoundId, 0);

				GameGlobal.GetGlobalObject().vibrate(100);
			}
		}
	}

	@Override
	public void Next() {
		super.Next();

		// alreadyDown comes from the base state; each Next call while it is true tries to fire.
		if (alreadyDown) {
			DoFire();
		}
	}

}// end of gun
