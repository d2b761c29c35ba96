/*
 * GameStateHandler for the rocket launchers, chosen by CanProcess from the gun's bitmap id.
 * DoInitState creates the GunRenderState and the ShakeFireController touch listener for the
 * current gun, and DoLoadCache and DoOnDraw both use that state, so DoInitState must run first.
 * DoLoadCache starts loading the bitmaps asynchronously. DoOnDraw advances the state, shows the
 * loading screen until the cache is Loaded, then draws by Mode: LOADED, FIRING while cookie counts
 * down to EMPTY, or EMPTY with the spare rocket. Every rect is recomputed each frame from the
 * canvas size and the state's ratios.
 */
package app.shooting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.allhunterguns.punish.R;

/**
 * Draws a rocket launcher (RPG 7, RPG 29, AT 4): loaded, firing with the rocket flying off to the
 * left, and empty with a spare rocket to drag into the launcher.
 */
public class GameProcessor implements GameStateHandler {
	private GunRenderState state;
	private ShakeFireController listener;
	private GameSurfaceView view;
	private Paint paint = new Paint();

	public GunRenderState GetState() {
		return state;
	}

	@Override
	public boolean CanProcess(GunInfo info) {
		return info.bmpID == R.drawable.xrtgvgafhe || info.bmpID == R.drawable.cbcnrgvwqc
				|| info.bmpID == R.drawable.rodjyhhlgp;
	}

	@Override
	public void DoInitState(GameSurfaceView v) {
		view = v;
		state = new GunRenderState();
		listener = new ShakeFireController(this);
		state.SetGunInfo(GameGlobal.GetGlobalObject().currentGun);
	}

	@Override
	public void DoLoadCache() {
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

	private Rect GetGunRect() {
		int cw = GameGlobal.GetGlobalObject().GetCanvasWidth();
		// The canvas without its left tenth; GameGlobal.DrawBitmapInRect turns this room and the
		// full bitmap into the launcher's drawn rect.
		Rect r = new Rect(cw / 10, 0, cw, GameGlobal.GetGlobalObject().GetCanvasHeight());
		return GameGlobal.GetGlobalObject().DrawBitmapInRect(r, state.fullBitmap, null, 1);
	}

	/**
	 * Where the rocket sits in the loaded launcher: a rocket dropped over it reloads.
	 */
	public Rect GetLoadingRect() {
		Rect g = GetGunRect();
		Rect r = new Rect();
		// The ratios are fractions of the launcher's rect. With width 800 at left 80, rocket-left
		// 0.1 and division 0.4 give x from 160 to 400.
		r.left = (int) (g.left + g.width() * state.GetRocketLeftRatio());
		r.right = (int) (g.left + g.width() * state.GetDivisionRatio());
		r.top = (int) (g.top + g.height() * state.GetRocketStartRatio());
		r.bottom = (int) (r.top + g.height() * state.GetRocketHeightRatio());
		return r;
	}

	/**
	 * The spare rocket lies at the bottom left, below the drop spot and no wider than the canvas,
	 * and follows the drag; it blinks until picked up. A null canvas only gives its rect.
	 */
	public Rect DrawFullRocket(Canvas canvas) {
		int ch = GameGlobal.GetGlobalObject().GetCanvasHeight();
		// The height is the smallest of three limits: the rocket's height in the launcher, the
		// room below the drop rect, and the height at which the bitmap would fill the canvas
		// width. The width then follows the bitmap's aspect ratio.
		int h = Math.min((int) (GetGunRect().height() * state.GetRocketHeightRatio()), ch - GetLoadingRect().bottom);
		h = Math.min(h, GameGlobal.GetGlobalObject().GetCanvasWidth() * state.fullRocketBitmap.getHeight() / state.fullRocketBitmap.getWidth());
		Rect r = new Rect(0, ch - h, state.fullRocketBitmap.getWidth() * h / state.fullRocketBitmap.getHeight(), ch);
		if (state.isDragging)
			r.offset(state.draggedPos.x - state.firstDownPos.x, state.draggedPos.y - state.firstDownPos.y);
		// Time in half-second steps mod 3 hides the rocket one step in three: 500 ms hidden, then
		// 1 s shown.
		if (canvas != null && (state.isDragging || (System.currentTimeMillis() / 500) % 3 != 0))
			canvas.drawBitmap(state.fullRocketBitmap, null, r, paint);
		return r;
	}

	/**
	 * The rocket leaves the launcher's mouth and crosses the screen to the left over the shot's
	 * frames; the flame trails it and the back blast shows behind the launcher while it burns.
	 */
	private void DrawFlyingRocket(Canvas canvas, Rect g, boolean burning) {
		Rect r = GetLoadingRect();
		// frame counts up from 0 as cookie falls from ShootTotalFrame.
		int frame = state.ShootTotalFrame - state.cookie;
		r.right = r.left + state.fullRocketBitmap.getWidth() * r.height() / state.fullRocketBitmap.getHeight();
		// Integer shift of right * frame / total. At frame 0 the rocket sits in the launcher; at
		// the last frame its right edge reaches x = 0. For example, right 400 at frame 5 of 20
		// shifts it by 100.
		r.offset(-r.right * frame / state.ShootTotalFrame, 0);
		canvas.drawBitmap(state.fullRocketBitmap, null, r, paint);
		if (burning) {
			// The flame starts at the rocket's right end, has the rocket's height and takes its
			// width from the flame bitmap's aspect ratio.
			Rect f = new Rect(r.right, r.top, r.right + state.fire.getWidth() * r.height() / state.fire.getHeight(), r.bottom);
			canvas.drawBitmap(state.fire, null, f, paint);
			// The back blast is placed at the launcher's GetEndingRatio point, at the rocket's
			// height.
			int back = (int) (g.left + g.width() * state.GetEndingRatio());
			f.set(back, r.top, back + state.backFire.getWidth() * r.height() / state.backFire.getHeight(), r.bottom);
			canvas.drawBitmap(state.backFire, null, f, paint);
		}
	}

	@Override
	public void DoOnDraw(Canvas canvas) {
		// Runs before the cache check, so the state keeps advancing during loading.
		state.Next();
		if (state.getCache() == null || state.getCache().GetCacheStatus() != ResourceCache.Loaded) {
			GameGlobal.GetGlobalObject().DrawLoading(canvas, state);
			return;
		}
		// The loading picture is needed only until the first loaded frame, so it is recycled once.
		if (!state.alreadyLoadedBG) {
			state.alreadyLoadedBG = true;
			if (state.loadingBmp != null && !state.loadingBmp.isRecycled())
				state.loadingBmp.recycle();
		}
		canvas.drawColor(Color.BLACK);
		Rect g = GetGunRect();
		if (state.Mode == GunRenderState.LOADED) {
			canvas.drawBitmap(state.fullBitmap, null, g, paint);
			return;
		}
		// the empty launcher keeps the full picture's scale, right-aligned; it kicks while the
		// flame burns
		boolean burning = state.Mode == GunRenderState.FIRING && state.ShootTotalFrame - state.cookie < state.FireTotalFrame;
		Rect e = new Rect(g);
		// Uses the same scale as the full launcher, right-aligned. If a 1000 px full bitmap is
		// drawn 800 wide, a 700 px empty one is drawn 560 wide, so left = right - 560.
		e.left = g.right - state.emptyGunBitmap.getWidth() * g.width() / state.fullBitmap.getWidth();
		canvas.drawBitmap(burning ? state.emptyGunBitmap_Firing : state.emptyGunBitmap, null, e, paint);
		if (state.Mode == GunRenderState.FIRING) {
			DrawFlyingRocket(canvas, g, burning);
			// Decremented once per drawn frame, so the flight lasts as many frames as cookie held
			// when the shot began, and then the launcher is empty.
			state.cookie--;
			if (state.cookie <= 0)
				state.Mode = GunRenderState.EMPTY;
		} else {
			DrawFullRocket(canvas);
		}
	}
}
