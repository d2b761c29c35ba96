/*
 * Holds render state and bitmaps for three rocket-launcher guns. SetGunInfo records the gun and
 * its bitmap id. InitResources runs only while the cache is not Loaded. It clears caches, loads
 * sound, and picks the layout ratios, crop columns, frame counts and reload sound by matching the
 * id. It then loads the rocket, gun and fire images and cuts cropped or rotated variants from
 * them, adding each to the cache and notifying the handler after each step. Finally it marks the
 * cache Loaded and registers it globally. SetGunInfo and a cache must be set before InitResources.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import com.allhunterguns.punish.R;

public class GunRenderState extends BaseGunState
{
    public static final int PLAY = 0;

    public static final int RELOAD = 1;

    public static final int LOADED = 2;

    public static final int FIRING = 3;

    public static final int EMPTY = 4;
    
    /**
     * Holds one of the constants above; the constructor starts it at LOADED.
     */
    public int Mode;
    
    /**
     * Sound pool id returned when the matched gun's reload sound is loaded; it stays 0 if no gun
     * branch matched.
     */
    int reloadID;

    public Bitmap emptyGunBitmap;

    public Bitmap emptyGunBitmap_Firing;

    public Bitmap emptyRocketBitmap;

    public Bitmap fullRocketBitmap;
    
    public Bitmap fullBitmap;

    /**
     * Source image that fire and backFire are cropped from; it is only read inside InitResources.
     */
    private Bitmap originalFire;

    public Bitmap backFire;
    public Bitmap fire;

    public int ShootTotalFrame;

    public int FireTotalFrame;

    public int textHeight;

    public boolean fireAgain;

    private int choosenGunID;

    public boolean isDragging;

    public Point firstDownPos = new Point();

    public Point draggedPos = new Point();
    
    private float rocketStartRatio;
    
    private float rocketHeightRatio;
    
    private float endingRatio;
    
    private float rocketLeftRato;
    
    private int rocketLine;
    
    private int gunLine;
    
    private float divisionRatio;
    /**
     * Starts at 0 in the constructor; nothing in this class changes it afterwards.
     */
    public float bulletEndX;
    
    GunInfo info;

    public GunRenderState()
    {
        super();
        this.alreadyDown = false;
        // Ten percent of the canvas height; for example, 80 pixels on an 800 pixel canvas.
        this.textHeight = (int) (0.1f * GameGlobal.GetGlobalObject().GetCanvasHeight());
        this.cookie = 0;
        this.bulletEndX = 0f;
        this.alreadyLoadedBG = false;
        this.fireAgain = false;
        this.Mode = LOADED;
    }

    /**
     * Must run before InitResources, which reads both info and choosenGunID.
     */
    @Override
    public void SetGunInfo(GunInfo info)
    {
    	this.info = info;
    	this.choosenGunID = info.bmpID;
    }
    public float GetRocketStartRatio()
    {
        return this.rocketStartRatio;
    }

    public float GetRocketHeightRatio()
    {
        return this.rocketHeightRatio;
    }

    public float GetDivisionRatio()
    {
        return this.divisionRatio;
    }
    public float GetEndingRatio()
    {
        return this.endingRatio;
    }

    public float GetRocketLeftRatio()
    {
        return this.rocketLeftRato;
    }

    @Override
    public void InitResources(Handler handler)
    {
        // The status guard makes repeat calls do nothing once everything is loaded.
        if(this.cache.GetCacheStatus() != ResourceCache.Loaded)
        {
        	// Clears both this cache and the global caches before any loading begins.
        	this.cache.CleanAll();
        	GameGlobal.GetGlobalObject().CleanAllCache();
        	//load sound
        	this.info.LoadSound();
        	
            int rocketID = 0;

            // Each gun is a separate if; distinct drawable ids mean at most one branch sets the
            // values.
            if (this.choosenGunID == R.drawable.xrtgvgafhe)
            {
                rocketID = R.drawable.dtxvilfjnu;
                this.rocketLeftRato = 0.00f;
                divisionRatio = 0.35f;
                // gunLine and rocketLine are pixel columns, used below as crop boundaries.
                gunLine = 159;
                rocketLine = 264;
                this.rocketStartRatio = .36f;
                this.rocketHeightRatio = 0.22f;
                this.endingRatio = 0.9f;
                this.ShootTotalFrame = 20;
                this.FireTotalFrame = 10;
                this.reloadID = this.info.getSoundPool().load(GameGlobal.GetCurrentActivity(), R.raw.rpg7_reload, 1);
            }

            if (this.choosenGunID == R.drawable.cbcnrgvwqc)
            {
                rocketID = R.drawable.porvidxpfl;
                this.rocketLeftRato = 0.00f;
                divisionRatio = 0.15f;
                gunLine = 1;
                rocketLine = 1;
                this.rocketStartRatio = .24f;
                this.rocketHeightRatio = 0.22f;
                this.endingRatio = 0.9f;
                this.ShootTotalFrame = 20;
                this.FireTotalFrame = 10;
                this.reloadID = this.info.getSoundPool().load(GameGlobal.GetCurrentActivity(), R.raw.rpg29_reload, 1);
            }

            if (this.choosenGunID == R.drawable.rodjyhhlgp)
            {
                rocketID = R.drawable.xacpzhtxjr;
                this.rocketLeftRato = 0.00f;
                divisionRatio = 0.15f;
                gunLine = 1;
                rocketLine = 1;
                this.rocketStartRatio = .24f;
                this.rocketHeightRatio = 0.48f;
                this.endingRatio = 0.9f;
                this.ShootTotalFrame = 20;
                this.FireTotalFrame = 10;
                this.reloadID = this.info.getSoundPool().load(GameGlobal.GetCurrentActivity(), R.raw.at4_reload, 1);
            }

            // Each bitmap step runs only when its bitmap is null or recycled, so a later call
            // rebuilds only what is missing.
            if(this.fullRocketBitmap == null || this.fullRocketBitmap.isRecycled())
            {
            	this.cache.AddBitmap(rocketID);
            	this.fullRocketBitmap = this.cache.GetBitmap(rocketID);
            	if(handler !=null)
        		{
        			handler.sendEmptyMessage(0);
        		}
            }
            
            if(this.emptyRocketBitmap == null || this.emptyRocketBitmap.isRecycled())
            {
            	// Keeps the leftmost rocketLine columns of the full rocket; with rocketLine 264
            	// that is columns 0 to 263. It needs fullRocketBitmap, so it must come after that
            	// step.
            	this.emptyRocketBitmap = Bitmap.createBitmap(this.fullRocketBitmap, 0, 0, this.rocketLine, this.fullRocketBitmap.getHeight());                
            	this.cache.AddRawBitmap(this.emptyRocketBitmap);
            	if(handler !=null)
        		{
        			handler.sendEmptyMessage(0);
        		}
            }
            
            if(this.fullBitmap == null || this.fullBitmap.isRecycled())
            {
            	this.cache.AddBitmap(this.choosenGunID);
            	this.fullBitmap = this.cache.GetBitmap(this.choosenGunID);
            	if(handler !=null)
        		{
        			handler.sendEmptyMessage(0);
        		}
            }
            
            if(this.emptyGunBitmap == null || this.emptyGunBitmap.isRecycled())
            {
            	// Drops the leftmost gunLine columns. For a 600 pixel wide image and gunLine 159,
            	// the result is 441 pixels wide, starting at column 159.
            	this.emptyGunBitmap = Bitmap.createBitmap(this.fullBitmap, gunLine, 0, this.fullBitmap.getWidth() - gunLine, this.fullBitmap.getHeight());
                this.cache.AddRawBitmap(this.emptyGunBitmap);
                if(handler != null)
        		{
        			handler.sendEmptyMessage(0);
        		}
            }
            
            if(this.emptyGunBitmap_Firing == null || this.emptyGunBitmap_Firing.isRecycled())
            {
            	// Derived from emptyGunBitmap, so it must follow the step that builds it.
            	this.emptyGunBitmap_Firing = GameGlobal.GetRotatedBitmap(this.emptyGunBitmap, 1f, 5f, -1f, -1f, false);
                this.cache.AddRawBitmap(this.emptyGunBitmap_Firing);
                
                if(handler != null)
        		{
        			handler.sendEmptyMessage(0);
        		}
            }

            if(this.originalFire == null || this.originalFire.isRecycled())
            {
            	
            	this.cache.AddBitmap(R.drawable.atbqchsxrb);
            	this.originalFire = this.cache.GetBitmap(R.drawable.atbqchsxrb);
            	
            	if(handler != null)
        		{
        			handler.sendEmptyMessage(0);
        		}
            }
            
            if(this.fire == null || this.fire.isRecycled())
            {
            	int left = 260;
            	int right = this.originalFire.getWidth();
            	// Keeps originalFire from column 260 to its right edge, at full height.
            	this.fire = Bitmap.createBitmap(this.originalFire, left, 0, right - left, this.originalFire.getHeight());
                this.cache.AddRawBitmap(this.fire);
                if(handler !=null)
        		{
        			handler.sendEmptyMessage(0);
        		}
            }
            
            if(this.backFire == null || this.backFire.isRecycled())
            {
            	int start = 445;
            	int length = 75;
            	// Takes a strip 75 columns wide starting at column 445, at full height.
            	this.backFire = Bitmap.createBitmap(this.originalFire, start, 0, length, this.originalFire.getHeight());
                 this.cache.AddRawBitmap(this.backFire);
                 if(handler !=null)
         		{
         			handler.sendEmptyMessage(0);
         		}
            }
            
            // Marked Loaded only after every bitmap exists, so a status check never sees a partial
            // set. Only then is the cache registered globally.
            this.cache.SetCacheStatus(ResourceCache.Loaded);
            GameGlobal.GetGlobalObject().AddCache(this.cache);
        }
    }

    @Override
    public void Next()
    {
        // Adds no behaviour of its own; it only defers to the base class.
        super.Next();
    }
}
