/*
 * Draws the scope in four steps. First the scope bitmap is stretched into a height-by-height
 * square centred horizontally, and black rectangles cover the strips to its left and right. Then
 * thick green arms run from the edge in to a quarter of the radius, and thin lines draw the inner
 * cross and four short ticks. All sizes derive from half the canvas height, so the scope scales
 * with the screen.
 */
package app.shooting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The sniper scope of the camera range, drawn as CalibrationOverlay builds it for the shooting
 * range: a square base as tall as the screen, black bars at its sides and green cross lines.
 */
class CalibrationDrawer {
	final ShootingView view;
	private Paint paint = new Paint();

	CalibrationDrawer(ShootingView view) {
		this.view = view;
	}

	public void DrawCalibration(Canvas canvas) {
		int width = GameGlobal.GetGlobalObject().GetCanvasWidth();
		int height = GameGlobal.GetGlobalObject().GetCanvasHeight();
		float centerX = width / 2f;
		float centerY = height / 2f;
		// On an 800x480 canvas, centreY is 240. That gives outer 240, inner 60, very inner 30,
		// half tick 7.5, and left 400 - 240 = 160, so the square spans x from 160 to 640.
		float outterRadius = centerY;
		float innerRadius = centerY / 4;
		float veryInnerRadius = centerY / 8;
		float halfLine = centerY / 32;
		float left = centerX - centerY;

		canvas.drawBitmap(view.sniperCalibrationBmp, null, new RectF(left, 0, left + height, height), null);
		paint.setColor(Color.BLACK);
		canvas.drawRect(0, 0, left, height, paint);
		canvas.drawRect(left + height, 0, width, height, paint);

		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(3f);
		// Every four floats form one segment x0,y0,x1,y1. The thick arms stop at innerRadius,
		// leaving the centre to the thin lines.
		canvas.drawLines(new float[] {
				centerX - outterRadius, centerY, centerX - innerRadius, centerY,
				centerX + outterRadius, centerY, centerX + innerRadius, centerY,
				centerX, centerY - outterRadius, centerX, centerY - innerRadius,
				centerX, centerY + outterRadius, centerX, centerY + innerRadius }, paint);
		paint.setStrokeWidth(1f);
		// The thin lines are a full cross within the inner radius plus four short bars, each
		// 2*halfLine long, at veryInnerRadius from the centre and set across the cross line they
		// sit on.
		canvas.drawLines(new float[] {
				centerX - innerRadius, centerY, centerX + innerRadius, centerY,
				centerX, centerY - innerRadius, centerX, centerY + innerRadius,
				centerX - halfLine, centerY - veryInnerRadius, centerX + halfLine, centerY - veryInnerRadius,
				centerX - halfLine, centerY + veryInnerRadius, centerX + halfLine, centerY + veryInnerRadius,
				centerX - veryInnerRadius, centerY - halfLine, centerX - veryInnerRadius, centerY + halfLine,
				centerX + veryInnerRadius, centerY - halfLine, centerX + veryInnerRadius, centerY + halfLine }, paint);
	}
}
