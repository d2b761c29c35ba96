/*
 * Runnable whose run does nothing; it only keeps a ModifierFinishListener reference.
 */
package app.shooting;

class EmptyRunnable implements Runnable {
	final ModifierFinishListener outer;

	EmptyRunnable(ModifierFinishListener modifierFinishListener) {
		outer = modifierFinishListener;
	}

	public void run() {
	}

}
