/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): a straight line in its colour; its position
 * is its first end.
 */
package org.anddev.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.anddev.andengine.entity.Entity;

public class Line extends Entity {
	private final float mDeltaX, mDeltaY, mLineWidth;

	public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth) {
		super(pX1, pY1);
		mDeltaX = pX2 - pX1;
		mDeltaY = pY2 - pY1;
		mLineWidth = pLineWidth;
	}

	@Override
	protected void draw(Canvas pCanvas, Paint pPaint) {
		pPaint.setStrokeWidth(mLineWidth);
		pCanvas.drawLine(0, 0, mDeltaX, mDeltaY, pPaint);
	}
}
