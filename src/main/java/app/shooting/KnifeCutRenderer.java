/*
 * Reuses KnifeAnimator's drawing and KnifeTouchListener2's input, but builds its own KnifeState
 * whose resource loading adds just this knife's picture and one sound for all three attack sounds.
 */
package app.shooting;

import android.os.Handler;

import com.allhunterguns.punish.R;

/**
 * The Ballistic Knife: moved and handled as the combat knife, with its own picture, and every
 * attack sounding as the blade shot off.
 */
public class KnifeCutRenderer extends KnifeAnimator {
	private static final int KNIFE = com.google.android.gms.R.drawable.common_signin_btn_icon_pressed_light;

	@Override
	public boolean CanProcess(GunInfo info) {
		return info.bmpID == KNIFE;
	}

	@Override
	public void DoInitState(GameSurfaceView view) {
		this.view = view;
		// An anonymous state that overrides InitResources alone; everything else comes from
		// KnifeState.
		this.state = new KnifeState() {
			@Override
			public void InitResources(Handler h) {
				if (cache.GetCacheStatus() != ResourceCache.Loaded) {
					cache.CleanAll();
					GameGlobal.GetGlobalObject().CleanAllCache();
					info.LoadSound();
					// One loaded sound id fills all three attack slots.
					knifeSoundId0 = knifeSoundId1 = knifeSoundId2 = info.getSoundPool()
							.load(GameGlobal.GetCurrentActivity(), R.raw.ballistic_knife, 1);
					cache.AddBitmap(KNIFE);
					KnifeBase = cache.GetBitmap(KNIFE);
					cache.SetCacheStatus(ResourceCache.Loaded);
					GameGlobal.GetGlobalObject().AddCache(cache);
				}
			}
		};
		this.listener = new KnifeTouchListener2(this);
		// The gun info goes onto the state just built, after the listener is made.
		this.state.SetGunInfo(GameGlobal.GetGlobalObject().currentGun);
	}
}
