/*
 * Holds the grenade gun's state: bitmaps, sound ids, ring-drag fields, and a mode of normal,
 * thread or explode. It also keeps start times that time the pin-drop, timer, explosion and reset
 * phases. InitResources fills the shared cache once. Next stamps ExplodeModeStartTime when the
 * mode goes from normal to explode, and IsExploding measures against that time. InitializeStatus
 * resets the per-round fields and is also run by the constructor.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import com.allhunterguns.punish.R;

import java.util.Random;

public class GrenadeState extends BaseGunState {
	public static final int NormalMode = 0;
	public static final int ThreadMode = 1;
	public static final int ExplodeMode = 2;

	public boolean fireAgain;

	public Bitmap fire;

	public Bitmap grenadeBase;
	public Bitmap ring;
	public Bitmap ringThread;
	public float offSetX;
	public float offSetY;
	public int explodeSoundId;
	public int pinDropSoundId;
	public int beepSoundId; // for beep

	public float bulletEndX;

	public boolean isDragging;

	public int ringDragPositionX;
	public int ringDragPositionY;

	public int Mode;

	public long ExplodeModeStartTime;

	public long ThreadModeStartTime;
	public long LastTimerTime;

	private int LastMode;
	private int choosenGunID;

	GunInfo info;

	// for dropping
	public int m_pinDesY;
	public int m_pinRotationDegree;
	public float offSetXForPin;
	public float offSetXForBase;
	public float offSetXForThread;
	
	// for beep
	public boolean m_alreadyBeep;
	
	// for drop pin
	public final int pinDropSec = 1;
	// for timer
	public final int timerSec = 5;
	public final int explodeSec = 3;
	public final int noShowSec = 1;
	public float pinDropX;
	public float pinDropY;

	public Point firstDownPos = new Point();
	public Random rd;

	/**
	 * The explosion begins timerSec seconds, 5, after explode mode starts. The reset comes at 1 +
	 * 5 + 3 + 1 = 10 seconds.
	 */
	public int GetTimeElapseFromBeginToExplodeBeginSec() {
		return this.timerSec;
	}

	public int GetTimeElapseFromBeginToExplodeFinishSec() {

		return this.timerSec + this.explodeSec;

	}

	public int GetTimeElapseFromBeginToResetSec() {
		return this.pinDropSec + this.timerSec + this.explodeSec + this.noShowSec;
	}

	/**
	 * Returns true only in explode mode with a start time set, and only strictly between 5000 and
	 * 10000 ms after it. At exactly 5000 ms it is false. The upper bound is the reset time, not
	 * the explode-finish time.
	 */
	public boolean IsExploding() {
		if (this.Mode == GrenadeState.ExplodeMode && ExplodeModeStartTime > 0) {
			long currentTime = System.currentTimeMillis();
			long timeElapse = currentTime - this.ExplodeModeStartTime;

			if (timeElapse > this.GetTimeElapseFromBeginToExplodeBeginSec() * 1000 && timeElapse < GetTimeElapseFromBeginToResetSec() * 1000) {
				return true;
			}
		}
		return false;
	}

	public float offSetXPerSec;
	public float offSetYPerSec;

	/**
	 * Start times of -1 mean "not started", which the > 0 check in IsExploding relies on. LastMode
	 * is set equal to Mode so that the next call to Next sees no switch.
	 */
	public void InitializeStatus() {
		
		this.m_pinDesY = 0;
		this.m_pinRotationDegree = 0;
		this.m_alreadyBeep = false;
		
		this.alreadyDown = false;
		this.isDragging = false;
		this.ringDragPositionX = 0;
		this.ringDragPositionY = 0;
		this.ringPositionBeforeDraggingX = 0;
		this.ringPositionBeforeDraggingY = 0;
		Mode = GrenadeState.NormalMode;
		this.LastMode = this.Mode;

		this.ExplodeModeStartTime = -1;
		this.ThreadModeStartTime = -1;
		this.LastTimerTime = -1;

		this.offSetXForPin = 0.94f;
		this.offSetXForBase = 0.985f;
		this.offSetXForThread = 0.97f;
	}

	public int ringPositionBeforeDraggingX;

	public int ringPositionBeforeDraggingY;

	public int textHeight;

	public GrenadeState() {
		super();

		this.alreadyLoadedBG = false;
		this.rd = new Random();

		InitializeStatus();
	}

	/**
	 * choosenGunID decides which sounds InitResources loads.
	 */
	public void SetGunInfo(GunInfo gunInfo) {
		this.info = gunInfo;

		this.choosenGunID = gunInfo.bmpID;
	}

	public void InitResources(final Handler handler) {		
		// Loading runs only while the cache is not Loaded. It clears this cache and every global
		// cache, then loads the sounds. Sounds are loaded only for the one matching drawable id;
		// otherwise the sound ids keep their previous values.
		if (this.cache.GetCacheStatus() != ResourceCache.Loaded) // if not loaded
		{
			this.cache.CleanAll(); // already cached pic, clean them
			GameGlobal.GetGlobalObject().CleanAllCache();

			this.info.LoadSound();
			int grenadeID = 0;
			if (this.choosenGunID == R.drawable.wybgzenvty) {
				grenadeID = R.drawable.wybgzenvty;
				beepSoundId = this.info.getSoundPool().load(GameGlobal.GetCurrentActivity(), R.raw.bomb_beep, 1);
				explodeSoundId = this.info.getSoundPool().load(GameGlobal.GetCurrentActivity(), R.raw.bomb_explode, 1);
				pinDropSoundId = this.info.getSoundPool().load(GameGlobal.GetCurrentActivity(), R.raw.bomb_pin_drop, 1);
			}

			// load bitmap
			if (this.grenadeBase == null || this.grenadeBase.isRecycled()) {
				this.cache.AddBitmap(grenadeID);
				this.grenadeBase = this.cache.GetBitmap(grenadeID);

				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}

			if (this.ring == null || this.ring.isRecycled()) {
				// load bitmap
				this.cache.AddBitmap(com.google.android.gms.R.drawable.ic_plusone_medium_off_client);
				this.ring = this.cache.GetBitmap(com.google.android.gms.R.drawable.ic_plusone_medium_off_client);

				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}		
			
			if (this.ringThread == null || this.ringThread.isRecycled()) {
				// load bitmap
				this.cache.AddBitmap(com.google.android.gms.R.drawable.ic_plusone_small_off_client);
				this.ringThread = this.cache.GetBitmap(com.google.android.gms.R.drawable.ic_plusone_small_off_client);

				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}

			// The cache is marked Loaded and registered globally, so a repeat call skips all
			// loading.
			this.cache.SetCacheStatus(ResourceCache.Loaded);
			GameGlobal.GetGlobalObject().AddCache(this.cache);
		}
	}

	public void Next() {
		super.Next();

		// The start time is stamped only on a direct change from normal to explode. LastMode is
		// updated on every call, so each change is seen once.
		if (this.LastMode == GrenadeState.NormalMode && this.Mode == GrenadeState.ExplodeMode) {
			// only switch from normal to explode mode
			this.ExplodeModeStartTime = System.currentTimeMillis();

			this.LastTimerTime = -1;
		}

		this.LastMode = this.Mode;
	}
}
