package app.shooting;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The range's on-screen joystick.
 */
class AnalogControl extends BaseOnScreenControl {
	AnalogControl(float pX, float pY, Camera pCamera, TextureRegion pControlBaseTextureRegion,
			TextureRegion pControlKnobTextureRegion, float pTimeBetweenUpdatesInSeconds,
			OnScreenControlListener pListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdatesInSeconds, pListener);
	}

	public void SetScale(float scale) {
		getControlBase().setScale(scale);
		getControlKnob().setScale(scale);
	}
}
