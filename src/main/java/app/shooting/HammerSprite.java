/*
 * Turns the hammer sprite between 0 and 30 degrees on each press, playing the scene's cock sound
 * each time.
 */
package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The hammer: a tap (or a null event from the help) cocks it, or lets it down when cocked.
 */
class HammerSprite extends Sprite {
	final BrownBessScene scene;

	HammerSprite(BrownBessScene scene, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// A null event skips the touch gate, so code can move the hammer while touches are off; a
		// real event counts on ACTION_DOWN alone.
		if ((scene.mIsTouchEnabled || pSceneTouchEvent == null) && (pSceneTouchEvent == null || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)) {
			scene.mGunInfo.playSound(scene.mCockSoundId, 0);
			// The same pivot as the fall in Fire.
			setRotationCenter(getWidth() * 54.5f / 67.0f, 63.2f * getHeight() / 76.0f);
			setRotation(getRotation() > 0 ? 0 : 30);
		}
		// Always consumed, even when ignored.
		return true;
	}
}
