/*
 * Listens for the end of a shape modifier on the musket scene and then calls that scene's
 * ResetStatus.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Once the shot has run its course, the musket is made ready for the next load.
 */
class TargetPanel implements IShapeModifier.IShapeModifierListener {
	final BrownBessScene scene;

	TargetPanel(BrownBessScene scene) {
		this.scene = scene;
	}

	@Override
	public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
		scene.ResetStatus();
	}
}
