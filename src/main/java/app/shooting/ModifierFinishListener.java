package app.shooting;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

class ModifierFinishListener implements IShapeModifier.IShapeModifierListener {
	final M72Scene activity;
	ModifierFinishListener(M72Scene _activity)
	{
		this.activity=_activity;
	}
	@Override
	public void onModifierFinished(IModifier<IShape> pShapeModifier,IShape pShape) {
		activity.runOnUiThread(new EmptyRunnable(this));
	}
}
