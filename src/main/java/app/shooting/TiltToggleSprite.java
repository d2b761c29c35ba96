/*
 * Passes its activity, position and texture unchanged to ControlToggleSprite and adds nothing of
 * its own.
 */
package app.shooting;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Shown while tilt control is on; a tap switches back to the joystick.
 */
class TiltToggleSprite extends ControlToggleSprite {
	TiltToggleSprite(ShootingRangeActivity activity, float x, float y, TextureRegion texture) {
		super(activity, x, y, texture);
	}
}
