/*
 * Renders a paintball gun screen each frame. It needs DoInitState first, which creates the gun
 * state and touch listener, and then DoLoadCache, which starts an asynchronous resource load.
 * Until the cache reports Loaded, DoOnDraw shows the loading screen instead. After that, each
 * frame advances the state, picks a horizontal shake for frames just after firing, and draws tank,
 * gun, bullet count, flying ball and pod in that order, so later items cover earlier ones.
 */
package app.shooting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.gms.R;

public class GunRenderer2 implements GameStateHandler {
	private PaintballGun state;
	private GunTouchSensorListener listener;
	private int shake = 0;
	private Rect gunRect;
	private Paint bulletPaint;
	public GunRenderer2() {
		shake = 0;
		gunRect = new Rect();
		bulletPaint = new Paint();
	}
	public PaintballGun GetState() {
		return this.state;
	}

	/**
	 * The ball travels from the gun rect's left edge toward x = 0 over ballTime ms. For example,
	 * with left 100, ballTime 200 and elapse 50: move = (0 - 100) * 50 / 200 = -25, so right is 75
	 * and left is 75 minus the radius.
	 */
	private void DoDrawBall(Canvas canvas) {
		Rect rect = state.GetBTEliteInitRect();
		int xStart = rect.left;
		int xEnd = 0;
		int radius = rect.height() / 10;
		int yLevel = (int) (rect.top + rect.height() * 0.43f);
		long now = System.currentTimeMillis();
		long elapse = now - state.lastFire;
		// The ball is drawn only while it is in flight.
		if (elapse >= state.ballTime)
			return;
		int move = (int) (((xEnd - xStart) * elapse) / state.ballTime);
		rect.right = rect.left + move;
		rect.left = rect.right - radius;
		rect.top = yLevel;
		rect.bottom = rect.top + radius;
		GameGlobal.GetGlobalObject().DrawBitmapInRect(rect, state.ball,
				canvas, 3);
	}

	/**
	 * The gun fills the canvas from one tenth of its width to the right edge. The rect returned by
	 * DrawBitmapInRect replaces gunRect.
	 */
	private Rect DoDrawGun(Canvas canvas) {
		gunRect.left = GameGlobal.GetGlobalObject().GetCanvasWidth() / 10;
		gunRect.right = GameGlobal.GetGlobalObject().GetCanvasWidth();
		gunRect.top = 0;
		gunRect.bottom = GameGlobal.GetGlobalObject().GetCanvasHeight();
		gunRect = GameGlobal.GetGlobalObject().DrawBitmapInRect(
				ShakeRect(gunRect), state.btElite, canvas, 2);
		return gunRect;
	}
	private void DoDrawBullets(Canvas canvas) {
		// The remaining count shows in green at the bottom-left, with text height one fifteenth of
		// the canvas.
		if (state.isAirTankLoaded && state.availableBullets > 0) {
			int totalHeight = GameGlobal.GetGlobalObject()
					.GetCanvasHeight();
			bulletPaint.setColor(Color.GREEN);
			bulletPaint.setTextAlign(Paint.Align.LEFT);
			bulletPaint.setTextSize(totalHeight / 15);
			bulletPaint.setAntiAlias(true);
			canvas.drawText(String.valueOf(state.availableBullets), 0,
					totalHeight, bulletPaint);
		}
	}
	/**
	 * Shifts the given rect in place by the current shake, so the caller's rect is changed.
	 */
	private Rect ShakeRect(Rect rect) {
		rect.left += shake;
		rect.right += shake;
		return rect;
	}

	private void DoDrawPod(Canvas canvas) {

		// The pod appears only when the tank is loaded and empty. It is hidden during one of every
		// three half-second slots, that is 500 ms out of every 1.5 s, unless it is being dragged.
		if (state.isAirTankLoaded && state.availableBullets <= 0) {
			long now = System.currentTimeMillis();
			Rect rect = state.GetPodRect();
			// blinks unless it is being dragged
			if (state.isDragging || (now / 500) % 3 != 0)
				GameGlobal.GetGlobalObject().DrawBitmapInRect(rect,
						state.pod, canvas, 3);
		}
	}

	private Rect DoDrawAirTank(Canvas canvas) {
		long now = System.currentTimeMillis();
		Rect rect = state.GetAirTankRect();
		// An unloaded tank blinks like the pod. A loaded tank is drawn at its final position and
		// shakes with the gun.
		if (state.isAirTankLoaded || state.isDragging || (now / 500) % 3 != 0) {
			if (state.isAirTankLoaded)
				GameGlobal.GetGlobalObject().DrawBitmapInRect(
						ShakeRect(state.GetFinalAirTankRect()), state.airTank,
						canvas, 3);
			else
				GameGlobal.GetGlobalObject().DrawBitmapInRect(rect,
						state.airTank, canvas, 3);
		}
		return rect;

	}

	@Override
	public void DoOnDraw(Canvas canvas) {
		if (state.getCache() == null
				|| state.getCache().GetCacheStatus() != ResourceCache.Loaded) {
			GameGlobal.GetGlobalObject().DrawLoading(canvas, state);
			return;
		}
		// The loading bitmap is recycled once, on the first fully loaded frame.
		if (!state.alreadyLoadedBG) {
			state.alreadyLoadedBG = true;
			if (state.loadingBmp != null && !state.loadingBmp.isRecycled())
				state.loadingBmp.recycle();
		}
		state.Next();
		canvas.drawColor(Color.BLACK);
		long now = System.currentTimeMillis();
		// Within shakeInterval ms of the last shot, the offset is a random 1 to 3 px. Otherwise it
		// is 0.
		if (now - state.lastFire <= state.shakeInterval)
			shake = state.rd.nextInt(3) + 1;
		else
			shake = 0;
		DoDrawAirTank(canvas);
		DoDrawGun(canvas);
		DoDrawBullets(canvas);
		DoDrawBall(canvas);
		DoDrawPod(canvas);
	}

	@Override
	public void DoInitState(GameSurfaceView surface) {
		state = new PaintballGun();
		listener = new GunTouchSensorListener(this);
		state.SetGunInfo(GameGlobal.GetGlobalObject().currentGun);
	}

	@Override
	public boolean CanProcess(GunInfo gun) {
		return gun.bmpID == R.drawable.common_signin_btn_text_normal_dark;
	}

	@Override
	public void DoLoadCache() {
		state.setCache(new ResourceCache());
		state.ASyncLoadCache();
	}

	@Override
	public Object GetOnTouchListener() {
		return this.listener;
	}

	@Override
	public int GetRefreshRate() {
		return 30;
	}

}
