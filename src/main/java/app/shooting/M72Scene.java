/*
 * Builds and runs the launcher scene: one texture atlas, a scaled base with two sights, two
 * draggable sliders, an action button and the sounds in the gun's sound pool. GetAutoRearModifier
 * and GetAutoSafetyModifier build the automated rear and safety moves, while mRearAlreadyDone,
 * mSafetyAlreadyDone and the mIsTouchEnabled gate are package fields shared with the slider,
 * button and listener classes that take this scene. onSceneTouchEvent fires when both flags are
 * set. onLoadResources must run before onLoadScene, which sizes everything from the base region.
 */
package app.shooting;

import com.allhunterguns.punish.R;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * M72 LAW scene: pull the rear sight out (the aims stand up), take the safety off, then fire. The
 * sliders move between fractions of the launcher width, measured from its left (muzzle) end.
 */
public class M72Scene extends GameActivity {

	GunInfo						mGunInfo;

	/** gate read by the sliders, the action button and onSceneTouchEvent */
	boolean						mIsTouchEnabled;
	final void DisableTouch()
	{
		mIsTouchEnabled=false;
	}

	final void EnableTouch()
	{
		mIsTouchEnabled=true;
	}

	/** texture */
	private Texture mAllTexture;
	/**
	 * The x cursor along the current atlas row; CreateRegion advances it.
	 */
	private int mNextX;

	/** texture regions */
	private TextureRegion mBaseTextureRegion,mRearTextureRegion,mSafetyTextureRegion,mFrontAimTextureRegion,mBackAimTextureRegion,mActionTextureRegion,mFireTextureRegion;

	/** sprites */
	Sprite mBase,mRear,mSafety,mFrontAim,mBackAim,mFire;

	/** slider ranges; the aims stand up once the rear passes mTriggerRear */
	final float mMinRear=0.80f,mTriggerRear=0.85f,mMaxRear=0.95f;
	/**
	 * The safety starts at 55% of the width and is slid to 45% to take it off.
	 */
	final float mMinSafty=0.45f,mMaxSafty=0.55f;

	/** the rear is pulled out, the safety is off */
	boolean mRearAlreadyDone,mSafetyAlreadyDone;

	/** sound ids */
	int mFireSoundId,mAimSoundId,mRearCockSoundId,mSafetySoundId,mClickSoundId;

	/** places the drawable after the last one of the atlas row at y */
	private TextureRegion CreateRegion(int drawableId,int y)
	{
		TextureRegion region=TextureRegionFactory.createFromSource(mAllTexture, new ResourceTextureSource(this, drawableId), mNextX, y);
		// A one-pixel gap keeps neighbouring regions apart in the atlas under bilinear filtering.
		mNextX+=region.getWidth()+1;
		return region;
	}

	@Override
	public void onLoadResources() {
		this.mAllTexture=new Texture(1024, 1024, TextureOptions.BILINEAR);
		// The base fills the first row by itself from x 0.
		mBaseTextureRegion=CreateRegion(R.drawable.xvdawureal, 0);
		// Reset so the second row starts at the left edge, one pixel below the base: a base 200
		// high puts it at y 201.
		mNextX=0;
		int y=mBaseTextureRegion.getHeight()+1;
		mFireTextureRegion=CreateRegion(R.drawable.atbqchsxrb, y);
		mRearTextureRegion=CreateRegion(R.drawable.m72_rear_sight, y);
		mSafetyTextureRegion=CreateRegion(R.drawable.m72_safety, y);
		mFrontAimTextureRegion=CreateRegion(R.drawable.m72_front_aim, y);
		mBackAimTextureRegion=CreateRegion(R.drawable.m72_back_aim, y);
		mActionTextureRegion=CreateRegion(R.drawable.mxebdnpxjh, y);
		// The atlas has to be loaded into the engine before its regions can draw.
		mEngine.getTextureManager().loadTextures(mAllTexture);

		this.mGunInfo=GameGlobal.GetGlobalObject().currentGun;
		// LoadSound runs before the loads below, which all use the gun's sound pool.
		this.mGunInfo.LoadSound();
		this.mFireSoundId=this.mGunInfo.getSoundPool().load(this, R.raw.m72_fire, 1);
		this.mAimSoundId=this.mGunInfo.getSoundPool().load(this, R.raw.m72_aim, 1);
		this.mRearCockSoundId=this.mGunInfo.getSoundPool().load(this, R.raw.m72_rear_cock, 1);
		this.mSafetySoundId=this.mGunInfo.getSoundPool().load(this, R.raw.m72_safety, 1);
		this.mClickSoundId=this.mGunInfo.getSoundPool().load(this, R.raw.click, 1);
	}

	private Sprite AddSprite(Sprite sprite,float scale)
	{
		sprite.setSize(sprite.getWidth()*scale, sprite.getHeight()*scale);
		mScene.getBottomLayer().addEntity(sprite);
		return sprite;
	}

	/** an aim stands on the tube at the given fraction, turning about its foot; 90 lays it down */
	private void PlaceAim(Sprite aim,float xOffset)
	{
		aim.setPosition(mBase.getX()+xOffset*mBase.getWidth(), mBase.getY()-aim.getHeight());
		aim.setRotationCenter(aim.getWidth()/2, aim.getHeight());
		aim.setRotation(90);
	}

	@Override
	public Scene onLoadScene() {
		super.onLoadScene();
		// The base takes 80% of the camera width: 800 wide gives 640, so a base region 512 wide
		// scales by 1.25; the sights and sliders use the same scale so they match.
		int maxWidth=CAMERA_WIDTH*8/10;
		float scale=1.0f*maxWidth/mBaseTextureRegion.getWidth();

		mBase=AddSprite(new Sprite(0, 0, mBaseTextureRegion), scale);
		// 5% of the camera width from the left, centred vertically.
		mBase.setPosition(CAMERA_WIDTH*0.05f, CAMERA_HEIGHT/2-mBase.getHeight()/2);
		mFrontAim=AddSprite(new Sprite(0, 0, mFrontAimTextureRegion), scale);
		// The front sight stands at 15% of the base width and the back sight at 70%; both start
		// laid down.
		PlaceAim(mFrontAim, 0.15f);
		mBackAim=AddSprite(new Sprite(0, 0, mBackAimTextureRegion), scale);
		PlaceAim(mBackAim, 0.70f);

		/** the rear starts pushed in, the safety on */
		mRear=AddSprite(new CockSlider(this, 0, 0, mRearTextureRegion), scale);
		// The rear starts at 80% of the width, its top on the base's top.
		mRear.setPosition(mBase.getX()+mMinRear*mBase.getWidth(), mBase.getY());
		mSafety=AddSprite(new SafetySlider(this, 0, 0, mSafetyTextureRegion), scale);
		// The safety starts at its 55% end, its bottom on the base's bottom.
		mSafety.setPosition(mBase.getX()+mMaxSafty*mBase.getWidth(), mBase.getY()+mBase.getHeight()-mSafety.getHeight());

		mFire=AddSprite(new Sprite(0, 0, mFireTextureRegion), 1);
		// The flame keeps scale 1 and is then sized to half the base width and 30% of its height.
		mFire.setSize(0.5f*mBase.getWidth(), 0.3f*mBase.getHeight());
		mFire.setVisible(false);

		Sprite action=AddSprite(new ActionButtonSprite(this, 0, 0, mActionTextureRegion), 1);
		// A square a seventh of the camera height, at the bottom with half its width of margin on
		// the right: an 800 x 480 camera gives a 68.6 square at x 697.
		action.setSize(CAMERA_HEIGHT/7.0f, CAMERA_HEIGHT/7.0f);
		action.setPosition(CAMERA_WIDTH-1.5f*action.getWidth(), CAMERA_HEIGHT-action.getHeight());

		mScene.registerTouchArea(mRear);
		mScene.registerTouchArea(mSafety);
		mScene.registerTouchArea(action);
		// Binding keeps moves and the release going to the area that took the down, so a slider
		// drag that leaves the sprite still reaches it.
		mScene.setTouchAreaBindingEnabled(true);
		// Touch opens once every sprite is placed.
		EnableTouch();
		return mScene;
	}

	/** pulls the rear out: step 1 reaches the trigger point, step 2 the end */
	final LoopShapeModifier GetAutoRearModifier()
	{
		// Example with base x 40 and width 640: the trigger point is 584 and the end is 648.
		float trigger=mBase.getX()+mTriggerRear*mBase.getWidth();
		// Two half-second moves along x at a fixed y, starting from wherever the rear is now.
		LoopShapeModifier modifier=new LoopShapeModifier(new ModifierFinishListener(this), 0, new ShapeLoopListener(this), new SequenceShapeModifier(null, new AimSequenceListener(this),
				new MoveModifier(0.5f, mRear.getX(), trigger, mRear.getY(), mRear.getY()),
				new MoveModifier(0.5f, trigger, mBase.getX()+mMaxRear*mBase.getWidth(), mRear.getY(), mRear.getY())));
		// Removed from the sprite once it has finished.
		modifier.setRemoveWhenFinished(true);
		return modifier;
	}

	/** zooms onto the safety, slides it off (step 3), zooms back (step 4) */
	final LoopShapeModifier GetAutoSafetyModifier()
	{
		// About 1.5 s in all: a near-zero delay, a half-second wait, the half-second slide to 45%
		// of the width and a half-second wait; with base x 40 and width 640 the safety moves from
		// 392 to 328.
		LoopShapeModifier modifier=new LoopShapeModifier(new SceneModifierFinishListener(this), 0, new ShapeLoopListener(this), new SequenceShapeModifier(null, new SafetyZoomListener(this),
				new DelayModifier(0.0001f),
				new DelayModifier(0.5f),
				new MoveModifier(0.5f, mSafety.getX(), mBase.getX()+mMinSafty*mBase.getWidth(), mSafety.getY(), mSafety.getY()),
				new DelayModifier(0.5f)));
		modifier.setRemoveWhenFinished(true);
		return modifier;
	}

	private void Fire()
	{
		GameGlobal.GetGlobalObject().vibrate(200L);
		this.mGunInfo.playSound(this.mFireSoundId, 0);
		/** the rocket's flame leaves the muzzle and flies out of sight */
		float y=mBase.getY()+mBase.getHeight()/2-mFire.getHeight()/2;
		// y centres the flame on the base vertically: base y 200 and height 160 with a flame 48
		// high give 256.
		mFire.setVisible(true);
		// Half a second from the base's left end to minus the flame's own width, which leaves it
		// wholly off the left edge.
		mFire.addShapeModifier(new LoopShapeModifier(new ModifierFinishListener3(this), 0, new ShapeLoopListener(this),
				new MoveModifier(0.5f, mBase.getX(), -mFire.getWidth(), y, y)));
	}

	/** A null event is the action button's trigger; a touch fires only with the rear out and the safety off. */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Real events are swallowed while touch is off; a null event always passes.
		if(!this.mIsTouchEnabled&&pSceneTouchEvent!=null)
			return true;
		if((pSceneTouchEvent==null||pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				&&this.mRearAlreadyDone&&this.mSafetyAlreadyDone)
			Fire();
		// Returns false after handling, even when it fires, so the event is not consumed.
		return false;
	}
}
