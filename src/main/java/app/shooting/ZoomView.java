/*
 * The picture's matrix is the base fit followed by the zoom, and every change rebuilds the display
 * matrix from both and sets it on the view. A tap is read through the FaceDetectActivity that
 * hosts the view, and the chosen box is then zoomed to in steps posted on mHandler.
 */
package app.shooting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture of FaceDetectActivity fitted to the view, with its crop boxes over it. When
 * several faces were found, tapping one makes it the crop and zooms in on it.
 */
public class ZoomView extends ImageView {
	/**
	 * Runs the steps of a timed zoom on the UI thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Drawn in list order over the picture, after ImageView has drawn the picture itself.
	 */
	final List<HighlightView> mHighlightViews = new ArrayList<HighlightView>();
	// The fit of the picture to the view, then the zoom over it.
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	/**
	 * Reused by getImageViewMatrix, so the matrix it returns changes with every call.
	 */
	private final Matrix mDisplayMatrix = new Matrix();
	/**
	 * Set when a picture arrives before the view has a width; the next layout runs it once and
	 * clears it.
	 */
	private Runnable mOnLayoutRunnable;

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes the view draw with the matrix set here instead of fitting
		// the picture itself.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = mOnLayoutRunnable;
		if (r != null) {
			mOnLayoutRunnable = null;
			r.run();
		}
	}

	/**
	 * Shows a new picture fitted to the view; its old crop boxes go. Before the view has a size,
	 * this waits for the layout.
	 */
	void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp) {
		if (getWidth() <= 0) {
			mOnLayoutRunnable = new BitmapResetRunnable(this, bitmap, resetSupp);
			return;
		}
		Bitmap b = bitmap.getBitmap();
		// For example, a 960x640 picture in a 480x800 view takes min(0.5, 1.25) = 0.5, so it
		// becomes 480x320 and is moved down by (800 - 320) / 2 = 240.
		float scale = Math.min((float) getWidth() / b.getWidth(), (float) getHeight() / b.getHeight());
		mBaseMatrix.setScale(scale, scale);
		mBaseMatrix.postTranslate((getWidth() - b.getWidth() * scale) / 2, (getHeight() - b.getHeight() * scale) / 2);
		// Keeping mSuppMatrix keeps the current zoom over the new base.
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		mHighlightViews.clear();
		setImageBitmap(b);
		setImageMatrix(getImageViewMatrix());
	}

	Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	float getScale() {
		float[] values = new float[9];
		mSuppMatrix.getValues(values);
		// Only the x scale is read, which is 1 when the picture is not zoomed; the zoom is taken
		// to be the same on both axes.
		return values[Matrix.MSCALE_X];
	}

	void zoomTo(float scale, float centerX, float centerY) {
		// The zoom is relative: going from 1.5 to 3 posts a scale of 2 around the given centre.
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		float oldScale = getScale();
		// The step is passed as scale per millisecond; for example, going from 1 to 2.4 over 300
		// ms gives about 0.0047.
		mHandler.post(new ZoomStepRunnable(this, durationMs, System.currentTimeMillis(), oldScale,
				(scale - oldScale) / durationMs, centerX, centerY));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (HighlightView hv : mHighlightViews) {
			hv.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		FaceDetectActivity act = (FaceDetectActivity) getContext();
		// Every touch is consumed, but only a press while the activity waits for a pick is looked
		// at.
		if (!act.mWaitingToPick || event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		for (HighlightView hv : mHighlightViews) {
			RectF r = hv.getDisplayRect();
			if (r.contains(event.getX(), event.getY())) {
				act.mWaitingToPick = false;
				act.mCrop = hv;
				hv.setFocus(true);
				mHighlightViews.clear();
				mHighlightViews.add(hv);
				// The face grows to three fifths of the view.
				float zoom = Math.max(1F, Math.min(getWidth() / r.width(), getHeight() / r.height()) * 0.6F * getScale());
				zoomTo(zoom, r.centerX(), r.centerY(), 300F);
				// The first box that contains the touch is the one picked.
				break;
			}
		}
		return true;
	}
}
