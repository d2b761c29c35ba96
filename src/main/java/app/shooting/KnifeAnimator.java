/*
 * Draws and animates the knife gun on a GameSurfaceView. DoInitState makes a fresh KnifeState and
 * touch listener, DoLoadCache starts async loading, and each DoOnDraw advances the state. Until
 * the cache is loaded, DoOnDraw shows the loading screen; after that it draws the knife. The
 * knife's rect and rotation come from the first animation with a start time set, checked in order:
 * direct stab, curved swing, spin. GetKnifeRect runs the same computation without drawing.
 */
package app.shooting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.allhunterguns.punish.R;

public class KnifeAnimator implements GameStateHandler {

	protected GameSurfaceView view;

	protected KnifeState state;

	protected KnifeTouchListener2 listener;
	
	public KnifeState GetState() {
		return this.state;
	}

	public boolean CanProcess(GunInfo info) {
		if (info.bmpID == R.drawable.lpfwhsicjw) {
			return true;
		}

		return false;
	}	

	/**
	 * Must run before DoLoadCache, DoOnDraw or GetOnTouchListener, which all use the state or
	 * listener created here.
	 */
	public void DoInitState(GameSurfaceView view) {
		this.view = view;
		state = new KnifeState();
		this.listener = new KnifeTouchListener2(this); 

		this.state.SetGunInfo(GameGlobal.GetGlobalObject().currentGun);
	}

	public void DoLoadCache() {
		this.state.setCache(new ResourceCache());
		this.state.ASyncLoadCache();
	}

	/**
	 * Passes no canvas and the current time; only the rect that DrawKnife returns is used.
	 */
	public Rect GetKnifeRect() {
		return this.DrawKnife(null, System.currentTimeMillis());
	}
	
	public void DoOnDraw(Canvas canvas) {
		// The state advances before the cache check, so it keeps moving even while the loading
		// screen shows.
		this.state.Next();

		long now = System.currentTimeMillis();

		if (this.state.getCache() == null || this.state.getCache().GetCacheStatus() != ResourceCache.Loaded) {
			GameGlobal.GetGlobalObject().DrawLoading(canvas, this.state);
			return;
		}

		// The loading bitmap is recycled once, on the first frame drawn after loading.
		if (!this.state.alreadyLoadedBG) {
			this.state.alreadyLoadedBG = true;

			if (this.state.loadingBmp != null && !this.state.loadingBmp.isRecycled())
				this.state.loadingBmp.recycle();
		}

		canvas.drawColor(Color.BLACK);

		DrawKnife(canvas, now);
	}

	public View.OnTouchListener GetOnTouchListener() {
		return listener;
	}
	
	public int GetRefreshRate() {
		return 30;
	}

	/**
	 * Starts from the knife's initial rect and shifts all four edges by the same offset, so the
	 * rect keeps its size. Each animation runs as timed phases, and rotation is in degrees.
	 */
	private Rect DrawKnife(Canvas canvas, long now) {
		int width = GameGlobal.GetGlobalObject().GetCanvasWidth();
		int height = GameGlobal.GetGlobalObject().GetCanvasHeight();

		Rect re = this.state.GetKnifeInitRect();
		int rotation = 0;

		if (this.state.DirectModeStartTime > 0) {
			// we now get to move
			long startTime = this.state.DirectModeStartTime;
			long thisTime = now - startTime;

			// Clamping to the total time holds the final pose after the animation ends.
			thisTime = Math.min(thisTime, this.state.TotalTimeForDirectMode);

			rotation = (int) this.state.RatationForAttackInDirectMode;

			// in down mode
			if (thisTime <= this.state.DownTimeForDirectMode) {
				// move left and top
				long restLeft = (long) ((this.state.LeftDirectModeRatio * width - re.left) * thisTime / this.state.DownTimeForDirectMode);
				long restTop = (long) ((this.state.TopDirectModeRatio * height - re.top) * thisTime / this.state.DownTimeForDirectMode);

				re.left += restLeft;
				re.right += restLeft;
				re.top += restTop;
				re.bottom += restTop;
			} else if (thisTime <= this.state.DownTimeForDirectMode + this.state.StopTimeForDirectMode) {
				// move left and top
				long restLeft = (long) (this.state.LeftDirectModeRatio * width - re.left);
				long restTop = (long) (this.state.TopDirectModeRatio * height - re.top);

				re.left += restLeft;
				re.right += restLeft;
				re.top += restTop;
				re.bottom += restTop;
			} else {
				// The time is mapped backwards so the offset shrinks from full to zero over
				// UpTimeForDirectMode.
				thisTime = this.state.UpTimeForDirectMode - (thisTime - this.state.DownTimeForDirectMode - this.state.StopTimeForDirectMode);
				long restLeft = (long) ((this.state.LeftDirectModeRatio * width - re.left) * thisTime / this.state.UpTimeForDirectMode);
				long restTop = (long) ((this.state.TopDirectModeRatio * height - re.top) * thisTime / this.state.UpTimeForDirectMode);

				re.left += restLeft;
				re.right += restLeft;
				re.top += restTop;
				re.bottom += restTop;
			}
		} else if (this.state.CurveModeStartTime > 0) {
			// we now get to move
			long startTime = this.state.CurveModeStartTime;
			long thisTime = now - startTime;

			thisTime = Math.min(thisTime, this.state.TotalTimeForCurveMode);

			// in lift-up mode
			if (thisTime <= this.state.LiftupTimeForCurveMode) {
				// move left and top
				long restLeft = (long) ((this.state.LiftupLeftXRatio * width - re.left) * thisTime / this.state.LiftupTimeForCurveMode);
				long restTop = (long) ((this.state.LiftupTopYRatio * height - re.top) * thisTime / this.state.LiftupTimeForCurveMode);

				re.left += restLeft;
				re.right += restLeft;
				re.top += restTop;
				re.bottom += restTop;

				rotation = 20;
			} else if (thisTime <= this.state.LiftupTimeForCurveMode + this.state.AttackTimeForCurveMode) {
				{
					// The first block moves the rect to the lift point. The second block measures
					// from that moved rect, so the knife interpolates from the lift point to the
					// attack point.
					thisTime -= this.state.LiftupTimeForCurveMode;

					{
						// move left and top
						long restLeft = (long) (this.state.LiftupLeftXRatio * width - re.left);
						long restTop = (long) (this.state.LiftupTopYRatio * height - re.top);

						re.left += restLeft;
						re.right += restLeft;
						re.top += restTop;
						re.bottom += restTop;
					}

					{
						// move left and top
						long restLeft = (long) ((this.state.AttackLeftXRatio * width - re.left) * thisTime / this.state.AttackTimeForCurveMode);
						long restTop = (long) ((this.state.AttackTopYRatio * height - re.top) * thisTime / this.state.AttackTimeForCurveMode);

						re.left += restLeft;
						re.right += restLeft;
						re.top += restTop;
						re.bottom += restTop;
					}
				}

				rotation = (int) this.state.RotationForAttack;
			} else if (thisTime <= this.state.LiftupTimeForCurveMode + this.state.AttackTimeForCurveMode + this.state.StopTimeForCurveMode) {
				// move left and top
				long restLeft = (long) (this.state.AttackLeftXRatio * width - re.left);
				long restTop = (long) (this.state.AttackTopYRatio * height - re.top);

				re.left += restLeft;
				re.right += restLeft;
				re.top += restTop;
				re.bottom += restTop;

				rotation = (int) this.state.RotationForAttack;
			} else {
				// On the return, the whole offset from the start to the attack point is scaled
				// down linearly to zero over UpTimeForCurveMode, using long arithmetic.
				thisTime -= this.state.LiftupTimeForCurveMode + this.state.AttackTimeForCurveMode + this.state.StopTimeForCurveMode;

				long restLeft = (long) (this.state.AttackLeftXRatio * width - re.left);
				long restTop = (long) (this.state.AttackTopYRatio * height - re.top);

				restLeft = restLeft * (this.state.UpTimeForCurveMode - thisTime) / this.state.UpTimeForCurveMode;
				restTop = restTop * (this.state.UpTimeForCurveMode - thisTime) / this.state.UpTimeForCurveMode;

				re.left += restLeft;
				re.right += restLeft;
				re.top += restTop;
				re.bottom += restTop;

				rotation = (int) this.state.RatationForUp;
			}
		} else if (this.state.RotateModeStartTime > 0) {
			// we now get to move
			long startTime = this.state.RotateModeStartTime;
			long thisTime = now - startTime;

			thisTime = Math.min(thisTime, this.state.TotalTimeForRotateMode);
			
			// The spin makes Rounds full turns over the total time, with its sign from
			// PositiveAngle. For example, Rounds 2, total 1000 and thisTime 250 give 720 * 250 /
			// 1000 = 180 degrees.
			int r = this.state.Rounds * 360;

			rotation = (int) ((this.state.PositiveAngle ? 1 : -1) * r * thisTime / this.state.TotalTimeForRotateMode);
		}

		// Rotation applies only when there is a canvas, so GetKnifeRect gets the unrotated rect.
		// save and restore keep the rotation off later draws.
		if (rotation != 0 && canvas != null) {
			canvas.save();
			
			// The spin pivots 20% of the width right of centre and 15% of the height below it. The
			// other rotations pivot at the centre.
			if (this.state.RotateModeStartTime > 0)
				canvas.rotate(rotation, (float)re.centerX() + (float)re.width() * 0.2f, re.centerY() + re.height() * 0.15f);
			else
				canvas.rotate(rotation, re.centerX(), re.centerY());

			// The method returns the rect that DrawBitmapInRect gives back.
			re = GameGlobal.GetGlobalObject().DrawBitmapInRect(re, this.state.KnifeBase, canvas, 1);

			canvas.restore();
		} else
			re = GameGlobal.GetGlobalObject().DrawBitmapInRect(re, this.state.KnifeBase, canvas, 1);

		return re;
	}	

}
