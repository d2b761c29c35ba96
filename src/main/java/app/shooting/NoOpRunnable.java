package app.shooting;

class NoOpRunnable implements Runnable {
	final SceneModifierFinishListener listener;	
	NoOpRunnable(SceneModifierFinishListener _listener)
	{
		this.listener = _listener;
	}
	@Override
	public void run() {
	}

}
