/*
 * Draws one frame of a revolver screen from a RevolverModel and times the shot effects for that
 * frame. DoInitState must run first, because it creates the model, the touch listener and the
 * current gun; DoLoadCache then starts loading the bitmaps. Each DoOnDraw advances the model and
 * shows the loading screen until the cache reports Loaded. After that, Mode 1 draws the reloading
 * screen: the bullet column, then the cylinder, then the back image. Any other mode draws the gun,
 * the bullet row, the target icon, the bang chance and the flash. The cookie counter, counted down
 * once per frame, times the fire sound, the flash and the gun pose.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.allhunterguns.punish.R;

/**
 * 
 * Handle the shooting for state like shooting sound, shooting flash, etc
 *
 */

public class RevolverRenderer implements GameStateHandler {
	

	public RevolverModel GetState() {
		return state;
	}

	@Override
	public int GetRefreshRate() {
		return 30;
	}
	
	@Override
	public boolean CanProcess(GunInfo gunInfo)
	{
		// Accepts exactly three drawable IDs; these are also the three IDs that
		// GetPlayCylinderRect has cylinder offsets for.
		return ((gunInfo.bmpID == R.drawable.indgsshbxd) ||
				(gunInfo.bmpID == R.drawable.ybayczibfl) ||
				(gunInfo.bmpID == R.drawable.cgkcuslfam));
	}
	@Override
	public View.OnTouchListener GetOnTouchListener() {
		return listener;
	}

	/**
	 * Init the state, the touch listener and the current gun
	 */
	@Override
	public void DoInitState(GameSurfaceView gameSurface)
	{
		// The model must be created before the listener and before SetGunInfo, since both rely on
		// it; DoLoadCache also reads it, so it must run after this.
		view = gameSurface;
		
		state = new RevolverModel();
		
		listener = new GunTouchListener(this);
			
		state.SetGunInfo(GameGlobal.GetGlobalObject().currentGun);
		
	}

	/**
	 * Set a new cache and load the bitmaps asynchronously
	 */
	@Override
	public void DoLoadCache() {
		
		state.setCache(new ResourceCache());
		
		state.ASyncLoadCache();
		
	}

	/**
	 * Load bullet icon, and set the rect for bullet in real screen
	 */
	private Rect GetBulletRect()
	{
		// Height starts at 10% of the canvas height, and width keeps the bitmap's aspect ratio.
		// Example: a 480-high canvas and a 40x100 bitmap give height 48 and width 19.
		Bitmap bmp = state.cache.GetBitmap(R.drawable.bullet);
		
		int height = (int)((float)GameGlobal.GetGlobalObject().GetCanvasHeight() * BULLET_HEIGHT_RATIO_TO_CANVAS);
		int width = bmp.getWidth() * height / bmp.getHeight();
		
		float availableWidth = GameGlobal.GetGlobalObject().GetCanvasWidth() * BULLET_TOTAL_WIDTH_RATIO_TO_CANVAS;
		
		/**
		 * too small
		 */
		if ((width * state.chamberSize < availableWidth) && (state.chamberSize > 0))
		{
			width = (int)(availableWidth / (float)state.chamberSize);
			height = bmp.getHeight() * width / bmp.getWidth();
		}
		
		/**
		 * too big
		 */
		availableWidth = GameGlobal.GetGlobalObject().GetCanvasWidth();
		// Narrows each slot so the whole row fits the canvas width; height is left as it was
		// computed above.
		if ((width * state.chamberSize > availableWidth))
		{
			width = (int)(availableWidth / (float)state.chamberSize);
		}
		
		Rect rect = new Rect();
		
		rect.left = 0;
		rect.right = width;
		rect.top = 0;
		rect.bottom = height;
		
		return rect;
	}

	/**
	 * Get play bullet rect
	 * @param Mode
	 * @return
	 */
	public Rect GetBulletsRect(int Mode)
	{
		
		Rect singleRect = GetBulletRect();
		
		Rect rect = new Rect();
		
		// Mode 0 gives the bullet row along the bottom-left edge; any other value gives the
		// vertical six-bullet column, computed with the same math as DrawReloadingBullet.
		if (Mode == PLAY_BULLETS_HORIZONTAL)
		{
			rect.bottom = GameGlobal.GetGlobalObject().GetCanvasHeight();
			rect.left = 0;
			rect.right = singleRect.width() * state.chamberSize;
			rect.top = rect.bottom - singleRect.height();
			
		}
		else
		{
			// Rotating by 90 degrees always makes a new bitmap, so the recycle below frees only
			// this copy and not the cached bullet.
			Bitmap bmp = GetRotatedBitmap(state.getCache().GetBitmap(R.drawable.bullet), 1.0f, 90.0f);
			
			int width = (int)((float)GameGlobal.GetGlobalObject().GetCanvasWidth() * RELOADING_BULLET_RATIO_TO_CANVAS);
			int height = bmp.getHeight() * width / bmp.getWidth();
			
			
			// If six bullets would be taller than the canvas, each height is capped at a sixth
			// of the canvas height, and width keeps the bitmap's ratio.
			if (height * 6 > GameGlobal.GetGlobalObject().GetCanvasHeight())
			{
				height = GameGlobal.GetGlobalObject().GetCanvasHeight() / 6;
				width = bmp.getWidth() * height / bmp.getHeight();
			}
			
			
			// The gap to the left edge is 20% of one bullet's width, and top centres the six
			// stacked bullets vertically.
			int left = (int)((float)width * RELOADING_BULLET_SIZE_BULLET_GAP);
			int top = (GameGlobal.GetGlobalObject().GetCanvasHeight() - 6 * height) / 2;
			
			rect.left = left;
			rect.top = top;
			rect.right = left + width;
			rect.bottom = rect.top + 6 * height;
			
			bmp.recycle();
			
		}
		
		return rect;
		
	}

	/**
	 * get target display icon rect
	 * @return
	 */
	public Rect GetTargetIconRect()
	{

		Rect bulletRect = GetBulletsRect(PLAY_BULLETS_HORIZONTAL);
		
		/**
		 * Should display in two lines
		 */
		int height = bulletRect.height();
		
		// The icon is a square whose side is the larger of the bullet-row height and 15% of the
		// canvas height.
		int minHeight = (int)((float)GameGlobal.GetGlobalObject().GetCanvasHeight() * TARGET_ICON_MIN_RATIO_TO_CANVAS);
		height = Math.max(height, minHeight);
		
		
		/**
		 * show target in first line
		 */
		if (bulletRect.right >= GameGlobal.GetGlobalObject().GetCanvasWidth() / 2)
		{
			bulletRect.bottom = bulletRect.top;
			bulletRect.top -= height;
			bulletRect.right = bulletRect.left + height;
		} else {
			
			/**
			 * show target in the second line
			 */
			int singleBulletWidth = GetBulletRect().width();
			
			// The icon is placed right of the row, after a gap of one bullet width, with its
			// bottom aligned to the row's bottom.
			bulletRect.left = bulletRect.right + singleBulletWidth;
			bulletRect.right = bulletRect.left + height;
			bulletRect.top = bulletRect.bottom - height;
			
		}

		return bulletRect;
		
	}
	
	/**
	 * Draw shooting target in canvas
	 * @param canvas
	 */
	private void DrawShootingTargetIcon(Canvas canvas)
	{
		Rect iconRect = GetTargetIconRect();
		
		Bitmap bmp = state.getCache().GetBitmap(R.drawable.shooting_target_icon);
		
		GameGlobal.GetGlobalObject().DrawBitmapInRect(iconRect, bmp, canvas, 0);
	
	}

	/**
	 * Draw bullets in canvas
	 * @param canvas
	 */
	private void DrawBullet(Canvas canvas)
	{
		
		// The bitmaps come from the model's cache, but the series check below replaces both with
		// bitmaps from the global object.
		Bitmap bmpBullet = state.cache.GetBitmap(R.drawable.bullet);
		Bitmap bmpBulletEmpty = state.cache.GetBitmap(R.drawable.bullet_empty);
		
		/**
		 * Guns of the second series use their own bullets
		 */
		if (state.normalInfo.gunSeries.equalsIgnoreCase(GunSeries.allSerials[1]))
		{
			bmpBullet = GameGlobal.GetGlobalObject().GetBitmap(R.drawable.wzqhcraqca);
			bmpBulletEmpty = GameGlobal.GetGlobalObject().GetBitmap(R.drawable.txolscbgzf);
		}
		
		Rect rect = GetBulletRect();
		
		Paint p = new Paint();
		
		// Slot i lies at x = i * slot width along the bottom edge; the first GetTotalBullets slots
		// are drawn full and the rest empty.
		for (int i=0; i<state.chamberSize; i++)
		{
			
			Rect desc = new Rect();
			
			desc.left = rect.width() * i;
			desc.right = desc.left + rect.width();
			desc.bottom = GameGlobal.GetGlobalObject().GetCanvasHeight();
			desc.top = desc.bottom - rect.height();
			
			canvas.drawBitmap(i < state.GetTotalBullets() ? bmpBullet: bmpBulletEmpty, null, desc, p);
			
		}
		
	}
	
	/**
	 * get Bang chance rect
	 * @return
	 */
	public Rect GetBangChanceRect()
	{
		Rect re = GetTargetIconRect();
		// Width is measured from the icon's height: the area starts a tenth of that height to the
		// right of the icon and is 10/6 of it wide. Example: height 60 gives a 6-pixel gap and a
		// width of 100.
		int width = re.height();
		
		re.left = re.right + width/10;
		re.right = (int)(re.left + (float)width * 10.0f / 6.0f);
		
		return re;
	}
	
	/**
	 * Draw the chance of a bang, as an icon or as a percentage
	 * @param canvas
	 */
	private void DrawPlayBangChance(Canvas canvas)
	{
		
		Rect rect = GetBangChanceRect();
		
		Paint paint = new Paint();
		
		if (!state.showChanceNumber)
		{
			canvas.drawBitmap(state.cache.GetBitmap(R.drawable.bang_chance), null, rect, paint);
		} else {
			
			float value = state.chanceCalculator.GetChance();
			
			// The colour moves from green at chance 0 to red at chance 1. Example: 0.25 gives
			// rgb(63,191,0) and the text "25%", truncated rather than rounded.
			paint.setColor(Color.rgb((int)(255 * value), (int)(255 * (1 - value) ), 0));
			
			paint.setTextSize(rect.height() * 0.8f);
			paint.setAntiAlias(true);
			int integerPart = (int)(100 * value);
			
			String s = String.valueOf(integerPart);
			
			// The text baseline sits a tenth of the rect's height above its bottom, so the text,
			// sized at 80% of the height, stays inside the rect.
			canvas.drawText(s + "%", rect.left, rect.bottom - rect.height()/10, paint);
		}
		
		
	}
	
	/**
	 * Draw flash & the fire overlay over the whole canvas
	 * @param canvas
	 * @param gunRect
	 */
	private void DrawFlash(Canvas canvas, Rect gunRect)
	{
		
		if (state.cookie > 0)
		{
			// ShootTotalFrame - cookie is the number of frames since the shot started; the flash
			// shows only during its first FireTotalFrame frames.
			if (state.ShootTotalFrame - state.cookie < state.FireTotalFrame)
			{

				Paint paint = new Paint();
				
				Rect desc = new Rect();
				
				Bitmap bmp = GameGlobal.GetGlobalObject().GetBitmap(R.drawable.atbqchsxrb);
				
				
				// The fire bitmap is sized by the gun's fireHeight fraction and keeps its aspect
				// ratio. It is placed left of the gun by fireSpace times the gun width, with its
				// top fireStart of the gun height below the gun's top.
				int lastHeight = (int)((float)gunRect.height() * state.normalInfo.fireHeight);
				int lastWidth = bmp.getWidth() * lastHeight / bmp.getHeight();
				
				desc.right = (int)(gunRect.left - (float)gunRect.width() * state.normalInfo.fireSpace);
				desc.left = desc.right - lastWidth;
	
				desc.top = (int)(gunRect.top + gunRect.height() * state.normalInfo.fireStart);
				desc.bottom = desc.top + lastHeight;
				
				canvas.drawBitmap(bmp, null, desc, paint);
				
				// The same rect is reused to stretch the second overlay bitmap over the whole
				// canvas.
				desc.top = 0;
				desc.left = 0;
				desc.right = GameGlobal.GetGlobalObject().GetCanvasWidth();
				desc.bottom = GameGlobal.GetGlobalObject().GetCanvasHeight();
				
				Bitmap bmpBorder = GameGlobal.GetGlobalObject().GetBitmap(R.drawable.tbhvnpntyd);
				
				canvas.drawBitmap(bmpBorder, null, desc, paint);
				
			}
		}

	}
	
	/**
	 * Draw gun, using gun position while fire, and gun position while normal
	 * @param canvas
	 * @return
	 */
	private Rect DrawGun(Canvas canvas)
	{
		
		GunInfo info;
		// The pose is picked by the same frame window as DrawFlash: normalInfo inside the first
		// FireTotalFrame frames of a shot or when no shot is running, fireInfo for the rest of the
		// shot.
		if (state.cookie > 0)
		{
			if (state.ShootTotalFrame - state.cookie < state.FireTotalFrame)
				info = state.normalInfo;
			else
				info = state.fireInfo;
		}
		else info = state.normalInfo;
		
		Rect rect = new Rect();
		// The gun area spans the canvas except for its leftmost 10%; the rect returned by
		// DrawBitmapInRect is what the cylinder and flash layouts are measured against.
		rect.left = (int)((float)GameGlobal.GetGlobalObject().GetCanvasWidth() * 0.1f);
		rect.top = 0;
		rect.right = GameGlobal.GetGlobalObject().GetCanvasWidth();
		rect.bottom = GameGlobal.GetGlobalObject().GetCanvasHeight();
		
		return GameGlobal.GetGlobalObject().DrawBitmapInRect(rect, info.bmp, canvas, 1);
		
	}
	
	/**
	 * Draw transparent rect in canvas, used for debugging
	 * @param canvas
	 * @param rect
	 */
	private void DrawDebugRect(Canvas canvas, Rect rect)
	{
		
		Paint pDebug = new Paint();
		pDebug.setColor(Color.RED);
		pDebug.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rect, pDebug);
		
	}

	/**
	 * All method should be draw by canvas begin here.
	 */
	@Override
	public void DoOnDraw(Canvas canvas) {
		
		// Next() is called even while loading, so the model keeps advancing before any bitmap is
		// ready.
		state.Next();
		
		long current = System.currentTimeMillis();
		
		if ((state.getCache() == null) || (state.getCache().GetCacheStatus() != ResourceCache.Loaded))
		{
			
			GameGlobal.GetGlobalObject().DrawLoading(canvas, state);
			
			return;
			
		} else {
			
			// The loading bitmap is recycled once, on the first frame after the cache reports
			// Loaded; the flag stops later frames from trying again.
			if (!state.alreadyLoadedBG)
			{
				state.alreadyLoadedBG = true;
				
				if ((state.loadingBmp != null) && (!state.loadingBmp.isRecycled()))
					state.loadingBmp.recycle();
			}
			
		}
		
		canvas.drawColor(Color.BLACK);

		if (state.Mode == 1)
		{
			DrawReloading(canvas);
			
		} else {
			
			
			// Passing a null canvas gets the gun's rect for the current pose so the flash can be
			// placed against it.
			Rect origin = DrawGun(null);
			DrawGun(canvas);
			
			// Drawing the spin only on even frames during spinTime makes the cylinder flicker
			// between its still and spinning looks.
			if ((state.frameNumber % 2 == 0) && ((current - state.lastSpinStartTime) <= state.spinTime))
			{
				DrawSpinCylinder(canvas);
			}
			
			DrawBullet(canvas);
			DrawShootingTargetIcon(canvas);
			DrawPlayBangChance(canvas);
			
			DrawFlash(canvas, origin);
			
		}

		// This is true only on the frame where cookie equals ShootTotalFrame, the first frame of a
		// shot, so the sound and the 200 ms vibration happen once per shot.
		if (state.ShootTotalFrame - state.cookie == 0)
		{
			state.fireInfo.playFireSound();
			
			Log.d("DEBUGTAG2", "FIRE SOUND.....");
			
			GameGlobal.GetGlobalObject().vibrate(200);
		}

		// The cookie drops by one on every frame, even when no shot is running. Example:
		// ShootTotalFrame 10 reaches 0 ten frames after the shot starts, and a pending fireAgain
		// then restarts it at 10.
		state.cookie--;
		
		if ((state.cookie == 0) && (state.fireAgain))
		{
			state.fireAgain = false;
			state.cookie = state.ShootTotalFrame;
		}
		
	}
	
	/**
	 * Draw cylinder when does spin cylinder animation
	 * @param canvas
	 */
	private void DrawSpinCylinder(Canvas canvas)
	{
		Rect rect = GetPlayCylinderRect();
		
		Rect gunRect = DrawGun(null);
		Bitmap gunBmp = state.normalInfo.bmp;
		Paint paint = new Paint();
		
		/**
		 * Spin 3 circle;
		 */
		Rect src = new Rect(rect);
		
		/**
		 * Paint rect
		 */
		src.top = (int)(rect.top + rect.height() * 0.2f);
		src.bottom = (int)(src.top + rect.height() * 0.1f);
		Rect desc = new Rect(rect);
		DrawFromOriginBmp(canvas, paint, gunBmp, gunRect, src, desc);
		
		// The band from 30% to 65% down is copied twice: to 13%–48% and to 60%–95% of the cylinder
		// height.
		src.top = (int)(rect.top + rect.height() * 0.3f);
		src.bottom = (int)(src.top + rect.height() * 0.35f);
		
		desc.top = (int)(rect.top + rect.height() * 0.13f);
		desc.bottom = (int)(desc.top + rect.height() * 0.35f);
		DrawFromOriginBmp(canvas, paint, gunBmp, gunRect, src, desc);
		
		/**
		 * Down side part
		 */
		desc.top = (int)(rect.top + rect.height() * 0.6f);
		desc.bottom = (int)(desc.top + rect.height() * 0.35f);
		DrawFromOriginBmp(canvas, paint, gunBmp, gunRect, src, desc);
		
		
		
	}
	
	/**
	 * Draw bitmap from src to desc
	 * @param canvas
	 * @param paint
	 * @param gunBmp
	 * @param gunRect
	 * @param src
	 * @param desc
	 */
	private void DrawFromOriginBmp(Canvas canvas, Paint paint, Bitmap gunBmp, Rect gunRect, Rect src, Rect desc)
	{
		Rect rel = new Rect();
		
		// Converts screen coordinates inside gunRect to pixel coordinates in the bitmap by the
		// bitmap-to-rect size ratio. Example: gunRect.left 80, width 720 and a 1440-wide bitmap
		// map src.left 400 to (400-80)*2 = 640.
		rel.left = (src.left - gunRect.left) * gunBmp.getWidth() / gunRect.width();
		rel.right = rel.left + src.width() * gunBmp.getWidth() / gunRect.width();
		
		rel.top = (src.top - gunRect.top) * gunBmp.getHeight() / gunRect.height();
		rel.bottom = rel.top +  src.height() * gunBmp.getHeight() / gunRect.height();

		canvas.drawBitmap(gunBmp, rel, desc, paint);
	}
	
	/**
	 * Get cylinder rect of the gun, for play state
	 * @return
	 */
	
	public Rect GetPlayCylinderRect()
	{
		
		// Each gun ID has its own cylinder box, given as fractions of the gun rect's width and
		// height. If no ID matches, the whole gun rect is returned.
		Rect gunRect = DrawGun(null);
		
		int height = gunRect.height();
		int width = gunRect.width();
		
		if (state.normalInfo.bmpID == R.drawable.ybayczibfl)
		{
			gunRect.left = (int)(gunRect.left + 0.54f * width);
			gunRect.right = (int)(gunRect.left + 0.14f * width);
			
			gunRect.top = (int)(gunRect.top + 0.19f * height);
			gunRect.bottom = (int)(gunRect.top + 0.23f * height);
			
		}
		
		if (state.normalInfo.bmpID == R.drawable.indgsshbxd)
		{
			gunRect.left = (int)(gunRect.left + 0.43f * width);
			gunRect.right = (int)(gunRect.left + 0.16f * width);
			
			gunRect.top = (int)(gunRect.top + height * 0.15f);
			gunRect.bottom = (int)(gunRect.top + 0.24f * height);
			
		}
		
		if (state.normalInfo.bmpID == R.drawable.cgkcuslfam)
		{
			gunRect.left = (int)(gunRect.left + 0.59f * width);
			gunRect.right = (int)(gunRect.left + 0.135f * width);
			
			gunRect.top = (int)(gunRect.top + height * 0.15f);
			gunRect.bottom = (int)(gunRect.top + 0.275f * height);
			
		}
		
		return gunRect;
	}

	/**
	 * Reloading module begins here
	 */
	
	
	private static final int PLAY_BULLETS_HORIZONTAL = 0;
	
	private static final float RELOADING_BULLET_RATIO_TO_CANVAS = 0.3f;
	private static final float RELOADING_BULLET_SIZE_BULLET_GAP = 0.2f;
	private static final float BULLET_HEIGHT_RATIO_TO_CANVAS = 0.1f;
	private static final float BULLET_TOTAL_WIDTH_RATIO_TO_CANVAS = 0.25f;
	private static final float TARGET_ICON_MIN_RATIO_TO_CANVAS = 0.15f;	
	
	/**
	 * Holds the model created in DoInitState; almost every method reads it, so none may run before
	 * DoInitState.
	 */
	private RevolverModel state;
	private GunTouchListener listener;

	private GameSurfaceView view;
	
	/**
	 * Draw reloading screen
	 */
	private void DrawReloading(Canvas canvas)
	{
		
		DrawReloadingBullet(canvas);
		
		DrawReloadingCylinder(canvas);

		DrawReloadingBack(canvas);		
		
	}
	
	/**
	 * Get scaled bitmap of rotated bmp
	 * @param originBmp
	 * @param scale
	 * @param angle
	 * @return
	 */
	private static Bitmap GetRotatedBitmap(Bitmap originBmp, float scale, float angle)
	{
		Bitmap re = null;
		
		if (originBmp == null) return null;
		
	    Matrix matrix = new Matrix();
	    
	    // The scale is applied before the rotation, both about the origin; createBitmap then moves
	    // the result so it is not cropped.
	    matrix.postScale(scale, scale);
	    
	    matrix.postRotate(angle);
	    
	    int width = originBmp.getWidth();
	    int height = originBmp.getHeight();
	    
	    // A scale within 0.01 of 1 and an angle within 0.001 of 0 return the input itself, so
	    // callers must not recycle the result in that case; any other case returns a new bitmap.
	    if ( (Math.abs(scale - 1.0f) > 0.01f ) || (Math.abs(angle) > 0.001f) )
	    {
	    	re = Bitmap.createBitmap(originBmp, 0, 0, width, height, 
	    			matrix, true);
	    } else {
	    	re = originBmp;
	    }
	    
	    return re;
	    
	}
	
	/**
	 * Draw all bullet on the left side.
	 * It doesn't matter how many of them is left.
	 * @param canvas
	 */
	private void DrawReloadingBullet(Canvas canvas)
	{
		
		Bitmap originBmp = state.getCache().GetBitmap(R.drawable.bullet);
		Bitmap originBmpEmpty = state.getCache().GetBitmap(R.drawable.bullet_empty);
		
		Bitmap bmp = GetRotatedBitmap(originBmp, 1.0f, 90.0f);
		Bitmap bmpEmpty = GetRotatedBitmap(originBmpEmpty, 1.0f, 90.0f);
		
		Paint p = new Paint();
		
		// The layout math is the same as the non-horizontal branch of GetBulletsRect, so the
		// column and that rect always match.
		int width = (int)((float)GameGlobal.GetGlobalObject().GetCanvasWidth() * RELOADING_BULLET_RATIO_TO_CANVAS);
		int height = bmp.getHeight() * width / bmp.getWidth();
		
		if (height * 6 > GameGlobal.GetGlobalObject().GetCanvasHeight())
		{
			height = GameGlobal.GetGlobalObject().GetCanvasHeight() / 6;
			width = bmp.getWidth() * height / bmp.getHeight();
		}
		
		int left = (int)((float)width * RELOADING_BULLET_SIZE_BULLET_GAP);
		int top = (GameGlobal.GetGlobalObject().GetCanvasHeight() - 6 * height) / 2;

		int totalBullets = state.GetTotalBullets();
		
		for (int i=0; i<6; i++)
		{

			Rect desc = new Rect();
			
			desc.left = left;
			desc.top = i * height + top;
			desc.right = desc.left + width;
			desc.bottom = desc.top + height;
			
			// bulletEnd is left at the right edge of the column and read by
			// GetReloadingCylinderRect, so DrawReloading must draw the bullets before the cylinder
			// and the back.
			state.bulletEnd = desc.right;
			
			// There are always six slots, whatever the chamber size; the first 6 - GetTotalBullets
			// slots use the full bitmap, the rest the empty one.
			if (i < (6 - totalBullets))
			{
				canvas.drawBitmap(bmp, null, desc, p);
			}
			else
				canvas.drawBitmap(bmpEmpty, null, desc, p);
		
		}
		
		// Both bitmaps are 90-degree copies made above, so recycling them leaves the cached
		// originals untouched.
		bmp.recycle();
		bmpEmpty.recycle();
		
	}
	
	/**
	 * According to hole #
	 * <br>
	 * return The bullet number Rect
	 * <br>
	 * @param circle
	 * @return
	 */
	public Rect GetReloadingBulletHole(int circle)
	{
		Rect re = GetReloadingCylinderRect();
		
		/**
		 * Hole borders is around 60% of Border circle
		 */
		float orbitRadius = 0.615f * (float)re.width() / 2.0f;

		float radius = orbitRadius * 0.43f;

		/**
		 * First circle should be 27 degree
		 */
		float degree = 27.0f;
		// Holes are 60 degrees apart, starting at 27. Because y is subtracted below, angles
		// increase counterclockwise on screen.
		degree = degree + 60 * circle;
		
		/**
		 * x point 0 == 0 degree;
		 */
		double realDegree = degree * Math.PI/ 180.0;
		
		double x = re.centerX() + orbitRadius * Math.cos(realDegree);
		double y = re.centerY() - orbitRadius * Math.sin(realDegree);
		
		re = new Rect();
		
		re.left = (int) (x - radius);
		re.right = (int) (x + radius);
		re.top = (int) (y - radius);
		re.bottom = (int) (y + radius);
		
		return re;
	}
	
	/**
	 * GetCylinderRect
	 * @return
	 */
	public Rect GetReloadingCylinderRect()
	{
		// The cylinder is centred between the bullet column's right edge and the canvas's right
		// edge, and vertically centred. Its half-size is 80% of the smaller room to the right or
		// bottom edge. Example: an 800x480 canvas with bulletEnd 200 gives x 500, a half-size of
		// 192 and the rect 308..692 by 48..432.
		int x = (GameGlobal.GetGlobalObject().GetCanvasWidth() + state.bulletEnd) / 2;
		int y = GameGlobal.GetGlobalObject().GetCanvasHeight() / 2;
		int size = GameGlobal.GetGlobalObject().GetCanvasWidth() - x;
		
		size = Math.min(size, GameGlobal.GetGlobalObject().GetCanvasHeight() - y);
		
		size = (int)((float)size * 0.8f);
		
		Rect dstRect = new Rect();
		
		dstRect.left = x - size;
		dstRect.right = x + size;
		dstRect.top = y - size;
		dstRect.bottom = y + size;
		
		return dstRect;
	}
	
	private void DrawReloadingCylinder(Canvas canvas)
	{
		
		Bitmap bmp = state.getCache().GetBitmap(R.drawable.reloading_cylinder);	
		Rect dstRect= GetReloadingCylinderRect();
		
		Paint p = new Paint();
		
		canvas.drawBitmap(bmp, null, dstRect, p);
		
		// A bullet tail is drawn in hole i for each true entry in state.bullets.
		for (int i=0; i<state.bullets.length; i++)
			if (state.bullets[i])
			{
				Rect tailRect = GetReloadingBulletHole(i);
				
				bmp = state.getCache().GetBitmap(R.drawable.bullet_tail);
				canvas.drawBitmap(bmp, null, tailRect, p);
				
			}
	}
	
	/**
	 * get backpaper Rect
	 * @return
	 */
	public Rect GetReloadingBackRect()
	{
		
		/**
		 * right bottom
		 */
		Rect cylinderRect = GetReloadingCylinderRect();
	
		// The back image fills a square in the bottom-right corner whose side is the space right
		// of the cylinder, made even. Example: a cylinder right edge of 692 on an 800-wide canvas
		// gives halfGap 54 and the square 692..800 by 372..480.
		int halfGap = (GameGlobal.GetGlobalObject().GetCanvasWidth() - cylinderRect.right) / 2;		
		Rect re = new Rect();
		
		re.left = GameGlobal.GetGlobalObject().GetCanvasWidth() - halfGap * 2;
		re.right = GameGlobal.GetGlobalObject().GetCanvasWidth();
		re.top = GameGlobal.GetGlobalObject().GetCanvasHeight() - halfGap * 2;
		re.bottom = GameGlobal.GetGlobalObject().GetCanvasHeight();
		
		return re;
	}
	
	private void DrawReloadingBack(Canvas canvas)
	{
		
		Paint p = new Paint();
		
		Rect re = GetReloadingBackRect();
		
		Bitmap backBitmap = GameGlobal.GetGlobalObject().GetBitmap(R.drawable.reloading_back);
		
		canvas.drawBitmap(backBitmap, null, re, p);
		
	}
	
		
}
