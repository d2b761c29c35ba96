/*
 * A draggable sprite that serves as a safety switch. It slides horizontally across the scene's
 * base sprite, between the mMinSafty and mMaxSafty fractions of the base's width. On release it
 * snaps to the nearer end. It flips the scene's mSafetyAlreadyDone flag and plays the safety sound
 * only when that flag actually changes.
 */
package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class SafetySlider extends Sprite {
    /**
     * A value of -1 means no drag is in progress. On the first touch of a drag these fields hold
     * the grab point inside the sprite, so the sprite keeps the same offset under the finger
     * instead of jumping.
     */
    private float firstLocalX = -1;
    private float firstLocalY = -1;

    SafetySlider(final M72Scene scene, final float pX, final float pY, final TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
        this.scene = scene;
    }

    final M72Scene scene;

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

    	// While the scene has touch disabled, the event is consumed without moving the slider.
    	if (!scene.mIsTouchEnabled && pSceneTouchEvent != null)
    		return true;

            if (firstLocalX < 0 && firstLocalY < 0) {
                firstLocalX = pTouchAreaLocalX;
                firstLocalY = pTouchAreaLocalY;
            }

            // The sprite's left edge follows the finger minus the grab offset. Only x changes, so
            // the slider stays on its rail.
            float xPosition = pSceneTouchEvent.getX() - firstLocalX;
            final float yPosition = pSceneTouchEvent.getY();

            // The x position is clamped to the rail. For example, with a base at x 100 and width
            // 200, and fractions 0.1 and 0.5, x is kept between 120 and 200.
            xPosition = Math.max(xPosition,
                    scene.mBase.getX() + (scene.mMinSafty * scene.mBase.getWidth()));

            xPosition = Math.min(xPosition,
                    scene.mBase.getX() + (scene.mMaxSafty * scene.mBase.getWidth()));

            final float xResetPosition = scene.mBase.getX() + (1.1f * scene.mMinSafty * scene.mBase.getWidth());

            if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

                firstLocalX = -1;
                firstLocalY = -1;

                // The snap point is halfway between the two ends. In the example above the
                // midpoint is 100 + 0.3 * 200 = 160, so a release at 170 snaps to 200 and clears
                // mSafetyAlreadyDone.
                final float middlePosition = scene.mBase.getX() +
                        ((scene.mMinSafty + scene.mMaxSafty) / 2) * (scene.mBase.getWidth());

                if (xPosition > middlePosition) {
                    xPosition = scene.mBase.getX() + (scene.mMaxSafty * scene.mBase.getWidth());
                    // The sound plays only on a real change of state, so releasing on the same
                    // side again stays silent.
                    if (scene.mSafetyAlreadyDone) {
                        scene.mSafetyAlreadyDone = false;
                        scene.mGunInfo.playSound(scene.mSafetySoundId, 0);
                    }
                } else {
                    xPosition = scene.mBase.getX() + (scene.mMinSafty * scene.mBase.getWidth());
                    if (!scene.mSafetyAlreadyDone) {
                        scene.mSafetyAlreadyDone = true;
                        scene.mGunInfo.playSound(scene.mSafetySoundId, 0);
                    }
                }


            }

            setPosition(xPosition, getY());

       return true;
    }

}
