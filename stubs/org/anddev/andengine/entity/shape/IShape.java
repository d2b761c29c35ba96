/* AndEngine GLES1 stand-in (an engine, not rebuilt): what shape modifiers act on. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

public interface IShape {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	void addShapeModifier(IShapeModifier pShapeModifier);
}
