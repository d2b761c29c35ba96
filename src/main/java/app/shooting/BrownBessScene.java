/*
 * Drives a touch-driven muzzle-loading gun scene. onLoadResources packs every image into one
 * shared texture and loads the sounds, and onLoadScene scales the gun to the screen and places
 * each part relative to it. Three flags (mIsSticked, mIsBackLoaded, mIsFrontLoaded), plus the
 * cover and hammer rotations, decide whether a scene tap fires. ResetStatus puts every part back
 * in its start pose and re-enables touch. The Get…Modifier builders return one-shot animation
 * sequences whose start points are read from the sprites at the moment they are built; only
 * GetFireModifier is attached inside this class, by Fire.
 */
package app.shooting;

import android.view.MotionEvent;

import com.google.android.gms.R;

import java.util.LinkedList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * Implements the scene touch listener so taps that no registered touch area consumes reach
 * onSceneTouchEvent. mScene, mEngine, CAMERA_WIDTH and CAMERA_HEIGHT come from the superclass.
 */
public class BrownBessScene extends GameActivity implements Scene.IOnSceneTouchListener {

	/**
	 * game logics
	 */
	GunInfo						mGunInfo;
	
	/**
	 * While false, onSceneTouchEvent swallows every non-null event without acting; ResetStatus
	 * sets it back to true.
	 */
	boolean						mIsTouchEnabled;
	/**
	 * Within this class, only EnableTouch or ResetStatus turns touch handling back on after this.
	 */
	final void DisableTouch()
	{
		mIsTouchEnabled=false;
	}
	
	final void EnableTouch()
	{
		mIsTouchEnabled=true;
	}
	
	/** sprites that take touches */
	private final LinkedList<Sprite> touchAbleSprites=new LinkedList<Sprite>();
	
	/** texture */
	private Texture mAllTexture;
	
	/** texture regions */
	private TextureRegion mBrownBessTextureRegion,mStickTextureRegion,mPaperCartridgeTextureRegion,mCoverTextureRegion,mHelpTextureRegion,mHammerTextureRegion,mTriggerTextureRegion,mFireTextureRegion,mFlashTextureRegion;
	
	/** sprites */
	Sprite mBrownBess,mStick,mPaperCartridge,mHammer,mCover,mTrigger,mFire,mFlash;
	/** rectangles */
	private Rectangle mDebugRectangle,mHighLightRectangle;
	private Sprite mHelp;
	
	/** 
	 * Rectangle responsible for collision detection
	 */
	Rectangle mCoverRectangle,mFrontRectangle;
	
	/** flags */
	boolean mIsSticked,mIsBackLoaded,mIsFrontLoaded;
		
	/** scales */
	private float scale;
	
	/** sound ids */
	int mFireSoundId,mStickSoundId,mCockSoundId,mReloadSoundId,mClickSoundId;
	
    @Override
    protected void onResume() {
           super.onResume();
    }

    @Override
    protected void onPause() {
           super.onPause();
    }
    
    /**
     * reset the game status
     */
    final void ResetStatus()
    {
    	// Clearing all three flags means a new shot needs every loading step to happen again.
    	this.mIsSticked=false;
    	this.mIsBackLoaded=false;
    	this.mIsFrontLoaded=false;
    	
    	/** entities */
    	mBrownBess.setRotation(0);
    	mPaperCartridge.setVisible(true);
    	// The z-index only takes effect once the layer is re-sorted a few lines below, which keeps
    	// the cartridge drawn over the gun.
    	mPaperCartridge.setZIndex(100); // puts on the front
    	mPaperCartridge.setRotation(0);
    	// The load animations rotate the cartridge by 90 degrees, so its pivot and angle are
    	// restored to the centre and to 0.
    	mPaperCartridge.setRotationCenter(mPaperCartridge.getWidth()/2, mPaperCartridge.getHeight()/2);
    	// Returns the cartridge to the bottom-left corner: 5% in from the left, with its bottom
    	// edge on the screen bottom. For example, with an 800x480 camera and a 60-high cartridge
    	// it lands at (40, 420). GetLoadBackModifier ends at this same spot.
    	mPaperCartridge.setPosition(CAMERA_WIDTH*0.05f,CAMERA_HEIGHT-mPaperCartridge.getHeight());
    	// The stick is parked at twice the camera height, far below the screen, and also hidden.
    	mStick.setPosition(CAMERA_WIDTH*0.05f, CAMERA_HEIGHT*2);
    	mStick.setRotationCenter(mStick.getWidth()/2, mStick.getHeight()/2);
    	mStick.setRotation(0);
    	mStick.setVisible(false);
    	
    	/** sort entities */		    	
    	this.mScene.getBottomLayer().sortEntities();
    	
    	/** cover coordinates */
    	float xOffset=0.585f,yOffset=0.03f;
    	// Each part is placed at a fraction of the gun's scaled size from the gun's top-left
    	// corner. For a gun 720 wide at x=80, the cover x is 80 + 0.585*720 = 501.2.
    	mCover.setPosition(mBrownBess.getX()+mBrownBess.getWidth()*xOffset, mBrownBess.getY()+mBrownBess.getHeight()*yOffset);
    	mCover.setRotation(0);
    	
    	/** hammer */
    	xOffset=0.623f;yOffset=0.02f;
    	mHammer.setPosition(mBrownBess.getX()+mBrownBess.getWidth()*xOffset, mBrownBess.getY()+mBrownBess.getHeight()*yOffset);
    	mHammer.setRotation(0);
    	
    	/** trigger */
    	xOffset=0.685f;yOffset=0.48f;
    	mTrigger.setPosition(mBrownBess.getX()+mBrownBess.getWidth()*xOffset, mBrownBess.getY()+mBrownBess.getHeight()*yOffset);
    	mTrigger.setRotation(0);
    	
    	/** fire */
    	mFire.setVisible(false);
    	
    	/** flash */
    	mFlash.setVisible(false);
    	
    	/** reset the register status */
    	for(Sprite sprite:touchAbleSprites)
    	{
    		// Registers each sprite in touchAbleSprites as a scene touch area, so they take
    		// touches after every reset.
    		mScene.registerTouchArea(sprite);
    	}
    	
    	/** enable touch */
    	this.EnableTouch();
    }
    
    /**
     * Copies size, position, pivot and angle so the translucent green rectangle exactly overlays
     * the given sprite, even when the sprite is rotated.
     */
    private void HighLightSprite(Sprite sprite)
    {
    	mHighLightRectangle.setSize(sprite.getWidth(), sprite.getHeight());
    	mHighLightRectangle.setPosition(sprite.getX(), sprite.getY());    		
    	mHighLightRectangle.setRotationCenter(sprite.getRotationCenterX(), sprite.getRotationCenterY());
    	mHighLightRectangle.setRotation(sprite.getRotation());    	
    }
    /**
     * automatically cover
     */
    final LoopShapeModifier GetAutoCoverModifier(Sprite sprite)
    {
    	// The sequence's second argument receives a callback as each step ends. The steps are a
    	// near-zero delay (so the first callback comes at once), three one-second delays and a 0.1
    	// s delay, about 3.1 s in all. The listener is also given the sprite.
    	LoopShapeModifier modifier=new LoopShapeModifier(null, 0, null, new SequenceShapeModifier(null, new CameraZoomListener(this, sprite),
    			new DelayModifier(0.0001f),new DelayModifier(1.0f),new DelayModifier(1.0f),new DelayModifier(1.0f),new DelayModifier(0.1f)));    	
    	// Removal on finish detaches the modifier from its shape once done, so repeated calls
    	// don't pile up finished modifiers.
    	modifier.setRemoveWhenFinished(true);
    	return modifier;
    }
    /** 
     * returns the auto load modifier
     */
    final LoopShapeModifier GetAutoLoadModifier(Rectangle rect)
    {    						
    	// Moves the cartridge in 1 s from where it is now to the centre of rect. The target x is
    	// rect.x + (rect.w - cartridge.w)/2: for rect x=500, width 108 and a 40-wide cartridge,
    	// that gives 534. Start coordinates are fixed when this is called.
    	LoopShapeModifier modifier=new LoopShapeModifier(null, 0, null,
    													new SequenceShapeModifier(null, 
    																	new CartridgeSequenceListener(this, rect),      																	
    																	new MoveModifier(1.0f, mPaperCartridge.getX(), rect.getX()+(rect.getWidth()-mPaperCartridge.getWidth())/2f, mPaperCartridge.getY(), rect.getY()+(rect.getHeight()-mPaperCartridge.getHeight())/2f),
    																	new DelayModifier(0.0001f)));		    	
    	modifier.setRemoveWhenFinished(true);
    	return modifier;
    }
    /** 
     * returns the auto stick modifier
     */
    final LoopShapeModifier GetAutoStickModifier(Rectangle rect)
    {    						
    	// Works the same way as the cartridge version, centring the stick inside rect over 1 s
    	// from the stick's position at call time.
    	LoopShapeModifier modifier=new LoopShapeModifier(null, 0, null,
    													new SequenceShapeModifier(null, 
    																	new SubSequenceFinishListener(this),      																	
    																	new MoveModifier(1.0f, mStick.getX(), rect.getX()+(rect.getWidth()-mStick.getWidth())/2f, mStick.getY(), rect.getY()+(rect.getHeight()-mStick.getHeight())/2f),
    																	new DelayModifier(0.0001f)));		    	
    	modifier.setRemoveWhenFinished(true);
    	return modifier;    	
    }
    
    /**
     * add help sprite
     */
    private void AddSprite_Help()
    {
    	// Starts as a 1x1 rectangle parked two screen heights above the top, so it is off-screen
    	// until HighLightSprite resizes it. The top layer draws it above every bottom-layer
    	// sprite.
    	mHighLightRectangle=new Rectangle(0, 0, 1, 1);
    	mHighLightRectangle.setPosition(0, CAMERA_HEIGHT*-2);
    	mHighLightRectangle.setColor(0, 1, 0);
    	mHighLightRectangle.setAlpha(0.5f);
    	this.mScene.getTopLayer().addEntity(mHighLightRectangle);
    	
    	mHelp=new ActionTouchSprite(this, 0, 0, mHelpTextureRegion);
    	// The help button is a square whose side is 1/7 of the camera height. It sits on the
    	// bottom edge, 1.5 button widths in from the right.
    	mHelp.setSize(CAMERA_HEIGHT/7.0f,CAMERA_HEIGHT/7.0f);
    	mHelp.setPosition(CAMERA_WIDTH-1.5f*mHelp.getWidth(), CAMERA_HEIGHT-mHelp.getHeight());
    	
    	this.mScene.getBottomLayer().addEntity(mHelp);
    }
    
    /**
     * add the fire and flash sprite
     */
    private void AddSprite_FireFlash()
    {
    	mFire=new Sprite(0, 0, mFireTextureRegion);
        // The flame is half the gun's width and 0.3 of its height.
        mFire.setSize(0.5f*mBrownBess.getWidth(), 0.3f*mBrownBess.getHeight());
        // Its right edge meets the gun's left end, and it is centred vertically at 25% of the
        // gun's height.
        mFire.setPosition(mBrownBess.getX()-mFire.getWidth(), mBrownBess.getY()+0.25f*mBrownBess.getHeight()-mFire.getHeight()/2);
        mScene.getBottomLayer().addEntity(mFire);
        
        mFlash=new Sprite(0, 0, mFlashTextureRegion);
    	// Covers the whole camera; ResetStatus hides both this and the flame.
    	mFlash.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        mFlash.setPosition(0, 0);
        mScene.getBottomLayer().addEntity(mFlash);
    }
    
	private void AddSprite_Stick()
	{
    	mStick=new DraggableSprite(this, 0, 0, mStickTextureRegion);
    	// scale is computed in onLoadScene before this runs; called earlier, scale would still be
    	// 0 and the stick would get zero size.
    	mStick.setSize(mStickTextureRegion.getWidth()*scale, mStickTextureRegion.getHeight()*scale);
    	mScene.getBottomLayer().addEntity(mStick);    		
	}
	
    private void AddSprite_PaperCartridge()
    {
    	/** paper cartridge */
    	mCoverRectangle=new Rectangle(mBrownBess.getX()+0.55f*mBrownBess.getWidth(), mBrownBess.getY()+0.10f*mBrownBess.getHeight(), 0.15f*mBrownBess.getWidth(), 0.35f*mBrownBess.getHeight());    	  		
    	// The front zone straddles the gun's left end: it starts 5% of the width left of the gun
    	// and is 10% wide, from 15% down for 30% of the height.
    	mFrontRectangle=new Rectangle(mBrownBess.getX()-mBrownBess.getWidth()*0.05f, mBrownBess.getY()+mBrownBess.getHeight()*0.15f, mBrownBess.getWidth()*0.1f, mBrownBess.getHeight()*0.3f);
    	mPaperCartridge=new DraggableCartridgeSprite(this, 0, 0, mPaperCartridgeTextureRegion);
    	mPaperCartridge.setSize(mPaperCartridgeTextureRegion.getWidth()*scale, mPaperCartridgeTextureRegion.getHeight()*scale);
		mPaperCartridge.setPosition(CAMERA_WIDTH*0.05f, CAMERA_HEIGHT-mPaperCartridge.getHeight());
		mScene.getBottomLayer().addEntity(mPaperCartridge);		
    }
    
    private void AddSprite_Hammer()
    {
    	mHammer=new HammerSprite(this, 0, 0, mHammerTextureRegion);    	
		mHammer.setSize(mHammerTextureRegion.getWidth()*scale, mHammerTextureRegion.getHeight()*scale);
		mScene.getBottomLayer().addEntity(mHammer);		
    }
    
    private void AddSprite_Cover()
    {
    	mCover=new CockHammerSprite(this, 0,0,mCoverTextureRegion);
		mCover.setSize(mCoverTextureRegion.getWidth()*scale, mCoverTextureRegion.getHeight()*scale);
		mScene.getBottomLayer().addEntity(mCover);
    }
    
    @Override
    public void onLoadResources() {
    	  	
        // All nine regions must fit inside this single 1024x1024 texture; bilinear filtering
        // smooths the scaled sprites.
        this.mAllTexture=new Texture(1024, 1024, TextureOptions.BILINEAR);
        
        mBrownBessTextureRegion=TextureRegionFactory.createFromSource(mAllTexture, new ResourceTextureSource(this,R.drawable.common_signin_btn_text_disabled_focus_dark), 0,0);
        // Each region sits 1 pixel below or beside the previous one, so neighbouring images don't
        // overlap in the texture.
        mStickTextureRegion=TextureRegionFactory.createFromSource(mAllTexture,new ResourceTextureSource(this,R.drawable.common_signin_btn_text_focus_light), 0, mBrownBessTextureRegion.getHeight()+1);
        
        /** for the automatic layout */
        int startX=0,startY=mBrownBessTextureRegion.getHeight()+mStickTextureRegion.getHeight()+2,maxHeight=0;
        
        // The next five regions are laid left to right in one row starting below the gun and stick
        // regions. startX advances by each width plus 1, and maxHeight records the tallest image
        // in the row.
        mTriggerTextureRegion=TextureRegionFactory.createFromSource(mAllTexture,new ResourceTextureSource(this,com.allhunterguns.punish.R.drawable.cocnzkxlpw), startX, startY);
        startX+=mTriggerTextureRegion.getWidth()+1;
        maxHeight=Math.max(maxHeight, mTriggerTextureRegion.getHeight());
        
        mHammerTextureRegion=TextureRegionFactory.createFromSource(mAllTexture,new ResourceTextureSource(this,R.drawable.common_signin_btn_text_disabled_light), startX, startY);
        startX+=mHammerTextureRegion.getWidth()+1;
        maxHeight=Math.max(maxHeight, mHammerTextureRegion.getHeight());
        
        mCoverTextureRegion=TextureRegionFactory.createFromSource(mAllTexture,new ResourceTextureSource(this,R.drawable.common_signin_btn_text_disabled_focus_light), startX, startY);
        startX+=mCoverTextureRegion.getWidth()+1;
        maxHeight=Math.max(maxHeight, mCoverTextureRegion.getHeight());
        
        mPaperCartridgeTextureRegion=TextureRegionFactory.createFromSource(mAllTexture,new ResourceTextureSource(this,R.drawable.common_signin_btn_text_focus_dark), startX, startY);
        startX+=mPaperCartridgeTextureRegion.getWidth()+1;
        maxHeight=Math.max(maxHeight, mPaperCartridgeTextureRegion.getHeight());
        
        mHelpTextureRegion=TextureRegionFactory.createFromSource(mAllTexture,new ResourceTextureSource(this,com.allhunterguns.punish.R.drawable.mxebdnpxjh), startX, startY);
        startX+=mHelpTextureRegion.getWidth()+1;
        maxHeight=Math.max(maxHeight, mHelpTextureRegion.getHeight());
        
        // Starts a new row at the left, 1 pixel below the tallest image of the previous row.
        startX=0;startY+=maxHeight+1;
        
        mFireTextureRegion=TextureRegionFactory.createFromSource(mAllTexture,new ResourceTextureSource(this,com.allhunterguns.punish.R.drawable.atbqchsxrb), startX, startY);
        // The flash region goes directly under the fire region in the same column.
        startY+=mFireTextureRegion.getHeight()+1;
        
        mFlashTextureRegion=TextureRegionFactory.createFromSource(mAllTexture,new ResourceTextureSource(this,com.allhunterguns.punish.R.drawable.tbhvnpntyd), startX, startY);        
        
        // Regions must all be created before the texture is loaded.
        mEngine.getTextureManager().loadTextures(mAllTexture);
        
        /** load into the shooting target application */
        this.mGunInfo=GameGlobal.GetGlobalObject().currentGun;
		// LoadSound runs before getSoundPool is used. Each load call returns an id, kept in a
		// field for later playback, and uses priority 1.
		this.mGunInfo.LoadSound();
		this.mFireSoundId=this.mGunInfo.getSoundPool().load(GameGlobal.GetCurrentActivity(), com.allhunterguns.punish.R.raw.brownbess_fire, 1);
		this.mStickSoundId=this.mGunInfo.getSoundPool().load(GameGlobal.GetCurrentActivity(), com.allhunterguns.punish.R.raw.brownbess_stick, 1);
		this.mCockSoundId=this.mGunInfo.getSoundPool().load(GameGlobal.GetCurrentActivity(), com.allhunterguns.punish.R.raw.brownbess_cock, 1);
		this.mReloadSoundId=this.mGunInfo.getSoundPool().load(GameGlobal.GetCurrentActivity(), com.allhunterguns.punish.R.raw.load_bullet, 1);
		this.mClickSoundId=this.mGunInfo.getSoundPool().load(GameGlobal.GetCurrentActivity(), com.allhunterguns.punish.R.raw.click, 1);
    }
    
    /**
     * Front-loading sequence for the cartridge. In 0.5 s it moves to 5% of the gun's width left of
     * the gun at 7% down, then turns 90 degrees over 1 s, pauses, and slides right to 10% inside
     * the gun before a final pause, about 3 s in all. The first argument is notified on finish,
     * and the third on each loop.
     */
    final LoopShapeModifier GetLoadFrontModifier() {
    	LoopShapeModifier loopLoadFrontModifier = new LoopShapeModifier(new ModifierFinishListener2(this), 0, new StickLoopListener(this), new SequenceShapeModifier(null, new SubSequenceListener(this), 
        		new DelayModifier(0.0001f),
        		new MoveModifier(0.5f, mPaperCartridge.getX(), mBrownBess.getX()-0.05f*mBrownBess.getWidth(), mPaperCartridge.getY(), mBrownBess.getY()+0.07f*mBrownBess.getHeight()),        		
        		new RotationModifier(1.0f, 0f, 90f),        		
        		new DelayModifier(0.5f),
        		new MoveModifier(0.5f, mBrownBess.getX()-0.05f*mBrownBess.getWidth(), mBrownBess.getX()+0.10f*mBrownBess.getWidth(), mBrownBess.getY()+0.07f*mBrownBess.getHeight(), mBrownBess.getY()+0.07f*mBrownBess.getHeight()),
        		new DelayModifier(0.5f)
        		));
        loopLoadFrontModifier.setRemoveWhenFinished(true);
        return loopLoadFrontModifier;
    }
    
    /**
     * Ramrod sequence, about 7.1 s in all. The stick moves until its right end meets the gun's
     * left end, then turns 180 degrees. It then makes three strokes, each a 0.2 s push in to 10%
     * of the gun's width left of the gun and a 0.5 s pull back, with 0.5 s pauses between moves.
     */
    final LoopShapeModifier GetStickModifier() { 
		LoopShapeModifier loopStickModifier=new LoopShapeModifier(new ShapeModifierFinishListener(this), 0, new EmptyLoopListener(this), new SequenceShapeModifier(null, new StickSequenceListener(this),
    			new DelayModifier(0.0001f),
    			new MoveModifier(0.5f,mStick.getX(),mBrownBess.getX()-mStick.getWidth(),mStick.getY(),mBrownBess.getY()+0.13f*mBrownBess.getHeight()),
    			new DelayModifier(0.5f),
    			new RotationModifier(1.0f, 0f, 180f),
    			new DelayModifier(0.5f),
    			new MoveModifier(0.2f, mBrownBess.getX()-mStick.getWidth(), mBrownBess.getX()-mBrownBess.getWidth()*0.1f, mBrownBess.getY()+0.13f*mBrownBess.getHeight(), mBrownBess.getY()+0.13f*mBrownBess.getHeight()),
    			new DelayModifier(0.5f),
    			new MoveModifier(0.5f, mBrownBess.getX()-mBrownBess.getWidth()*0.1f, mBrownBess.getX()-mStick.getWidth(), mBrownBess.getY()+0.13f*mBrownBess.getHeight(), mBrownBess.getY()+0.13f*mBrownBess.getHeight()),
    			new DelayModifier(0.5f),
    			new MoveModifier(0.2f, mBrownBess.getX()-mStick.getWidth(), mBrownBess.getX()-mBrownBess.getWidth()*0.1f, mBrownBess.getY()+0.13f*mBrownBess.getHeight(), mBrownBess.getY()+0.13f*mBrownBess.getHeight()),
    			new DelayModifier(0.5f),
    			new MoveModifier(0.5f, mBrownBess.getX()-mBrownBess.getWidth()*0.1f, mBrownBess.getX()-mStick.getWidth(), mBrownBess.getY()+0.13f*mBrownBess.getHeight(), mBrownBess.getY()+0.13f*mBrownBess.getHeight()),
    			new DelayModifier(0.5f),
    			new MoveModifier(0.2f, mBrownBess.getX()-mStick.getWidth(), mBrownBess.getX()-mBrownBess.getWidth()*0.1f, mBrownBess.getY()+0.13f*mBrownBess.getHeight(), mBrownBess.getY()+0.13f*mBrownBess.getHeight()),
    			new DelayModifier(0.5f),
    			new MoveModifier(0.5f, mBrownBess.getX()-mBrownBess.getWidth()*0.1f, mBrownBess.getX()-mStick.getWidth(), mBrownBess.getY()+0.13f*mBrownBess.getHeight(), mBrownBess.getY()+0.13f*mBrownBess.getHeight())
    			));			
		loopStickModifier.setRemoveWhenFinished(true);
		return loopStickModifier;
    }
    
    /** 
     * the loading back part modifier
     */
    final LoopShapeModifier GetLoadBackModifier()
    {
    	// Back-loading sequence for the cartridge. It moves to 58.1% across and 5% down the gun,
    	// turns to 90 degrees and back, and then returns to the same resting corner ResetStatus
    	// uses.
    	LoopShapeModifier loopLoadBackModifier=new LoopShapeModifier(new ModifierFinishedListener(this), 0, null, new SequenceShapeModifier(null, new SubSequenceListener2(this), 
        		new DelayModifier(0.0001f),
        		new MoveModifier(0.5f, mPaperCartridge.getX(), mBrownBess.getX()+0.581f*mBrownBess.getWidth(), mPaperCartridge.getY(), mBrownBess.getY()+0.05f*mBrownBess.getHeight()),        		
        		new RotationModifier(1.0f, 0f, 90f),        		
        		new DelayModifier(0.5f),
        		new RotationModifier(1.0f, 90f, 0f),
        		new MoveModifier(0.5f, mBrownBess.getX()+0.581f*mBrownBess.getWidth(), 0.05f*CAMERA_WIDTH, mBrownBess.getY()+0.05f*mBrownBess.getHeight(), CAMERA_HEIGHT-mPaperCartridge.getHeight())
        		));
    	loopLoadBackModifier.setRemoveWhenFinished(true);
    	return loopLoadBackModifier;
    }
    
    @Override
    public Scene onLoadScene() {
    	// super.onLoadScene runs first because mScene is used immediately afterwards.
    	super.onLoadScene();
 	
	    // Multiplying before dividing keeps integer precision: 800*9/10 = 720, whereas 9/10 alone
	    // would truncate to 0.
	    int maxWidth=CAMERA_WIDTH*9/10; //max width is 9/10 of the camera width       
	    // The 1.0f forces float division. A 512-wide gun image on an 800-wide camera gives scale
	    // 720/512 = 1.40625. Every part uses this same factor so it stays in proportion to the
	    // gun.
	    scale=1.0f*maxWidth/mBrownBessTextureRegion.getWidth();
	    
	    mBrownBess=new Sprite(0,0,mBrownBessTextureRegion);
	    mBrownBess.setSize(mBrownBessTextureRegion.getWidth()*scale, mBrownBessTextureRegion.getHeight()*scale);
	    // The left edge is 10% of the width from the left, so the gun's right edge meets the
	    // screen's right edge.
	    mBrownBess.setPosition(CAMERA_WIDTH-maxWidth, CAMERA_HEIGHT/2-mBrownBess.getHeight()/2);
	    /** center the screen */		    		    		    
	    this.mScene.getBottomLayer().addEntity(mBrownBess);
	    
	    /** cover, hammer, trigger, paper cartridge, stick*/
	    AddSprite_Cover();
	    AddSprite_Hammer();
	    // The trigger is built here directly and is never put into touchAbleSprites, so it takes
	    // no touches.
	    mTrigger=new Sprite(0,0,mTriggerTextureRegion);
	    mTrigger.setSize(mTriggerTextureRegion.getWidth()*scale, mTriggerTextureRegion.getHeight()*scale);
		mScene.getBottomLayer().addEntity(mTrigger);
		
	    // The cartridge, and after it the fire, must come after the gun has been sized and placed,
	    // because their rectangles and positions are read from the gun.
	    AddSprite_PaperCartridge();
	    AddSprite_Stick();
	    AddSprite_FireFlash();
	    
	    /** highlight rectangle */
	    AddSprite_Help();
	    
	    /** set touch area and touch listener */    
	    this.mScene.setTouchAreaBindingEnabled(true);
	    // With touch-area binding on, an area that receives a press keeps getting that gesture's
	    // later events. Events that no area takes come to onSceneTouchEvent.
	    this.mScene.setOnSceneTouchListener(this);
	    
	    /** set touch area */
	    touchAbleSprites.add(mPaperCartridge);
	    // The list must be filled before ResetStatus runs below, since ResetStatus registers every
	    // listed sprite as a touch area.
	    touchAbleSprites.add(mStick);
	    touchAbleSprites.add(mCover);
	    touchAbleSprites.add(mHammer);	    
	    touchAbleSprites.add(mHelp);
	    
	    /** reset game status */
	    ResetStatus();
	    
	    return this.mScene;
	}
    
    @Override
    public void onLoadComplete() {    	
    }
    
    private LoopShapeModifier GetFireModifier()
    {
    	// Fire animation: a near-zero delay, two 0.1 s delays and another near-zero delay, about
    	// 0.2 s in all, with a callback at each step. The first argument is notified when it
    	// finishes.
    	LoopShapeModifier loopFireModifier=new LoopShapeModifier(new TargetPanel(this), 0, new EmptyLoopListener(this), new SequenceShapeModifier(null, new FireSequenceListener(this), 
    																new DelayModifier(0.0001f),    																
    																new DelayModifier(0.1f),    	
    																new DelayModifier(0.1f),
    																new DelayModifier(0.0001f)    																
    																));
		loopFireModifier.setRemoveWhenFinished(true);
		return loopFireModifier;
    }
    
    private void Fire()
    {
    	// Vibrates the device for 200 ms.
    	GameGlobal.GetGlobalObject().vibrate(200L);
    	
    	/** 
		 * re-locate the hammer and the trigger 
		 */
		mTrigger.setRotationCenter(0.33f*mTrigger.getWidth(), 0);
		// Pulls the trigger back 30 degrees about a pivot one third of the way along its top edge.
		mTrigger.setRotation(-30);
		
		// Zeroing the cover's rotation means the next tap fails the cover check until something
		// rotates the cover again, which stops repeat shots.
		mCover.setRotation(0);
		// The pivot is a fraction of the hammer's size taken from a 67x76 reference: 54.5/67 ≈
		// 0.81 of the width and 63.2/76 ≈ 0.83 of the height. This keeps the pivot at the same
		// spot at any scale.
		mHammer.setRotationCenter(mHammer.getWidth()*54.5f/67.0f,63.2f*mHammer.getHeight()/76.0f);
		mHammer.setRotation(-18);		
			
		// The fire sequence is attached to the cover sprite, which then drives the shot's timing.
		mCover.addShapeModifier(GetFireModifier());
    }
    
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Stays false for every event while touch is enabled, including a tap that fires.
		boolean isHandled=false;
		
		// A null event never takes this branch, so it reaches the firing check even while touch is
		// disabled.
		if(!this.mIsTouchEnabled&&pSceneTouchEvent!=null)
		{
			isHandled=true;
		}
		else
		{
			// A null event is treated like a press, which lets code call this method directly to
			// attempt a shot. Move and up events are ignored.
			if(pSceneTouchEvent==null||pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
			{
				if(this.mIsSticked
						&&this.mIsBackLoaded
						&&this.mIsFrontLoaded) //there is action to take now
				{	
					// Both the cover and the hammer must have a positive rotation. ResetStatus
					// sets both to 0, so something else must rotate each one before a tap can
					// fire.
					if(this.mCover.getRotation()<=0||this.mHammer.getRotation()<=0) //can't fire then
					{											
					}
					else //can fire now
					{
						Fire();									
					}
				}
			}
		}
		
		// Returns true only for events swallowed while touch is disabled.
		return isHandled;
	}
}
