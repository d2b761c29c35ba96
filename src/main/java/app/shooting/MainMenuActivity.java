/*
 * Main menu screen of the shooting game. On creation it starts a service, registers itself with
 * GameGlobal, routes volume keys to music and goes fullscreen. If no game view exists yet, it
 * shows a loading screen whose background loader thread reports to a progress bar; otherwise it
 * shows the menu directly. The menu binds seven buttons to the first seven gun series, and an
 * eighth to a popup action bar of extra options.
 */
package app.shooting;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.allhunterguns.punish.R;

public class MainMenuActivity extends Activity {

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Builds the popup for the extra-options button; each ActionItem carries its id (0, 2 or 3, with
   * 1 unused) alongside its label and icon.
   */
  public ActionBar CreateMenuForMoreButton() {

    ActionBar mQuickAction = new ActionBar(this);

    mQuickAction.addActionItem(new ActionItem(0, "Other weapons",
            getResources().getDrawable(R.drawable.ronllobkjd) ));
    mQuickAction.addActionItem(new ActionItem(2, "Share with friends",
            getResources().getDrawable(R.drawable.dxpawltudi) ));
    mQuickAction.addActionItem(new ActionItem(3, "More games",
            getResources().getDrawable(R.drawable.tpqgkuzenc) ));

    mQuickAction.setOnActionItemClickListener(new MenuItemClickListener(this));

    return mQuickAction;
  }


  public void ShowNormal() {
    setContentView(R.layout.tdzjexnmgp);

    Button btn = (Button)findViewById(R.id.pjxevkfuih);
    btn.setBackgroundResource(R.drawable.dmfhkfrnly);
    // Each series button picks a fixed index, so GunSeries.allSerials needs at least seven entries
    // or ShowNormal throws ArrayIndexOutOfBoundsException.
    btn.setOnClickListener(new SeriesMenuClickListener(this,GunSeries.allSerials[0]));

    btn = (Button)findViewById(R.id.ptmhssokxk);
    btn.setBackgroundResource(R.drawable.lqknpciiqt);
    btn.setOnClickListener(new SeriesMenuClickListener(this,GunSeries.allSerials[1]));

    btn = (Button)findViewById(R.id.fahqbvwenr);
    btn.setBackgroundResource(R.drawable.xmvteodfmm);
    btn.setOnClickListener(new SeriesMenuClickListener(this,GunSeries.allSerials[2]));

    btn = (Button)findViewById(R.id.ijrysxybts);
    btn.setBackgroundResource(R.drawable.wirtzbcsia);
    btn.setOnClickListener(new SeriesMenuClickListener(this,GunSeries.allSerials[3]));

    btn = (Button)findViewById(R.id.vhtsgjkjjj);
    btn.setBackgroundResource(R.drawable.pnchiquspv);
    btn.setOnClickListener(new SeriesMenuClickListener(this,GunSeries.allSerials[4]));

    btn = (Button)findViewById(R.id.klpnzalksh);
    btn.setBackgroundResource(R.drawable.dceboaoqun);
    btn.setOnClickListener(new SeriesMenuClickListener(this,GunSeries.allSerials[5]));

    btn = (Button)findViewById(R.id.odzvtnsubs);
    btn.setBackgroundResource(R.drawable.qhwxevguos);
    btn.setOnClickListener(new SeriesMenuClickListener(this,GunSeries.allSerials[6]));

    btn = (Button)findViewById(R.id.dwxhnwaxye);
    btn.setBackgroundResource(R.drawable.rltbqwwplj);
    MenuClickListener clickListener = new MenuClickListener();
    // A fresh popup is built on every ShowNormal call and handed to the listener through its
    // public action field.
    clickListener.action = CreateMenuForMoreButton();
    btn.setOnClickListener(clickListener);

    GameGlobal.LoadMobFoxAds(this,findViewById(R.id.ahrdemtufe));

    AppRater.app_launched( this );


  }

  private void ShowLoading() {

    setContentView(R.layout.mecibracse);
    ProgressBar progressBar = (ProgressBar)findViewById(R.id.abynepssbp);
    ProgressHandler mProgressHandler = new ProgressHandler(this, progressBar);

    // Loading runs off the UI thread; the thread gets mProgressHandler, which holds the progress
    // bar.
    ResourceLoaderThread loaderThread = new ResourceLoaderThread(this,mProgressHandler);
    loaderThread.start();
  }

  @Override
  public void onResume() {
    super.onResume();
      // Registered again on each resume, so GameGlobal refers to the activity most recently
      // brought to the front.
      GameGlobal.SetActivity(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

      ServiceStarter.startMyService(this);

      super.onCreate(savedInstanceState);

      GameGlobal.SetActivity(this);

      // Sound for game
      setVolumeControlStream(AudioManager.STREAM_MUSIC);

      // Window features must be requested before any content is set, and both ShowLoading and
      // ShowNormal call setContentView, so these calls must stay above them.
      requestWindowFeature( Window.FEATURE_NO_TITLE );
      getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN );


    // A missing global game view selects the loading screen with its loader thread; an existing
    // one skips straight to the menu.
    if (GameGlobal.GetGlobalObject().gameview==null)
    {
      ShowLoading();
    }
    else
      ShowNormal();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
