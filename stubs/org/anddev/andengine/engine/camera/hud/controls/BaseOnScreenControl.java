/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): an on-screen joystick, set as a child scene.
 * Touching its base moves the knob there; every time-between-updates its listener gets the knob's
 * offset from the base's centre, -1..1 on each axis (0, 0 once released).
 */
package org.anddev.andengine.engine.camera.hud.controls;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BaseOnScreenControl extends Scene {
	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}

	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private float mValueX, mValueY;

	public BaseOnScreenControl(float pX, float pY, Camera pCamera, TextureRegion pControlBaseTextureRegion,
		TextureRegion pControlKnobTextureRegion, float pTimeBetweenUpdatesInSeconds,
		IOnScreenControlListener pOnScreenControlListener) {
		super(1);
		mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onControlBaseTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion);
		placeKnob();
		getBottomLayer().addEntity(mControlBase);
		getBottomLayer().addEntity(mControlKnob);
		registerTouchArea(mControlBase);
		setTouchAreaBindingEnabled(true);
		registerUpdateHandler(new TimerHandler(pTimeBetweenUpdatesInSeconds, true,
			pTimerHandler -> pOnScreenControlListener.onControlChange(this, mValueX, mValueY)));
	}

	public Sprite getControlBase() {
		return mControlBase;
	}

	public Sprite getControlKnob() {
		return mControlKnob;
	}

	private void onControlBaseTouched(TouchEvent pSceneTouchEvent, float pLocalX, float pLocalY) {
		int action = pSceneTouchEvent.getAction();
		if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
			mValueX = mValueY = 0;
		} else {
			float halfWidth = mControlBase.getWidth() / 2, halfHeight = mControlBase.getHeight() / 2;
			mValueX = Math.max(-1, Math.min(1, (pLocalX - halfWidth) / halfWidth));
			mValueY = Math.max(-1, Math.min(1, (pLocalY - halfHeight) / halfHeight));
		}
		placeKnob();
	}

	private void placeKnob() {
		float halfWidth = mControlBase.getWidth() / 2, halfHeight = mControlBase.getHeight() / 2;
		float[] center = mControlBase.convertLocalToSceneCoordinates(halfWidth * (1 + mValueX), halfHeight * (1 + mValueY));
		mControlKnob.setPosition(center[0] - mControlKnob.getWidth() / 2, center[1] - mControlKnob.getHeight() / 2);
	}
}
