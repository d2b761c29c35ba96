/*
 * Keeps a standard gun's shot bookkeeping: the magazine count, the shot countdown in cookie and
 * one queued follow-up shot. Fire starts or queues a shot, IsFiring tells the renderer when to
 * show the recoil picture, and Next fires again by itself while the trigger is held on a repeating
 * gun. SetGunInfo must run before InitResources, which adds both pictures to the cache.
 */
package app.shooting;

import android.os.Handler;

import com.allhunterguns.punish.R;

/**
 * State of a standard gun: its normal and recoil pictures, the magazine and the shot countdown
 * (cookie) that GunRenderer draws from.
 */
public class GunEntity extends BaseGunState {
	public GunInfo normalInfo;
	public GunInfo fireInfo;
	public int ShootTotalFrame;
	public int FireTotalFrame;
	public int chamberSize;
	public int availableBullets;
	public boolean fireAgain = false;
	public boolean repeating = false;
	public float bulletEndX = 0f;
	public long lastShootTime = -1;

	@Override
	public void SetGunInfo(GunInfo info) {
		normalInfo = info;
		// A new GunInfo built from info and flagged as firing supplies the recoil picture;
		// normalInfo keeps the plain one.
		fireInfo = new GunInfo(info);
		fireInfo.SetIsFire(true);
		ShootTotalFrame = info.ShootTotalFrame;
		FireTotalFrame = info.FireTotalFrame;
		chamberSize = info.chamberSize;
		// Starts with a full magazine.
		availableBullets = chamberSize;
	}

	/**
	 * The recoil picture shows for the first FireTotalFrame frames of a shot.
	 */
	public boolean IsFiring() {
		// Example: with ShootTotalFrame 10 and FireTotalFrame 3, the recoil shows at cookie 10, 9
		// and 8, and not at 7 or at 0.
		return cookie > 0 && ShootTotalFrame - cookie < FireTotalFrame;
	}

	/**
	 * Takes a round; a shot asked for while one is still drawn is queued with fireAgain (one at
	 * most).
	 */
	public boolean Fire() {
		// Refused on an empty magazine or while a shot is already queued.
		if (availableBullets <= 0 || fireAgain)
			return false;
		// A queued shot still takes its round and its time right away.
		availableBullets--;
		lastShootTime = System.currentTimeMillis();
		if (cookie > 0)
			fireAgain = true;
		else
			cookie = ShootTotalFrame;
		return true;
	}

	public void Reload() {
		availableBullets = chamberSize;
		GameGlobal.GetGlobalObject().playSound(R.raw.load_bullet, 0);
	}

	@Override
	public void InitResources(Handler handler) {
		// Runs its body when the cache is not yet Loaded: every global cache is cleared before
		// this gun's sounds and pictures are added, and the cache is registered once it is marked
		// Loaded.
		if (cache.GetCacheStatus() != ResourceCache.Loaded) {
			cache.CleanAll();
			GameGlobal.GetGlobalObject().CleanAllCache();
			fireInfo.LoadSound();
			cache.AddResource(normalInfo, true);
			cache.AddResource(fireInfo, true);
			cache.AddBitmap(R.drawable.shooting_target_icon);
			LoadBitmaps();
			cache.SetCacheStatus(ResourceCache.Loaded);
			GameGlobal.GetGlobalObject().AddCache(cache);
		}
	}

	protected void LoadBitmaps() {
		cache.AddBitmap(R.drawable.bullet_100);
		cache.AddBitmap(R.drawable.bullet_empty_100);
		// Some guns get an extra picture or sound, chosen by their picture id.
		if (normalInfo.bmpID == R.drawable.iwdbyivroz) {
			cache.AddBitmap(R.drawable.m1_garand_clip);
			fireInfo.LoadSoundById(R.raw.m1_garand_clip);
		}
		if (normalInfo.bmpID == com.google.android.gms.R.drawable.common_signin_btn_icon_focus_dark)
			cache.AddBitmap(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_focus_light);
		if (normalInfo.bmpID == com.google.android.gms.R.drawable.common_signin_btn_icon_normal_light)
			cache.AddBitmap(com.google.android.gms.R.drawable.common_signin_btn_icon_pressed_dark);
	}

	/**
	 * While the trigger is held on a repeating gun, a new shot starts as soon as the last one ends.
	 */
	@Override
	public void Next() {
		super.Next();
		// alreadyDown is inherited from the base state; the repeat waits for cookie to run out and
		// for no shot to be queued.
		if (alreadyDown && repeating && cookie <= 0 && !fireAgain)
			Fire();
	}
}
