/*
 * Once a shape modifier on the M72 scene ends, this queues a NoOpRunnable2, built with this
 * listener, through the scene's runOnUiThread instead of acting in the callback.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class ModifierFinishListener3 implements IShapeModifier.IShapeModifierListener {
	final M72Scene scene;

	ModifierFinishListener3(M72Scene scene) {
		this.scene = scene;
	}

	@Override
	public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
		scene.runOnUiThread(new NoOpRunnable2(this));
	}
}
