/*
 * Holds app-wide game state on the Application object: a static current activity, canvas and ad
 * sizes taken from the display, preloaded bitmaps and sounds, registered resource caches and
 * drawing helpers. SetActivity must run first, because GetGlobalObject, LoadBitmap, DrawLoading,
 * playSound and vibrate all reach resources or services through that activity. InitGlobalResource
 * then records the display size and fills the bitmap array and sound map that GetBitmap and
 * playSound read. The canvas is treated as landscape: its width is the display's longer side and
 * its height is the shorter side minus the ad strip. The drawing helpers fit bitmaps into
 * rectangles by aspect ratio and return the rectangle they actually used.
 */
package app.shooting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.adcenter;
import com.google.android.gms.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class GameGlobal extends Application {

	/**
	 * Scales and then rotates bmp about the origin in one createBitmap call. It returns the input
	 * unchanged when scale is within 0.01 of 1 and angle is within 0.001 of 0, and returns null
	 * for a null input. forceTrim decides only whether the input is recycled after the transform;
	 * the trim step recycles the bitmap it cut from whenever it produces a new one.
	 */
	public static Bitmap GetRotatedBitmap(Bitmap bmp, float scale, float angle,
			float toptrimratio, float lefttrimratio,
			boolean forceTrim) {
		if (bmp == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		// resize the Bit map;
		matrix.postScale(scale, scale);
		// rotate the Bit map;
		matrix.postRotate(angle);
		// create a rotated and resized new Bit map;
		int nw = bmp.getWidth();
		int nh = bmp.getHeight();
		if (Math.abs(scale - 1.0f) > 0.01f || Math.abs(angle) > 0.001f) {
			Bitmap resbit = Bitmap.createBitmap(bmp, 0, 0, nw, nh, matrix, true);
			if (resbit != bmp) {// not same object
				if (forceTrim) {
					bmp.recycle();
				}
				bmp = resbit;
			}
			// Cuts a window of the original size (nw x nh), or the whole side where the new
			// bitmap is smaller, back out of the enlarged or rotated bitmap. Both ratios negative
			// skips the cut; one negative ratio starts its side at 0. Example: 100x50 scaled by
			// 1.2 gives 120x60, and lefttrimratio 0.1 starts the window at x = 12.
			if (toptrimratio >= 0 || lefttrimratio >= 0) {
				int w = bmp.getWidth();
				int h = bmp.getHeight();
				nw = Math.min(nw, w);
				nh = Math.min(nh, h);
				int leftpos = (int) (w * Math.max(lefttrimratio, 0));
				int toppos = (int) (h * Math.max(toptrimratio, 0));
				// A window that would run past the right or bottom edge is logged and shifted back
				// so it ends on that edge; nw and nh are already capped to the bitmap size, so the
				// shifted start is never negative.
				if (w < leftpos + nw) {
					Log.e("DEBUGTAG3", "Width error: " + String.valueOf(leftpos) + " + " + String.valueOf(nw) + " > " + String.valueOf(w));
					leftpos = w - nw;
				}
				if (h < toppos + nh) {
					Log.e("DEBUGTAG3", "Height error: " + String.valueOf(toppos) + " + " + String.valueOf(nh) + " > " + String.valueOf(h));
					toppos = h - nh;
				}
				resbit = Bitmap.createBitmap(bmp, leftpos, toppos, nw, nh);
				if (resbit != bmp) {
					bmp.recycle();
					bmp = resbit;
				}
			}
		}
		return bmp;
	}

	@SuppressLint("NewApi")
	public Bitmap LoadBitmap(int ID) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		if ((java.lang.Integer.valueOf(Build.VERSION.SDK).intValue() >= 4)) {
			options.inScaled = false;
		}
		Bitmap bmp = BitmapFactory.decodeResource(
				currentActivity.getResources(), ID, options);
		return bmp;
	}

	
	/**
	 * Set by SetActivity; every call here that needs a Context reads it, so it must be set before
	 * any of them.
	 */
	static private Activity currentActivity = null;
	/**
	 * Ad banner size in pixels; these defaults hold until InitDisplayMatrix recomputes them from
	 * the screen density.
	 */
	public static int adWidth = 300;
	public static int adHeight = 50;
	/**
	 * Always false, so InitGlobalResource decodes every listed bitmap up front and never leaves a
	 * slot null for this reason.
	 */
	public static boolean IsInLoadOnFly(int ID) {
		return false;
	}

	/**
	 * Raw display size in pixels from InitDisplayMatrix, in whatever orientation the display
	 * reported.
	 */
	private int Width;
	private int Height;
	/**
	 * Placements for DrawBitmapInRect; FULL stretches the bitmap over the whole rectangle, and the
	 * other three keep its aspect ratio.
	 */
	public static final int POSITION_LEFT = 0;
	public static final int POSITION_MIDDLE = 1;
	public static final int POSITION_RIGHT = 2;
	public static final int POSITION_FULL = 3;
	
	public static final int ORIGINAL_DOWNLOAD_SUCCESS = 101;
	public static final int MESSAGE_SEARCH_CANCELED = 200;
	public static final int MESSAGE_DOWNLOAD_CANCELED = 201;
	public static final int THUMBNAIL_DOWNLOAD_SUCCESS = 100;

	public static void SetActivity(Activity act) {
		currentActivity = act;
	}

	public static Activity GetCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Casts the current activity's Application to this class, so it throws if no activity has been
	 * set yet.
	 */
	public static GameGlobal GetGlobalObject() {
		return (GameGlobal) currentActivity.getApplication();
	}

	/**
	 * Sets the ad height to 50 dp, and the ad width to 320 dp when the display is at least 640 dp
	 * wide, else 300 dp. Example: density 2 and width 1280 px gives 1280 >= 1280, so adWidth is
	 * 640 and adHeight is 100.
	 */
	public void InitDisplayMatrix(Activity act) {
		Display currentDisplay = act.getWindowManager().getDefaultDisplay();
		Width = currentDisplay.getWidth();
		Height = currentDisplay.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		currentDisplay.getMetrics(dm);
		adHeight = Math.round(50 * dm.density);
		if (Width >= 640 * dm.density) {
			adWidth = Math.round(320 * dm.density);
		}
		else {
			adWidth = Math.round(300 * dm.density);
		}
	}

	/**
	 * Parallel arrays: bmps[i] holds the decoded bitmap for resource bmpIDs[i].
	 */
	private Bitmap[] bmps;
	private int[] bmpIDs;
	private int[] soundIDs;

	private SoundPool soundPool;

	/**
	 * Opens a fixed web address in an external viewer, started from the current activity.
	 */
	public void LoadAppWall() {
		String url = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		GetCurrentActivity().startActivity(intent);
	}
	
	public void SignalForInput() {
		// implentment this function in inheritted classes;
	}

	public void WaitForDrawing() {
		// implentment this function in inheritted classes;
	}

	/**
	 * Holds the object lock while it replaces the ID lists, decodes every bitmap and loads every
	 * sound, so AddCache and CleanAllCache wait until it finishes. progressHandler gets one empty
	 * message per bitmap and one per sound, so a progress bar can expect bmplist.length +
	 * soundlist.length steps. A new SoundPool replaces any earlier one.
	 */
	@SuppressLint("NewApi")
	public void InitGlobalResource(Activity act, Handler progressHandler, int[] bmplist,
			int[] soundlist) {
		synchronized(this)
		{
		bmpIDs = bmplist;
		soundIDs = soundlist;
		bmps = new Bitmap[bmpIDs.length];
		InitDisplayMatrix(act);
		BitmapFactory.Options options = new BitmapFactory.Options();
		for (int i = 0; i < bmpIDs.length; i++) {
			if (!IsInLoadOnFly(bmpIDs[i])) {
				options.inSampleSize = 1;
				if ((java.lang.Integer.valueOf(Build.VERSION.SDK).intValue() >= 4)) {
					options.inScaled = false;
				}
				bmps[i] = BitmapFactory.decodeResource(act.getResources(),
						bmpIDs[i], options);
			} else {
				bmps[i] = null;
			}
			if (progressHandler != null) {
				progressHandler.sendEmptyMessage(0);
			}
		}
		// At most 5 streams play at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
		for (int i = 0; i < soundIDs.length; i++) {
			int idx = soundPool.load(act, soundIDs[i], 1);
			// Keys are resource IDs and values are the pool's own sample IDs, which playSound
			// looks up; a repeated resource ID keeps only its last sample.
			soundIdMap.put(Integer.valueOf(soundIDs[i]), Integer.valueOf(idx));
			if (progressHandler != null) {
				progressHandler.sendEmptyMessage(0);
			}
		}
		}
	}

	public int GetADWidth() {
		return adWidth;
	}
	
	/**
	 * Height is the shorter display side minus the ad strip. Example: a 1280x720 display with
	 * adHeight 100 gives a 1280x620 canvas.
	 */
	public int GetCanvasHeight() {
		return Math.min(Width, Height) - adHeight;
	}

	public int GetCanvasWidth() {
		return Math.max(Width, Height);
	}

	/**
	 * Rounds a fraction of the canvas height and never goes below 1, so 0.5f on a 620 px canvas
	 * gives 310, and tiny fractions still give one pixel.
	 */
	public int GetHeightPercent(float percent) {
		int re = Math.round(GetCanvasHeight() * percent);
		return Math.max(1, re);
	}

	public int GetWidthPercent(float percent) {
		int re = Math.round(GetCanvasWidth() * percent);
		return Math.max(1, re);
	}

	/**
	 * Fits bmp into rect, keeping its aspect ratio unless the position is FULL. It aligns the
	 * bitmap left, centre or right and centres it vertically, draws it when canvas is non-null,
	 * and returns the placed rectangle. A null canvas only computes the placement, and a null or
	 * recycled bitmap returns null.
	 */
	public Rect DrawBitmapInRect(Rect rect, Bitmap bmp, Canvas canvas,
			int position) {
		if (bmp == null || bmp.isRecycled()) {
			return null;
		}
		Rect re = new Rect();
		int w;
		int h;
		if (position == GameGlobal.POSITION_FULL) {
			re.left = rect.left;
			re.right = rect.right;
			re.top = rect.top;
			re.bottom = rect.bottom;
		} else {
			w = rect.width();
			h = rect.height();
			// Example: a 200x100 rect and a 50x50 bitmap give 2.0 >= 1.0, so the width shrinks to
			// 100 * 50 / 50 = 100 and MIDDLE puts left at centerX - 50. Integer division truncates
			// the shrunken side.
			if (1.0f * w / h >= 1.0f * bmp.getWidth() / bmp.getHeight()) {// width too long;
				w = h * bmp.getWidth() / bmp.getHeight();
			} else {// height too long;
				h = w * bmp.getHeight() / bmp.getWidth();
			}
			// A position other than the four constants leaves re at all zeros.
			if (position == GameGlobal.POSITION_LEFT) {
				re.left = rect.left;
				re.right = re.left + w;
				re.top = rect.centerY() - h / 2;
				re.bottom = re.top + h;
			}
			if (position == GameGlobal.POSITION_MIDDLE) {
				re.left = rect.centerX() - w / 2;
				re.right = re.left + w;
				re.top = rect.centerY() - h / 2;
				re.bottom = re.top + h;
			}
			if (position == GameGlobal.POSITION_RIGHT) {
				re.left = rect.right - w;
				re.right = rect.right;
				re.top = rect.centerY() - h / 2;
				re.bottom = re.top + h;
			}
		}
		if (canvas != null && !bmp.isRecycled()) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			canvas.drawBitmap(bmp, null, re, paint);
		}
		return re;
	}

	/**
	 * Shared by every DrawGunInfoInRect call, so each overlay overwrites the previous destination.
	 */
	private Rect mDstRect = new Rect();
	private Paint mPaint = new Paint();
	
	/**
	 * Draws the gun bitmap through DrawBitmapInRect, then, for one specific bmpID, adds three part
	 * bitmaps from additionalBmp. Each part is scaled by the same factor as the main bitmap and
	 * placed at a fixed fraction of the drawn rectangle, so the parts follow the gun at any size.
	 * If any part is missing, none of them are drawn.
	 */
	public void DrawGunInfoInRect(Rect rect, GunInfo bitinfo, Canvas canvas,
			int position) {
		Bitmap bmp = bitinfo.bmp;
		if (bmp == null || bmp.isRecycled()) return;
		Rect re = DrawBitmapInRect(rect, bmp, canvas, position);
		if (canvas != null)
		{
			if (bitinfo.bmpID == R.drawable.common_signin_btn_text_disabled_focus_dark)
			{
				Bitmap camela = bitinfo.additionalBmp.get(R.drawable.common_signin_btn_text_disabled_focus_light);
				Bitmap hammer = bitinfo.additionalBmp.get(R.drawable.common_signin_btn_text_disabled_light);
				Bitmap trigger = bitinfo.additionalBmp.get(com.allhunterguns.punish.R.drawable.cocnzkxlpw);
				if (camela == null || hammer == null || trigger == null)
				{
					return;
				}
				// Example: a 400 px bitmap drawn 200 px wide gives scale 0.5, so a 40 px part
				// becomes 20 px wide, with its left edge at re.left + 0.585 * 200 = re.left + 117.
				float scale = 1.0f * re.width() / bmp.getWidth();
				float xpos = 0.585f, ypos = 0.03f;
				mDstRect.left = (int)(re.left + xpos * re.width());
				mDstRect.top = (int)(re.top + ypos * re.height());
				mDstRect.right = (int)(mDstRect.left + scale * camela.getWidth());
				mDstRect.bottom = (int)(mDstRect.top + scale * camela.getHeight());
				canvas.drawBitmap(camela, null, mDstRect, mPaint);
				
				xpos = 0.623f;
				ypos = 0.020f;
				mDstRect.left = (int)(re.left + xpos * re.width());
				mDstRect.top = (int)(re.top + ypos * re.height());
				mDstRect.right = (int)(mDstRect.left + scale * hammer.getWidth());
				mDstRect.bottom = (int)(mDstRect.top + scale * hammer.getHeight());
				canvas.drawBitmap(hammer, null, mDstRect, mPaint);
				
				xpos = 0.685f;
				ypos = 0.480f;
				mDstRect.left = (int)(re.left + xpos * re.width());
				mDstRect.top = (int)(re.top + ypos * re.height());
				mDstRect.right = (int)(mDstRect.left + scale * trigger.getWidth());
				mDstRect.bottom = (int)(mDstRect.top + scale * trigger.getHeight());
				canvas.drawBitmap(trigger, null, mDstRect, mPaint);
			}
		}
	}

	/**
	 * Decodes the loading bitmap once into state and reuses it until it is recycled. It then
	 * stretches the bitmap over the full display size recorded by InitDisplayMatrix, ignoring its
	 * aspect ratio.
	 */
	@SuppressLint("NewApi")
	public void DrawLoading(Canvas canvas, BaseScene state) {
		Rect rect = new Rect();
		rect.top = 0;
		rect.left = 0;
		rect.bottom = Height;
		rect.right = Width;
		if (state.loadingBmp == null || state.loadingBmp.isRecycled()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			if ((java.lang.Integer.valueOf(Build.VERSION.SDK).intValue() >= 4)) {
				options.inScaled = false;
			}
			state.loadingBmp = BitmapFactory.decodeResource(
					currentActivity.getResources(),
					R.drawable.common_signin_btn_icon_disabled_focus_dark,
					options);
		}
		if (state.loadingBmp != null) {
			canvas.drawBitmap(state.loadingBmp, null, rect, new Paint());
		}
	}

	/**
	 * Searches bmpIDs in order. A slot that is null or recycled is decoded again through
	 * LoadBitmap but not stored back, so every such call decodes a fresh bitmap. Returns null
	 * before InitGlobalResource or for an ID not in the list.
	 */
	public Bitmap GetBitmap(int ID) {
		if (bmpIDs != null) {
			for (int i = 0; i < bmpIDs.length; i++) {
				if (bmpIDs[i] == ID) {
					if (bmps[i] == null || bmps[i].isRecycled()) {
						return LoadBitmap(ID);
					} else {
						return bmps[i];
					}
				}
			}
		}
		return null;
	}

	private List<ResourceCache> GlobalCacheManagers = new LinkedList<ResourceCache>();

	public void AddCache(ResourceCache cache) {
		synchronized (this) {
			GlobalCacheManagers.add(cache);
		}
	}

	/**
	 * Calls CleanAll on each registered cache and then drops them all, so a cache must be added
	 * again with AddCache to be cleaned next time.
	 */
	public void CleanAllCache() {
		synchronized (this) {
			for (ResourceCache cache : GlobalCacheManagers) {
				cache.CleanAll();
			}
			GlobalCacheManagers.clear();
		}

	}

	public final static int INTENT_PICKPICTURE = 1;
	public final static int INTENT_CROPPICTURE = 2;

	public String targetUrl;
	public String targetLocalUrl;
	public String targetName;
	public String lastQuery = "Shooting Target";
	public CropResultHandler cropImageHandler;
	public GameSurfaceView gameview;

	public static final int MAXWHITEALPHA = 70;
	public static final int FLASHRGB = 0xFFFFFF;
	public final int maxGuns = 8;
	public String currentSeries;
	public GunInfo currentGun;
	public Random rd = new Random();
	/**
	 * Reseeds the shared rd with 100 before drawing, so a given num always yields the same string
	 * of lowercase letters, and the sequence restarts for every other user of rd.
	 */
	private static String GetRandomHexString(int num) {
		GetGlobalObject().rd.setSeed(100);
		StringBuilder strbuilder = new StringBuilder(num);
		for (int k = 0; k < num; k++) {
			char n = (char) (GetGlobalObject().rd.nextInt(26) + 'a');
			strbuilder.append(n);
		}
		return strbuilder.toString().toLowerCase(Locale.US);
	}
	
	private static String GetMD5(String str)
	{
		try
		{
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());
			byte messageDigest[] = digest.digest();
	 
			// Create Hex String
			StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
			// Splits each byte into its high and low nibbles so every byte becomes exactly two hex
			// digits; byte 0x0A gives "0a", where Integer.toHexString(b) alone would give "a".
			for (byte b:messageDigest)
			{
				int p = 0;
				p = (b & 0x0F0) >>> 4;
			    hexString.append(Integer.toHexString(p));
			    p = b & 0x0F;
			    hexString.append(Integer.toHexString(p));
			}
			return hexString.toString().toLowerCase(Locale.US);	
		}
		catch (NoSuchAlgorithmException e) {
			// When no MD5 provider exists, the stack trace is printed and a fixed string is
			// returned in place of a digest.
			e.printStackTrace();
			return "1111111111";
		}
	}

	
	public HashMap<String, Bitmap> bmpDic = new HashMap<String, Bitmap>();
	
	private Map<Integer, Integer> soundIdMap = new HashMap<Integer, Integer>();
	/**
	 * Plays a sound loaded by InitGlobalResource unless the enable_sound preference is false,
	 * which defaults to true. sound must be a resource ID from soundlist, since only those have
	 * map entries. Both channels use the music stream's current volume as a fraction of its
	 * maximum, so 7 of 15 gives about 0.47. loop goes straight to SoundPool, where 0 plays once
	 * and -1 repeats until stopped.
	 */
	public void playSound(int sound, int loop) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(GetCurrentActivity());
		boolean enable_sound = sp.getBoolean("enable_sound", true);
		if (enable_sound)
		{
			AudioManager am = (AudioManager) currentActivity
					.getSystemService(Context.AUDIO_SERVICE);
			float currentVolume = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = am
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volumeRatio = currentVolume / maxVolume;
			soundPool.play(soundIdMap.get(sound).intValue(),
					volumeRatio,
					volumeRatio, 1, loop, 1);
		}
	}
	
	/**
	 * Vibrates for the given milliseconds unless the enable_vibrate preference is false, which
	 * defaults to true, or no vibrator service is returned.
	 */
	public void vibrate(long milliseconds)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(GetCurrentActivity());
		boolean enable_vibrate = sp.getBoolean("enable_vibrate", true);
		if (enable_vibrate)
		{
			Vibrator vb = (Vibrator)currentActivity
					.getSystemService(Service.VIBRATOR_SERVICE);
			if (vb != null)
			{
				vb.vibrate(milliseconds);
			}
		}
	}

	/**
	 * Ignores both arguments and only calls adcenter.ShowInterstitialAdCount with 15.
	 */
	public static void LoadMobFoxAds(Activity activity, View adview) {
		adcenter.ShowInterstitialAdCount(15);
	}

}
