/* AndEngine GLES1 stand-in (an engine, not rebuilt): a shape drawn as its texture region's pixels. */
package org.anddev.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Shape {
	private final TextureRegion mTextureRegion;

	public Sprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
		mTextureRegion = pTextureRegion;
	}

	/** Draws nothing until the region's texture has been loaded. */
	@Override
	protected void draw(Canvas pCanvas, Paint pPaint) {
		Bitmap bitmap = mTextureRegion.getTexture().getBitmap();
		if (bitmap == null) {
			return;
		}
		int x = mTextureRegion.getTexturePositionX(), y = mTextureRegion.getTexturePositionY();
		pPaint.setFilterBitmap(true);
		pCanvas.drawBitmap(bitmap, new Rect(x, y, x + mTextureRegion.getWidth(), y + mTextureRegion.getHeight()),
			new RectF(0, 0, mWidth, mHeight), pPaint);
	}
}
