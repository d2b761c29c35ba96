/*
 * Chains the ram onto the help's stick sequence by adding the scene's stick modifier to the stick.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Once the help has brought the stick to the muzzle, it rams as a dropped stick does.
 */
class SubSequenceFinishListener implements SequenceShapeModifier.ISubSequenceShapeModifierListener {
	final BrownBessScene scene;

	SubSequenceFinishListener(BrownBessScene scene) {
		this.scene = scene;
	}

	@Override
	public void onSubSequenceFinished(IModifier<IShape> pModifier, IShape pItem, int pIndex) {
		// pIndex is the position of the step that just finished in the sequence, and only the end
		// of step 1 starts the ram.
		if (pIndex == 1) {
			scene.mStick.addShapeModifier(scene.GetStickModifier());
		}
	}
}
