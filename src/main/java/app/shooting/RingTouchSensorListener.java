/*
 * Turns touches on the grenade view into ring-pull drag state on the controller's GrenadeGun. A
 * first touch inside the ring rectangle starts a drag, moves set the horizontal offset from that
 * point, and release adds the offset to the stored ring position. Offsets are clamped so the
 * combined position never drops below 0. The sensor callbacks are empty, so only touch moves the
 * ring.
 */
package app.shooting;

import android.graphics.Rect;
import android.hardware.SensorListener;
import android.view.MotionEvent;
import android.view.View;

public class RingTouchSensorListener implements SensorListener,
        View.OnTouchListener {
    private static final int SHAKE_THRESHOLD = 1500;
    private long lastUpdate = -1;
    private float last_x;
    private float last_y;
    private float last_z;
    private long lastFire = -1;
    private GrenadeController processor;

    public RingTouchSensorListener(GrenadeController renderer) {
        this.processor = renderer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touched = true;
        GrenadeGun state = this.processor.GetState();
        if (state != null) {
            boolean isFirstTouch = state.IsFirstDown(event);
            state.DetectTapAction(event);

            // Drag handling starts only once the resource cache reports Loaded; before that,
            // events are accepted but change no ring state.
            if (state.getCache() != null
                    && state.getCache()
                            .GetCacheStatus() == ResourceCache.Loaded) {

                if (state.cookie > 0) {
                    /**
                     * The grenade is being cooked, so touch is disabled.
                     */
                    touched = false;
                } else {
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    if (isFirstTouch) {

                        Rect rect = this.processor.GetRingRect();
                        // A first touch outside the ring rectangle does not start a drag, so the
                        // moves that follow are ignored.
                        if (rect.contains(x, y)) {
                            state.firstDownPos.x = x;
                            state.firstDownPos.y = y;
                            state.isDragging = true;
                        }
                    } else {
                        // In ExplodeMode no drag updates happen.
                        if (state.Mode != GrenadeGun.ExplodeMode) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                state.isDragging = false;
                                // On release the live offset is folded into the resting position,
                                // floored at 0, and then cleared. For example, rest 30 with offset
                                // 40 becomes 70.
                                state.ringPositionBeforeDragging += state.ringDragPosition;
                                if (state.ringPositionBeforeDragging < 0) {
                                    state.ringPositionBeforeDragging = 0;
                                }
                                state.ringDragPosition = 0;
                            }
                            // This runs after the release branch, so a release ends the drag
                            // before any offset is computed. The offset is finger x minus the
                            // first down x, clamped so rest plus offset stays at least 0. For
                            // example, rest 20, down at 100 and finger at 60 give -40, which is
                            // clamped to -20.
                            if (state.isDragging) {
                                state.ringDragPosition = x
                                        - state.firstDownPos.x;
                                if ((state.ringDragPosition
                                        + state.ringPositionBeforeDragging) < 0) {
                                    state.ringDragPosition = -1
                                            * state.ringPositionBeforeDragging;
                                }
                            }
                        }

                    }
                }
            }
        }
        // False only while cookie is positive, so the view reports those touches as not handled.
        return touched;
    }

    public void onSensorChanged(int sensor, float[] values) {
    }

    public void onAccuracyChanged(int sensor, int accuracy) {
    }
}
