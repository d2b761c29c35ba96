/*
 * Holds the state and resources of a grenade-style gun: fixed timing values, drag and offset
 * fields for the pin ring, and the two modes, normal and explode. InitializeStatus resets this
 * state to normal mode. Next, after the base step, stamps the time when the mode first changes
 * from normal to explode, and IsExploding measures elapsed time from that stamp. InitResources
 * loads sounds and bitmaps into the gun's cache once, then marks the cache loaded so later calls
 * skip the work. SetGunInfo must run before InitResources, because loading reads the stored info.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import com.google.android.gms.R;

import java.util.Random;

public class GrenadeGun extends BaseGunState {

	/**
	 * Sets the fixed durations in seconds and creates the Random used by drawing code.
	 */
	public GrenadeGun()
	{
		pinDropSec=1;
		throwSec=1;
		timerSec=5;
		explodeSec=3;
		noShowSec=1;
		firstDownPos=new Point();
		alreadyLoadedBG=false;
		rd=new Random();
	}
	public static final int NormalMode=0;
	public static final int ExplodeMode=1;
	public int Mode;
	private int LastMode;
	public long ExplodeModeStartTime;
	public long LastTimerTime;
	public final int pinDropSec;
	public final int throwSec;
	public final int timerSec;
	public final int explodeSec;
	public final int noShowSec;
	public Point firstDownPos;
	GunInfo info;
	public float offSetX;
	public float offSetY;
	public float offSetXPerSec;
	public float offSetYPerSec;
	public float pinDropX;
	public float pinDropY;
	public float bulletEndX;
	public boolean fireAgain;
	public Bitmap fire;
	
	/**
	 * Returns to normal mode with no drag in progress; -1 in both time fields means "not started",
	 * and IsExploding treats that as not exploding.
	 */
	public void InitializeStatus()
	{
		alreadyDown=false;
		isDragging=false;
		ringDragPosition=0;
		ringPositionBeforeDragging=0;
		Mode=NormalMode;
		LastMode=Mode;
		// Next copies Mode into LastMode, so it stamps a start time only on the step where Mode
		// first reads ExplodeMode.
		ExplodeModeStartTime=-1;
		LastTimerTime=-1;
		
		offSetX=0;
		offSetY=0;

	}
	private int choosenGunID;
	/**
	 * Keeps the bitmap ID separately because InitResources picks the sound and base bitmap by
	 * comparing against it.
	 */
	@Override
	public void SetGunInfo(GunInfo info)
	{
		this.info=info;
		choosenGunID=info.bmpID;
	}
	@Override
	public void Next()
	{
		super.Next();
		// The start time is taken here, at the transition, so a later step while still in explode
		// mode does not restart the countdown.
		if(LastMode==NormalMode && Mode==ExplodeMode)
		{
			ExplodeModeStartTime=System.currentTimeMillis();
			LastTimerTime=-1;
		}
		LastMode=Mode;
	}

	public int beepSoundId;
	public int explodeSoundId;
	public int pinDropSoundId;
	public Bitmap grenadeBase;
	public Bitmap ring;
	public Bitmap ringNotDragging; //pre-rotated ring
	public Bitmap ringThread;

	
	@Override
	public void InitResources(Handler animationHandler)
	{
		if(cache.GetCacheStatus()!=cache.Loaded)
		{
			cache.CleanAll();
			GameGlobal.GetGlobalObject().CleanAllCache();
			
			info.LoadSound();

			// baseID stays 0 unless the chosen gun ID matches the one case below, which also loads
			// the three sounds.
			int baseID=0;
			if(choosenGunID==R.drawable.ic_plusone_standard_off_client)
			{
				baseID=R.drawable.ic_plusone_standard_off_client;
				beepSoundId=info.getSoundPool().load(GameGlobal.GetCurrentActivity(), com.allhunterguns.punish.R.raw.bomb_beep, 1);
				explodeSoundId=info.getSoundPool().load(GameGlobal.GetCurrentActivity(), com.allhunterguns.punish.R.raw.bomb_explode, 1);
				pinDropSoundId=info.getSoundPool().load(GameGlobal.GetCurrentActivity(), com.allhunterguns.punish.R.raw.bomb_pin_drop, 1);
			}

			// Each bitmap is loaded only when missing or recycled, and the handler, if given, gets
			// an empty message 0 after each load.
			if(grenadeBase==null || grenadeBase.isRecycled())
			{
				cache.AddBitmap(baseID);
				grenadeBase=cache.GetBitmap(baseID);
				if(animationHandler!=null)
				{
					animationHandler.sendEmptyMessage(0);
				}
			}
			if(ring==null || ring.isRecycled())
			{
				cache.AddBitmap(R.drawable.ic_plusone_tall_off_client); 
				ring=cache.GetBitmap(R.drawable.ic_plusone_tall_off_client); 
				if(animationHandler!=null)
				{
					animationHandler.sendEmptyMessage(0);
				}
				}
			// Derived from ring, so it must come after the ring is loaded; it is registered as a
			// raw bitmap because it has no resource ID.
			if(ringNotDragging==null || ringNotDragging.isRecycled())
			{
				ringNotDragging=GameGlobal.GetRotatedBitmap(ring,1,360-290, -1,-1,false);
				cache.AddRawBitmap(ringNotDragging);
				if(animationHandler!=null)
				{
					animationHandler.sendEmptyMessage(0);
				}
			}
			
			if(ringThread==null || ringThread.isRecycled())
			{
				cache.AddBitmap(com.allhunterguns.punish.R.drawable.paccbidbbh);
				ringThread=cache.GetBitmap(com.allhunterguns.punish.R.drawable.paccbidbbh);
				if(animationHandler!=null)
				{
					animationHandler.sendEmptyMessage(0);
				}
			}
			
			cache.SetCacheStatus(cache.Loaded);
			// Registers this cache with the global object, whose CleanAllCache is called at the
			// start of loading.
			GameGlobal.GetGlobalObject().AddCache(cache);
		}
	}
	
	public int ringDragPosition;
	public int ringPositionBeforeDragging;
	public boolean isDragging;
	public Random rd;

	public int textHeight;

	/**
	 * True only in explode mode with a recorded start, when more than 7900 ms and less than 11 ×
	 * 1000 ms have passed; for example 8000 ms gives true and 11000 ms gives false.
	 */
	public boolean IsExploding()
	{
		if(Mode==ExplodeMode && ExplodeModeStartTime>0)
		{
			long timeElapse=System.currentTimeMillis()-ExplodeModeStartTime;
			if(timeElapse>7900.0 && timeElapse<GetTimeElapseFromBeginToResetSec()*1000)
				return true;
		}
		return false;
	}

	/**
	 * The four getters return fixed offsets in seconds; of these, only the reset value (11) is
	 * used in this class, by IsExploding.
	 */
	public int GetTimeElapseFromBeginToTimerBeginSec()
	{
		return 2;
	}

	public int GetTimeElapseFromBeginToExplodeBeginSec()
	{
		return 7;
	}

	public int GetTimeElapseFromBeginToExplodeFinishSec()
	{
		return 10;
	}

	public int GetTimeElapseFromBeginToResetSec()
	{
		return 11;
	}
}
