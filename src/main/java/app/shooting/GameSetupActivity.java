/*
 * Shows the full-screen gun selection screen: onCreate registers the activity globally, builds a
 * SeriesGunPage for the current series, starts its asynchronous cache load and hands it to a
 * GunSelectView that is its own renderer, sized to the canvas height. onResume re-registers the
 * activity and reloads the cache, and onDestroy stops the view drawing.
 */
package app.shooting;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.adcenter;
import com.allhunterguns.punish.R;

public class GameSetupActivity extends Activity  {
	private GunSelectView view;
	/**
	 * Shared with the view through setState, so SetSeries changes what the view reads.
	 */
	private SeriesGunPage state = new SeriesGunPage();

	public void SetSeries(String newSeries) {
		state.gunSeries = newSeries;
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Menu opens OptionsActivity through a launcher listener; every key, menu or not, also
        // calls ShowInterstitialAdCount(15) before the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        	ActivityLauncherClickListener listener = new ActivityLauncherClickListener(OptionsActivity.class);
        	listener.onClick(view);
        }
    	adcenter.ShowInterstitialAdCount(15);
    	return super.onKeyDown(keyCode, msg);
    	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       GameGlobal.SetActivity(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
       
       GameGlobal g_obj = GameGlobal.GetGlobalObject();
       // requestWindowFeature has to come before setContentView, as Android requires.
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.gun_select_layout);
        
        adcenter.initAdCenter(this);
        adcenter.AddBanner();

        SetSeries(g_obj.currentSeries);
        
        state.setCache(new ResourceCache());
        state.ASyncLoadCache();

        view = ((GunSelectView)findViewById(R.id.gun_select_view));   
        view.setState(state);
        view.setRenderer(view);
       
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = g_obj.GetCanvasHeight();
        view.setLayoutParams(params);

        view.setOnTouchListener(new MenuTouchListener(view));
        
        GameGlobal.LoadMobFoxAds(this, findViewById(R.id.gun_select_ad_view));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
    	super.onResume();
        GameGlobal.SetActivity(this);
        adcenter.initAdCenter(this);
        
        state.ASyncLoadCache();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	view.stopDrawing();
    }
}
