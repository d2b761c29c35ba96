package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * When a shape modifier on the M72 scene finishes, this listener runs a NoOpRunnable, built with
 * itself, through the scene's runOnUiThread.
 */
class SceneModifierFinishListener implements IShapeModifier.IShapeModifierListener {
	final M72Scene scene;

	SceneModifierFinishListener(M72Scene m72Scene) {
		this.scene = m72Scene;
	}

	@Override
	public void onModifierFinished(
			IModifier<IShape> pModifier, IShape pItem) {
		// The runnable executes on the UI thread and not on the thread that reports the modifier's
		// end.
		this.scene.runOnUiThread(new NoOpRunnable(this));
    }
}
