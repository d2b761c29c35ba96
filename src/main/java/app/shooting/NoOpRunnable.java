/*
 * A Runnable whose run does nothing. It only holds its listener.
 */
package app.shooting;

class NoOpRunnable implements Runnable {
	final SceneModifierFinishListener listener;	
	NoOpRunnable(SceneModifierFinishListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void run() {
	}

}
