/*
 * Keeps one crop rectangle in picture pixels and maps it through ZoomView's image matrix whenever
 * it is drawn or measured, so the box follows zoom and pan. setFocus repaints the view so the
 * colour change shows.
 */
package app.shooting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A crop box over the picture in ZoomView: kept in the picture's pixels, drawn where the view
 * shows them. The focused box is the crop.
 */
class HighlightView {
	private final ZoomView mView;
	private final Rect mCropRect;
	private final Paint mPaint = new Paint();
	private boolean mIsFocused;

	HighlightView(ZoomView view, Rect cropRect) {
		this.mView = view;
		// The caller's Rect is stored, not copied, so getCropRect hands back that same object and
		// changes to it move the box.
		this.mCropRect = cropRect;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
	}

	void setFocus(boolean f) {
		mIsFocused = f;
		mView.invalidate();
	}

	Rect getCropRect() {
		return mCropRect;
	}

	RectF getDisplayRect() {
		RectF r = new RectF(mCropRect);
		// Mapped anew from the current matrix on each call.
		mView.getImageViewMatrix().mapRect(r);
		return r;
	}

	void draw(Canvas canvas) {
		mPaint.setColor(mIsFocused ? Color.YELLOW : Color.WHITE);
		canvas.drawRect(getDisplayRect(), mPaint);
	}
}
