/*
 * Lets the player drag a cartridge sprite and drop it on a loading zone. The first event of a drag
 * records the grab point inside the sprite; on lift it starts the back-load animation, the
 * front-load animation, or snaps the cartridge to its rest spot.
 */
package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class DraggableCartridgeSprite extends Sprite {
	final BrownBessScene scene;
	
	private float firstLocalX = -1;
	private float firstLocalY = -1;
	
	DraggableCartridgeSprite(BrownBessScene scene, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	{
		if (!scene.mIsTouchEnabled  && pSceneTouchEvent != null) 
			 // this means the animation has not yet finished
			return true;

		// Negative values mean no drag is in progress. The stored offset keeps the grabbed point
		// under the finger: grabbed at (10,20), a touch at (300,200) places the sprite at
		// (290,180).
		if (firstLocalX < 0 && firstLocalY < 0) {
			firstLocalX = pTouchAreaLocalX;
			firstLocalY = pTouchAreaLocalY;
		}
		float gx = pSceneTouchEvent.getX();
		float gy = pSceneTouchEvent.getY();
		
		this.setPosition(gx - firstLocalX,  gy - firstLocalY);

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			firstLocalX = -1;
			firstLocalY = -1;
			
			// Back-loading needs the cover rotated to 0 or less; front-loading needs the back
			// already loaded. Otherwise the rest spot is 5% of the width in, flush with the bottom
			// edge.
			if (scene.mCoverRectangle.collidesWith(this) && scene.mCover.getRotation() <= 0) {
				scene.mPaperCartridge.addShapeModifier(scene.GetLoadBackModifier());
			} else if (scene.mFrontRectangle.collidesWith(this) && scene.mIsBackLoaded) {
				scene.mPaperCartridge.addShapeModifier(scene.GetLoadFrontModifier());
			} else {
				scene.mPaperCartridge.setPosition(0.05f*scene.CAMERA_WIDTH, scene.CAMERA_HEIGHT - scene.mPaperCartridge.getHeight());
			}
		}
		return true;
	}
};
