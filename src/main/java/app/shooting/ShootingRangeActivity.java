/*
 * Runs a shooting-range screen on the game engine. The scene holds a large backdrop, a target,
 * bullet-hole sprites, and on-screen controls for panning, moving the target nearer or farther,
 * firing, and switching between joystick and tilt steering. The engine lifecycle builds everything
 * in order: onLoadEngine reads the current gun and sizes the camera, onLoadResources packs and
 * loads the textures, and onLoadScene builds the layers and registers one repeating 0.1-second
 * timer. Panning gives the range, the target and every hole the same velocity, and zoom or
 * distance changes rescale them about one point, so the holes stay on the target. The orientation
 * sensor is registered only while tilt steering or the sensor-driven sniper aim needs it.
 */
package app.shooting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.allhunterguns.punish.R;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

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

public class ShootingRangeActivity extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Takes each hole off the bottom layer and then empties the list, all under the list's lock,
	 * so the pan, resize and zoom loops that lock the same list never see a half-cleared list.
	 */
	public void ClearBulletHoles() {
		synchronized (mHoles) {
			for (Sprite hole : mHoles) {
				mScene.getBottomLayer().removeEntity(hole);
			}
			mHoles.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// The menu key opens the menu dialog, but the event still reaches the superclass so
		// default key handling goes on.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			MenuDialog dialog = new MenuDialog(this);
			dialog.setDisplay(this);
		}
		return super.onKeyDown(keyCode, msg);
	}

	private CalibrationOverlay m_sniperCalibration;
	CalibrationRing m_normalCalibration;

	Scene mScene;

	boolean mIsTiltControl;

	boolean mIsSniperGun;
	TextureRegion mHole;
	private Texture mAllTexture;
	private TextureRegion mRangeTextureRegion;
	private TextureRegion mTargetTextureRegion;
	private TextureRegion mFire;
	private Texture mOnScreenDirectionControlTexture;
	private TextureRegion mOnScreenDirectionControlBaseTextureRegion;
	private TextureRegion mOnScreenDirectionControlKnobTextureRegion;

	private TextureRegion mTiltControlTextureRegion;

	/**
	 * Its sensor manager is assigned in onSetContentView, and RegisterSensor and UnRegisterSensor
	 * depend on it.
	 */
	private OrientationSensor mOrientationSensor = new OrientationSensor();

	private Sprite farControl;

	private Sprite nearControl;

	Sprite mTarget;

	private Sprite mRange;

	private Texture mNearFarControlTexture;
	private TextureRegion mFarTextureRegion;
	private TextureRegion mNearTextureRegion;

	private Font mFont;

	/**
	 * Start value only; AddAccessories replaces it with a size derived from the camera height.
	 */
	private int mRandomTargetForSnipersSize = 5;
	private Rectangle mRandomTargetForSnipers;
	Random mRandom = new Random();

	private Sprite mTiltControl;
	private Sprite mDirectionControl;
	/**
	 * True while the sniper scope is zoomed in; OnMoveReceived and onSniperRandomTimePassed read
	 * it.
	 */
	boolean mIsSniperView = false;
	private Rectangle mFlash;
	ChangeableText mHintText;
	/**
	 * Distances in metres for the hint text: the target is tallest at 10 m and smallest at 100 m.
	 */
	static float DISTANCE_WHEN_MAX_HEIGHT = 10.0f, DISTANCE_WHEN_MIN_HEIGHT = 100.0f;
	/**
	 * Overwritten in onLoadEngine with the real screen size; static so the static ZoomInItem can
	 * use them.
	 */
	static int CAMERA_WIDTH = 720;
	static int CAMERA_HEIGHT = 480;
	private Texture mFontTexture;
	/**
	 * Millisecond timestamps from System.currentTimeMillis; lastHintTime restarts the hint's
	 * one-second hide countdown.
	 */
	long lastHintTime, lastShootTime;
	private Texture mCalibrationBase;
	private TextureRegion mCalibrationBaseRegion;
	/**
	 * The backdrop is twice the camera height so it can be panned; AddRangeTarget recomputes it
	 * once the real camera height is known.
	 */
	static float RANGE_HEIGHT = CAMERA_HEIGHT * 2;
	boolean isShooting;
	boolean isShotGun;
	/**
	 * Set in onLoadEngine: 0.03, halved to 0.015 for the shotgun series.
	 */
	float HOLE_HEIGHT_RATIO_TO_TARGET;
	GunInfo gunInfo;
	/**
	 * MIN = 0.5 * 10 / 100 = 0.05 of the range height, so apparent height falls off as one over
	 * distance: 0.5 at 10 m, 0.05 at 100 m, start 0.3.
	 */
	static float TARGET_INIT_HEIGHT_RATIO = 0.3f, TARGET_MAX_HEIGHT_RATIO = 0.5f,
	    TARGET_MIN_HEIGHT_RATIO = TARGET_MAX_HEIGHT_RATIO * DISTANCE_WHEN_MAX_HEIGHT / DISTANCE_WHEN_MIN_HEIGHT;
	/**
	 * Holes pan and scale together with the target; every loop over them in this class locks the
	 * list first.
	 */
	List<Sprite> mHoles;
	int m_currentFireSoundId;

	@Override
	public Engine onLoadEngine() {
		// Series index 4 turns on sniper behaviour, index 1 the shotgun hole ratio, and index 5
		// picks the middle calibration ring.
		GameGlobal.GetGlobalObject().CleanAllCache();
		gunInfo = GameGlobal.GetGlobalObject().currentGun;
		mIsSniperGun = (gunInfo.gunSeries.equals(GunSeries.allSerials[4]));
		// When true, a sniper's aim marker jitters with the phone's measured shake; see
		// onSniperRandomTimePassed.
		mUseSensorForSniper = PreferenceManager.getDefaultSharedPreferences(
		    GameGlobal.GetCurrentActivity()).getBoolean("enable_randomSniper", false);
		isShotGun = (gunInfo.gunSeries.equals(GunSeries.allSerials[1]));
		HOLE_HEIGHT_RATIO_TO_TARGET = 0.03f;
		if (isShotGun) {
			HOLE_HEIGHT_RATIO_TO_TARGET /= 2;
		}

		// Width comes from the display, but height comes from the shared canvas height rather than
		// the display.
		Display display = getWindowManager().getDefaultDisplay();
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = GameGlobal.GetGlobalObject().GetCanvasHeight();

		// Calibration ring sizes by gun: sniper 15/30/30, series 5 10/20/20, every other gun
		// 5/10/10. Only the sniper also gets the scope overlay.
		if (mIsSniperGun) {
			m_sniperCalibration = new CalibrationOverlay();
			m_normalCalibration = new CalibrationRing(15.0f, 30.0f, 30.0f, CAMERA_WIDTH, CAMERA_HEIGHT);
			if (mUseSensorForSniper) {
				Toast.makeText(this, "Sniper:Hold still while aiming!", Toast.LENGTH_LONG).show();
			}
		}
		else {
			if (gunInfo.gunSeries.equals(GunSeries.allSerials[5])) {
				m_normalCalibration = new CalibrationRing(10.0f, 20.0f, 20.0f, CAMERA_WIDTH, CAMERA_HEIGHT);
			}
			else {
				m_normalCalibration = new CalibrationRing(5.0f, 10.0f, 10.0f, CAMERA_WIDTH, CAMERA_HEIGHT);
			}
		}
		// Per-load state is reset here because onLoadEngine runs before any scene or timer uses
		// it.
		sniperTarget_x = sniperTarget_y = 0;
		lastHintTime = lastShootTime = 0;
		isShooting = false;
		mHoles = new LinkedList<Sprite>();
		// The camera must exist before the EngineOptions that reference it.
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions o = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
		    CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		Engine rc = new Engine(o);
		// Multi-touch lets the fire button be held together with the joystick. Without it the
		// player is warned to let go of the joystick before firing; the exception path falls back
		// to single touch.
		try {
			if (MultiTouch.isSupported(this)) {
				rc.setTouchController(new MultiTouchController());
			}
			else {
				Toast.makeText(
				    this,
				    "Sorry your device does NOT support MultiTouch!\n\nYou need to RELEASE the direction control when you fire.",
				    Toast.LENGTH_LONG).show();
			}
		} catch (final MultiTouchException e) {
			Toast
			    .makeText(
			        this,
			        "Sorry your Android Version does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)\n\nControls are placed at different vertical locations.",
			        Toast.LENGTH_LONG).show();
		}
		return rc;
	}

	private void UnRegisterSensor() {
		mOrientationSensor.mSensorManager.unregisterListener(mOrientationSensor);
	}

	private void RegisterSensor() {
		mOrientationSensor.mSensorManager.registerListener(mOrientationSensor,
		    SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_FASTEST);
	}

	/**
	 * Gun sounds are loaded on every resume and freed in onStop, so they are only held while the
	 * screen is active.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		gunInfo.LoadSound();
		// if we need them
		if (mIsTiltControl || (mIsSniperGun && mUseSensorForSniper)) {
			RegisterSensor();
		}
	}

	@Override
	protected void onStop() {
		gunInfo.FreeSound();
		// Stop listening to the sensor if it is in use
		if (mIsTiltControl || (mIsSniperGun && mUseSensorForSniper)) {
			UnRegisterSensor();
		}
		super.onStop();
	}

	@Override
	public void onLoadResources() {
		// Atlas layout: range at (0,0), target directly below it, the fire icon right of the
		// range, then the hole icon, each separated by one pixel of padding. All of them must fit
		// in 1024x1024.
		TextureRegionFactory.setAssetBasePath("gfx/");
		final int pixelPadding = 1;

		// put everything in one
		this.mAllTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRangeTextureRegion = TextureRegionFactory.createFromAsset(mAllTexture, this, "range.jpg", 0, 0);
		String targetName = GameGlobal.GetGlobalObject().targetName;
		String targetUrl = GameGlobal.GetGlobalObject().targetUrl;
		// Target source order: a target name (or the default asset) wins; only when the name is
		// null and a URL is set is the image read from targetLocalUrl.
		if (targetUrl == null && targetName == null) {
			// Neither set: use the default target
			targetName = "target.jpg";
		}
		if (targetName != null) {
			this.mTargetTextureRegion = TextureRegionFactory.createFromAsset(mAllTexture, this, targetName, 0,
			    mRangeTextureRegion.getHeight());
		}
		else {
			String localfilePath = GameGlobal.GetGlobalObject().targetLocalUrl;
			ITextureSource localTextureSource = new LocalTextureSource(this, localfilePath);
			this.mTargetTextureRegion = TextureRegionFactory.createFromSource(mAllTexture, localTextureSource, 0,
			    mRangeTextureRegion.getHeight());
		}
		this.mFire = TextureRegionFactory.createFromAsset(mAllTexture, this, "fire.png", mRangeTextureRegion.getWidth()
		    + pixelPadding, 0);
		mHole = TextureRegionFactory.createFromAsset(mAllTexture, this, "hole.png", mRangeTextureRegion.getWidth()
		    + mFire.getWidth() + pixelPadding * 2, 0);
		this.mOnScreenDirectionControlTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOnScreenDirectionControlBaseTextureRegion = TextureRegionFactory.createFromAsset(
		    this.mOnScreenDirectionControlTexture, this, "onscreen_control_base.png", 0, 0);
		this.mOnScreenDirectionControlKnobTextureRegion = TextureRegionFactory.createFromAsset(
		    this.mOnScreenDirectionControlTexture, this, "onscreen_control_knob.png", 128, 0);

		// The tilt icon sits in the joystick texture, under the knob at x 128.
		mTiltControlTextureRegion = TextureRegionFactory.createFromAsset(mOnScreenDirectionControlTexture, this,
		    "rotate_on.png", 128, mOnScreenDirectionControlKnobTextureRegion.getHeight() + pixelPadding);

		this.mNearFarControlTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFarTextureRegion = TextureRegionFactory.createFromAsset(this.mNearFarControlTexture, this,
		    "pull_far.png", 0, 0);
		this.mNearTextureRegion = TextureRegionFactory.createFromAsset(this.mNearFarControlTexture, this,
		    "pull_near.png", 128, 0);
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.GREEN);

		// mCalibrationBase
		mCalibrationBase = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCalibrationBaseRegion = TextureRegionFactory.createFromAsset(mCalibrationBase, this, "calibration_base.png", 0,
		    0);
		// Every texture and the font must be loaded here before the scene built in onLoadScene
		// draws them.
		mEngine.getTextureManager().loadTextures(mAllTexture, this.mOnScreenDirectionControlTexture,
		    this.mNearFarControlTexture, mFontTexture, mCalibrationBase);
		mEngine.getFontManager().loadFont(mFont);
	}

	float sniperTarget_x, sniperTarget_y;

	/**
	 * Shake offset = sensor shake * (6 when scoped, else 10) * camera height. The marker moves to
	 * screen centre plus or minus that offset, with a random sign per axis. Example: shake 0.01,
	 * height 480, not scoped: offset 48, so y is 192 or 288. Half the size is subtracted to centre
	 * the square; this is integer division, so size 5 gives 2.
	 */
	public void onSniperRandomTimePassed(TimerHandler pTimerHandler) {
		float shake = (mIsSniperView) ? 6 : 10;
		shake = mOrientationSensor.GetShake() * shake * CAMERA_HEIGHT;
		sniperTarget_x = CAMERA_WIDTH / 2 + (mRandom.nextBoolean() ? 1 : -1) * shake;
		sniperTarget_y = CAMERA_HEIGHT / 2 + (mRandom.nextBoolean() ? 1 : -1) * shake;
		mRandomTargetForSnipers.setPosition(sniperTarget_x - mRandomTargetForSnipersSize / 2, sniperTarget_y
		    - mRandomTargetForSnipersSize / 2);
	}

	/**
	 * While not shooting, the flash is forced back to transparent. While shooting, it fades
	 * linearly over one second from 70/255 (about 0.27) to 0; at 500 ms alpha is about 0.137. Past
	 * 1000 ms isShooting is cleared, and the next tick zeroes the alpha.
	 */
	public void onShootTimePassed(TimerHandler pTimerHandler) {
		if (!isShooting) {
			if (mFlash.getAlpha() > 0.0f) {
				mFlash.setAlpha(0.0f);
			}
		}
		else {
			m_normalCalibration.UpdateCalibration(pTimerHandler, lastShootTime);
			long now = System.currentTimeMillis();
			long passed_time = now - lastShootTime;
			if (passed_time > 1000) {
				isShooting = false;
			}
			if (passed_time <= 1000) {

				final int MAX_ALPHA = 70;
				float alpha_value = MAX_ALPHA / 255.0f * (1.0f - passed_time * 1.0f / 1000);
				mFlash.setAlpha(alpha_value);
			}
		}
	}

	/**
	 * The sniper overlay is added hidden; onSceneTouchEvent shows it only while the scope is
	 * active.
	 */
	private void AddCalibrationToScene(Scene scene) {
		m_normalCalibration.AddToScene(scene);
		if (gunInfo.gunSeries.equals(GunSeries.allSerials[4])) {
			m_sniperCalibration.AddToScene(scene, CAMERA_WIDTH, CAMERA_HEIGHT, mCalibrationBaseRegion);
			m_sniperCalibration.Hide();
		}
	}

	// percentage maybe negative
	final void IncreaseTarget(Sprite target, float percentage) {

		// The size factor is 1 + percentage/100, so +10 gives 1.1 and -10 gives 0.9. A clamped
		// height recomputes width from the texture's aspect ratio, because the two may then
		// differ.
		float x = target.getX();
		float y = target.getY();
		float old_width = target.getWidth();
		float old_height = target.getHeight();
		float new_width = old_width * (1 + percentage / 100);
		float new_height = old_height * (1 + percentage / 100);
		// Clamp the size if we hit the limits
		final float TARGET_MAX_HEIGHT = RANGE_HEIGHT * TARGET_MAX_HEIGHT_RATIO;
		final float TARGET_MIN_HEIGHT = RANGE_HEIGHT * TARGET_MIN_HEIGHT_RATIO;
		if (new_height > TARGET_MAX_HEIGHT) {
			new_height = TARGET_MAX_HEIGHT;
			new_width = (new_height * mTargetTextureRegion.getWidth()) / mTargetTextureRegion.getHeight();
		}
		if (new_height < TARGET_MIN_HEIGHT) {
			new_height = TARGET_MIN_HEIGHT;
			new_width = (new_height * mTargetTextureRegion.getWidth()) / mTargetTextureRegion.getHeight();
		}

		// Shifts by half the growth on each axis so the centre stays fixed: a target 100 tall at y
		// 50 grown 10% becomes 110 tall at y 45.
		x -= (new_width - old_width) / 2;
		y -= (new_height - old_height) / 2;
		target.setSize(new_width, new_height);
		target.setPosition(x, y);

		// Resize all the bullet holes also
		float center_x = x + new_width / 2;
		float center_y = y + new_height / 2;
		// The height ratio, not 1 + percentage/100, is used so clamped changes scale the holes by
		// the amount the target actually changed. A hole 20 px below the centre moves to 22 px
		// after a 10% growth.
		float scale = new_height / old_height;
		synchronized (mHoles) {
			for (Sprite hole : mHoles) {
				float hole_height = hole.getHeight();
				float hole_width = hole.getWidth();
				hole.setSize(hole_width * scale, hole_height * scale);
				float new_hole_x = center_x + (hole.getX() - center_x) * scale;
				float new_hole_y = center_y + (hole.getY() - center_y) * scale;
				hole.setPosition(new_hole_x, new_hole_y);
			}
		}

		// Every size change refreshes the distance hint and gives a short vibration.
		UpdateDistanceText();
		GameGlobal.GetGlobalObject().vibrate(20);
	}

	public void onTextTimePassed(TimerHandler pTimerHandler) {
		long now = System.currentTimeMillis();
		// The hint hides once a second has passed since its last update; because the check runs on
		// a tick, it may stay up to one tick longer.
		if (now - lastHintTime >= 1000.0f && mHintText.isVisible()) {
			mHintText.setVisible(false);
		}
	}

	private void UpdateDistanceText() {
		final float TARGET_MAX_HEIGHT = RANGE_HEIGHT * TARGET_MAX_HEIGHT_RATIO;
		final float TARGET_MIN_HEIGHT = RANGE_HEIGHT * TARGET_MIN_HEIGHT_RATIO;
		// Maps height to distance linearly: MIN height gives 100 m, MAX gives 10 m. With range
		// 960, min 48 and max 480, the start height 288 gives 100 - 240 * 90 / 432 = 50.00 m.
		float currentDistance =
		    DISTANCE_WHEN_MIN_HEIGHT - (mTarget.getHeight() - TARGET_MIN_HEIGHT) *
		        (DISTANCE_WHEN_MIN_HEIGHT - DISTANCE_WHEN_MAX_HEIGHT) / (TARGET_MAX_HEIGHT - TARGET_MIN_HEIGHT);
		// Clamping keeps the text between 10 and 100 m, even if the target height drifts past the
		// limits.
		currentDistance = Math.max(currentDistance, DISTANCE_WHEN_MAX_HEIGHT);
		currentDistance = Math.min(currentDistance, DISTANCE_WHEN_MIN_HEIGHT);
		DecimalFormat df = new DecimalFormat("##0.00");
		String text = "Distance: " + df.format(currentDistance) + "m";
		// Restarts the hide countdown checked in onTextTimePassed.
		lastHintTime = System.currentTimeMillis();
		mHintText.setText(text);
		mHintText.setVisible(true);
	}

	/**
	 * The hint sits at one third of the width and one tenth of the height. Its text buffer holds
	 * up to 100 characters. mTarget must already exist, because UpdateDistanceText reads its
	 * height.
	 */
	private void AddAccessories() {
		final float hint_x = CAMERA_WIDTH / 3;
		final float hint_y = CAMERA_HEIGHT / 10;

		mHintText = new ChangeableText(hint_x, hint_y, mFont, "", 100);

		this.mScene.getTopLayer().addEntity(mHintText);
		UpdateDistanceText();

		// define the fake sniper target
		mRandomTargetForSnipersSize = (CAMERA_HEIGHT / 240) * 2 + 1;
		mRandomTargetForSnipers = new Rectangle(0, 0, mRandomTargetForSnipersSize, mRandomTargetForSnipersSize);
		mRandomTargetForSnipers.setColor(1.0f, 0, 0);
		// The marker is always created but only shown when a sniper gun uses sensor aim.
		if (mIsSniperGun && mUseSensorForSniper) {
			this.mScene.getTopLayer().addEntity(mRandomTargetForSnipers);
		}
	}

	/**
	 * In tilt mode the sensor's speeds feed the same movement path, OnMoveReceived, on each tick.
	 */
	public void onUpdateSensorTimePassed(TimerHandler pTimerHandler) {
		if (mIsTiltControl) {
			float movingDirectionX = mOrientationSensor.GetXSpeed();
			float movingDirectionY = mOrientationSensor.GetYSpeed();
			OnMoveReceived(movingDirectionX, movingDirectionY);
		}
	}

	/**
	 * The backdrop must always cover the view. With zoom f, the left edge may be at most (1-f)*W/2
	 * and the right edge at least (1+f)*W/2; with f 1 that is 0 and W. A component is zeroed only
	 * when it would push further past a limit, so moving back is still allowed.
	 */
	final void OnMoveReceived(float movingDirectionX, float movingDirectionY) {
		float sniperFactor = 1.0f;
		if (mIsSniperView) {
			sniperFactor = m_sniperCalibration.zoomInFactor;
		}
		// Left, limit right movement
		if (mRange.getX() > (1 - sniperFactor) * CAMERA_WIDTH / 2 && movingDirectionX > 0) {
			movingDirectionX = 0;
		}
		// limit left movement
		if (mRange.getX() + mRange.getWidthScaled() < (1 + sniperFactor) * CAMERA_WIDTH / 2 && movingDirectionX < 0) {
			movingDirectionX = 0;
		}
		// Top, limit down movement
		if (mRange.getY() > (1 - sniperFactor) * CAMERA_HEIGHT / 2 && movingDirectionY > 0) {
			movingDirectionY = 0;
		}
		// limit up movement
		if (mRange.getY() + mRange.getHeightScaled() < (1 + sniperFactor) * CAMERA_HEIGHT / 2 && movingDirectionY < 0) {
			movingDirectionY = 0;
		}

		// One shared velocity keeps the target and holes fixed relative to the backdrop.
		mRange.setVelocity(movingDirectionX, movingDirectionY);
		mTarget.setVelocity(movingDirectionX, movingDirectionY);
		synchronized (mHoles) {
			for (Sprite hole : mHoles) {
				hole.setVelocity(movingDirectionX, movingDirectionY);
			}
		}
	}

	private ZoomCamera mCamera;

	private AnalogControl mAnalogOnScreenControl;

	/**
	 * The joystick sits bottom-left, scaled so its base is a quarter of the camera height tall.
	 * alignX is the knob's horizontal centre, used to put the far and near buttons in the same
	 * column.
	 */
	private void AddControls() {
		final float analogControlSize = 0.25f * CAMERA_HEIGHT;
		final int analogControlX = 0;
		final int analogControlY = (int) (CAMERA_HEIGHT - analogControlSize);
		this.mAnalogOnScreenControl = new AnalogControl(analogControlX, analogControlY, mCamera,
		    this.mOnScreenDirectionControlBaseTextureRegion, this.mOnScreenDirectionControlKnobTextureRegion, 0.1f,
		    new JoystickListener(this));

		this.mAnalogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mAnalogOnScreenControl.getControlBase().setAlpha(0.5f);
		this.mAnalogOnScreenControl.SetScale(analogControlSize / mOnScreenDirectionControlBaseTextureRegion.getHeight());
		final float alignX = mAnalogOnScreenControl.getControlKnob().getX()
		    + mAnalogOnScreenControl.getControlKnob().getWidth() / 2;

		// The joystick is a child scene, so it is drawn and touched over the main scene.
		mScene.setChildScene(this.mAnalogOnScreenControl);

		// Decrease object (down/from you mean far away)
		float nearFarControlSize = CAMERA_HEIGHT / 4.5f;
		this.farControl = new DecreaseTargetSprite(this, alignX - nearFarControlSize / 2, 0, mFarTextureRegion);
		farControl.setSize(nearFarControlSize, nearFarControlSize);
		this.mScene.getTopLayer().addEntity(farControl);
		this.mScene.registerTouchArea(farControl);

		this.nearControl =
		    new ZoomInSprite(this, alignX - nearFarControlSize / 2, farControl.getHeight(), mNearTextureRegion);
		nearControl.setSize(nearFarControlSize, nearFarControlSize);

		this.mScene.getTopLayer().addEntity(nearControl);
		this.mScene.registerTouchArea(nearControl);

		// Add small calibration status
		AddCalibrationToScene(mScene);

		// The fire button fills the bottom-right corner, a quarter of the camera height on each
		// side.
		final float this_fire_control_size = 0.25f * CAMERA_HEIGHT;
		Sprite fireControl =
		    new ShootingTouchArea(this, CAMERA_WIDTH - this_fire_control_size, CAMERA_HEIGHT
		        - this_fire_control_size, mFire);

		fireControl.setSize(this_fire_control_size, this_fire_control_size);
		this.mScene.getTopLayer().addEntity(fireControl);
		this.mScene.registerTouchArea(fireControl);

		// The tilt and joystick toggles share the top-right spot; SwitchControl keeps only one
		// visible and touchable.
		mTiltControl = new TiltToggleSprite(this, CAMERA_WIDTH - nearFarControlSize, 0, mTiltControlTextureRegion);
		mTiltControl.setSize(nearFarControlSize, nearFarControlSize);
		this.mScene.getTopLayer().addEntity(mTiltControl);

		mDirectionControl =
		    new ControlToggleSprite(this, CAMERA_WIDTH - nearFarControlSize, 0,
		        mOnScreenDirectionControlBaseTextureRegion);
		mDirectionControl.setSize(nearFarControlSize, nearFarControlSize);
		mScene.getTopLayer().addEntity(mDirectionControl);

		// Touch areas of the toggle sprites are registered here
		SwitchControl(mIsTiltControl);
	}

	/**
	 * Tilt mode shows mTiltControl and hides the joystick. Joystick mode shows mDirectionControl
	 * and the joystick. The sensor stays registered on leaving tilt mode if the sniper's sensor
	 * aim still needs it.
	 */
	final void SwitchControl(boolean isTiltControl) {
		Sprite willHideSprite = (isTiltControl) ? mDirectionControl : mTiltControl;
		Sprite willShowSprite = (!isTiltControl) ? mDirectionControl : mTiltControl;
		willHideSprite.setVisible(false);
		this.mScene.unregisterTouchArea(willHideSprite);

		mIsTiltControl = isTiltControl;

		willShowSprite.setVisible(true);
		this.mScene.registerTouchArea(willShowSprite);

		if (mIsTiltControl) {
			RegisterSensor();
			mAnalogOnScreenControl.setVisible(false);
			mOrientationSensor.SetSniperMode();
		}
		else {
			// unregister if not sniper mode
			if (!mIsSniperGun || !mUseSensorForSniper) {
				UnRegisterSensor();
			}
			mAnalogOnScreenControl.setVisible(true);
		}
	}

	/**
	 * One repeating 0.1-second timer drives all periodic work, through a dispatcher bound to this
	 * activity.
	 */
	private void AddCallbacks() {
		final TimerDispatcher callBack = new TimerDispatcher();
		callBack.SetRangeObject(this);
		this.mScene.registerUpdateHandler(new TimerHandler(0.1f, true, callBack));
	}

	/**
	 * The range is made twice the camera height with width kept to the texture's aspect ratio,
	 * then centred: height 480 gives 960 tall at y -240. The target is scaled uniformly to 0.3 of
	 * that (288) and centred too.
	 */
	private void AddRangeTarget() {
		this.mRange = new Sprite(0, 0, mRangeTextureRegion);
		RANGE_HEIGHT = CAMERA_HEIGHT * 2;
		this.mRange.setHeight(RANGE_HEIGHT);
		this.mRange.setWidth(RANGE_HEIGHT * mRangeTextureRegion.getWidth() / mRangeTextureRegion.getHeight());
		// Center it
		this.mRange.setPosition((CAMERA_WIDTH - mRange.getWidth()) / 2, (CAMERA_HEIGHT - mRange.getHeight()) / 2);
		this.mScene.getBottomLayer().addEntity(this.mRange);

		this.mTarget = new Sprite(0, 0, mTargetTextureRegion);
		float scale = TARGET_INIT_HEIGHT_RATIO * RANGE_HEIGHT / this.mTarget.getHeight();
		this.mTarget.setHeight(this.mTarget.getHeight() * scale);
		this.mTarget.setWidth(this.mTarget.getWidth() * scale);

		// Center the target also
		this.mTarget.setPosition((CAMERA_WIDTH - mTarget.getWidth()) / 2, (CAMERA_HEIGHT - mTarget.getHeight()) / 2);

		this.mScene.getBottomLayer().addEntity(this.mTarget);
	}

	/**
	 * A full-screen white rectangle on the top layer, fully transparent until a shot;
	 * onShootTimePassed fades it back.
	 */
	private void AddFlash() {
		mFlash = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		float r = 255, g = 255, b = 255;
		mFlash.setColor(r / 255.0f, g / 255.0f, b / 255.0f);
		float full_transparent = 0;
		mFlash.setAlpha(full_transparent);
		this.mScene.getTopLayer().addEntity(mFlash);
	}

	/**
	 * Order matters. AddRangeTarget must come before AddAccessories, which reads the target's
	 * height. mIsTiltControl must be false before AddControls calls SwitchControl. The flash is
	 * added before the hint and the controls.
	 */
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers: the bottom one holds the backdrop, target and holes; the top one holds the
		// overlays and controls.
		this.mScene = new Scene(2);
		this.mIsTiltControl = false;

		AddRangeTarget();

		AddFlash();
		AddAccessories();

		// Add the controls
		AddControls();
		AddCallbacks();
		this.mScene.setOnSceneTouchListener(this);

		return mScene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();

		GameGlobal.LoadMobFoxAds(this, findViewById(R.id.eynealnzgy));
		// Hardware volume keys then adjust music volume. The sensor manager is fetched here,
		// before any RegisterSensor call.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); // This allow to control sound with hardware volume
																													  // buttons
		this.mOrientationSensor.mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.imiuksiiqh;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.jehytwnhpc;
	}

	/**
	 * Scales the item about (center_x, center_y), then shifts it so that point lands at screen
	 * centre. Example: factor 2, centre (100,100), screen 720x480: item at (80,90) goes to (60,80)
	 * and then (320,220).
	 */
	private static void ZoomInItem(Sprite item, float factor, float center_x, float center_y) {
		float original_x = item.getX();
		float original_y = item.getY();
		item.setSize(item.getWidth() * factor, item.getHeight() * factor);
		item.setPosition((original_x - center_x) * factor + center_x, (original_y - center_y) * factor + center_y);
		item.setPosition(item.getX() + CAMERA_WIDTH / 2 - center_x, item.getY() + CAMERA_HEIGHT / 2 - center_y);
	}

	// Scales everything around (center_x, center_y) and moves that point to the screen center
	private void ZoomInEverything(float factor, float center_x, float center_y) {
		ZoomInItem(mRange, factor, center_x, center_y);
		ZoomInItem(mTarget, factor, center_x, center_y);
		synchronized (mHoles) {
			for (Sprite hole : mHoles) {
				ZoomInItem(hole, factor, center_x, center_y);
			}
		}
	}

	/**
	 * For sniper guns each press toggles the scope. On entering, the touch point is clamped so a
	 * full screen around it stays on the backdrop; the near and far buttons stop taking touches
	 * while scoped. Leaving the scope scales by 1/zoom about the screen centre, where the zoom-in
	 * put its point, so it undoes it. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A touch toggles the sniper scope view
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && mIsSniperGun) {
			mIsSniperView = !mIsSniperView;
			if (mIsSniperView) {
				mScene.unregisterTouchArea(farControl);
				mScene.unregisterTouchArea(nearControl);
				m_normalCalibration.Hide();
				m_sniperCalibration.Show();
				float center_x = pSceneTouchEvent.getX();
				float center_y = pSceneTouchEvent.getY();
				if ((center_x - CAMERA_WIDTH / 2) < mRange.getX()) center_x = mRange.getX() + CAMERA_WIDTH / 2;
				if ((CAMERA_WIDTH / 2 + center_x) > (mRange.getX() + mRange.getWidth())) center_x =
				    (mRange.getX() + mRange.getWidth()) - CAMERA_WIDTH / 2;
				if ((center_y - CAMERA_HEIGHT / 2) < mRange.getY()) center_y = mRange.getY() + CAMERA_HEIGHT / 2;
				if ((CAMERA_HEIGHT / 2 + center_y) > (mRange.getY() + mRange.getHeight())) center_y =
				    (mRange.getY() + mRange.getHeight()) - CAMERA_HEIGHT / 2;
				ZoomInEverything(m_sniperCalibration.zoomInFactor, center_x, center_y);
			}
			else {
				mScene.registerTouchArea(farControl);
				mScene.registerTouchArea(nearControl);
				m_normalCalibration.Show();
				m_sniperCalibration.Hide();
				ZoomInEverything(1.0f / m_sniperCalibration.zoomInFactor, CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
			}
		}
		return false;
	}

	/**
	 * Read from preferences in onLoadEngine; together with a sniper gun it decides whether the
	 * sensor stays registered.
	 */
	boolean mUseSensorForSniper;
}
