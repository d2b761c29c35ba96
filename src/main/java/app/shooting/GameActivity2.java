/*
 * Runs the AndEngine shooting screen. onLoadEngine reads the current gun from GameGlobal and sizes
 * a camera to the display, onLoadResources packs the range, target, fire and hole images into one
 * texture, and onLoadScene builds the range, target, flash overlay, hint text, calibration and
 * fire button. The public methods taking a TimerHandler fade the shot flash and slide the range
 * with device orientation, and AddCallbacks registers a repeating 0.1-second TimerHandler whose
 * dispatcher targets this activity. Sensors and gun sounds are attached in onStart and released in
 * onStop. Both the sensor code and the scope zoom move the range, the target and every hole in
 * mHoles together, holding the mHoles lock for the holes.
 */
package app.shooting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import com.allhunterguns.punish.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class GameActivity2 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	/**
	 * These two distances are used only to derive TARGET_MIN_HEIGHT_RATIO below.
	 */
	static float DISTANCE_WHEN_MAX_HEIGHT = 10;
	static float DISTANCE_WHEN_MIN_HEIGHT = 100;
	/**
	 * Default camera size; onLoadEngine overwrites both statics with the display width and canvas
	 * height, and static helpers such as ZoomInItem read them.
	 */
	static int CAMERA_WIDTH = 720;
	static int CAMERA_HEIGHT = 480;
	/**
	 * Starts at 960 from the default 480 height; AddRangeTarget recomputes it from the real camera
	 * height.
	 */
	static float RANGE_HEIGHT = CAMERA_HEIGHT * 2;
	static float TARGET_INIT_HEIGHT_RATIO = 0.3f;
	static float TARGET_MAX_HEIGHT_RATIO = 0.5f;
	/**
	 * 0.5 * 10 / 100 = 0.05: the minimum ratio is the maximum scaled by the ratio of the two
	 * distances.
	 */
	static float TARGET_MIN_HEIGHT_RATIO = TARGET_MAX_HEIGHT_RATIO * DISTANCE_WHEN_MAX_HEIGHT / DISTANCE_WHEN_MIN_HEIGHT;
	/**
	 * Hole size relative to the target, set in onLoadEngine to 0.03, or 0.015 for series index 1.
	 */
	float HOLE_HEIGHT_RATIO_TO_TARGET;

	// random target getting simulating sniper view
	private Rectangle mRandomTargetForSnipers;
	// typically it is a square 2n+1
	private int mRandomTargetForSnipersSize = 5;
	// the flag to check if is in sniper view
	boolean mIsSniperView = false;

	private ZoomCamera mCamera;

	private Texture mAllTexture;
	private TextureRegion mRangeTextureRegion;
	private TextureRegion mTargetTextureRegion;
	private TextureRegion mFire;
	TextureRegion mHole;

	private Texture mFontTexture;
	private Font mFont;
	ChangeableText mHintText;

	private Rectangle mFlash;

	CalibrationRing m_normalCalibration;
	private CalibrationOverlay m_sniperCalibration;
	private Texture mCalibrationBase;
	private TextureRegion mCalibrationBaseRegion;

	// when you hit and miss, record the current time so that we could
	// remove the effect when time's up
	long lastShootTime;
	/**
	 * Cleared by onShootTimePassed once more than 1000 ms have passed since lastShootTime.
	 */
	boolean isShooting;

	// holes may be removed because of different reasons
	// they may be hole removed upon time, or upon clear by user
	// we should sync these situations for safe
	List<Sprite> mHoles;

	// last time we show the hint text
	long lastHintTime;

	GunInfo gunInfo;

	// to decide if the sniper target is on.
	boolean mIsSniperGun;

	// if the random sniper target on
	boolean mUseSensorForSniper;

	/**
	 * Its mSensorManager is assigned only in onSetContentView, and RegisterSensors and onStop
	 * dereference it.
	 */
	private OrientationSensorListener mOrientationListener = new OrientationSensorListener();

	private int initialAverageTime=100;	
	/**
	 * Zero means the next sensor update captures the baseline heading and the range origin;
	 * onLoadScene resets it.
	 */
	private int initialCount=0;
	private float initialX=0;
	private float initialY=0;
	/**
	 * Range position at baseline capture; sensor movement is computed from these rather than from
	 * the current position, so repeated updates don't add up.
	 */
	private float rangeInitialX;
	private float rangeInitialY;
	Sprite mTarget;
	private Sprite mRange;
	Scene mScene;

	boolean isShotGun;
	Random mRandom = new Random();
	/**
	 * Screen point where the red sniper marker is centred, set by onSniperRandomTimePassed.
	 */
	float sniperTarget_x, sniperTarget_y;

	int m_currentFireSoundId;

	@Override
	protected void onPause() {
		super.onPause();		
	}

	/**
	 * Removes every hole sprite from the bottom layer and empties the list under the mHoles lock,
	 * the same lock the sensor and zoom code hold while moving holes.
	 */
	public void ClearBulletHoles() {
		synchronized(mHoles) {
			for (Sprite hole : mHoles) {
				mScene.getBottomLayer().removeEntity(hole);
			}
			mHoles.clear();
		}
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent msg ) {
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public Engine onLoadEngine() {
		// save some space in memory for we need to load a lot of images
		GameGlobal.GetGlobalObject().CleanAllCache();

		// gunInfo has to be set here before onStart, which loads its sounds.
		this.gunInfo = GameGlobal.GetGlobalObject().currentGun;
		// Series are matched with equals against fixed indices of GunSeries.allSerials: index 4
		// enables the scope overlay and touch zoom, index 1 halves the hole size.
		this.mIsSniperGun = gunInfo.gunSeries.equals(GunSeries.allSerials[4]);
		mUseSensorForSniper = PreferenceManager.getDefaultSharedPreferences(GameGlobal.GetCurrentActivity()).getBoolean("enable_randomSniper", false);
		this.isShotGun = gunInfo.gunSeries.equals(GunSeries.allSerials[1]);
		HOLE_HEIGHT_RATIO_TO_TARGET = 0.03f;
		if (isShotGun) {
			// shotgun holes are drawn at half the size
			HOLE_HEIGHT_RATIO_TO_TARGET = HOLE_HEIGHT_RATIO_TO_TARGET / 2;
		}
		Display display = getWindowManager().getDefaultDisplay(); 
		CAMERA_WIDTH = display.getWidth(); // deprecated
		CAMERA_HEIGHT = GameGlobal.GetGlobalObject().GetCanvasHeight();
		// Ring arguments by series: index 4 gets (15, 30, 30), index 5 (10, 20, 20) and every
		// other series (5, 10, 10); only index 4 also gets the sniper overlay that the touch
		// handler shows and hides.
		if (mIsSniperGun) {
			m_sniperCalibration = new CalibrationOverlay();
			m_normalCalibration = new CalibrationRing(15, 30, 30, CAMERA_WIDTH, CAMERA_HEIGHT);
		} else if (gunInfo.gunSeries.equals(GunSeries.allSerials[5])) {
			m_normalCalibration = new CalibrationRing(10, 20, 20, CAMERA_WIDTH, CAMERA_HEIGHT);
		} else {
			m_normalCalibration = new CalibrationRing(5, 10, 10, CAMERA_WIDTH, CAMERA_HEIGHT);
		}
		sniperTarget_x = 0;
		sniperTarget_y = 0;
		lastHintTime = 0;
		lastShootTime = 0;
		isShooting = false;
		mHoles = new LinkedList<Sprite>();
		// RatioResolutionPolicy keeps this width-to-height ratio when the surface is scaled.
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		final Engine engine = new Engine(engineOptions);
		// Whether or not multi-touch is available, the engine is returned; the failure cases only
		// show a toast.
		try {
			if(MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
			} else {
				Toast.makeText(this, "Sorry your device does NOT support MultiTouch!\n\n" +
						"You need to RELEASE the direction control when you fire.", Toast.LENGTH_LONG).show();
			}
		} catch (final MultiTouchException e) {
			Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)\n\n" +
					"Controls are placed at different vertical locations.", Toast.LENGTH_LONG).show();
		}
		return engine;
	}

	@Override
	protected void onStart()
	{
		super.onStart();	
		// Paired with FreeSound and unregisterListener in onStop.
		this.gunInfo.LoadSound();
		RegisterSensors();		
	}

	/**
	 * This undoes LoadSound and RegisterSensors from onStart. mSensorManager is assigned in
	 * onSetContentView, which has to run before either call.
	 */
	@Override
	protected void onStop()
	{	    
		this.gunInfo.FreeSound();
		mOrientationListener.mSensorManager.unregisterListener(mOrientationListener);
		super.onStop();
	}

	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		int interval = 1; // define the interval space between two small images
		// One 1024x1024 atlas holds four images: range at (0, 0), target directly below it, fire
		// to its right at (range width, 0), and hole right of fire after a 1-pixel gap, so they
		// must all fit inside 1024 pixels.
		mAllTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRangeTextureRegion = TextureRegionFactory.createFromAsset(mAllTexture, this, "range.jpg", 0, 0);
		// Get target information now
		String targetName = GameGlobal.GetGlobalObject().targetName;
		String url = GameGlobal.GetGlobalObject().targetUrl;
		if (url == null && targetName == null) { // we didn't load the target information
			targetName = "target.jpg"; // now we use default target file name
		}
		if (targetName != null) {
			mTargetTextureRegion = TextureRegionFactory.createFromAsset(
					mAllTexture, this, targetName, 0, mRangeTextureRegion.getHeight());
		} else {
			targetName = GameGlobal.GetGlobalObject().targetLocalUrl;
			ITextureSource source = new LocalTextureSource(this, targetName);
			mTargetTextureRegion = TextureRegionFactory.createFromSource(mAllTexture, source, 0, mRangeTextureRegion.getHeight());
		}
		mFire = TextureRegionFactory.createFromAsset(mAllTexture, this, "fire.png", mRangeTextureRegion.getWidth(), 0);
		mHole = TextureRegionFactory.createFromAsset(mAllTexture, this, "hole.png", mRangeTextureRegion.getWidth() + mFire.getWidth() + interval, 0);

		mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.GREEN);
		mCalibrationBase = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCalibrationBaseRegion = TextureRegionFactory.createFromAsset(mCalibrationBase, this, "calibration_base.png", 0, 0);

		// The regions only render once their textures are loaded here; the font also needs
		// loadFont.
		mEngine.getTextureManager().loadTextures(mAllTexture, mFontTexture, mCalibrationBase);
		mEngine.getFontManager().loadFont(mFont);
	}

	public void onSniperRandomTimePassed(final TimerHandler pTimerHandler) {
		if (mIsSniperView) {
		}
		float shake = 0;
		// With shake at 0 the random sign has no effect, so the point is the screen centre, e.g.
		// (360, 240) for 720x480.
		sniperTarget_x = CAMERA_WIDTH / 2 + (mRandom.nextBoolean() ? 1 : -1) * shake;
		sniperTarget_y = CAMERA_HEIGHT / 2 + (mRandom.nextBoolean() ? 1 : -1) * shake;
		// Offsets by half the marker size using integer division: a size of 7 moves it back by 3
		// so pixel 4 sits on the point.
		mRandomTargetForSnipers.setPosition(sniperTarget_x - mRandomTargetForSnipersSize / 2, sniperTarget_y - mRandomTargetForSnipersSize / 2);
	}


	/**
	 * With no shot active it only keeps the flash hidden. During a shot it updates the ring and
	 * fades the flash linearly from 70/255 to 0 over 1000 ms; once past that it clears isShooting,
	 * and the next call hides the flash.
	 */
	public void onShootTimePassed(final TimerHandler pTimerHandler) {
		if (!isShooting) {
			if (mFlash.getAlpha() > 0) {	
				mFlash.setAlpha(0);
			}
		} else {
			m_normalCalibration.UpdateCalibration(pTimerHandler, lastShootTime);

			long now = System.currentTimeMillis();
			long passed = now - lastShootTime;
			if (passed > 1000) {
				isShooting = false;				
			}
			if (passed <= 1000) {	
				int MAX_ALPHA = 70;
				// e.g. passed = 500 gives 70 / 255 * 0.5 ≈ 0.137.
				float alpha = MAX_ALPHA / 255.0f * (1.0f - passed * 1.0f / 1000);
				mFlash.setAlpha(alpha);				
			}
		}
	}
	/**
	 * The sniper overlay is added hidden and shown by onSceneTouchEvent when the scope opens; it
	 * exists only for index 4, matching the check here.
	 */
	private void AddCalibrationToScene(Scene scene) {
		m_normalCalibration.AddToScene(scene);

		if (gunInfo.gunSeries.equals(GunSeries.allSerials[4])) {
			m_sniperCalibration.AddToScene(scene, CAMERA_WIDTH, CAMERA_HEIGHT, mCalibrationBaseRegion);
			m_sniperCalibration.Hide();
		}	
	}

	public void onTextTimePassed(final TimerHandler pTimerHandler) {
	}	

	private void AddAccessories() {
		// Top-layer text a tenth of the height down with room for 300 characters;
		// onUpdateSensorTimePassed writes the raw orientation values into it.
		mHintText = new ChangeableText(0, CAMERA_HEIGHT / 10, this.mFont, "", 300);
		this.mScene.getTopLayer().addEntity(mHintText);

		// Integer division keeps the size odd so the marker has a centre pixel: height 480 gives
		// 480 / 140 = 3, then 3 * 2 + 1 = 7.
		mRandomTargetForSnipersSize = CAMERA_HEIGHT / 140 * 2 + 1;
		mRandomTargetForSnipers = new Rectangle(0, 0, mRandomTargetForSnipersSize, mRandomTargetForSnipersSize);
		mRandomTargetForSnipers.setColor(1, 0, 0);
		if (mIsSniperGun && mUseSensorForSniper)//only when player's gun is sniper gun, then he/she can see the target
			this.mScene.getTopLayer().addEntity(mRandomTargetForSnipers);
	}

	/**
	 * Wraps any angle into [0, 360) by whole turns: -30 becomes 330, 725 becomes 5.
	 */
	private float NormlizeDegree(float degree) {
		for (; degree < 0; degree += 360);
		for (; degree >= 360; degree -= 360);
		return degree;
	}

	/**
	 * Does nothing when the listener returns no orientation. Uses o[0] for horizontal and o[2] for
	 * vertical; the first call after onLoadScene stores the baseline heading and range origin,
	 * with the vertical baseline set to 45 rather than read from the sensor.
	 */
	public void onUpdateSensorTimePassed(final TimerHandler pTimerHandler) {
		float[] o = mOrientationListener.GetOrientation();//get Orientation

		if(o!=null)
		{
			mHintText.setText("[0] == " +o[0] + "[1] == " +o[1] + "[2] == " +o[2]);

			float curDegreeX = NormlizeDegree(o[0]);	
			float curDegreeY = NormlizeDegree(o[2]); // roll is used as sensor_y
			if (initialCount==0) {
				initialX=curDegreeX; 
				initialY=45; 
				rangeInitialX=this.mRange.getX();
				rangeInitialY=this.mRange.getY();
				++initialCount;
			}

			float MAX_MOVE_ANGLE_X = 90;
			float MAX_MOVE_ANGLE_Y = 45;

			// The change from baseline is wrapped into (-180, 180] and clamped to ±45: baseline
			// 350 and current 10 give 20; baseline 10 and current 300 give 290, then -70, clamped
			// to -45.
			float xMoveAngle;
			if (curDegreeX < initialX)
				xMoveAngle = 360+ curDegreeX - initialX;
			else 
				xMoveAngle = curDegreeX - initialX;			
			if (xMoveAngle > 180) // adjust where the move should happen
				xMoveAngle -= 360;
			if (xMoveAngle < -1 * MAX_MOVE_ANGLE_X / 2)
				xMoveAngle = -1 * MAX_MOVE_ANGLE_X / 2;
			if (xMoveAngle > MAX_MOVE_ANGLE_X / 2)
				xMoveAngle = MAX_MOVE_ANGLE_X / 2;

			// Same wrapping for roll, clamped to ±22.5 around the fixed baseline of 45.
			float yMoveAngle;
			if (curDegreeY < initialY)
				yMoveAngle = 360+ curDegreeY - initialY;
			else 
				yMoveAngle = curDegreeY - initialY;	

			if (yMoveAngle > 180) // adjust where the move should happen
				yMoveAngle -= 360;
			if (yMoveAngle < -1 * MAX_MOVE_ANGLE_Y / 2)
				yMoveAngle = -1 * MAX_MOVE_ANGLE_Y / 2;
			if (yMoveAngle > MAX_MOVE_ANGLE_Y / 2)
				yMoveAngle = MAX_MOVE_ANGLE_Y / 2;
			// A full 45° turn right moves the range left by half its width. Roll of +22.5° moves
			// it down by half its height. The target and its holes move with it.
			float oldX = mRange.getX(), oldY = mRange.getY();
			mRange.setPosition(this.rangeInitialX- this.mRange.getWidth()*xMoveAngle/MAX_MOVE_ANGLE_X, this.rangeInitialY+ this.mRange.getHeight()*yMoveAngle/MAX_MOVE_ANGLE_Y);
			float dx = mRange.getX() - oldX, dy = mRange.getY() - oldY;
			mTarget.setPosition(mTarget.getX() + dx, mTarget.getY() + dy);
			synchronized(mHoles) {
				for (Sprite hole : mHoles) {
					hole.setPosition(hole.getX() + dx, hole.getY() + dy);
				}
			}
		}
	}	

	/**
	 * fireSize is a fifth of the height (96 for 480), giving a square fire button in the
	 * bottom-right corner; registerTouchArea lets it receive touches.
	 */
	private void AddControls() {
		AddCalibrationToScene(this.mScene);

		float fireSize = 2.0f * CAMERA_HEIGHT / 10.0f;
		Sprite fire = new FireAreaSprite(this, CAMERA_WIDTH - fireSize, CAMERA_HEIGHT - fireSize,
				mFire);
		fire.setSize(fireSize, fireSize);
		mScene.getTopLayer().addEntity(fire);
		mScene.registerTouchArea(fire);
	}

	/**
	 * Registers for accelerometer, magnetic field and orientation at game rate; onStop's single
	 * unregisterListener call drops all three.
	 */
	private void RegisterSensors() {
		mOrientationListener.mSensorManager.registerListener(
				mOrientationListener,
				mOrientationListener.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
				SensorManager.SENSOR_DELAY_GAME);
		mOrientationListener.mSensorManager.registerListener(
				mOrientationListener,
				mOrientationListener.mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), 
				SensorManager.SENSOR_DELAY_GAME);	
		mOrientationListener.mSensorManager.registerListener(
				mOrientationListener,
				mOrientationListener.mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), 
				SensorManager.SENSOR_DELAY_GAME);
	}

	private void AddCallbacks() {
		TimerDispatcher callBack = new TimerDispatcher();
		// The dispatcher receives this activity as its target object.
		callBack.SetTargetObject(this);

		// the dispatcher is called every 0.1 seconds
		mScene.registerUpdateHandler(new TimerHandler(0.1f, true, callBack));
	}



	/**
	 * The range is twice the camera height, keeps its image aspect ratio and is centred, so for
	 * 480 it is 960 high at y = -240. The target is scaled to 0.3 of the range height (288) and
	 * centred on screen.
	 */
	private void AddRangeTarget() {
		mRange = new Sprite(0, 0, this.mRangeTextureRegion);
		RANGE_HEIGHT = CAMERA_HEIGHT * 2;
		mRange.setHeight(RANGE_HEIGHT);
		mRange.setWidth(RANGE_HEIGHT * this.mRangeTextureRegion.getWidth() / this.mRangeTextureRegion.getHeight());
		mRange.setPosition((CAMERA_WIDTH - mRange.getWidth()) / 2, (CAMERA_HEIGHT - mRange.getHeight()) /2);
		mScene.getBottomLayer().addEntity(mRange);
		mTarget = new Sprite(0, 0, this.mTargetTextureRegion);
		float scale = TARGET_INIT_HEIGHT_RATIO * RANGE_HEIGHT / mTarget.getHeight();
		mTarget.setSize(mTarget.getWidth() * scale, mTarget.getHeight() * scale);
		mTarget.setPosition((CAMERA_WIDTH - mTarget.getWidth()) / 2, (CAMERA_HEIGHT - mTarget.getHeight()) / 2);
		mScene.getBottomLayer().addEntity(mTarget);
	}

	/**
	 * Full-screen white rectangle (0xffffff gives 1, 1, 1) on the top layer, starting fully
	 * transparent; onShootTimePassed sets its alpha.
	 */
	private void AddFlash() {
		mFlash = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		int top_color = 0xffffff;
		int transparency = 0x000000;
		int color = top_color | transparency;
		mFlash.setColor(Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f);
		mFlash.setAlpha(0);
		mScene.getTopLayer().addEntity(mFlash);
	}

	@Override
	public Scene onLoadScene() {
		// Resetting initialCount makes the next sensor tick recapture the orientation baseline and
		// range origin.
		this.initialCount=0;
		this.initialX=0;
		this.initialY=0;
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: range, target and holes live in the bottom layer, the flash, text, marker
		// and controls in the top.
		this.mScene = new Scene(2);
		// Each step fills fields the later code reads: mRange and mTarget for the sensor and zoom,
		// mFlash, mHintText and the marker for the timer methods, before AddCallbacks starts the
		// timer.
		AddRangeTarget();
		AddFlash();
		AddAccessories();
		AddControls();
		AddCallbacks();
		mScene.setOnSceneTouchListener(this);	
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		GameGlobal.LoadMobFoxAds(this, findViewById(R.id.game_ad_view));
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// RegisterSensors in onStart and the unregister in onStop both depend on this assignment.
		mOrientationListener.mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.game_layout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_surface_view;
	}

	/**
	 * Scales the sprite about (center_x, center_y), then shifts so that point lands at the camera
	 * centre. Example for a 720-wide camera, factor 2, center_x 500, x 100: (100 - 500) * 2 + 500
	 * = -300, then -300 + 360 - 500 = -440.
	 */
	private static void ZoomInItem(Sprite item, float zoomFactor, float center_x, float center_y) {
		// 1. do the scale as if the center is the center of the item
		float original_x = item.getX();
		float original_y = item.getY();
		item.setSize(item.getWidth() * zoomFactor, item.getHeight() * zoomFactor);
		item.setPosition(
				(original_x - center_x) * zoomFactor + center_x,
				(original_y - center_y) * zoomFactor + center_y);
		// 2. move the center to the center of the view
		item.setPosition(item.getX() + CAMERA_WIDTH / 2 - center_x, item.getY() + CAMERA_HEIGHT / 2 - center_y);
		
	}

	private void ZoomInEverything(float zoomFactor, float center_x, float center_y) {
		// scale all items
		ZoomInItem(mRange, zoomFactor, center_x, center_y);
		ZoomInItem(mTarget, zoomFactor, center_x, center_y);
		synchronized(this.mHoles) {
			for (Sprite hole : mHoles) {
				ZoomInItem(hole, zoomFactor, center_x, center_y);
			}
		}
	}

	/**
	 * Only ACTION_DOWN on a series-index-4 gun does anything; returning false leaves the event
	 * unconsumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// For sniper guns, each press toggles the scope.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && mIsSniperGun) {
			this.mIsSniperView = !mIsSniperView;
			if (this.mIsSniperView) {	
				this.m_normalCalibration.Hide();
				this.m_sniperCalibration.Show();

				float center_x = pSceneTouchEvent.getX();
				float center_y = pSceneTouchEvent.getY();
				// let the zoom of the sniper start at the position you touch
				// 1. you don't go over the boundaries
				if (center_x - CAMERA_WIDTH / 2 < mRange.getX()) 
					center_x = mRange.getX() + CAMERA_WIDTH / 2;
				if (center_x + CAMERA_WIDTH / 2 > mRange.getX() + mRange.getWidth())
					center_x = mRange.getX() + mRange.getWidth() - CAMERA_WIDTH / 2;
				if (center_y - CAMERA_HEIGHT / 2 < mRange.getY()) 
					center_y = mRange.getY() + CAMERA_HEIGHT / 2;
				if (center_y + CAMERA_HEIGHT / 2 > mRange.getY() + mRange.getHeight())
					center_y = mRange.getY() + mRange.getHeight() - CAMERA_HEIGHT / 2;
				ZoomInEverything(m_sniperCalibration.zoomInFactor, center_x, center_y);
			} else {
				this.m_normalCalibration.Show();
				this.m_sniperCalibration.Hide();
				// Zooms out by the inverse factor about the screen centre after restoring the
				// normal ring.
				ZoomInEverything(1 / m_sniperCalibration.zoomInFactor, CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
			}
		}
		return false;
	}
}
