/*
 * Keeps a ModifierFinishListener3 reference and does nothing when run.
 */
package app.shooting;

class NoOpRunnable2 implements Runnable {
	final ModifierFinishListener3 outer;
	NoOpRunnable2(final ModifierFinishListener3 outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
	}
}
