/*
 * Turns touches on the gun-selection screen into actions. onTouch ignores input until the page's
 * cache is Loaded, records the pointer position in the page state, and feeds the GestureDetector.
 * That detector calls onFling for page swipes and onSingleTapUp for buttons. Taps are matched
 * against the view's rectangles in a fixed order: info slots, sound, vibration, settings, refresh,
 * gun cells, then page arrows. The first match wins.
 */
package app.shooting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.allhunterguns.punish.R;

public class MenuTouchListener implements GestureDetector.OnGestureListener, View.OnTouchListener{


	private GestureDetector gestureScanner;
	GunSelectView  view;

	
	public MenuTouchListener(GunSelectView view){
		this.view=view;
		gestureScanner = new GestureDetector(this);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		SeriesGunPage state=view.getState();	
		
		// Returns true so the touch is consumed while loading, which keeps the gesture detector
		// from ever seeing a partial gesture.
		if(state.getCache().GetCacheStatus()!=ResourceCache.Loaded)
		{
			return true;
		}
		
	switch(event.getAction()){
	case MotionEvent.ACTION_CANCEL:
	case MotionEvent.ACTION_OUTSIDE:
	case MotionEvent.ACTION_UP:
	{
		// A position of -1 means no finger is down. Every other action, such as down or move,
		// stores the latest coordinates.
		state.currentX=-1;
		state.currentY=-1;
	}
	break;
	default:{
		state.currentX=event.getX();
		state.currentY=event.getY();				
	}
	}
	return gestureScanner.onTouchEvent(event);

	}
	@Override
	public boolean onDown(MotionEvent arg0) {		
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try{
			
			SeriesGunPage state=view.getState();		
			int x1= (int) e1.getX();
			int x2= (int) e2.getX();		
			// Integer division truncates toward zero. With an 800 px canvas, a 50 px drag gives
			// 50/80 = 0 and counts as a tap. A 100 px drag gives 1 here but 100/160 = 0 below, so
			// the page does not change. A 200 px leftward drag gives 1 and moves to the next page.
			// A canvas narrower than 10 px causes division by zero, which the catch swallows.
			if((x1-x2)/(GameGlobal.GetGlobalObject().GetCanvasWidth()/10)==0)
			{
				this.onSingleTapUp(e2);
			}
			else
			{
				int v=(x1-x2)/(GameGlobal.GetGlobalObject().GetCanvasWidth()/5);
				if(v>0)
				{
					// The page index is clamped to the range 0 to GetTotalPages-1, so over-swiping
					// at either end does nothing.
					if(state.currentPage+1 < state.GetTotalPages ())
					{
						state.currentPage++;					
					}
					
				}
				if(v<0)
				{
					if(state.currentPage>0)
					{
						state.currentPage--;
					}
				}
			}
		 }catch(Exception e){
			
		 }
		return false;
	}
	
	
	/**
	 * Maps a tap to a global gun index, or -1 if it is outside the rectangle or past the last gun.
	 * Example: left 100, width 600 and 3 guns per page give cells 200 wide. x = 350 gives cell 1,
	 * and on page 2 the index is 2*3+1 = 7.
	 */
	private int GetSelectedIndex(int y,int x)
	{
		SeriesGunPage state=view.getState();		
		
		Rect rc = view.GetGunsRect();
		if (!rc.contains(x,y))
		{
			return -1;
		}
		int width=rc.width();
		int cellWidth=width/state.gunsPerPage;
		
		int index=(x-rc.left)/cellWidth;
		int guns=state.currentPage*state.gunsPerPage+index;
		
		if(guns>=state.GetTotalGuns())
		{
			return -1;
		}
		
		return guns;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		boolean selected_guns=false;
		int y= (int) event.getY();
		int x= (int) event.getX();
		SeriesGunPage state=view.getState();		
		
		// Info slot 0 always maps to the first gun on the current page.
		Rect rc=view.GetInfoRect(0);
		if(rc.contains(x, y))
		{
			int guns=state.currentPage*state.gunsPerPage;
			GameGlobal.GetGlobalObject().currentGun=state.getCache().GetGunInfo(guns);
			selected_guns=true;
		}
		
		// Slot 1 is checked only when the current page is full. Example: 2 per page and 5 guns on
		// page 2 give 5 < 6, so the slot is skipped.
		if(state.GetTotalGuns()<(state.currentPage+1)*state.gunsPerPage);
		else{
		rc=view.GetInfoRect(1);
		if(rc.contains(x, y))
		{
			int guns=state.currentPage*state.gunsPerPage+1;
			GameGlobal.GetGlobalObject().currentGun=state.getCache().GetGunInfo(guns);
			selected_guns=true;
		}
	}	
		if(selected_guns)
		{
			try{				
				GameGlobal.GetGlobalObject().playSound(R.raw.click,0);
				Intent game= new Intent(view.getContext(),GunInfoActivity.class);
				view.getContext().startActivity(game);
			}catch(Exception e){
				
				e.printStackTrace();
			}
			
		}
		else	if(view.GetSoundRect().contains(x, y))
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());
			boolean bool=  pref.getBoolean("enable_sound", true);
			// Inverts the stored setting. The default is true, so the first tap on an untouched
			// setting turns it off.
			if(bool==false) bool=true;else bool=false;
			
			SharedPreferences.Editor editor = pref.edit();
	        editor.putBoolean("enable_sound", bool);
	        editor.commit();
	        
	        {
	        	GameGlobal.GetGlobalObject().playSound(R.raw.click,0);
				Toast mToast=Toast.makeText(GameGlobal.GetCurrentActivity(), "Sound is turned "+(bool?"on":"off"), Toast.LENGTH_LONG);
				mToast.show();
		}
 }
		else if(view.GetVibrationRect().contains(x, y))
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());
			boolean bool=  pref.getBoolean("enable_vibrate", true);
			if(bool==false) bool=true;else bool=false;
			
			SharedPreferences.Editor editor = pref.edit();
	        editor.putBoolean("enable_vibrate", bool);
	        editor.commit();
	        
	        {
	        	GameGlobal.GetGlobalObject().playSound(R.raw.click,0);
	        	GameGlobal.GetGlobalObject().vibrate(100);
				Toast mToast=Toast.makeText(GameGlobal.GetCurrentActivity(), "Vibration is turned "+(bool?"on":"off"), Toast.LENGTH_LONG);
				mToast.show();
		}
	}
		else	if(view.GetSettingsRect().contains(x, y))
			{
				try{				
					GameGlobal.GetGlobalObject().playSound(R.raw.click,0);
					// Settings falls back to the first gun on the current page when no gun has
					// been chosen yet.
					if(GameGlobal.GetGlobalObject().currentGun==null)
						GameGlobal.GetGlobalObject().currentGun=state.getCache().GetGunInfo(state.currentPage*state.gunsPerPage);
					Intent game= new Intent(view.getContext(),GameActivity2.class);
					view.getContext().startActivity(game);
				}catch(Exception e){
					
					e.printStackTrace();
				}
			}
		else if(view.GetRefreshRect().contains(x, y))
		{
			try {
				
				 	GameGlobal.GetGlobalObject().playSound(R.raw.click,0);
				    String key="bg_type_2";
					String value="0";
					int total=2;
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());
					
					value=pref.getString(key, value);
					SharedPreferences.Editor editor = pref.edit();
			        // Cycles bg_type_2 through "0" and "1" with (value+1) % 2. A non-numeric
			        // stored value throws NumberFormatException, which the catch swallows, so
			        // nothing is written.
			        value=String.valueOf((Integer.parseInt(value)+1)%total);
					editor.putString(key,value);
			        editor.commit();
					
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		else
		{
			int guns=GetSelectedIndex(y,x);	
			if(guns>=0){
				GameGlobal.GetGlobalObject().playSound(R.raw.click,0);
				
				GameGlobal.GetGlobalObject().currentGun=state.getCache().GetGunInfo(guns);	
				
				// The gun's bitmap id chooses the screen: one specific drawable opens
				// BrownBessScene, another opens M72Scene, and every other gun opens
				// GunPlayActivity.
				if(state.getCache().GetGunInfo(guns).bmpID==com.google.android.gms.R.drawable.common_signin_btn_text_disabled_focus_dark)

				{
					 Intent game= new Intent(view.getContext(),BrownBessScene.class);
					    view.getContext().startActivity(game);
				}
				
				else if(state.getCache().GetGunInfo(guns).bmpID==R.drawable.xvdawureal){
					    Intent game= new Intent(view.getContext(),M72Scene.class);
					    view.getContext().startActivity(game);
					
				}
				else{
				Intent game= new Intent(view.getContext(),GunPlayActivity.class);
			    view.getContext().startActivity(game);
				}
			}
			else
			{
				
			 // Taps that hit no gun cell fall through to the previous and next arrows, which use
			 // the same page bounds as swiping.
			 Rect rect=GunSelectView.GetButtonRect(R.drawable.hlaciidzgo);
			 if(rect.contains(x,y))
			 {
                 if(state.currentPage>0)
                 {
           	     GameGlobal.GetGlobalObject().playSound(R.raw.click,0);
             	 state.currentPage--;	
                 } 
			}
			else
			{
				 rect=GunSelectView.GetButtonRect(R.drawable.ptqruxxrij);
				 if(rect.contains(x,y))
				 {
					 if(state.currentPage+1<state.GetTotalPages())
					 {
						 GameGlobal.GetGlobalObject().playSound(R.raw.click,0);
						 state.currentPage++;
					 }
				}
		 }
		}
			
		}
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent arg0) {
	}
	
	@Override
	public boolean onScroll(MotionEvent arg0,
			MotionEvent arg1, float arg2, float arg3) {
		// Returns true for scroll events without acting on them. Page changes happen only in
		// onFling.
		return true;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
	}

}
