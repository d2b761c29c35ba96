/*
 * A sprite the user drags with a finger while the scene has touch enabled. It keeps the grab point
 * of the first contact under the finger. On release it either gets the scene's stick modifier, if
 * it overlaps the scene's front rectangle, or jumps back to a fixed lower-left position.
 */
package app.shooting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class DraggableSprite extends Sprite
{

	/**
	 * Supplies the touch flag, front rectangle, stick modifier and camera size that the drag logic
	 * reads.
	 */
	final BrownBessScene scene;
	
	DraggableSprite(BrownBessScene scene,float pX, float pY, TextureRegion pTextureRegion) 
	{
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	//position of the initial touch on this sprite
	private float firstLocalX = -1;
	 
	/**
	 * Both offsets use -1 as "no drag in progress"; a real local touch coordinate is never
	 * negative.
	 */
	private float firstLocalY = -1;
	
	@Override 
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) 
	{
		if(this.scene.mIsTouchEnabled || pSceneTouchEvent == null)
		{
			//initialize offset
			 if(firstLocalX < 0 && firstLocalY < 0)
			 {
			     this.firstLocalX=pTouchAreaLocalX;
			     this.firstLocalY=pTouchAreaLocalY;
			 }
			 
			 //get the postion of the touch event
			 final float x = pSceneTouchEvent.getX();
			 final float y = pSceneTouchEvent.getY();
			
			 //reposition the DraggableSprite based on the local touch
			 this.setPosition( x-firstLocalX, y-firstLocalY);
			
			 // Resetting the offsets on release makes the next drag capture a new grab point.
			 if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
			 {
			     firstLocalX = -1;
			     firstLocalY = -1;
			    
			     if(this.scene.mFrontRectangle.collidesWith(this))
			     {
			    	 this.addShapeModifier(this.scene.GetStickModifier());
			     }else
			     {
			    	 // Returns to 5% of the camera width across, with its bottom edge on the
			    	 // bottom of the camera.
			    	 this.setPosition(this.scene.CAMERA_WIDTH * 0.05f, this.scene.CAMERA_HEIGHT - this.getHeight());
			    	
			     }
			 }
		}
		// Returns true even when touch is disabled, so the event is reported as handled either
		// way.
		return true;
	}
}
