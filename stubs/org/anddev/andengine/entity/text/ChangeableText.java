/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): a line of text whose words can be changed,
 * its position its top-left corner.
 */
package org.anddev.andengine.entity.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Entity {
	private final Font mFont;
	private final int mMaximumLength;
	private String mText;

	public ChangeableText(float pX, float pY, Font pFont, String pText, int pMaximumLength) {
		super(pX, pY);
		mFont = pFont;
		mMaximumLength = pMaximumLength;
		setText(pText);
	}

	/** Text past the maximum length given at construction is cut off. */
	public void setText(String pText) {
		mText = pText.length() > mMaximumLength ? pText.substring(0, mMaximumLength) : pText;
	}

	@Override
	protected void draw(Canvas pCanvas, Paint pPaint) {
		int alpha = pPaint.getAlpha();
		pPaint.set(mFont.getPaint());
		pPaint.setAlpha(pPaint.getAlpha() * alpha / 255);
		// Line breaks are not laid out here, unlike AndEngine's Text, which draws each line of the
		// string on its own row.
		pCanvas.drawText(mText, 0, -pPaint.ascent(), pPaint);
	}
}
