/*
 * Draws and drives the axe weapon scene. CanProcess picks this handler for one gun bitmap id.
 * DoInitState creates the AxeMode state and a ShakeFireListener bound to this processor.
 * DoLoadCache then attaches a fresh ResourceCache and starts loading it asynchronously. Each
 * DoOnDraw advances the state, shows the loading screen until the cache reports Loaded, and after
 * that draws the axe on black through DrawCombatAxe, which places it from the throw or cut start
 * times. GetKnifeRect reuses that same path without a canvas to get the current hit rectangle.
 * DoInitState must run first, since every other method dereferences the state it creates.
 */
package app.shooting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.allhunterguns.punish.R;

public class AxeSceneProcessor implements GameStateHandler
{

	/**
	 * Stays null until DoInitState runs; the draw and cache methods dereference it with no check.
	 */
	protected AxeMode state;
	/**
	 * Built with a reference to this processor, and handed out unchanged by GetOnTouchListener.
	 */
	protected ShakeFireListener listener;
	protected GameSurfaceView view;
	
	/**
	 * Exposes the shared AxeMode so that code holding this processor can read and change its
	 * timing fields.
	 */
	public AxeMode GetState()
	{
		return this.state;
	}
	
	@Override
	public boolean CanProcess(GunInfo info)
	{
		// Compares against a single drawable resource id; every other gun gets false. The info
		// argument must not be null.
		if(info.bmpID == R.drawable.najififpkk)
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	@Override
	public void DoInitState(GameSurfaceView view)
	{
		this.view = view;
		this.state = new AxeMode();
		this.listener = new ShakeFireListener(this);
		// Takes the gun that is global at init time; a later change to currentGun is not seen
		// until DoInitState runs again.
		this.state.SetGunInfo(GameGlobal.GetGlobalObject().currentGun);
	}
	
	@Override
	public void DoLoadCache()
	{
		// Replaces any earlier cache on every call, and must come before ASyncLoadCache so that
		// the load fills the cache just attached.
		this.state.setCache(new ResourceCache());
		this.state.ASyncLoadCache();
	}
	
	@Override
	public View.OnTouchListener GetOnTouchListener()
	{
		return this.listener;
	}
	
	public Rect GetKnifeRect()
	{
		// Computes the axe rectangle through the draw path, with a null canvas and the current time.
		return this.DrawCombatAxe(null,System.currentTimeMillis());
	}
	
	@Override
	public void DoOnDraw(Canvas canvas)
	{
		// Advances the state before the cache check, so the state keeps ticking even while the
		// loading screen is shown.
		this.state.Next();
		// Read once per frame, so every phase test in DrawCombatAxe uses the same instant.
		long currentTime = System.currentTimeMillis();
		// A null cache, meaning DoLoadCache has not run yet, is treated the same as a cache still
		// loading.
		if(this.state.getCache() == null || this.state.getCache().GetCacheStatus()!=ResourceCache.Loaded)
		{
			GameGlobal.GetGlobalObject().DrawLoading(canvas,this.state);
		}else
		{
			// The flag makes the loading bitmap be recycled once, on the first loaded frame; the
			// isRecycled check avoids recycling it twice.
			if(!this.state.alreadyLoadedBG)
			{
				this.state.alreadyLoadedBG = true;
				
				if(this.state.loadingBmp != null && !this.state.loadingBmp.isRecycled())
				{
					this.state.loadingBmp.recycle();
				}
			}
	
			//draw black background
			canvas.drawColor(Color.BLACK);
			this.DrawCombatAxe(canvas,currentTime);
		}	
	}

	@Override
	public int GetRefreshRate()
	{
		return 30;
	}
	
    /**
     * Starts from GetAxeInitRect and shifts the rect by the active animation phase. A positive
     * throw start time wins over a cut start time. When neither start time is positive, the axe is
     * drawn unrotated at its initial rect. Returns the rect reported by DrawBitmapInRect.
     */
    private Rect DrawCombatAxe(Canvas canvas,long currentTime)
    {
        int width = GameGlobal.GetGlobalObject().GetCanvasWidth();
        int height =  GameGlobal.GetGlobalObject().GetCanvasHeight();
        //draw axe
        Rect rect = this.state.GetAxeInitRect();
        int rotation = 0;
        
        //throw mode
        if (state.ThrowModeStartTime > 0)
        {
            // Clamping to the total time holds the axe in the final pose of the last phase once
            // the animation has ended.
            long offsetTime = currentTime - state.ThrowModeStartTime;
            offsetTime = Math.min(offsetTime, state.TotalTimeForDirectMode);
            
            // Stop and return phases keep this rotation; only the down phase overrides it.
            rotation = (int) state.RatationForAttackInDirectMode;
            // Down phase: linear move from the initial rect toward the target point. Example:
            // width 800, LeftDirectModeRatio 0.5, rect.left 100, DownTime 200, elapsed 50 gives
            // xOffset (400-100)*50/200 = 75, so left becomes 175.
            if(offsetTime <= state.DownTimeForDirectMode)
            {		            	
            	long xOffset = (long) (((state.LeftDirectModeRatio * width) - rect.left) * offsetTime / state.DownTimeForDirectMode );
            	long yOffset =  (long) (((state.TopDirectModeRatio * height) - rect.top)* offsetTime / state.DownTimeForDirectMode);
            	rect.left = (int) (rect.left + xOffset);
            	rect.right = (int) (rect.right + xOffset);
            	rect.top = (int) (rect.top + yOffset);
            	rect.bottom = (int) (rect.bottom + yOffset);
            	
            	//rotation change
            	rotation = (int) (((1.0f*offsetTime) / state.DownTimeForDirectMode * 360.0f) * -5);
            }else if(offsetTime <= (state.DownTimeForDirectMode + state.StopTimeForDirectMode))
            {
            	// Stop phase: the offset is the full distance, so the axe sits exactly on the
            	// target point.
            	long xOffset = (long) (((state.LeftDirectModeRatio * width) - rect.left));
            	long yOffset =  (long) (((state.TopDirectModeRatio * height) - rect.top));
            	rect.left = (int) (rect.left + xOffset);
            	rect.right = (int) (rect.right + xOffset);
            	rect.top = (int) (rect.top + yOffset);
            	rect.bottom = (int) (rect.bottom + yOffset);
            }else
            {
            	//up
            	long extraTime = state.UpTimeForDirectMode - (offsetTime - state.DownTimeForDirectMode - state.StopTimeForDirectMode);
            	long xOffset = (long) (((state.LeftDirectModeRatio * width) - rect.left) * extraTime / state.UpTimeForDirectMode );
            	long yOffset =  (long) (((state.TopDirectModeRatio * height) - rect.top)* extraTime / state.UpTimeForDirectMode);
            	rect.left = (int) (rect.left + xOffset);
            	rect.right = (int) (rect.right + xOffset);
            	rect.top = (int) (rect.top + yOffset);
            	rect.bottom = (int) (rect.bottom + yOffset);
            }
        }else if(state.CutModeStartTime > 0)
        {
            // Cut mode has four phases, each timed from CutModeStartTime: lift up, attack, stop,
            // and return.
            long offsetTime = currentTime - state.CutModeStartTime;
            offsetTime = Math.min(offsetTime, state.TotalTimeForCurveMode);
            // Lift phase moves linearly toward the lift point, with a fixed 20 degree tilt.
            if(offsetTime <= state.LiftupTimeForCurveMode)
            {
            	long xOffset = (long) (((state.LiftupLeftXRatio * width) - rect.left) * offsetTime / state.LiftupTimeForCurveMode );
            	long yOffset =  (long) (((state.LiftupTopYRatio * height) - rect.top)* offsetTime / state.LiftupTimeForCurveMode);
            	rect.left = (int) (rect.left + xOffset);
            	rect.right = (int) (rect.right + xOffset);
            	rect.top = (int) (rect.top + yOffset);
            	rect.bottom = (int) (rect.bottom + yOffset);
            	
            	rotation = 20;
            }else if(offsetTime <= (state.LiftupTimeForCurveMode + state.AttackTimeForCurveMode))
            {
            	// Rebases the elapsed time so that it measures time spent in the attack phase
            	// only.
            	offsetTime = offsetTime - state.LiftupTimeForCurveMode;
            	
            	// Snaps to the lift point first. The attack offsets below are then computed from
            	// this updated rect, so swapping the two steps would interpolate from the initial
            	// rect instead.
            	long xOffset = (long) (((state.LiftupLeftXRatio * width) - rect.left));
            	long yOffset =  (long) (((state.LiftupTopYRatio * height) - rect.top));
            	rect.left = (int) (rect.left + xOffset);
            	rect.right = (int) (rect.right + xOffset);
            	rect.top = (int) (rect.top + yOffset);
            	rect.bottom = (int) (rect.bottom + yOffset);
            	
            	xOffset = (long) (((state.AttackLeftXRatio * width) - rect.left) * offsetTime / state.AttackTimeForCurveMode);
            	yOffset =  (long) (((state.AttackTopYRatio * height) - rect.top)* offsetTime / state.AttackTimeForCurveMode);
            	rect.left = (int) (rect.left + xOffset);
            	rect.right = (int) (rect.right + xOffset);
            	rect.top = (int) (rect.top + yOffset);
            	rect.bottom = (int) (rect.bottom + yOffset);
            	
            	// Turns linearly from RatationForUp at the start of the attack to
            	// RotationForAttack at its end.
            	rotation = (int) (state.RatationForUp + (state.RotationForAttack - state.RatationForUp) * offsetTime / state.AttackTimeForCurveMode);
            }else if(offsetTime <= (state.LiftupTimeForCurveMode + state.AttackTimeForCurveMode + state.StopTimeForCurveMode))
            {
            	// Stop phase holds the axe at the attack point and keeps the attack rotation.
            	long xOffset = (long) (((state.AttackLeftXRatio * width) - rect.left));
            	long yOffset =  (long) (((state.AttackTopYRatio * height) - rect.top));
            	rect.left = (int) (rect.left + xOffset);
            	rect.right = (int) (rect.right + xOffset);
            	rect.top = (int) (rect.top + yOffset);
            	rect.bottom = (int) (rect.bottom + yOffset);
            	
            	rotation = (int) (state.RotationForAttack);
            }else
            {		            	
            	// Return phase elapsed time. The cast applies only to the float distance, so the
            	// multiply and divide that follow are long integer arithmetic and truncate.
            	offsetTime = offsetTime - state.LiftupTimeForCurveMode - state.AttackTimeForCurveMode - state.StopTimeForCurveMode;
            	// The scale (Up - elapsed)/Up runs from 1 to 0, moving the axe from the attack
            	// point back to its initial rect.
            	long xOffset = (long) ((state.AttackLeftXRatio * width) - rect.left)*(state.UpTimeForCurveMode - offsetTime)/state.UpTimeForCurveMode;
            	long yOffset =  (long) ((state.AttackTopYRatio * height) - rect.top)* (state.UpTimeForCurveMode - offsetTime) / state.UpTimeForCurveMode;
            	rect.left = (int) (rect.left + xOffset);
            	rect.right = (int) (rect.right + xOffset);
            	rect.top = (int) (rect.top + yOffset);
            	rect.bottom = (int) (rect.bottom + yOffset);
            	rotation = (int) (state.RatationForUp);
            }
        }

        // A null canvas, as passed by GetKnifeRect, skips the rotation. The rect returned is then
        // unrotated even in the middle of a swing.
        if(rotation != 0 && canvas != null)
        {
            // Rotates about the rect centre; restore undoes the rotation so later drawing is not
            // rotated.
            canvas.save();
            canvas.rotate(rotation, rect.centerX(),rect.centerY());

            rect = GameGlobal.GetGlobalObject().DrawBitmapInRect(rect, state.AxeBase, canvas, 1);
            canvas.restore();
        }else
        {
            rect = GameGlobal.GetGlobalObject().DrawBitmapInRect(rect, state.AxeBase, canvas, 1);
        }
        return rect;

    }
}
