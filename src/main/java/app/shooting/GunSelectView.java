/*
 * Draws the gun-selection screen for the SeriesGunPage set with setState: a themed background, a
 * header and page footer, the guns of the current page, and a bottom row of buttons. Every
 * position is worked out again each frame from the canvas size through GameGlobal, so nothing
 * depends on sizeChanged. The public rectangle getters give the layout, and
 * ModifyRectBaseonSelection enlarges any rectangle that holds the pointer position stored in the
 * state. Until the page cache reports Loaded, only a loading screen is drawn. setState must be
 * called before any drawing, because every draw method reads the state.
 */
package app.shooting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.allhunterguns.punish.R;

public class GunSelectView extends RenderSurfaceView implements RenderListener {
	public GunSelectView(Context context) {
		super(context);
	}

	public GunSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	// ===========================================================
	// Constants
	// ===========================================================
	public static final int DIR_LEFT = 0;
	public static final int DIR_RIGHT = 1;
	// ===========================================================
	// Fields
	// ===========================================================
	private SeriesGunPage state;
	private String themeType = "0";
	// ===========================================================
	// Getters/Setters
	// ===========================================================

	public void setState(SeriesGunPage state) {
		this.state = state;
	}
	@Override
	public SeriesGunPage getState() {
		return state;
	}


	/**
	 * The gun area lies between the two side buttons, each one button width wide. It starts two
	 * text heights from the top, under the header, and ends one button width above the bottom.
	 */
	public Rect GetGunsRect()
	{
		Rect result=new Rect();
		int buttonWidth=state.getButtonWidth();
		result.left=buttonWidth;
		result.right=( GameGlobal.GetGlobalObject().GetCanvasWidth()-buttonWidth);
		result.top=state.textHeight*2;
		result.bottom=GameGlobal.GetGlobalObject().GetCanvasHeight()-buttonWidth;
		return result;
		
	}
	
	
	/**
	 * A bottom button is 10% of the canvas width wide, and its height keeps the bitmap's aspect
	 * ratio, or is square if the bitmap is absent. For example, an 800-wide canvas and a 64×32
	 * bitmap give 80×40. hlaciidzgo sits at the left edge, ptqruxxrij at the right edge, and any
	 * other ID at x=0.
	 */
	public static  Rect GetButtonRect(int id)
	{
		Rect result=new Rect();
		Bitmap bmp=GameGlobal.GetGlobalObject().GetBitmap(id);
		int zoomWidth=0;
		int zoomHeight=0;
		zoomWidth=(int) (0.1f*GameGlobal.GetGlobalObject().GetCanvasWidth());
		zoomHeight=zoomWidth;
		if(bmp!=null)
		{
			zoomHeight=zoomWidth*bmp.getHeight()/bmp.getWidth();
		}
		int startX=0;
		if(id==R.drawable.hlaciidzgo)
		 startX=0;		
		if(id==R.drawable.ptqruxxrij)
		startX=GameGlobal.GetGlobalObject().GetCanvasWidth()-zoomWidth;
		result.left=startX;
		result.right=result.left+zoomWidth;
		// Rects are aligned to the bottom edge of the canvas.
		int startY=GameGlobal.GetGlobalObject().GetCanvasHeight()-zoomHeight;
		result.top=startY;
		result.bottom=result.top+zoomHeight;
		return result;
	}
	
	private void DrawHeaderFooter(Canvas can)
	{
		Paint paint=new Paint();
		paint.setColor(Color.GREEN);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(state.textHeight*0.75f);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		
		// Both texts are centred horizontally; the header baseline is one text height from the
		// top.
		float startX=GameGlobal.GetGlobalObject().GetCanvasWidth()*0.5f;
		float startY=state.textHeight;
		String header="Veuillez Choisir votre "+state.gunSeries;
		can.drawText(header, startX, startY	, paint);
		
		// Page numbers are shown starting from 1: currentPage 0 of 3 pages reads "Page: 1/3".
		String footer="Page: "+String.valueOf(state.currentPage+1)+"/"+String.valueOf(state.GetTotalPages());
		if(themeType.equalsIgnoreCase("0"))
			paint.setColor(Color.WHITE);
		else
			paint.setColor(Color.BLUE);

		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(state.textHeight*0.45f);
		
		startY=GameGlobal.GetGlobalObject().GetCanvasHeight()-state.textHeight*0.5f;
		can.drawText(footer, startX, startY, paint);

	}
	
	/**
	 * The bottom row is built by shifting the corner button by whole button widths: settings, info
	 * and vibration are shifted 1, 2 and 3 widths right of the left corner, and refresh, info and
	 * sound the same amounts left of the right corner. With 80-wide buttons, vibration spans x
	 * 240–320.
	 */
	public Rect GetVibrationRect()
	{
		Rect bot=GetButtonRect(R.drawable.hlaciidzgo);
		int width=bot.width();
		int shiftPosX=width*3;
		int shiftPosY=0;
		bot.left+=shiftPosX;
		bot.right+=shiftPosX;
		bot.top+=shiftPosY;
		bot.bottom+=shiftPosY;
		return bot;
		
	}
	
	public Rect GetSoundRect()
	{
		Rect bot=GetButtonRect(R.drawable.ptqruxxrij);
		int width=bot.width();
		int shiftPosX=-width*3;
		int shiftPosY=0;
		bot.left+=shiftPosX;
		bot.right+=shiftPosX;
		bot.top+=shiftPosY;
		bot.bottom+=shiftPosY;
		return bot;
		
	}
	
	/**
	 * The left info button belongs to the page's first gun and the right one to its second. When
	 * that gun has no info, an all-zero Rect is returned instead of a placed button.
	 */
	public Rect GetInfoRect(int leftright)
	{
		Rect bot;
		if(leftright==DIR_LEFT)
		{
			int gunIndex=state.currentPage*state.gunsPerPage+0;
			GunInfo info=state.cache.GetGunInfo(gunIndex);
			if(!info.HasInfo())
				bot=new Rect();
			else
			{
				bot=GetButtonRect(R.drawable.hlaciidzgo);
				int width=bot.width();
				int shiftPosX=width*2;
				int shiftPosY=0;
				bot.left+=shiftPosX;
				bot.right+=shiftPosX;
				bot.top+=shiftPosY;
				bot.bottom+=shiftPosY;
			}
		}
		else
		{
			int gunIndex=state.currentPage*state.gunsPerPage+1;
			GunInfo info=state.cache.GetGunInfo(gunIndex);
			if(!info.HasInfo())
				bot=new Rect();
			else
			{
				bot=GetButtonRect(R.drawable.ptqruxxrij);
				int width=bot.width();
				int shiftPosX=-width*2;
				int shiftPosY=0;
				bot.left+=shiftPosX;
				bot.right+=shiftPosX;
				bot.top+=shiftPosY;
				bot.bottom+=shiftPosY;
				
			}
		}
		return bot;
		
	}
	public Rect GetSettingsRect()
	{
		Rect bot=GetButtonRect(R.drawable.hlaciidzgo);
		int width=bot.width();
		int shiftPosX=width;
		int shiftPosY=0;
		bot.left+=shiftPosX;
		bot.right+=shiftPosX;
		bot.top+=shiftPosY;
		bot.bottom+=shiftPosY;
		return bot;

	}
	
	public Rect GetRefreshRect()
	{
		Rect bot=GetButtonRect(R.drawable.ptqruxxrij);
		int width=bot.width();
		int shiftPosX=-width;
		int shiftPosY=0;
		bot.left+=shiftPosX;
		bot.right+=shiftPosX;
		bot.top+=shiftPosY;
		bot.bottom+=shiftPosY;
		return bot;
		
	}
	private void DrawSettings(Canvas can)
	{
		Paint paint=new Paint();
		Rect bot=GetSettingsRect();
		ModifyRectBaseonSelection(bot);
		Bitmap settingsBmp=GameGlobal.GetGlobalObject().GetBitmap(R.drawable.kzfgahivyh);
		can.drawBitmap(settingsBmp, null,bot, paint);
	}
	
	private void DrawRefresh(Canvas can)
	{
		Paint paint=new Paint();
		Rect bot=GetRefreshRect();
		ModifyRectBaseonSelection(bot);
		Bitmap refreshBmp=GameGlobal.GetGlobalObject().GetBitmap(R.drawable.puepyeyobd);
		can.drawBitmap(refreshBmp, null,bot, paint);
	}

	/**
	 * The previous-page button appears only after the first page, and the next-page button only
	 * while a later page exists.
	 */
	private void DrawButton(Canvas can)
	{
		Paint paint=new Paint();
		if(state.currentPage>0)
		{
			Rect bot=GetButtonRect(R.drawable.hlaciidzgo);
			ModifyRectBaseonSelection(bot);
			Bitmap prevPageBmp=GameGlobal.GetGlobalObject().GetBitmap(R.drawable.hlaciidzgo);
			can.drawBitmap(prevPageBmp, null,bot, paint);
		}
		if(state.currentPage+1<state.GetTotalPages())
		{
		  Rect bot=GetButtonRect(R.drawable.ptqruxxrij);
		  ModifyRectBaseonSelection(bot);
		  Bitmap nextPageBmp=GameGlobal.GetGlobalObject().GetBitmap(R.drawable.ptqruxxrij);
		  can.drawBitmap(nextPageBmp, null,bot, paint);
		}
	}
	private void DrawInfo(Canvas can)
	{
		ResourceCache cache=state.getCache();
		Paint paint=new Paint();
		Bitmap infoBmp=cache.GetBitmap(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_dark);
		Rect bot=GetInfoRect(DIR_LEFT);
		ModifyRectBaseonSelection(bot);
		can.drawBitmap(infoBmp, null,bot, paint);
		// The right info button is drawn only when the page is full. For example, with 2 guns per
		// page on page 1 and 3 guns in total, 3 >= 4 fails and it is skipped.
		if(  state.GetTotalGuns()>=  (state.currentPage+1)*state.gunsPerPage)
		{
			infoBmp=cache.GetBitmap(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_dark);
			bot=GetInfoRect(DIR_RIGHT);
			ModifyRectBaseonSelection(bot);
			can.drawBitmap(infoBmp, null,bot, paint);
		}
	}
	
	private void DrawSound(Canvas can)
	{
		ResourceCache cache=state.getCache();
		Paint paint=new Paint();
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());
		// Sound and vibration both count as enabled when the preference has never been set, and
		// the icon shown follows the stored flag.
		boolean soundFlag=prefs.getBoolean("enable_sound", true);
		Bitmap soundBmp=null;
		if(soundFlag)
			soundBmp=cache.GetBitmap(R.drawable.fpvufbloyl);
		else
			soundBmp=cache.GetBitmap(R.drawable.hrsxvgurjn);
		Rect bot=ModifyRectBaseonSelection(GetSoundRect());
		can.drawBitmap(soundBmp, null,bot, paint);


	}
	private void DrawVibration(Canvas can)
	{
		ResourceCache cache=state.getCache();

		Paint paint=new Paint();
		paint.setAntiAlias(true);
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());
		boolean vibrationFlag=prefs.getBoolean("enable_vibrate", true);
		Bitmap vibrationBmp=null;
		if(vibrationFlag)
			vibrationBmp=cache.GetBitmap(R.drawable.jfsnqeqidr);
		else
			vibrationBmp=cache.GetBitmap(R.drawable.ttsrkikoez);

		Rect bot=ModifyRectBaseonSelection(GetVibrationRect());
		can.drawBitmap(vibrationBmp, null,bot, paint);

	}



	/**
	 * Frees the bitmap of one gun entry. Out-of-range indexes and already recycled bitmaps are
	 * ignored, so callers may pass index±8 without checking bounds.
	 */
	private void RecycleGunInfo(int index)
	{
		ResourceCache cache=state.getCache();

		if(index>=0 && index<cache.GetTotalSize())
		{
			GunInfo info=cache.GetGunInfo(index);
			if(info!=null &&info.bmp!=null && info.bmp.isRecycled()==false)
			{
				info.bmp.recycle();
			}
		}
	}
	/**
	 * Splits the gun area's width evenly into gunsPerPage columns. For example, an 800 canvas with
	 * 80-wide buttons gives total 640, so with 2 per page each column is 320 wide and column 1
	 * starts at 80+320=400.
	 */
	private void DrawGuns(Canvas can)
	{
		Paint paint=new Paint();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		int total=GameGlobal.GetGlobalObject().GetCanvasWidth()-state.getButtonWidth()*2;

		ResourceCache cache=state.getCache();
		for(int i=0;i<state.gunsPerPage;i++)
		{
			int gunIndex=state.currentPage*state.gunsPerPage+i;
			// The last page may hold fewer guns, so the loop stops at the end of the list.
			if(gunIndex>=cache.GetTotalSize())
			   break;
			GunInfo info=cache.GetGunInfo(gunIndex);
			if(info.bmp==null || info.bmp.isRecycled())
			{
				// free bitmaps far away from the current page before loading this one
				RecycleGunInfo(gunIndex-8);
				RecycleGunInfo(gunIndex+8);
				info.LoadBmp();
			}
			Bitmap bmp=info.bmp;
			Rect r=GetGunsRect();
			r.left+=i*total/state.gunsPerPage;
			r.right=r.left+total/state.gunsPerPage;
			paint.setTextAlign(Align.CENTER);
			paint.setTextSize(state.textHeight*0.45f);
			if(themeType.equalsIgnoreCase("0"))
				paint.setColor(Color.WHITE);
			else
				paint.setColor(Color.BLUE);

			// The name is drawn at the top edge of the gun area, before the column is enlarged for
			// the pointer.
			can.drawText(info.gunName, r.centerX(),state.textHeight*2, paint);
			ModifyRectBaseonSelection(r);
			// Entries with this bitmap ID are drawn by DrawGunInfoInRect instead of as a plain
			// bitmap.
			if(info.bmpID==com.google.android.gms.R.drawable.common_signin_btn_text_disabled_focus_dark)
			  GameGlobal.GetGlobalObject().DrawGunInfoInRect(r, info, can,1);
			else
			  GameGlobal.GetGlobalObject().DrawBitmapInRect(r, bmp, can,1);
		}

	}
	/**
	 * Theme "0" is plain black. Any other theme gives a grey fill with a dark dot grid whose
	 * spacing is 5% of the canvas height in both directions, with a dot radius of one tenth of
	 * that spacing; a height of 480 gives spacing 24 and radius 2.4.
	 */
	public void DrawBG(Canvas can)
	{
		if(themeType.equalsIgnoreCase("0"))
			can.drawColor(Color.BLACK);
		else
		{
			can.drawColor(Color.rgb(180, 180, 180));
			Paint paint=new Paint();
			paint.setColor(Color.rgb(50, 50, 50));
			float rate=0.05f;
			float radius=0.1f*(GameGlobal.GetGlobalObject().GetCanvasHeight()*rate);
			for(int y=0;y<GameGlobal.GetGlobalObject().GetCanvasHeight();y+=(GameGlobal.GetGlobalObject().GetCanvasHeight()*rate))
			{
				for(int x=0;x<GameGlobal.GetGlobalObject().GetCanvasWidth();x+=(GameGlobal.GetGlobalObject().GetCanvasHeight()*rate))
				{
					// leave the area behind the page footer free of dots
					if(y>=  (GameGlobal.GetGlobalObject().GetCanvasHeight()- 1.0*state.textHeight)  && x>(GameGlobal.GetGlobalObject().GetCanvasWidth()/2-0.1f*GameGlobal.GetGlobalObject().GetCanvasWidth()) && x<(GameGlobal.GetGlobalObject().GetCanvasWidth()/2+0.1f*GameGlobal.GetGlobalObject().GetCanvasWidth()))
					{}
					else
					  can.drawCircle(x, y, radius, paint);
				}
			}
		}
	}
	/**
	 * Any stored value other than "0", including when nothing is stored and the default "0" is
	 * used, is compared against "0" by the draw methods.
	 */
	private String getTheme()
	{
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity());
		return prefs.getString("bg_type_2", "0");
	}
	@Override
	public void onDraw(Canvas can) {

		// Holds the global object's lock for the whole frame.
		synchronized (GameGlobal.GetGlobalObject()) {
		if(state.getCache().GetCacheStatus()!=state.getCache().Loaded)
		{
			GameGlobal.GetGlobalObject().DrawLoading(can,state);
			return;
		}
		else
		{
			// Once loading is done, the loading bitmap is recycled; the check prevents recycling
			// it a second time on later frames.
			if(state.loadingBmp!=null && state.loadingBmp.isRecycled()==false)
			{
				state.loadingBmp.recycle();
			}

			
		}
		// The theme is read again every frame, so a settings change shows up on the next draw.
		themeType=getTheme();
		// The order is the paint order: the background goes first, and the buttons are drawn over
		// the gun area.
		DrawBG(can);
		DrawHeaderFooter(can);
		DrawGuns(can);
		DrawButton(can);
		DrawSettings(can);
		DrawRefresh(can);
		DrawInfo(can);
		DrawSound(can);
		DrawVibration(can);
	}

	}

	@Override
	public void drawFrame(Canvas can) {
		onDraw(can);
	}

	@Override
	public void sizeChanged(int width, int height) { }
	/**
	 * Grows the given rect in place by 10% of its size on each side when it contains the current
	 * pointer position, and returns the same object. For example, 80×40 becomes 96×48.
	 */
	private Rect ModifyRectBaseonSelection(Rect rect)
	{
		if(rect.contains((int)state.currentX, (int)state.currentY))
		{
			int width=rect.width();
			int height=rect.height();
			rect.left=(int) (rect.left-0.1*width);
			rect.right=(int) (rect.right+0.1*width);
			rect.top=(int) (rect.top-0.1*height);
			rect.bottom=(int) (rect.bottom+0.1*height);
			
		}
		return rect;
	}
	
}
