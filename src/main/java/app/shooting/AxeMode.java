/*
 * Axe state built on KnifeState: it loads the axe's sounds and bitmap into the cache and plays a
 * hit sound at the moment a throw or cut lands. ThrowModeStartTime and CutModeStartTime hold -1
 * when idle and a start time in milliseconds while a move runs. Randomize copies them into the
 * knife's fields for the duration of the knife's targeting and then resets those fields. Next
 * keeps the previous frame's time in LastRecordedTime so that each hit sounds only once.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import com.allhunterguns.punish.R;

/**
 * State of the combat axe. A throw moves as the knife's direct attack and a cut as its curve
 * attack, so the knife's timings and random targets serve both.
 */
public class AxeMode extends KnifeState {
	public long ThrowModeStartTime = -1;
	public long CutModeStartTime = -1;
	public Bitmap AxeBase;
	public int axeThrowSoundId;
	public int axeHitSoundId;

	public Rect GetAxeInitRect() {
		return GetKnifeInitRect();
	}

	/**
	 * Picks new targets for the throw or cut that has just started.
	 */
	@Override
	public void Randomize() {
		DirectModeStartTime = ThrowModeStartTime;
		CurveModeStartTime = CutModeStartTime;
		super.Randomize();
		// Reset to -1 afterwards, so the knife's own fields stay idle and the axe keeps its own
		// timing.
		DirectModeStartTime = -1;
		CurveModeStartTime = -1;
	}

	@Override
	public void InitResources(Handler h) {
		// Loads only once, and a cache already marked Loaded is reused. Before loading, this cache
		// and every global cache are emptied.
		if (cache.GetCacheStatus() != ResourceCache.Loaded) {
			cache.CleanAll();
			GameGlobal.GetGlobalObject().CleanAllCache();
			info.LoadSound();
			axeThrowSoundId = info.getSoundPool().load(GameGlobal.GetCurrentActivity(), R.raw.axe_throw, 1);
			axeHitSoundId = info.getSoundPool().load(GameGlobal.GetCurrentActivity(), R.raw.axe_hit, 1);
			cache.AddBitmap(R.drawable.najififpkk);
			// The same bitmap is given to KnifeBase so the inherited knife drawing shows the axe.
			AxeBase = KnifeBase = cache.GetBitmap(R.drawable.najififpkk);
			cache.SetCacheStatus(ResourceCache.Loaded);
			GameGlobal.GetGlobalObject().AddCache(cache);
		}
	}

	/**
	 * The axe hits when a throw reaches its mark or a cut comes down from its lift; a move ends
	 * after its total time.
	 */
	@Override
	public void Next() {
		super.Next();
		long now = System.currentTimeMillis();
		// Example: a throw starts at 1000 and DownTimeForDirectMode is 300. If the last frame was
		// at 1290 and this one is at 1310, then 290 < 300 and 310 >= 300, so the sound plays on
		// this frame only.
		if (Reached(ThrowModeStartTime, DownTimeForDirectMode, now) || Reached(CutModeStartTime, LiftupTimeForCurveMode, now))
			info.playSound(axeHitSoundId, 0);
		// Must run after the check above. If it were updated first, LastRecordedTime - start would
		// equal now - start, and Reached could never be true.
		LastRecordedTime = now;
		// A move returns to idle once its total time has passed.
		if (ThrowModeStartTime > 0 && now - ThrowModeStartTime > TotalTimeForDirectMode)
			ThrowModeStartTime = -1;
		if (CutModeStartTime > 0 && now - CutModeStartTime > TotalTimeForCurveMode)
			CutModeStartTime = -1;
	}

	private boolean Reached(long start, long time, long now) {
		// start > 0 leaves out the idle value -1.
		return start > 0 && LastRecordedTime - start < time && now - start >= time;
	}
}
