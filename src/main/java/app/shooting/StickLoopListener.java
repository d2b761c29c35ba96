/*
 * Keeps a reference to a BrownBessScene; its loop-finished callback does nothing.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.util.modifier.LoopModifier;

class StickLoopListener implements LoopShapeModifier.ILoopShapeModifierListener{
	final BrownBessScene scene;
	StickLoopListener(BrownBessScene sceneIn)
	{
		scene=sceneIn;
	}
	@Override
	public void onLoopFinished(LoopModifier<IShape> pLoopShapeModifier,
			int pLoopsRemaining) {
	}

}
