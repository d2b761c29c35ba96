/*
 * Holds the timing, geometry and random angles for three knife attack modes (direct, curve and
 * rotate); each mode is active while its start time is positive. Randomize re-draws the parameters
 * of active modes and derives attack angles from them. Next, called per frame, plays the
 * curve-mode attack sound and expires modes whose total time has passed. InitResources loads the
 * knife bitmap and sounds only while the cache is not yet Loaded.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.allhunterguns.punish.R;

import java.util.Random;

public class KnifeState extends BaseGunState {

	public int Rounds;
	public Point firstDownPos = new Point();
	public int knifeSoundId0;
	public int knifeSoundId1;
	public int knifeSoundId2;

	public boolean PositiveAngle; // 角度是否为正
	public float RotationForAttack;
	public float RatationForUp;
	public float RatationForAttackInDirectMode;
	public Bitmap KnifeBase;
	/**
	 * Durations are in milliseconds, matching the currentTimeMillis differences in Next.
	 */
	public long TotalTimeForRotateMode = 1000;

	public long LiftupTimeForCurveMode = 500;
	public long AttackTimeForCurveMode = 200;
	public long StopTimeForCurveMode = 750;
	public long UpTimeForCurveMode = 600;
	/**
	 * Sum of the four curve phases: 500 + 200 + 750 + 600 = 2050 ms.
	 */
	public long TotalTimeForCurveMode = LiftupTimeForCurveMode
			+ AttackTimeForCurveMode + StopTimeForCurveMode
			+ UpTimeForCurveMode;

	/**
	 * Ratios are fractions of canvas width or height; values outside 0 to 1 place a point off
	 * screen.
	 */
	public float LiftupTopYRatio = -0.2f;
	public float LiftupLeftXRatio = 0.6f;
	public float AttackLeftXRatio = -0.1f;
	public float AttackTopYRatio = 0.5f;

	public long DownTimeForDirectMode = 200;
	public long StopTimeForDirectMode = 500;
	public long UpTimeForDirectMode = 1000;
	public long TotalTimeForDirectMode = DownTimeForDirectMode
			+ StopTimeForDirectMode + UpTimeForDirectMode;
	public float LeftDirectModeRatio = -0.1f;
	public float TopDirectModeRatio = 0.45f;

	public float SpaceForAttack = 1 / 3f;

	/**
	 * A value of -1 marks the mode inactive; Next resets each one to -1 once its total time
	 * passes.
	 */
	public long DirectModeStartTime;
	public long CurveModeStartTime;
	public long RotateModeStartTime;
	public long LastRecordedTime;
	public boolean isUpMode; // instead of keeping down
								// mode.
	public Random rd;

	public KnifeState() {
		super();
		alreadyLoadedBG = false;
		DirectModeStartTime = -1;
		CurveModeStartTime = -1;
		RotateModeStartTime = -1;
		LastRecordedTime = -1;
		rd = new Random();
	}

	/**
	 * Fits the knife between one third of the canvas width and the right edge; its top gives the
	 * starting height ratio used for the angles.
	 */
	public Rect GetKnifeInitRect() {
		int width = GameGlobal.GetGlobalObject().GetCanvasWidth();
		int height = GameGlobal.GetGlobalObject().GetCanvasHeight();
		Rect KnifeRect = new Rect();
		KnifeRect.left = (int) (width * SpaceForAttack);
		KnifeRect.top = 0;
		KnifeRect.right = width;
		KnifeRect.bottom = height;

		return GameGlobal.GetGlobalObject().DrawBitmapInRect(KnifeRect,
				KnifeBase, null, 1);
	}

	/**
	 * Only modes already started get new values, so set a start time before calling; the angles
	 * are recomputed whenever the knife rect is non-null.
	 */
	public void Randomize() {
		int width = GameGlobal.GetGlobalObject().GetCanvasWidth();
		int height = GameGlobal.GetGlobalObject().GetCanvasHeight();
		Rect rect = GetKnifeInitRect();
		if (rect != null) {
			float InitYRatio = (1.0f * rect.top) / height;
			if (CurveModeStartTime > 0) {
				isUpMode = rd.nextBoolean();
				// Attack x falls in [-0.125, -0.075) and y in [0.4, 0.6); isUpMode puts the
				// lift-up height above the top or below the bottom.
				AttackLeftXRatio = -0.1f + 0.05f * (rd.nextFloat() - 0.5f);
				AttackTopYRatio = 0.5f + 0.2f * (rd.nextFloat() - 0.5f);
				if (isUpMode)
					LiftupTopYRatio = -0.2f;
				else
					LiftupTopYRatio = 1.2f;
			}

			if (DirectModeStartTime > 0) {
				LeftDirectModeRatio = -0.1f + 0.05f * (rd.nextFloat() - 0.5f);
				TopDirectModeRatio = InitYRatio + 0.8f
						* (rd.nextFloat() - 0.5f);

			}

			if (RotateModeStartTime > 0) {
				PositiveAngle = rd.nextBoolean();
				Rounds = rd.nextInt(2) + 2;
			}

			try {
				int DeltaY = (int) ((AttackTopYRatio - LiftupTopYRatio) * height);
				int DeltaX = (int) ((AttackLeftXRatio - LiftupLeftXRatio) * width);
				// Angles are in degrees, from atan of rise over run: with a 1000 x 1000 canvas and
				// the default ratios, DeltaY = 700 and DeltaX = -700, giving -45.
				RotationForAttack = (float) (180.0 * Math.atan(DeltaY
						/ (float) DeltaX) / Math.PI);

				DeltaY = (int) ((AttackTopYRatio - InitYRatio) * height);
				DeltaX = (int) ((AttackLeftXRatio - SpaceForAttack) * width);
				RatationForUp = (float) (180.0 * Math.atan(DeltaY
						/ (float) DeltaX) / Math.PI);

				DeltaY = (int) ((TopDirectModeRatio - InitYRatio) * height);
				DeltaX = (int) ((LeftDirectModeRatio - SpaceForAttack) * width);
				RatationForAttackInDirectMode = (float) (180.0 * Math
						.atan(DeltaY / (float) DeltaX) / Math.PI);
			} catch (Exception ep) {
				// Fallback angles used if any computation above throws.
				RotationForAttack = -20;
				RatationForUp = -10;
				RatationForAttackInDirectMode = 0;
			}
		}
	}

	public void InitializeStatus() {
		alreadyDown = false;
	}

	public void SetGunInfo(GunInfo info) {
		this.info = info;
		choosenGunID = info.bmpID;
	}

	int choosenGunID;
	GunInfo info;

	/**
	 * Needs SetGunInfo and an attached cache first; clears the local and global caches before
	 * reloading, then marks the cache Loaded and registers it globally.
	 */
	@Override
	public void InitResources(Handler h) {
		if (cache.GetCacheStatus() != ResourceCache.Loaded) {
			cache.CleanAll();
			GameGlobal.GetGlobalObject().CleanAllCache();
			info.LoadSound();
			int KnifeID = 0;
			if (choosenGunID == R.drawable.lpfwhsicjw) {
				KnifeID = R.drawable.lpfwhsicjw;
				knifeSoundId0 = info.getSoundPool()
						.load(GameGlobal.GetCurrentActivity(), R.raw.knife0, 1);
				knifeSoundId1 = info.getSoundPool()
						.load(GameGlobal.GetCurrentActivity(), R.raw.knife1, 1);
				knifeSoundId2 = info.getSoundPool()
						.load(GameGlobal.GetCurrentActivity(), R.raw.knife2, 1);
			}

			if (KnifeBase == null || KnifeBase.isRecycled()) {
				cache.AddBitmap(KnifeID);
				KnifeBase = cache.GetBitmap(KnifeID);
				if (h != null)
					h.sendEmptyMessage(0);
			}
			cache.SetCacheStatus(ResourceCache.Loaded);
			GameGlobal.GetGlobalObject().AddCache(cache);
		}
	}

	public void Next() {
		super.Next();
		if (DirectModeStartTime > 0 || CurveModeStartTime > 0
				|| RotateModeStartTime > 0) {
			long CurTime = System.currentTimeMillis();
			// play the attack sound once when the lift-up phase ends
			if (CurveModeStartTime > 0
					&& LastRecordedTime - CurveModeStartTime < LiftupTimeForCurveMode
					&& CurTime - CurveModeStartTime >= LiftupTimeForCurveMode) {
				// The previous frame fell before the lift-up end and this one at or after it, so
				// the sound plays once: frames at 480 and 510 ms trigger it.
				info.playSound(knifeSoundId2, 0);
			}
			// Updated after the check so the next frame compares against this one.
			LastRecordedTime = CurTime;
			if (DirectModeStartTime > 0
					&& (CurTime - DirectModeStartTime) > TotalTimeForDirectMode)
				DirectModeStartTime = -1;
			if (CurveModeStartTime > 0
					&& (CurTime - CurveModeStartTime) > TotalTimeForCurveMode)
				CurveModeStartTime = -1;
			if (RotateModeStartTime > 0
					&& (CurTime - RotateModeStartTime) > TotalTimeForRotateMode)
				RotateModeStartTime = -1;
		}
	}
}
