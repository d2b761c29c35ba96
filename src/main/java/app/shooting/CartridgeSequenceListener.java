/*
 * Chains paper-cartridge animations. When the second step (index 1) of a sequence finishes, it
 * adds the load-back or load-front modifier, depending on whether the animated rectangle is the
 * scene's cover rectangle.
 */
package app.shooting;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class CartridgeSequenceListener implements SequenceShapeModifier.ISubSequenceShapeModifierListener {
	final BrownBessScene scene;
	private final Rectangle rect;

	CartridgeSequenceListener(BrownBessScene scene, Rectangle rect) {
		this.scene = scene;
		this.rect = rect;
	}

	@Override
	public void onSubSequenceFinished(final IModifier<IShape> pModifier,
			IShape pItem, final int pIndex) {
		
		if (pIndex == 1) {
			// Compares by reference, so only the exact mCoverRectangle instance selects the back
			// modifier; any other rectangle gets the front one.
			if (rect == scene.mCoverRectangle) {
				scene.mPaperCartridge.addShapeModifier(scene
						.GetLoadBackModifier());
			} else {
				scene.mPaperCartridge.addShapeModifier(scene
						.GetLoadFrontModifier());
			}
		}
	}
}
