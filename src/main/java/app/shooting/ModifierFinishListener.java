/*
 * When a shape animation in M72Scene finishes, it posts an EmptyRunnable to the scene's UI thread.
 * The listener can then be attached to modifiers that run off that thread.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class ModifierFinishListener implements IShapeModifier.IShapeModifierListener {
	final M72Scene scene;
	ModifierFinishListener(M72Scene scene)
	{
		this.scene=scene;
	}
	@Override
	public void onModifierFinished(IModifier<IShape> pShapeModifier,IShape pShape) {
		scene.runOnUiThread(new EmptyRunnable(this));
	}
}
