/*
 * Animates a zoom by re-posting itself on the ZoomView's handler. Each run scales linearly with
 * elapsed time until the duration is reached.
 */
package app.shooting;

/**
 * Runnable responsible to do one step in a zoom animation.
 */
class ZoomStepRunnable implements Runnable {
	final ZoomView zoomView;
	private final float durationMs;
	private final long startTime;
	private final float oldScale;
	private final float incrementPerMs;
	private final float centerX;
	private final float centerY;

	ZoomStepRunnable(final ZoomView zoomView, final float durationMs,
			final long startTime, final float startingScale,
			final float incrementPerMs, final float centerX,
			final float centerY) {
		this.zoomView = zoomView;
		this.durationMs = durationMs;
		this.startTime = startTime;
		this.oldScale = startingScale;
		this.incrementPerMs = incrementPerMs;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void run() {
		final long now = System.currentTimeMillis();
		// The elapsed time is capped at the duration, so the last step lands exactly on the final
		// scale. For example, a start scale of 1, 0.002 per ms and 500 ms give 1.5 at 250 ms and
		// 2.0 at 500 ms or later.
		final float currentMs = Math.min(this.durationMs, now - this.startTime);
		final float target = this.oldScale + (this.incrementPerMs * currentMs);
		this.zoomView.zoomTo(target, this.centerX, this.centerY);
		// It stops re-posting once the full duration has elapsed. Each step uses wall-clock time,
		// so a late run catches up instead of lagging.
		if (currentMs < this.durationMs) {
			this.zoomView.mHandler.post(this);
		}
	}
}
