/* AndEngine GLES1 stand-in (an engine, not rebuilt): a shape filled with its colour. */
package org.anddev.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.anddev.andengine.entity.shape.Shape;

public class Rectangle extends Shape {
	public Rectangle(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	protected void draw(Canvas pCanvas, Paint pPaint) {
		pPaint.setStyle(Paint.Style.FILL);
		pCanvas.drawRect(0, 0, mWidth, mHeight, pPaint);
	}
}
