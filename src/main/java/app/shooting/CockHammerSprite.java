package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A Sprite that toggles the hammer cocking.
 *
 */
class CockHammerSprite extends Sprite {
    final BrownBessScene scene;

    /**
     * Constructor.
     * @param scene
     * @param x x position of the Sprite.
     * @param y y position of the Sprite.
     * @param texture TextureRegion of the sprite.
     */
    CockHammerSprite(BrownBessScene scene, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
    {
        // A null event acts as a programmatic tap and ignores mIsTouchEnabled. A real event needs
        // touch enabled and ACTION_DOWN. Every event is consumed by returning true.
        if ((this.scene.mIsTouchEnabled || pSceneTouchEvent == null) && (pSceneTouchEvent == null || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)) {
            this.scene.mGunInfo.playSound(this.scene.mCockSoundId, 0);
            // Pivot as a fraction of the cover's size: 23.5/38 ≈ 0.62 of its width and 51.6/54 ≈
            // 0.96 of its height.
            scene.mCover.setRotationCenter(scene.mCover.getWidth() * 23.5F / 38.0F,
                    scene.mCover.getHeight() * 51.6F / 54.0F);

            // Toggles between two states. Any rotation under 50 degrees snaps to 50, otherwise it
            // returns to 0.
            float rotation = 50.0F;
            if (this.getRotation() < rotation) {
                this.setRotation(rotation);
            } else {
                this.setRotation(0);
            }
        }
        return true;
    }
}
