/*
 * Loop listener for an M72Scene modifier. Its loop-finished callback is empty, so finishing a loop
 * causes no action.
 */
package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.util.modifier.LoopModifier;

class ShapeLoopListener implements LoopShapeModifier.ILoopShapeModifierListener {
    final M72Scene scene;

    ShapeLoopListener(M72Scene scene) {
        this.scene = scene;
    }

    @Override
    public void onLoopFinished(final LoopModifier<IShape> pLoopShapeModifier, final int pLoopsRemaining) {
    }
}
