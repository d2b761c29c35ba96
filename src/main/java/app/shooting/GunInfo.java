/*
 * Holds one gun's parameters (image resource, fire sound, firing geometry, chamber size, frame
 * counts, auto flag) and loads its bitmap and sounds through GameGlobal's current activity.
 * LoadBmp decodes the image on demand and rotates and trims it for fire images. LoadSound creates
 * the SoundPool that playSound and LoadSoundById need, and FreeSound releases it. The map from
 * resource ids to pool sample ids is static, so every instance shares it. HasInfo probes the
 * assets once and caches the answer.
 */
package app.shooting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class GunInfo {
    public Bitmap bmp;
    /**
     * Extra bitmaps keyed by resource id; only LoadBmp fills it, and only for one particular
     * bmpID.
     */
    public Map<Integer, Bitmap> additionalBmp = new HashMap<Integer, Bitmap>();
    public int bmpID;
    private int fireSoundID;
    public float fireSpace;
    public float fireHeight;
    public float fireAngle;
    public String gunSeries;
    public String gunName;
    public float fireStart;
    public int chamberSize;
    public int ShootTotalFrame;
    public int FireTotalFrame;
    /**
     * When true, LoadBmp replaces the decoded image with a rotated and trimmed copy.
     */
    private boolean isFireGunInfo;
    private boolean hasInfo;
    private boolean detected;
    public SoundPool soundPool;
    public boolean isAuto;
    private float leftTrimRatio;

    public void SetIsFire(boolean isFire) {
        this.isFireGunInfo = isFire;
    }
    /**
     * Probes once for an asset named info/<gunName>.<gunSeries>, with slashes and backslashes
     * turned into spaces, so name "A/B" and series "X" probe "info/A B.X". Any exception,
     * including a missing asset, gives false. Later calls return the cached value without probing
     * again.
     */
    public boolean HasInfo() {
        if (this.detected) return this.hasInfo;

        this.detected = true;
        try {

            String txtName = this.gunName + "." + gunSeries;
            txtName = txtName.replace('/', ' ');
            txtName = txtName.replace('\\', ' ');
            Activity act = GameGlobal.GetCurrentActivity();
            AssetManager am = act.getAssets();
            InputStream is = am.open("info/" + txtName);
            is.close();
            this.hasInfo = true;
        } catch (Exception e) {
            this.hasInfo = false;
        }
        return this.hasInfo;
    }

    /**
     * Maps a raw resource id to the sample id its pool returned. Because the map is static, all
     * GunInfo objects read and write the same entries.
     */
    private static Map<Integer, Integer> soundIdMap = new HashMap<Integer, Integer>();

    private float topTrimRatio;

    /**
     * Only stores the parameters; nothing is loaded until LoadBmp and LoadSound are called, and
     * isFireGunInfo stays false until SetIsFire.
     */
    GunInfo(int bmpID, int fireSoundID, String gunSeries, String gunName, float fireSpace, float fireHeight, float fireStart, int chamberSize, int ShootTotalFrame,
    		int FireTotalFrame, boolean isAuto, float fireAngle, float topTrimRatio, float leftTrimRatio) {
        this.bmpID = bmpID;
        this.fireSoundID = fireSoundID;
        this.gunSeries = gunSeries;
        this.gunName = gunName;
        this.fireSpace = fireSpace;
        this.fireHeight = fireHeight;
        this.fireStart = fireStart;
        this.chamberSize = chamberSize;
        this.ShootTotalFrame = ShootTotalFrame;
        this.FireTotalFrame = FireTotalFrame;
        this.isAuto = isAuto;
        this.detected = false;
        this.fireAngle = fireAngle;
        this.topTrimRatio = topTrimRatio;
        this.leftTrimRatio = leftTrimRatio;
        this.isFireGunInfo = false;
    }

    @SuppressLint("NewApi")
	public void LoadBmp() {
        // Decodes only when there is no bitmap or the old one was recycled, so repeated calls
        // reuse the loaded image.
        if (this.bmp == null || bmp.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sample size 1 keeps full resolution. From SDK level 4 on, inScaled is switched off
            // so the image is not rescaled for screen density.
            options.inSampleSize = 1;
            int version = Integer.valueOf(Build.VERSION.SDK);
            if (version >= 4) {
                options.inScaled = false;
            }
            bmp = BitmapFactory.decodeResource(GameGlobal
                    .GetCurrentActivity().getResources(), bmpID, options);
            // Uses fireAngle and the two trim ratios passed at construction.
            if (this.isFireGunInfo) {
                this.bmp = GameGlobal.GetRotatedBitmap(bmp, 1, fireAngle, this.topTrimRatio, this.leftTrimRatio, true);
            }

            // Only for this one bitmap id, three more images are decoded with the same options
            // into additionalBmp.
            if (bmpID == R.drawable.common_signin_btn_text_disabled_focus_dark) {
                additionalBmp.put(R.drawable.common_signin_btn_text_disabled_focus_light,
                        BitmapFactory.decodeResource(GameGlobal
                                .GetCurrentActivity().getResources(), R.drawable.common_signin_btn_text_disabled_focus_light,
                                options));
                additionalBmp.put(R.drawable.common_signin_btn_text_disabled_light,
                        BitmapFactory.decodeResource(GameGlobal
                                .GetCurrentActivity().getResources(), R.drawable.common_signin_btn_text_disabled_light,
                                options));

                additionalBmp.put(com.allhunterguns.punish.R.drawable.cocnzkxlpw,
                        BitmapFactory.decodeResource(GameGlobal
                                .GetCurrentActivity().getResources(), com.allhunterguns.punish.R.drawable.cocnzkxlpw,
                                options));
            }
        }
    }

    /**
     * Does nothing while the pool is null, that is, before LoadSound or after FreeSound.
     */
    public void LoadSoundById(int soundId) {
        if (soundPool != null) {
            int id = soundPool.load(GameGlobal.GetCurrentActivity(), soundId, 1);
            soundIdMap.put(soundId, id);
        }
    }

    public void LoadSound() {
        // Creates a fresh pool on each call, allowing at most 10 simultaneous streams on the music
        // stream. A fireSoundID of -1 means the gun has no fire sound to load.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        if (fireSoundID != -1) {
            int id = soundPool.load(GameGlobal.GetCurrentActivity(), fireSoundID, 1);
            soundIdMap.put(fireSoundID, id);
        }
    }

    /**
     * Nulling the pool makes playSound and LoadSoundById do nothing until LoadSound runs again.
     */
    public void FreeSound() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void playFireSound() {
        playSound(fireSoundID, 0);
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }

    /**
     * Volume is the music stream's current level over its maximum, so 6 of 15 gives 0.4 on both
     * channels. Nothing plays if the enable_sound preference is off or no pool exists. A resource
     * id loaded through this class is mapped to its sample id; any other value is passed on as a
     * sample id itself. A returned stream id of 0 means playback failed, and it is logged.
     */
    public void playSound(int resourceID, int loop) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());

        boolean enable_sound = prefs.getBoolean("enable_sound", true);
        if (enable_sound && soundPool != null) {
            AudioManager audioManager = (AudioManager) GameGlobal
                    .GetCurrentActivity().getSystemService(Context.AUDIO_SERVICE);
            float streamVolumeCurrent = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeMax = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volume = streamVolumeCurrent / streamVolumeMax;
            int streamId = 0;
            if (soundIdMap.get(resourceID) != null) {
                streamId = soundPool.play(soundIdMap.get(resourceID),
                        volume,
                        volume,
                        1, loop, 1);
            } else {
                streamId = soundPool.play(resourceID,
                        volume,
                        volume,
                        1, loop, 1);
            }
            if (streamId == 0) {
                String error = "Play sound error: ["
                        + String.valueOf(resourceID)
                        + "] ["
                        + String.valueOf(streamId)
                        + "]";
                Log.e("DEBUGTAG3", error);
            }
        }
    }

	/**
	 * Copies only the constructor parameters. Loaded bitmaps, sounds and the HasInfo cache are not
	 * carried over, and isFireGunInfo starts false again.
	 */
	public GunInfo(GunInfo old) {
		this (old.bmpID, old.fireSoundID, old.gunSeries, old.gunName, old.fireSpace, old.fireHeight, old.fireStart, old.chamberSize, old.ShootTotalFrame,old.FireTotalFrame, old.isAuto, 
				old.fireAngle, old.topTrimRatio, old.leftTrimRatio);
	}
}
