/*
 * A sprite button that calls IncreaseTarget on the activity's target with a step of -1.
 */
package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Touching this sprite shrinks the target.
 */
class DecreaseTargetSprite extends Sprite {
	final ShootingRangeActivity activity;
	DecreaseTargetSprite(ShootingRangeActivity activity, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.activity = activity;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// ignore touches while in sniper view.
		if (!activity.mIsSniperView)
			activity.IncreaseTarget(activity.mTarget, -1.0f);

		// Returns true whether or not the target changed, so the touch is consumed in sniper view
		// too.
		return true;
	}
}
