/*
 * Draws the grenade frame by frame and works out where the grenade, its ring and its cord sit on
 * screen. GrenadeTouchListener reads GetGrenadeRect and GetRingRect to hit-test and move the ring
 * through the shared GrenadeState, then sets ExplodeMode. From then on DoOnDraw runs DropPin and
 * DrawTimerExplode, timed from ExplodeModeStartTime, until the reset time reinitialises the state.
 * DoInitState must run before DoLoadCache and before any drawing, since it creates the state that
 * all of them use.
 */
package app.shooting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.allhunterguns.punish.R;

/**
 * Draws the M24 stick grenade: the pull ring at the end of the handle on its cord; once the cord
 * is pulled the ring drops, the fuse counts down with beeps, the grenade explodes in a white flash
 * and comes back.
 */
public class GrenadeDrawer implements GameStateHandler {
	private GameSurfaceView view;
	private GrenadeState state;
	private GrenadeTouchListener listener;
	/**
	 * Shared by the cord and ring draws; the flash and the countdown build their own Paints.
	 */
	private Paint paint = new Paint();

	public GrenadeState GetState() {
		return state;
	}

	@Override
	public boolean CanProcess(GunInfo info) {
		// Picks this drawer for the gun whose picture id is the grenade's drawable.
		return info.bmpID == R.drawable.wybgzenvty;
	}

	@Override
	public void DoInitState(GameSurfaceView v) {
		view = v;
		state = new GrenadeState();
		listener = new GrenadeTouchListener(this);
		state.SetGunInfo(GameGlobal.GetGlobalObject().currentGun);
	}

	@Override
	public void DoLoadCache() {
		// A fresh cache each time; until its status is Loaded, DoOnDraw shows the loading screen
		// and the touch listener ignores input.
		state.setCache(new ResourceCache());
		state.ASyncLoadCache();
	}

	@Override
	public View.OnTouchListener GetOnTouchListener() {
		return listener;
	}

	@Override
	public int GetRefreshRate() {
		return 30;
	}

	/**
	 * The grenade fills the left 70% of the canvas, leaving room to pull the cord to the right.
	 */
	public Rect GetGrenadeRect() {
		// Example: a 1000 x 600 canvas gives a 700 x 600 box.
		Rect r = new Rect(0, 0, GameGlobal.GetGlobalObject().GetCanvasWidth() * 7 / 10,
				GameGlobal.GetGlobalObject().GetCanvasHeight());
		// Called here with a null canvas for the rect it returns; DoOnDraw makes the same call
		// with its canvas to draw the picture.
		return GameGlobal.GetGlobalObject().DrawBitmapInRect(r, state.grenadeBase, null, 1);
	}

	/**
	 * The ring is a sixth of the grenade high, at the handle's end, moved by the drag and by its
	 * fall.
	 */
	public Rect GetRingRect() {
		Rect g = GetGrenadeRect();
		// Example: a grenade rect 600 high gives a ring 100 high, and a 40 x 80 ring bitmap is
		// then 50 wide, keeping its aspect.
		int h = g.height() / 6;
		int w = state.ring.getWidth() * h / state.ring.getHeight();
		// Horizontal place: the handle point at offSetXForPin of the grenade width, plus the
		// offset kept from earlier drags and the drag in progress.
		int left = (int) (g.left + g.width() * state.offSetXForPin) + state.ringPositionBeforeDraggingX
				+ state.ringDragPositionX;
		// Centred vertically on the grenade, then moved by the drags and by m_pinDesY, which
		// DropPin grows while the ring falls.
		int top = g.centerY() - h / 2 + state.ringPositionBeforeDraggingY + state.ringDragPositionY
				+ state.m_pinDesY;
		return new Rect(left, top, left + w, top + h);
	}

	/**
	 * The cord runs from the handle's end to the ring's centre.
	 */
	private void DrawThread(Canvas canvas, Rect ring) {
		Rect g = GetGrenadeRect();
		float x0 = g.left + g.width() * state.offSetXForThread;
		float y0 = g.centerY();
		float dx = ring.centerX() - x0, dy = ring.centerY() - y0;
		// The cord is a fiftieth of the grenade height thick, never under 2 pixels: 600 gives 12,
		// 80 gives 2.
		int h = Math.max(2, g.height() / 50);
		canvas.save();
		// Turning the canvas about the handle point by the angle to the ring lets a horizontal
		// strip, as long as the distance, end at the ring's centre; restore undoes the turn for
		// the later draws.
		canvas.rotate((float) Math.toDegrees(Math.atan2(dy, dx)), x0, y0);
		canvas.drawBitmap(state.ringThread, null, new Rect((int) x0, (int) y0 - h / 2,
				(int) (x0 + Math.hypot(dx, dy)), (int) y0 + h / 2), paint);
		canvas.restore();
	}

	/**
	 * In the first pinDropSec seconds after the pull the ring falls to the ground turning once, and
	 * lands with its sound.
	 */
	private void DropPin(long now) {
		// t is the seconds since the pull, capped at pinDropSec, so the ring stops at the ground.
		float t = Math.min(now - state.ExplodeModeStartTime, 1000L * state.pinDropSec) / 1000f;
		// The sound plays once: the first frame that reaches the cap sets the rotation to its end
		// value, and later frames then fail this test.
		if (t >= state.pinDropSec && state.m_pinRotationDegree < 360 * state.pinDropSec)
			state.info.playSound(state.pinDropSoundId, 0);
		// offSetYPerSec was set at the pull so that this offset brings the ring's bottom to the
		// canvas bottom at the cap. Example: a canvas 720 high, ring bottom 400 and pinDropSec 1
		// give 320 per second, so 160 pixels at t = 0.5.
		state.m_pinDesY = (int) (state.offSetYPerSec * t);
		// One full turn per second of fall.
		state.m_pinRotationDegree = (int) (360 * t);
	}

	/**
	 * Beeps each second of the countdown and shows its number, then plays the explosion and
	 * flashes white, brightest half-way through the explosion.
	 */
	private void DrawTimerExplode(Canvas canvas, long now) {
		long dt = now - state.ExplodeModeStartTime;
		long sec = dt / 1000;
		// -1 on the first frame after a reset (LastTimerTime negative), so second 0 counts as a
		// new second.
		long lastSec = state.LastTimerTime < 0 ? -1 : (state.LastTimerTime - state.ExplodeModeStartTime) / 1000;
		state.LastTimerTime = now;
		int explodeBegin = state.GetTimeElapseFromBeginToExplodeBeginSec();
		// The countdown runs from the end of the ring's fall up to the explosion.
		boolean counting = sec >= state.pinDropSec && sec < explodeBegin;
		// True only on the first frame of each new whole second, so each beep and the explosion
		// sound once.
		if (sec > lastSec) {
			if (sec == explodeBegin) {
				state.info.playSound(state.explodeSoundId, 0);
				GameGlobal.GetGlobalObject().vibrate(500);
			} else if (counting) {
				state.info.playSound(state.beepSoundId, 0);
			}
		}
		if (sec >= explodeBegin && sec < state.GetTimeElapseFromBeginToExplodeFinishSec()) {
			long half = 1000L * state.explodeSec / 2;
			// A triangle over the explosion: with explodeSec 2, half is 1000 and alpha is 0 at its
			// start, 255 one second in and 0 again at two seconds; negative values are clamped
			// below.
			long alpha = 255 - 255 * Math.abs(dt - 1000L * explodeBegin - half) / half;
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setAlpha((int) Math.max(0, alpha));
			canvas.drawPaint(p);
		}
		// The number blinks, shown in the first half of each second; example: explodeBegin 5 at
		// second 2 shows 3.
		if (counting && dt % 1000 < 500) {
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(Color.RED);
			p.setTextSize(GameGlobal.GetGlobalObject().GetCanvasHeight() * 3 / 10);
			p.setTextAlign(Paint.Align.CENTER);
			// The text is 30% of the canvas height tall, centred horizontally, with its baseline
			// at the canvas middle.
			canvas.drawText(String.valueOf(explodeBegin - sec), GameGlobal.GetGlobalObject().GetCanvasWidth() / 2,
					GameGlobal.GetGlobalObject().GetCanvasHeight() / 2, p);
		}
	}

	@Override
	public void DoOnDraw(Canvas canvas) {
		// Advances the shared state on every frame, before the loaded check.
		state.Next();
		if (state.getCache() == null || state.getCache().GetCacheStatus() != ResourceCache.Loaded) {
			GameGlobal.GetGlobalObject().DrawLoading(canvas, state);
			return;
		}
		// The loading picture is recycled once, on the first loaded frame.
		if (!state.alreadyLoadedBG) {
			state.alreadyLoadedBG = true;
			if (state.loadingBmp != null && !state.loadingBmp.isRecycled())
				state.loadingBmp.recycle();
		}
		canvas.drawColor(Color.BLACK);
		long now = System.currentTimeMillis();
		// The pull sets ExplodeMode; the run is timed only once ExplodeModeStartTime is positive.
		boolean lit = state.Mode == GrenadeState.ExplodeMode && state.ExplodeModeStartTime > 0;
		// Past the reset time the state is reinitialised and this frame draws the idle grenade.
		if (lit && now - state.ExplodeModeStartTime > 1000L * state.GetTimeElapseFromBeginToResetSec()) {
			state.InitializeStatus();
			lit = false;
		}
		if (lit)
			DropPin(now);
		// Cord first, then grenade, then ring, so the grenade covers the cord's start and the ring
		// lies on top; all three are hidden while the grenade explodes.
		if (!state.IsExploding()) {
			Rect ring = GetRingRect();
			DrawThread(canvas, ring);
			GameGlobal.GetGlobalObject().DrawBitmapInRect(GetGrenadeRect(), state.grenadeBase, canvas, 1);
			canvas.save();
			canvas.rotate(state.m_pinRotationDegree, ring.centerX(), ring.centerY());
			canvas.drawBitmap(state.ring, null, ring, paint);
			canvas.restore();
		}
		// Drawn last so the flash and the countdown cover everything else.
		if (lit)
			DrawTimerExplode(canvas, now);
	}
}
