/*
 * Two green circles on the AndEngine top layer at the camera centre. Each circle is a zero-size
 * Shape whose geometry is only the CircleVertexBuffer it returns. The outer buffer is filled once
 * in the constructor, and the inner buffer is refilled by UpdateCalibration from the time of the
 * last shot. GetCurrentInnerRadius returns the value the last update computed, not one worked out
 * from the clock at call time.
 */
package app.shooting;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

/**
 * The aiming rings of the shooting range at the screen centre. The inner ring is the spread of
 * the next shot: a shot widens it to maxInnerRadius and it shrinks back to innerRadius within one
 * second.
 */
class CalibrationRing {
	static final int VERTEX_NUM = 36;
	float innerRadius;
	float outerRadius;
	float maxInnerRadius;
	private float currentInnerRadius;
	/**
	 * Gets the dynamic-draw hint because it is rewritten on every update; the outer buffer never
	 * changes after construction.
	 */
	private CircleVertexBuffer innerBuffer = new CircleVertexBuffer(VERTEX_NUM, GL11.GL_DYNAMIC_DRAW);
	private CircleVertexBuffer outerBuffer = new CircleVertexBuffer(VERTEX_NUM, GL11.GL_STATIC_DRAW);
	private Shape innerCircle, outerCircle;

	CalibrationRing(float innerRadius, float outerRadius, float maxInnerRadius, int cameraWidth, int cameraHeight) {
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
		this.maxInnerRadius = maxInnerRadius;
		currentInnerRadius = innerRadius;
		innerBuffer.update(VERTEX_NUM, innerRadius, innerRadius);
		outerBuffer.update(VERTEX_NUM, outerRadius, outerRadius);
		innerCircle = Circle(innerBuffer, cameraWidth / 2f, cameraHeight / 2f);
		outerCircle = Circle(outerBuffer, cameraWidth / 2f, cameraHeight / 2f);
	}

	private static Shape Circle(final VertexBuffer buffer, float centerX, float centerY) {
		// The shape only supplies the position; all of its drawn points come from the buffer
		// passed in.
		Shape circle = new Shape(centerX, centerY, 0, 0) {
			@Override
			protected VertexBuffer getVertexBuffer() {
				return buffer;
			}
		};
		circle.setColor(0f, 1f, 0f);
		return circle;
	}

	public void AddToScene(Scene scene) {
		// The outer circle is added first, so the inner circle draws over it.
		scene.getTopLayer().addEntity(outerCircle);
		scene.getTopLayer().addEntity(innerCircle);
	}

	public void UpdateCalibration(TimerHandler pTimerHandler, long lastShootTime) {
		long passed = System.currentTimeMillis() - lastShootTime;
		// The radius shrinks linearly. With maxInnerRadius 40 and innerRadius 10, 250 ms after a
		// shot gives 40 - 30 * 0.25 = 32.5. After 1000 ms it stays at 10.
		currentInnerRadius = passed > 1000 ? innerRadius : maxInnerRadius - (maxInnerRadius - innerRadius) * passed / 1000f;
		innerBuffer.update(VERTEX_NUM, currentInnerRadius, currentInnerRadius);
	}

	public float GetCurrentInnerRadius() {
		return currentInnerRadius;
	}

	public void Hide() {
		innerCircle.setVisible(false);
		outerCircle.setVisible(false);
	}

	public void Show() {
		innerCircle.setVisible(true);
		outerCircle.setVisible(true);
	}
}
