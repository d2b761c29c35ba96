/*
 * Renders the shooting screen for the currently selected gun and advances its firing animation by
 * one frame on each draw call. DoInitState creates the GunEntity and the touch listener, so it
 * must run before DoLoadCache, which starts loading resources asynchronously; until the cache
 * reports Loaded, DoOnDraw draws only the loading screen. Each loaded frame draws the ejected
 * casing, the optional clip, the gun, the ammunition strip, the target icon and the muzzle flash,
 * in that order, then decrements state.cookie. That countdown drives every helper: the current
 * frame of a shot is ShootTotalFrame minus cookie. All layout rectangles derive from GameGlobal's
 * canvas size, and GetBulletsRect and GetTargetIconRect expose that same layout publicly.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.adcenter;
import com.allhunterguns.punish.R;

public class GunRenderer implements GameStateHandler{
	private GunEntity state;
	private GameSurfaceView view;
	/**
	 * Both values are milliseconds: with an empty magazine, the ammunition strip is hidden for the
	 * first 700 ms of every 1500 ms period.
	 */
	private long cycle = 1500;
	private long disappear = 700;
	private GunTouchListener listener;
	
	public GunEntity GetState()
	{
		return state;
	}
	
	@Override
	public boolean CanProcess(GunInfo obj)
	{
		return true;
	}

	@Override
	public void DoInitState(GameSurfaceView v) {
		this.view = v;
		state =new GunEntity();
		listener=new GunTouchListener(this);
		state.SetGunInfo(GameGlobal.GetGlobalObject().currentGun);
	}

	@Override
	public void DoLoadCache() {
		state.setCache(new ResourceCache());
		state.ASyncLoadCache();

	}
	
	private void DrawFlash(Canvas c,Rect gunRect)
	{
		// The flash shows only while a shot is running and only for its first FireTotalFrame
		// frames; with ShootTotalFrame 10 and FireTotalFrame 3, it appears while cookie is 10, 9
		// or 8.
		if( state.cookie>0 && state.ShootTotalFrame-state.cookie < state.FireTotalFrame)
		{
			Paint p=new Paint();
			Rect r1=new Rect();
			Bitmap b=GameGlobal.GetGlobalObject().GetBitmap(R.drawable.atbqchsxrb);
			
			// Flash height is a fraction of the gun height, and its width keeps the flash bitmap's
			// aspect ratio.
			int height=(int) ((float)gunRect.height() * state.normalInfo.fireHeight);
			int width=b.getWidth()*height/b.getHeight();
			float fireStart = state.normalInfo.fireStart;
			
			
			// For this one gun name, the vertical start jitters each frame by up to 15% of the
			// flash height either way, since nextFloat()*2-1 lies in [-1, 1).
			if( state.normalInfo!=null &&  state.normalInfo.gunName.equalsIgnoreCase("M134 Gatling Gun") )
			{
				fireStart = fireStart+0.15f*(GameGlobal.GetGlobalObject().rd.nextFloat()*2-1)*state.normalInfo.fireHeight;
			}
			
			
			// The flash sits to the left of the gun rect, with its right edge pulled back by
			// fireSpace gun widths.
			r1.right =(int)(gunRect.left-gunRect.width()*state.normalInfo.fireSpace);
			r1.left =r1.right-width;
			r1.top =(int) (gunRect.top+(float)gunRect.height()*fireStart);
			r1.bottom = r1.top +height;
			c.drawBitmap(b, null,r1,p);
			
			// While the flash shows, a second bitmap is also stretched over the whole canvas.
			r1.top=0;r1.left=0;r1.right=GameGlobal.GetGlobalObject().GetCanvasWidth();r1.bottom=GameGlobal.GetGlobalObject().GetCanvasHeight();
			c.drawBitmap(GameGlobal.GetGlobalObject().GetBitmap(R.drawable.tbhvnpntyd), null, r1, p);
		}
	}
	
	private Bitmap GetRandomCasing()
	{
		int k;
		// k is 0 to 4 and picks one of five casing bitmaps; guns of series allSerials[1] draw from
		// their own set.
		k=GameGlobal.GetGlobalObject().rd.nextInt(5);
		if( state.normalInfo.gunSeries.equalsIgnoreCase(GunSeries.allSerials[1]) )
		{
			return  (k==0)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.fzzwbhioyb):
				((k==1)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.hszooiiegg):
					((k==2)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.cgqeypmhcz):
						((k==3)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.nxqdxiatvh):
							((k==4)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.nhogfquuan):
								GameGlobal.GetGlobalObject().GetBitmap(R.drawable.nhogfquuan)))));
		}
		else
		{
			return (k==0)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.mxdrnkcfbu):
				((k==1)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.ftrsdxogtl):
					((k==2)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.mpknefaiiq):
						((k==3)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.jlflyhowav):
							((k==4)?GameGlobal.GetGlobalObject().GetBitmap(R.drawable.rnxgmcwhha):
								GameGlobal.GetGlobalObject().GetBitmap(R.drawable.rnxgmcwhha)))));
		}
	}
	
	private void DrawCasing(Canvas c,Rect gunRect)
	{
		if( state.cookie>0)
		{
			Bitmap b=GetRandomCasing();
			// A casing is a tenth of the gun height, or a fifth for series allSerials[1], and its
			// width keeps the bitmap's aspect ratio.
			int height=gunRect.height()/10;
			if( state.normalInfo.gunSeries.equalsIgnoreCase(GunSeries.allSerials[1]))
				height=gunRect.height()/5;
			int width=b.getWidth()*height/b.getHeight();
			Paint p=new Paint();
			Rect r1=new Rect();
			int currentFrame = state.ShootTotalFrame - state.cookie;
			int startX,startY;
			int stepX,stepY,endX,endY;
			
			// The landing X is re-rolled on the first frame of each shot, or whenever it lies left
			// of the gun, to between 0.7 and 1.4 gun widths right of the gun's left edge.
			if( currentFrame == 0 || state.bulletEndX < gunRect.left)
			{
				state.bulletEndX = gunRect.left+gunRect.width()*(0.7f+0.7f*GameGlobal.GetGlobalObject().rd.nextFloat());
			}
			
			endX=(int) state.bulletEndX;
			endY=GameGlobal.GetGlobalObject().GetCanvasHeight();
			// ejection point, in tenths of the gun rect
			int offsetX=5,offsetY=2;
			if(state!=null && state.normalInfo!=null)
			switch( state.normalInfo.bmpID)
			{
			case R.drawable.gun_mid_eject:
				offsetX=5;offsetY=4;
				break;
			case R.drawable.gun_low_eject:
				offsetX=5;offsetY=6;
				break;
			case R.drawable.gun_back_eject_b:
			case R.drawable.gun_back_eject_a:
				offsetX=6;offsetY=2;
				break;
			case R.drawable.gun_rear_eject_a:
			case R.drawable.gun_rear_eject_b:
				offsetX=7;offsetY=2;
				break;
			case com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light:
				offsetX=7;offsetY=2;
				break;
			case R.drawable.gun_left_eject:
				offsetX=3;offsetY=2;
				// This gun throws its casing to the left: the landing X becomes
				// gunRect.left*(0.7-0.7r), which falls between 0 and 0.7 of the gun's left edge.
				endX= (int) (gunRect.left-gunRect.left*(0.3f+GameGlobal.GetGlobalObject().rd.nextFloat()*0.7f));
				break;
			}
			// The ejection point is in tenths of the gun rect; with left 100, width 800 and
			// offsetX 5, startX is 500.
			startX=gunRect.left+gunRect.width()*offsetX/10;  
			startY=gunRect.top+gunRect.height()*offsetY/10;
			// The casing moves in a straight line in ShootTotalFrame equal steps. Integer division
			// can leave it a few pixels short of the end, and ShootTotalFrame must be non-zero.
			stepX=(endX-startX)/state.ShootTotalFrame;
			stepY=(endY-startY)/state.ShootTotalFrame;
			int i = startX+(state.ShootTotalFrame-state.cookie)*stepX;
			int j = startY+(state.ShootTotalFrame-state.cookie)*stepY;
			
			r1.left=i;r1.top=j;r1.right=r1.left+width;r1.bottom=r1.top+height;
			c.drawBitmap(b, null,r1,p);
			
			// On the final frame of a shot (cookie 1), the ground sound plays before the counter
			// call.
			if( state.cookie ==1)
			{
				GameGlobal.GetGlobalObject().playSound(R.raw.ground, 0);
				adcenter.ShowInterstitialAdCount(15);
			}
		}
	}
	
	private void DrawM1GarandClip(Canvas c,Rect gunRect)
	{
		if( state!=null && state.cache !=null )
		{
			Bitmap b=state.cache.GetBitmap(R.drawable.m1_garand_clip);
			long currentTime;
			float elapsedTime,startX,startY;
			// The clip appears only once the magazine is empty, and only for 500 ms after
			// lastShootTime.
			if( b!=null && state.availableBullets==0)
			{
				// The clip sound plays on the first frame of the shot.
				if(state.ShootTotalFrame - state.cookie==0)
				{
					state.fireInfo.playSound(R.raw.m1_garand_clip, 0);
					Log.e("zglog","PPP1");
				}
				int height=gunRect.height()/10;
				int width=b.getWidth()*height/b.getHeight();
				currentTime=System.currentTimeMillis();
				elapsedTime = currentTime-state.lastShootTime;
				if( elapsedTime > 500)
					return;
				Paint p=new Paint();
				Rect r1=new Rect();
				startX=gunRect.left+gunRect.width()*0.6f;
				startY=gunRect.top+gunRect.height()*0.0f/10.0f;
				float endX,endY;
				// Seeding with lastShootTime makes the two draws below identical on every frame of
				// one shot, so the apex stays fixed while the clip flies; this also resets the
				// shared generator's sequence.
				GameGlobal.GetGlobalObject().rd.setSeed(state.lastShootTime);
				endX=gunRect.left+gunRect.width()*(0.7f+0.3f*GameGlobal.GetGlobalObject().rd.nextFloat());
				endY=gunRect.top-gunRect.height()*(0.5f+0.3f*GameGlobal.GetGlobalObject().rd.nextFloat());
				
				// the clip follows a parabola whose apex is (endX, endY)
				float k,mx,clipX,clipY;
				// k makes the parabola pass through (startX, startY); the apex lies above the gun,
				// so k is positive and the clip falls after the apex.
				k =(startY-endY)/((startX-endX)*(startX-endX));
				mx=gunRect.left+gunRect.width();
				
				// X moves linearly from startX to the gun's right edge over 500 ms; at 250 ms it
				// is halfway there.
				clipX=startX+(mx-startX)*elapsedTime/500;
				clipY=k*(clipX-endX)*(clipX-endX)+endY;
				
				r1.left=(int) clipX;r1.top=(int) clipY;r1.right=r1.left+width;r1.bottom=r1.top+height;
				c.drawBitmap(b, null,r1,p);
			}
		}
	}
	
	private Rect DrawGun(Canvas c)
	{
		GunInfo info = state.normalInfo;
		// While a shot is in progress, the firing bitmap replaces the normal one.
		if( state.IsFiring())
			info = state.fireInfo;
		Rect r=new Rect();
		int cw = GameGlobal.GetGlobalObject().GetCanvasWidth();
		int ch =GameGlobal.GetGlobalObject().GetCanvasHeight();
		// The gun is fitted into the canvas minus its left tenth, and the returned rect is where
		// it lands; DoOnDraw also calls this with a null canvas just to get that rect.
		r.left=cw/10;r.top=0; r.right=cw; r.bottom=ch;
		return GameGlobal.GetGlobalObject().DrawBitmapInRect(r, info.bmp, c,1);
	}
	
	private Rect GetBulletRect()
	{
		// Dividing the bitmap width by 100 gives the width of a single bullet cell.
		Bitmap b=state.cache.GetBitmap(R.drawable.bullet_100);
		int height=b.getHeight();
		int width=b.getWidth()/100;
		// Cells start at a tenth of the canvas height, with the width scaled to keep the aspect
		// ratio.
		int canvasHeight = GameGlobal.GetGlobalObject().GetCanvasHeight()/10;
		int canvasWidth = width*canvasHeight/height;
		int expectWidth=GameGlobal.GetGlobalObject().GetCanvasWidth()/4;
		
		// If the whole chamber would span less than a quarter of the canvas width, cells are
		// widened to fill that quarter and their height is rescaled; a 1200-wide canvas with
		// chamberSize 6 gives cells 50 wide.
		if( canvasWidth *state.chamberSize < expectWidth && state.chamberSize>0)
		{
			canvasWidth = expectWidth/state.chamberSize;
			canvasHeight = canvasWidth*height/width;
		}
		
		int maxWidth=GameGlobal.GetGlobalObject().GetCanvasWidth();
		// If the strip is still wider than the canvas, only the cell width is capped, so its
		// height is left unchanged.
		if( canvasWidth*state.chamberSize > maxWidth)
			canvasWidth = maxWidth/state.chamberSize;
		
		Rect result=new Rect();
		result.left=0;
		result.right = canvasWidth;
		result.top=0;
		result.bottom = canvasHeight;
		return result;
	}
	
	public Rect GetBulletsRect()
	{
		Rect r1=GetBulletRect();
		Rect result=new Rect();
		result.bottom=GameGlobal.GetGlobalObject().GetCanvasHeight();
		result.left=0;
		// The strip covers chamberSize cells along the bottom-left of the canvas.
		result.right=state.chamberSize*r1.width();
		result.top=result.bottom - r1.height();
		return result;
	}
	
	public Rect GetTargetIconRect()
	{
		Rect r1;
		int canvasWidth;
		
		// Series allSerials[6] gets an empty rect, so no icon is shown.
		if( state.normalInfo.gunSeries.equals(GunSeries.allSerials[6]))
		{
			r1=new Rect(0,0,0,0);
			return r1;
		}
		r1=GetBulletsRect();
		canvasWidth=r1.height();
		int targetWidth=(int) (0.15f*GameGlobal.GetGlobalObject().GetCanvasHeight());
		// The icon is square, with a side of at least 15% of the canvas height.
		canvasWidth = Math.max(canvasWidth, targetWidth);
		// A strip reaching half the canvas width puts the icon above it at the left; otherwise the
		// icon goes right of the strip, one bullet width away and bottom-aligned.
		if( r1.right >= GameGlobal.GetGlobalObject().GetCanvasWidth()/2)
		{
			r1.bottom = r1.top;
			r1.top = r1.top-canvasWidth;
			r1.right = r1.left + canvasWidth;
		}
		else
		{
			int bulletWidth=GetBulletRect().width();
			r1.left = r1.right+bulletWidth;
			r1.right = r1.left + canvasWidth;
			r1.top = r1.bottom - canvasWidth;
		}
		return r1;
	}
	
	private void DrawShootingTargetIcon(Canvas c)
	{
		Rect r1=GetTargetIconRect();
		Bitmap b= state.getCache().GetBitmap(R.drawable.shooting_target_icon);
		GameGlobal.GetGlobalObject().DrawBitmapInRect(r1, b, c, 0);
	}
	
	private void DrawBullet_ShotGun(Canvas c)
	{
		Bitmap b=GameGlobal.GetGlobalObject().GetBitmap(R.drawable.wzqhcraqca);
		Bitmap e=GameGlobal.GetGlobalObject().GetBitmap(R.drawable.txolscbgzf);
		Rect e100Rect = GetBulletRect();
		Paint p=new Paint();
		Rect rect;
		// There is one cell per chamber slot: the first availableBullets cells get the loaded
		// bitmap and the rest get the empty one.
		for( int i=0;i< state.chamberSize;i++)
		{
			rect=new Rect();
			rect.left = i*e100Rect.width();
			rect.right=rect.left + e100Rect.width();
			rect.bottom=GameGlobal.GetGlobalObject().GetCanvasHeight();
			rect.top=rect.bottom-e100Rect.height();
			c.drawBitmap((i<state.availableBullets)?b:e, null, rect, p);
		}
	}
	
	private void DrawBullet_100ForM1919(Canvas c)
	{
		float xRatio=0.460f,wRatio=0.06f;
		float hRatio=0.186f;
		// While firing, the belt is drawn 2% of the gun height higher, in step with the firing
		// bitmap.
		if( state.IsFiring())
			hRatio = hRatio-0.02f;
		
		
		Bitmap b100=state.getCache().GetBitmap(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_focus_light);
		int srcWidth=b100.getWidth();
		// The belt bitmap is cropped in height to availableBullets out of 100; with no bullets
		// left, the source height is 0.
		int srcHeight=b100.getHeight()*state.availableBullets/100;
		Rect gc=new Rect();
		gc.left=GameGlobal.GetGlobalObject().GetCanvasWidth()/10;gc.top=0;gc.right=GameGlobal.GetGlobalObject().GetCanvasWidth();gc.bottom=GameGlobal.GetGlobalObject().GetCanvasHeight();
		// This recomputes the same gun rect as DrawGun, passing a null canvas.
		gc=GameGlobal.GetGlobalObject().DrawBitmapInRect(gc,state.normalInfo.bmp,null,1);
		
		
		Paint p=new Paint();
		Rect src=new Rect();
		Rect dest=new Rect();
		src.left=0;
		src.top=0;
		src.right=srcWidth;
		src.bottom=srcHeight;
		dest.left=(int) (gc.left+gc.width()*xRatio);
		dest.right=(int) (dest.left+gc.width()*wRatio);
		dest.top=(int) (gc.top+gc.height()*hRatio);
		// The destination height keeps the cropped source's aspect ratio at a fixed width taken
		// from the gun rect.
		dest.bottom=dest.top+src.height()*dest.width()/src.width();
		c.drawBitmap(b100,src, dest, p);
	}
	
	private void DrawBullet_100ForNegev(Canvas c)
	{
		float xRatio=0.480f,wRatio=0.075f;
		float hRatio=0.26f;
		if( state.IsFiring())
			hRatio = hRatio-0.02f;
		
		
		Bitmap b100 = state.getCache().GetBitmap(com.google.android.gms.R.drawable.common_signin_btn_icon_pressed_dark);
		int srcWidth=b100.getWidth();
		// At most six rounds show: the bitmap is cropped to min(6, availableBullets)/6 of its
		// height.
		int srcHeight = b100.getHeight()*Math.min(6, state.availableBullets)/6;
		Rect gc=new Rect();
		gc.left=GameGlobal.GetGlobalObject().GetCanvasWidth()/10;gc.top=0;gc.right=GameGlobal.GetGlobalObject().GetCanvasWidth();gc.bottom=GameGlobal.GetGlobalObject().GetCanvasHeight();
		gc=GameGlobal.GetGlobalObject().DrawBitmapInRect(gc,state.normalInfo.bmp,null,1);
		
		
		Paint p=new Paint();
		Rect src=new Rect();
		Rect dest=new Rect();
		src.left=0;
		src.top=0;
		src.right=srcWidth;
		src.bottom=srcHeight;
		dest.left=(int) (gc.left+gc.width()*xRatio);
		dest.right=(int) (dest.left+gc.width()*wRatio);
		dest.top=(int) (gc.top+gc.height()*hRatio);
		dest.bottom=dest.top+src.height()*dest.width()/src.width();
		c.drawBitmap(b100,src, dest, p);
	}
	
	private void DrawBullet_100(Canvas c)
	{
		// These two gun bitmaps add a belt overlay and then still fall through to the strip below;
		// only series allSerials[1] switches to per-cell drawing and returns.
		if(state.normalInfo.bmpID == com.google.android.gms.R.drawable.common_signin_btn_icon_focus_dark)
		{
			DrawBullet_100ForM1919(c);
		}
		if( state.normalInfo.bmpID == com.google.android.gms.R.drawable.common_signin_btn_icon_normal_light)
		{
			DrawBullet_100ForNegev(c);
		}
		if( state.normalInfo.gunSeries.equalsIgnoreCase(GunSeries.allSerials[1]))
		{
			DrawBullet_ShotGun(c);
			return;
		}
		ResourceCache cache=state.getCache();
		Bitmap b100=cache.GetBitmap(R.drawable.bullet_100);
		Bitmap e100=cache.GetBitmap(R.drawable.bullet_empty_100);
		// The loaded part is the leftmost availableBullets/100 of the bitmap, stretched over
		// availableBullets cells.
		int srcWidth=b100.getWidth()*state.availableBullets/100;
		int srcHeight=b100.getHeight();
		int srcemptyWidth = e100.getWidth()*(state.chamberSize-state.availableBullets)/100;
		int srcemptyHeight = e100.getHeight();
		
		Rect e100Rect = GetBulletRect();
		Paint p=new Paint();
		Rect src=new Rect();
		Rect dest=new Rect();
		
		src.left=0;
		src.top=0;
		src.right=srcWidth;
		src.bottom=srcHeight;
		
		dest.left=0;
		dest.right=state.availableBullets*e100Rect.width();
		dest.bottom=GameGlobal.GetGlobalObject().GetCanvasHeight();
		dest.top=dest.bottom-e100Rect.height();
		c.drawBitmap(b100,src, dest, p);
		
		{
			// The empty part is the rightmost slice of the empty bitmap, placed right after the
			// loaded cells; a chamber of 30 with 12 loaded gives 12 loaded cells, then 18 empty
			// ones.
			src.left=e100.getWidth()-srcemptyWidth;
			src.right=e100.getWidth();
			src.bottom=srcemptyHeight;
			dest.left=dest.right;
			dest.right=state.chamberSize*e100Rect.width();
			c.drawBitmap(e100,src, dest, p);
		}
	}

	@Override
	public void DoOnDraw(Canvas c) {
		// Next() is called every frame, including frames where only the loading screen is drawn.
		state.Next();
		long current = System.currentTimeMillis();
		if( state.getCache() == null || state.getCache().GetCacheStatus() != ResourceCache.Loaded)
		{
			GameGlobal.GetGlobalObject().DrawLoading(c, state);
			return;
		}
		
		// On the first loaded frame, the loading bitmap is recycled.
		if( state.alreadyLoadedBG == false)
		{
			c.drawColor(Color.BLACK);
			state.alreadyLoadedBG = true;
			if(  state.loadingBmp !=null && !state.loadingBmp.isRecycled())
				state.loadingBmp.recycle();
		}
		
		c.drawColor(Color.BLACK);
		// The gun rect is obtained first so the casing and clip are painted before the gun, which
		// then covers them.
		Rect gunRect=DrawGun(null);
		DrawCasing(c,gunRect);
		if( state.normalInfo.bmpID == R.drawable.iwdbyivroz)
			DrawM1GarandClip(c,gunRect);
		DrawGun(c);
		// an empty magazine blinks
		if( state.availableBullets !=0 || (current%cycle >= disappear) )
			DrawBullet_100(c);
		DrawShootingTargetIcon(c);
		DrawFlash(c,gunRect);
		// On the first frame of a shot (cookie equal to ShootTotalFrame), the fire sound plays and
		// vibrate is called with 200.
		if( state.ShootTotalFrame - state.cookie == 0)
		{
			state.fireInfo.playFireSound();
			Log.d("DEBUGTAG2","FIRE SOUND.....");
			GameGlobal.GetGlobalObject().vibrate(200);
		}
		// cookie is decremented on every loaded frame, even when no shot is active, so it drops to
		// zero and below; the helpers test for cookie > 0.
		state.cookie--;
		// A queued fireAgain restarts the countdown on the same frame the current shot ends.
		if( state.cookie ==0 && state.fireAgain)
		{
			state.fireAgain = false;
			state.cookie = state.ShootTotalFrame;
		}
	}
	
	@Override
	public View.OnTouchListener GetOnTouchListener()
	{
		return listener;
	}
	
	@Override
	public int GetRefreshRate()
	{
		// Series allSerials[5] returns 0, allSerials[0] returns 50 and every other series returns
		// 30.
		if( state.normalInfo.gunSeries.equalsIgnoreCase(GunSeries.allSerials[5]))
			return 0;
		if( state.normalInfo.gunSeries.equalsIgnoreCase(GunSeries.allSerials[0]))
			return 50;
		return 30;
	}
}
