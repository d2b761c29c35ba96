/*
 * Once a shape modifier on the musket scene ends, this queues a RestoreCameraRunnable, built with
 * this listener, through the scene's runOnUiThread instead of acting in the callback.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class ModifierFinishedListener implements IShapeModifier.IShapeModifierListener {
	final BrownBessScene scene;

	ModifierFinishedListener(BrownBessScene scene) {
		this.scene = scene;
	}

	@Override
	public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
		scene.runOnUiThread(new RestoreCameraRunnable(this));
	}
}
