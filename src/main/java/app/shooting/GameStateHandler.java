package app.shooting;

import android.graphics.Canvas;

/**
 * Hooks a game state supplies for setup, drawing, cache loading and input.
 */
public interface GameStateHandler {
    void DoInitState(GameView view);
    void DoOnDraw(Canvas canvas);
    void DoLoadCache();
    boolean CanProcess(BitmapInfo info);
    int  GetRefreshRate();
    Object GetOnTouchListener();
}
