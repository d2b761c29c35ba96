/*
 * On-screen joystick that hands all of its behaviour to AndEngine's BaseOnScreenControl and adds
 * only a uniform rescale of the base and the knob.
 */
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

	/**
	 * Scales the base about its top-left corner, so that it keeps its place, and the knob with it.
	 */
	public void SetScale(float scale) {
		// The scale centre is set to 0,0 so the base grows right and down from pX,pY instead of
		// about its middle.
		getControlBase().setScaleCenter(0, 0);
		getControlBase().setScale(scale);
		getControlKnob().setScale(scale);
		// The knob's place depends on the base's scaled size, so it is recomputed after both
		// scales are set.
		refreshControlKnobPosition();
	}
}
