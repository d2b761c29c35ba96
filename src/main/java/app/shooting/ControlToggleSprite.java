package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A Sprite that switches between touch and tilt control.
 *
 */
class ControlToggleSprite extends Sprite {
    final ShootingRangeActivity activity;
    /**
     * Constructor.
     * @param activity
     * @param x x position of the Sprite.
     * @param y y position of the Sprite.
     * @param texture TextureRegion of the sprite.
     */
    ControlToggleSprite(ShootingRangeActivity activity, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.activity = activity;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
    {
        // Toggles only on ACTION_DOWN, so one tap switches once rather than again on move or up.
        // Other actions return false. The event must not be null here.
        if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.SwitchControl(!this.activity.mIsTiltControl);
            return true;
        }
        return false;
    }
}
