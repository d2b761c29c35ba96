/*
 * Runnable whose run does nothing; it only keeps its listener reference.
 */
package app.shooting;

class NoOpRunnable3 implements Runnable {
	final ShapeModifierFinishListener2 outer;

	NoOpRunnable3(ShapeModifierFinishListener2 shapeModifierFinishListener2) {
		this.outer = shapeModifierFinishListener2;
	}

	@Override
	public void run() {

	}
}
