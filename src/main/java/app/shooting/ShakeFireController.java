/*
 * Turns touch and accelerometer input into gun actions on the state returned by GameProcessor. A
 * tap while LOADED fires; while EMPTY, dragging the rocket image onto the loading area reloads.
 * Strong shakes also fire, gated by a 100 ms sampling interval, a 500 ms refire gap and the
 * enable_shaketofire preference. Both paths do nothing until the state's resource cache reports
 * Loaded. DoFire sets the cookie that blocks further firing while the shot animation plays.
 */
package app.shooting;

import android.graphics.Rect;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ShakeFireController implements  SensorListener, View.OnTouchListener {


	/**
	 * Limit for the scaled speed value computed in onSensorChanged.
	 */
	private static final int SHAKE_THRESHOLD = 1500;
	/**
	 * Starts at -1, so the first sensor sample always passes the 100 ms interval check.
	 */
	private long lastUpdate = -1;
	private long lastFire = -1;
	private float last_x, last_y, last_z;

	private GameProcessor processor = null;
	
	public ShakeFireController(GameProcessor processor) {
		this.processor = processor;
	}
	
	private void DoFire() {
		GunRenderState state = processor.GetState();
		if (state == null)
			return;

		state.info.playFireSound();
		Log.d("DEBUGTAG2", "FIRE SOUND.....");
		
		// Vibrates for 200 ms on each shot, from either touch or shake.
		GameGlobal.GetGlobalObject().vibrate(200);
		// FIRING with cookie set to the shot's frame count blocks touch and shake firing until
		// cookie falls back to 0.
		state.Mode = GunRenderState.FIRING;
		state.cookie = state.ShootTotalFrame;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		GunRenderState state = processor.GetState();
		if(state==null)
			return true;
		
		// Read before DetectTapAction processes the same event.
		final boolean isFirstDown = state.IsFirstDown(motionEvent);
		state.DetectTapAction(motionEvent);

        // Until the cache is loaded, events are consumed but otherwise ignored.
        if(state.getCache()==null || state.getCache().GetCacheStatus() != ResourceCache.Loaded) {
            return true;
        }

        // Still playing the shot animation
        if (state.cookie > 0)
            return false;

	       int y = (int) motionEvent.getY();
	       int x = (int) motionEvent.getX();

	       // Only the first down of a gesture fires, so holding or moving the finger does not
	       // repeat shots.
	       if (state.Mode == GunRenderState.LOADED && isFirstDown) {
	         DoFire();
	       } else if (state.Mode == GunRenderState.EMPTY) {
	        // Handle touch event
		       
		       if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
		    	
		    	   	Rect loadingRect = processor.GetLoadingRect();
		    	   	// Called with a null canvas to get the rocket's bounds.
		    	   	Rect rocketRect = processor.DrawFullRocket(null);   	   	
		    	   	
		    	   	state.isDragging = false;
		    	   	
		    	   	// Rect.intersect also shrinks loadingRect to the overlap when the rects meet; a
		    	   	// successful reload returns to LOADED and skips the drag update.
		    	   	boolean overlaps = loadingRect.intersect(rocketRect);
		    	   	if(overlaps)  {
		    	   		state.info.playSound(state.reloadID, 0);
		    	        state.Mode = GunRenderState.LOADED;
		    	        return true;
		    	   	}
		       }
		       
		    // The hit area is the rocket bounds stretched upward by their own height; for example,
		    // top 200 and bottom 300 become top 100, so touches up to 100 px above the rocket
		    // still start a drag.
		    if(isFirstDown) {
			   Rect recPos = processor.DrawFullRocket(null);
			   recPos.top -= recPos.height();
			   if(recPos.contains(x, y))
			   {
				   state.firstDownPos.x = x;
				   state.firstDownPos.y = y;
	
				   
				   state.isDragging = true;
			   }
			       	
		    }
	       
	       // While dragging, each event, including a final UP that missed the loading area,
	       // updates the dragged position.
	       if(state.isDragging) {
	    	   
	    	   state.draggedPos.x = x;
	    	   state.draggedPos.y = y;
	           
	       }
	}	       
	   return true;
	 }
	
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
		

	}

	@Override
	public void onSensorChanged( int sensor, float[] values ) {
        if ( sensor != SensorManager.SENSOR_ACCELEROMETER )
           return;

		GunRenderState state = processor.GetState();
		if(state==null)
			return;
      
        if(state.getCache()==null || state.getCache().GetCacheStatus() != ResourceCache.Loaded) {
            return;
        }

		long curTime = System.currentTimeMillis();

		// Samples arriving less than 100 ms apart are dropped. On the first sample lastUpdate is
		// -1, so diffTime is the whole clock value and the computed speed is near zero.
		if ((curTime - lastUpdate) >= 100) {
			long diffTime = (curTime - lastUpdate);
			lastUpdate = curTime;
			
			if(values==null || values.length <= 2) {
				return;
			}
			final float x = values[0];
			final float y = values[1];
			final float z = values[2];
			// The summed per-axis change is divided by elapsed milliseconds, then multiplied by
			// 10000; for example, a total change of 20 over 100 ms gives 20 / 100 * 10000 = 2000,
			// which exceeds 1500.
			float speed = (Math.abs(x - last_x) + Math.abs(y - last_y) + Math.abs(z - last_z)) / diffTime * 10000;
			
			last_x = x;
			last_y = y;
			last_z = z;

			if (speed > SHAKE_THRESHOLD ) {
				
				if(lastUpdate <= 0)
					return;
				
			    // Shakes are ignored while shot frames remain and within 500 ms of the previous
			    // shake-fire attempt.
			    if ( state.cookie <= 0 ) {
			        long sinceLastFire = (curTime - lastFire);
			        if ( sinceLastFire >= 500 ) {			        	
			        	// Updated before the preference and mode checks, so a shake that does not
			        	// fire still starts a new 500 ms gap.
			        	lastFire = curTime;
			        	
						final boolean isShakeToFire = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity()).getBoolean("enable_shaketofire", true);
						if(isShakeToFire && state.Mode == GunRenderState.LOADED)
						{			
							DoFire();
			        	}
			        }
			    }
			}
			
		}
	}	
	
	
	
	
}
