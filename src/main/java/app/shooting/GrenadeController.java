/*
 * Runs the grenade screen. DoInitState builds a GrenadeGun state that the loading and drawing
 * methods read, and DoLoadCache loads its resources asynchronously. Each DoOnDraw shows a loading
 * screen until the cache is Loaded, then draws the thread, the grenade and the ring, followed by
 * the countdown and flash. Pulling the thread past a threshold enters ExplodeMode, where
 * time-based offsets carry the thread and ring toward a random point on the bottom edge.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.google.android.gms.R;

public class GrenadeController implements GameStateHandler {
	private GameSurfaceView view;
	private RingTouchSensorListener listener;

	public GrenadeGun GetState() {
		return state;
	}

	private GrenadeGun state;

	public boolean CanProcess(GunInfo info) {
		if (info.bmpID == R.drawable.ic_plusone_standard_off_client)
			return true;
		else
			return false;
	}

	public void DoInitState(GameSurfaceView view) {
		this.view = view;
		state = new GrenadeGun();
		listener = new RingTouchSensorListener(this);
		state.SetGunInfo(GameGlobal.GetGlobalObject().currentGun);
	};

	public void DoLoadCache() {
		state.setCache(new ResourceCache());
		state.ASyncLoadCache();
	}

	public Rect GetGrenadeRect() {
		return DrawGrenade(null);
	}

	public Rect GetRingRect() {
		return DrawRing(null);
	}

	@Override
	public void DoOnDraw(final Canvas canvas) {
		state.Next();
		long time = System.currentTimeMillis();
		if (state.getCache() == null
				|| state.getCache().GetCacheStatus() != ResourceCache.Loaded)
			GameGlobal.GetGlobalObject().DrawLoading(canvas, state);
		else {
			if (!state.alreadyLoadedBG) {
				state.alreadyLoadedBG = true;
				if (state.loadingBmp != null && !state.loadingBmp.isRecycled())
					state.loadingBmp.recycle();
			}

			canvas.drawColor(Color.BLACK);
			if (!state.IsExploding()) {
				// ExplodeMode: the pin has been pulled and is dropping
				if (state.Mode == GrenadeGun.ExplodeMode) {
					long explodeModeStartTime = state.ExplodeModeStartTime;
					long dt = time - explodeModeStartTime;
					float canvasHeight = GameGlobal.GetGlobalObject()
							.GetCanvasHeight();
					// Plays the pin-drop sound on the single frame where the new vertical offset
					// reaches the canvas height while the previous one was still below it.
					if (state.offSetY < canvasHeight
							&& state.offSetYPerSec * dt / 1000 >= canvasHeight) {
						state.info.playSound(state.pinDropSoundId, 0);
					}
					// Offsets grow linearly with time, and the per-second values are the full
					// distances to the drop point, so the distance is covered in one second: a 300
					// px distance gives an offset of 150 after 500 ms.
					state.offSetX = state.offSetXPerSec * dt / 1000;
					state.offSetY = state.offSetYPerSec * dt / 1000;
					// Past the explode-finish time, control returns to InitializeStatus; a start
					// time of zero or less counts as unset.
					if (explodeModeStartTime > 0
							&& dt > state.GetTimeElapseFromBeginToExplodeFinishSec() * 1000) {
						state.InitializeStatus();
					}
				}
				// The thread is drawn first so the grenade and then the ring paint over it.
				// DrawRingThread may switch to ExplodeMode, but the offset step above has already
				// run, so the offsets first apply on the next frame.
				DrawRingThread(canvas);
				DrawGrenade(canvas);
				DrawRing(canvas);
			}
			DrawTimerExplode(canvas);

		}
	}

	@Override
	public View.OnTouchListener GetOnTouchListener() {
		return listener;
	}

	@Override
	public int GetRefreshRate() {
		return 30;
	};

	/**
	 * Does nothing until ExplodeModeStartTime is positive. Whole seconds since that time drive the
	 * beeps in the timer window, the explosion sound with a 500 ms vibration, the white flash and
	 * the countdown digit.
	 */
	private void DrawTimerExplode(Canvas canvas) {
		if (state.ExplodeModeStartTime > 0) {
			long cur = System.currentTimeMillis();
			long secfromexplode = ((cur - state.ExplodeModeStartTime) / 1000);
			long secfromLast = ((state.LastTimerTime - state.ExplodeModeStartTime) / 1000);
			// countdown length and explosion length in seconds
			long counter = 5;
			long explodeSecs = 3;
			boolean cursec = secfromexplode < state
					.GetTimeElapseFromBeginToExplodeBeginSec()
					&& secfromexplode >= state
							.GetTimeElapseFromBeginToTimerBeginSec();

			// Comparing whole seconds now with those at the previous call fires each sound once
			// per second boundary rather than once per frame.
			if (secfromexplode > secfromLast) {
				if (secfromexplode == state
						.GetTimeElapseFromBeginToExplodeBeginSec()) {
					state.info.playSound(state.explodeSoundId, 0);
					GameGlobal.GetGlobalObject().vibrate(500);
				} else if (cursec) {
					state.info.playSound(state.beepSoundId, 0);
				}
			}
			if (secfromexplode >= state
					.GetTimeElapseFromBeginToExplodeBeginSec()
					&& secfromexplode < state
							.GetTimeElapseFromBeginToExplodeFinishSec()) {
				// Flash alpha is a triangle over 3 s that peaks at 1.5 s: with t ms since explode
				// begin, alpha = 1000 - 1000*|t-1500|/1500. So t=0 gives 0, t=750 gives 500 and
				// t=1500 gives 1000, and the paint clamps the value to 255.
				long timeelapse = (1000 * explodeSecs) / 2;
				int maxAlpha = 1000;
				long alpha = maxAlpha
						- maxAlpha
						* Math.abs(cur
								- state.ExplodeModeStartTime
								- 1000
								* state.GetTimeElapseFromBeginToExplodeBeginSec()
								- timeelapse) / timeelapse;
				Paint p = new Paint();
				p.setAntiAlias(true);
				p.setColor(Color.WHITE);
				p.setAlpha(alpha > 255 ? 255 : (int) alpha);
				canvas.drawPaint(p);
			}
			if (cursec && ((cur - state.ExplodeModeStartTime) % 1000) < 500) {
				int width = GameGlobal.GetGlobalObject().GetCanvasWidth();
				int height = GameGlobal.GetGlobalObject().GetCanvasHeight();
				int TextSize = height * 3 / 10;
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(Color.RED);
				paint.setTextSize(TextSize);
				paint.setTextAlign(Paint.Align.CENTER);
				// Counts down from 5: if the timer begins at second 2, seconds 2, 3 and 4 show 5,
				// 4 and 3, each only in the first 500 ms of its second.
				String st = String.valueOf(counter
						- (secfromexplode - state
								.GetTimeElapseFromBeginToTimerBeginSec()));
				Rect rect = new Rect();
				paint.getTextBounds(st, 0, st.length(), rect);
				canvas.drawText(st, width / 2, height / 2 + rect.height() / 2,
						paint);
			}
			state.LastTimerTime = cur;
		}
	}

	/**
	 * Starts from the grenade rect, shifts it by the saved and current drag positions (plus 6% of
	 * the width while dragging), then moves it 65% of the width to the right. The drop offsets are
	 * added only while drawing and removed again, so callers get the resting position.
	 */
	private Rect DrawRing(Canvas canvas) {
		Bitmap ring;
		if (state.isDragging)
			ring = state.ring;
		else
			ring = state.ringNotDragging;
		Rect ringRect = DrawGrenade(null);
		ringRect.left = (int) (state.ringPositionBeforeDragging
				+ ringRect.left + state.ringDragPosition + (state.isDragging ? (ringRect
				.width() * 0.06) : 0));
		ringRect.right = (int) (state.ringPositionBeforeDragging
				+ ringRect.right + state.ringDragPosition + (state.isDragging ? (ringRect
				.width() * 0.06) : 0));

		int base = state.grenadeBase.getHeight();
		int h = ringRect.height();

		ringRect.left += (0.65 * ringRect.width());
		ringRect.top = (int) (ringRect.top + (state.isDragging ? (h * 0.04)
				: (h * 0.05)));
		// Scales the ring by the drawn grenade height over the grenadeBase height: a 50 px ring on
		// a 300 px base drawn 600 px tall becomes 100 px. Multiplying before dividing keeps
		// integer precision.
		ringRect.bottom = ringRect.top + ring.getHeight() * h / base;
		ringRect.right = ringRect.left + ring.getWidth() * h / base;
		MoveRect(ringRect, state.offSetX, state.offSetY);
		GameGlobal.GetGlobalObject().DrawBitmapInRect(ringRect,
				ring, canvas, 0);
		MoveRect(ringRect, (-1) * state.offSetX, (-1) * state.offSetY);
		return ringRect;
	}

	/**
	 * Each compound assignment casts the sum back to int, dropping the fraction.
	 */
	private static void MoveRect(Rect r, float x, float y) {
		r.left += x;
		r.right += x;

		r.top += y;
		r.bottom += y;
	}

	/**
	 * Also switches the state to ExplodeMode once the thread's left end is more than 21% of the grenade
	 * width right of the grenade centre.
	 */
	private Rect DrawRingThread(Canvas canvas) {
		Rect rring = DrawRing(null);
		Rect rgre = DrawGrenade(null);
		int width = (int) (rgre.width() * 0.55f);
		int height = (int) (rgre.height() * 0.015f);
		Rect rect = new Rect();
		rect.top = (int) (rgre.top + (0.1f * rgre.height()));
		if (state.isDragging)
			rect.right = rring.left;
		else
			rect.right = (int) (rring.left + (rgre.width() * 0.06f));
		rect.bottom = rect.top + height;
		rect.left = rect.right - width;
		MoveRect(rect, state.offSetX, state.offSetY);
		GameGlobal.GetGlobalObject().DrawBitmapInRect(
				rect,
				state.ringThread, canvas, 3);
		MoveRect(rect, (-1) * state.offSetX, (-1) * state.offSetY);
		// once the thread is pulled far enough, the pin starts dropping
		if (state.Mode != GrenadeGun.ExplodeMode && rect.left > rgre.centerX() + 0.21f * rgre.width()) {
			state.Mode = GrenadeGun.ExplodeMode;
			// The drop target is a random x between the grenade's right edge and the canvas width,
			// on the bottom edge. The per-second speeds are the distances from the thread's
			// top-left corner to that point.
			state.pinDropX = rgre.right
					+ state.rd.nextFloat() * (GameGlobal.GetGlobalObject().GetCanvasWidth() - rgre.right);
			state.pinDropY = GameGlobal.GetGlobalObject().GetCanvasHeight();

			state.offSetXPerSec = state.pinDropX - rect.left;

			state.offSetYPerSec = state.pinDropY - rect.top;
		}

		return rect;
	}

	/**
	 * Fits grenadeBase into the whole canvas; every other part is laid out from the returned rect.
	 */
	private Rect DrawGrenade(Canvas canvas) {
		Rect rect = new Rect();
		rect.left = 0;
		rect.top = 0;
		rect.right = GameGlobal.GetGlobalObject().GetCanvasWidth();
		rect.bottom = GameGlobal.GetGlobalObject().GetCanvasHeight();
		return GameGlobal.GetGlobalObject().DrawBitmapInRect(rect,
				state.grenadeBase, canvas, 1);
	}
}
