/*
 * Shared base for weapon states. alreadyDown records whether a touch is in progress, so
 * IsFirstDown is true only once per touch. cookie and alreadyLoadedBG are a countdown and a flag
 * that subclasses' drawing code reads and writes; GameProcessor, for example, counts a shot's
 * frames down with cookie.
 */
package app.shooting;

import android.view.MotionEvent;

/**
 * Base of every weapon state: touch bookkeeping, the shot countdown and the background flag.
 */
public class BaseGunState extends BaseScene {
	public boolean alreadyDown = false;
	public boolean alreadyLoadedBG = false;
	public int cookie = 0;

	/**
	 * Empty in this class.
	 */
	public void SetGunInfo(GunInfo info) {
	}

	/**
	 * True for the first down or move of a touch; call before DetectTapAction.
	 */
	public boolean IsFirstDown(MotionEvent event) {
		// ACTION_MASK removes the pointer-index bits. A second finger's ACTION_POINTER_DOWN
		// therefore stays distinct from ACTION_DOWN and does not count as a first down.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		return !alreadyDown && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
	}

	/**
	 * Keeps alreadyDown true from the touch's down until its up or cancel.
	 */
	public void DetectTapAction(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			alreadyDown = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			alreadyDown = false;
		}
	}
}
