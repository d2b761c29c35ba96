/*
 * Contract a game state fulfils: setup, drawing, cache loading, gun filtering, refresh rate and
 * touch handling.
 */
package app.shooting;

import android.graphics.Canvas;

public interface GameStateHandler {
    void DoInitState(GameSurfaceView view);
    void DoOnDraw(Canvas canvas);
    void DoLoadCache();
    boolean CanProcess(GunInfo info);
    int  GetRefreshRate();
    Object GetOnTouchListener();
}
