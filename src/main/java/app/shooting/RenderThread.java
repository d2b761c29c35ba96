/*
 * This loop waits on its own monitor until it may draw, and the surface, pause, focus and resize
 * callbacks change its flags under the same lock and notify it. On each pass it takes the pending
 * event and any size change under the lock and runs them outside it. It then paces the frame
 * against the view's mFrameLatency and lastFrame and draws into the locked canvas until
 * requestExitAndWait sets done.
 */
package app.shooting;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The canvas loop of a RenderSurfaceView: while the surface exists, the view is resumed and has
 * focus, it runs the pending event, then draws a frame through the listener at most once per
 * frame latency. A frame whose canvas can't be locked is skipped.
 */
class RenderThread extends Thread {
	private final RenderSurfaceView view;
	private final SurfaceHolder holder;
	private final RenderListener listener;
	private boolean done;
	private boolean paused;
	private boolean hasSurface;
	/**
	 * Starts true, so until a focus change says otherwise the loop waits only for a surface and a
	 * resume.
	 */
	private boolean hasFocus = true;
	private int width;
	private int height;
	/**
	 * Set by setEvent and run once by the loop, then dropped; a second setEvent before the loop
	 * takes the first one replaces it.
	 */
	private Runnable event;

	RenderThread(RenderSurfaceView view, SurfaceHolder holder, RenderListener listener) {
		super("RenderThread");
		this.view = view;
		this.holder = holder;
		this.listener = listener;
	}

	@Override
	public void run() {
		while (true) {
			Runnable pending;
			int w, h;
			boolean changed;
			synchronized (this) {
				while (!done && (paused || !hasSurface || !hasFocus)) {
					try {
						wait();
					} catch (InterruptedException e) {
						// An interrupt ends the thread just as done does.
						return;
					}
				}
				if (done) {
					return;
				}
				pending = event;
				event = null;
				w = width;
				h = height;
				// The flag lives on the view and is read and cleared under this lock, so each
				// resize reaches sizeChanged once, with the latest width and height.
				changed = view.mSizeChanged;
				view.mSizeChanged = false;
			}
			if (pending != null) {
				pending.run();
			}
			if (changed) {
				listener.sizeChanged(w, h);
			}
			long now = System.currentTimeMillis();
			// For example, with a latency of 33 ms and a last frame 20 ms ago the thread sleeps 13
			// ms. A lastFrame of 0 means no frame has been drawn yet, so the first frame draws at
			// once.
			long wait = view.mFrameLatency - (now - view.lastFrame);
			if (view.lastFrame != 0 && wait > 0) {
				try {
					sleep(wait);
				} catch (InterruptedException e) {
					return;
				}
			}
			// The time is stamped before the canvas is locked, so a frame that is skipped still
			// waits a full latency before the next try.
			view.lastFrame = System.currentTimeMillis();
			Canvas canvas = holder.lockCanvas();
			if (canvas == null) {
				continue;
			}
			try {
				listener.drawFrame(canvas);
			} finally {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	public synchronized void surfaceCreated() {
		hasSurface = true;
		notifyAll();
	}

	public synchronized void surfaceDestroyed() {
		hasSurface = false;
		notifyAll();
	}

	public synchronized void onWindowResize(int w, int h) {
		width = w;
		height = h;
		view.mSizeChanged = true;
		notifyAll();
	}

	public synchronized void onPause() {
		// No notify is needed, because the loop re-checks paused before every frame.
		paused = true;
	}

	public synchronized void onResume() {
		paused = false;
		notifyAll();
	}

	public synchronized void onWindowFocusChanged(boolean focus) {
		hasFocus = focus;
		notifyAll();
	}

	public synchronized void setEvent(Runnable r) {
		event = r;
		notifyAll();
	}

	public synchronized void clearEvent() {
		event = null;
	}

	public void requestExitAndWait() {
		synchronized (this) {
			done = true;
			notifyAll();
		}
		// When called from the render thread itself, join would wait forever, so that thread only
		// sets done; an interrupted join restores the caller's interrupt status.
		if (Thread.currentThread() != this) {
			try {
				join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
