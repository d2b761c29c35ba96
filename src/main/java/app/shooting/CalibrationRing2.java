/*
 * Canvas version of the rings for ShootingView. Unlike CalibrationRing it stores no radius and
 * recomputes the inner radius from view.lastShootTime each time it is asked. The drawn ring and
 * FireTouchListener's spread therefore use the same formula.
 */
package app.shooting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The aiming rings of the camera range. The inner ring is the spread of the next shot: a shot
 * widens it to maxInnerRadius and it shrinks back to innerRadius within one second.
 */
class CalibrationRing2 {
	final ShootingView view;
	float innerRadius;
	float outerRadius;
	float maxInnerRadius;
	private Paint paint = new Paint();

	CalibrationRing2(ShootingView view, float innerRadius, float outerRadius, float maxInnerRadius) {
		this.view = view;
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
		this.maxInnerRadius = maxInnerRadius;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GREEN);
	}

	public float GetCurrentInnerRadius() {
		long passed = System.currentTimeMillis() - view.lastShootTime;
		// The ring is at rest before any shot, while isShooting is false, and from one second
		// after the last shot. Example: inner 20, max 60, and 500 ms after a shot gives 60 - 40 *
		// 0.5 = 40.
		if (!view.isShooting || passed > 1000)
			return innerRadius;
		return maxInnerRadius - (maxInnerRadius - innerRadius) * passed / 1000f;
	}

	public void DrawCalibration(Canvas canvas) {
		float centerX = GameGlobal.GetGlobalObject().GetCanvasWidth() / 2f;
		float centerY = GameGlobal.GetGlobalObject().GetCanvasHeight() / 2f;
		canvas.drawCircle(centerX, centerY, outerRadius, paint);
		canvas.drawCircle(centerX, centerY, GetCurrentInnerRadius(), paint);
	}
}
