package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class ShapeModifierFinishListener2 implements IShapeModifier.IShapeModifierListener {
	final BrownBessScene brownBessScene;

	ShapeModifierFinishListener2(BrownBessScene brownBessScene) {
		this.brownBessScene = brownBessScene;
	}

	@Override
	public void onModifierFinished(
			IModifier<IShape> pModifier, IShape pItem) {

		// Hands the finish to the UI thread through runOnUiThread, passing this listener to the
		// runnable.
		this.brownBessScene.runOnUiThread(new NoOpRunnable3(this));
		
    }
}
