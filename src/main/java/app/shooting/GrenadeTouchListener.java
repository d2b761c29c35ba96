/*
 * Turns touches into ring drags on the state shared with GrenadeDrawer, using its GetRingRect to
 * hit the ring and its GetGrenadeRect for the pull distance. A drag starts only with a first touch
 * inside the ring. Once the pull is far enough it sets ExplodeMode, and touches are ignored from
 * then on while that mode lasts.
 */
package app.shooting;

import android.graphics.Rect;
import android.hardware.SensorListener;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the M24's pull ring; pulled a third of the grenade's width from its place, the cord lights
 * the fuse. The sensor callbacks do nothing.
 */
public class GrenadeTouchListener implements SensorListener, View.OnTouchListener {
	private GrenadeDrawer processor;

	public GrenadeTouchListener(GrenadeDrawer processor) {
		this.processor = processor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GrenadeState state = processor.GetState();
		// Read before DetectTapAction handles the same event.
		boolean isFirstTouch = state.IsFirstDown(event);
		state.DetectTapAction(event);
		// Ignored while loading and whenever Mode is not NormalMode, as after the pull.
		if (state.getCache() == null || state.getCache().GetCacheStatus() != ResourceCache.Loaded
				|| state.Mode != GrenadeState.NormalMode)
			return true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (isFirstTouch) {
			if (processor.GetRingRect().contains(x, y)) {
				state.firstDownPos.set(x, y);
				state.isDragging = true;
			}
		} else if (state.isDragging) {
			state.ringDragPositionX = x - state.firstDownPos.x;
			state.ringDragPositionY = y - state.firstDownPos.y;
			// On release the drag is added to the kept offset, so the ring stays where it was let
			// go and the next drag starts from there.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				state.isDragging = false;
				state.ringPositionBeforeDraggingX += state.ringDragPositionX;
				state.ringPositionBeforeDraggingY += state.ringDragPositionY;
				state.ringDragPositionX = 0;
				state.ringDragPositionY = 0;
			} else if (Math.hypot(state.ringPositionBeforeDraggingX + state.ringDragPositionX,
					state.ringPositionBeforeDraggingY + state.ringDragPositionY) > processor.GetGrenadeRect().width() / 3) {
				// the ring falls from where it was let go to the ground
				Rect ring = processor.GetRingRect();
				// Reached when the total offset from the ring's first place exceeds a third of the
				// grenade width: a grenade 900 wide needs more than 300 pixels, so (240, 180),
				// exactly 300, does not pull.
				state.isDragging = false;
				// This speed makes DropPin bring the ring's bottom to the canvas bottom in
				// pinDropSec seconds.
				state.offSetYPerSec = (GameGlobal.GetGlobalObject().GetCanvasHeight() - ring.bottom) / (float) state.pinDropSec;
				state.Mode = GrenadeState.ExplodeMode;
			}
		}
		return true;
	}

	public void onSensorChanged(int sensor, float[] values) {
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	}
}
