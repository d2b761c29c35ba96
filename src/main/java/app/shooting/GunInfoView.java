/*
 * ImageView that, for gun info with one specific bitmap id, draws the gun through GameGlobal into
 * a rect covering the whole view. Otherwise, including before SetGunInfo is called, it falls back
 * to normal ImageView drawing.
 */
package app.shooting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.gms.R;

class GunInfoView extends ImageView {

	private Paint paint = new Paint();
	/**
	 * Reused and refilled on every matching draw, so onDraw allocates nothing.
	 */
	private Rect canvasRect = new Rect();
	private GunInfo gunInfo = null;

	public GunInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onDraw(Canvas canvas) {
		if (gunInfo != null && gunInfo.bmpID == R.drawable.common_signin_btn_text_disabled_focus_dark) {
			canvasRect.left = 0;
			canvasRect.top = 0;
			canvasRect.right = getWidth();
			canvasRect.bottom = getHeight();
			paint.setAntiAlias(true);
			GameGlobal.GetGlobalObject().DrawGunInfoInRect(canvasRect, gunInfo, canvas, 1);
		} else
			super.onDraw(canvas);
	}

	public void SetGunInfo(GunInfo info) {
		gunInfo = info;
	}
}
