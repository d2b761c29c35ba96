/*
 * Sprite that, when touched outside the sniper view, calls the activity's IncreaseTarget on its
 * target with 1f. No action is filtered, so each touch event reaching it makes the call, and it
 * always reports the touch handled.
 */
package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class ZoomInSprite extends Sprite {
	final ShootingRangeActivity activity;
	ZoomInSprite(ShootingRangeActivity activity, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.activity = activity;
	}
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	{
		if (!activity.mIsSniperView)
			activity.IncreaseTarget(activity.mTarget, 1f);
		return true;
	}
};
