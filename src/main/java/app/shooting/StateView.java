package app.shooting;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The game state is set from outside. Rendering goes through the RenderListener callbacks.
 */
public class StateView extends RenderSurfaceView implements RenderListener {
	// game state
	private BaseScene state;

	/**
     * Set the state of the game
     *
     * @param state the state to process
     */
	public void setState(BaseScene state) {
		// There is no null check. getState returns null until this has been called.
		this.state = state;
	}
	
    /**
     * Get the current state
     * @return BaseScene
     */
	@Override
	public BaseScene getState() {
		return state;
	}
	
	public StateView(Context context) {
		super(context);
	}
	
	public StateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void drawFrame(Canvas canvas) {
		// Routes each render-loop frame through the view's ordinary onDraw.
		onDraw(canvas);
	}

	@Override
	public void sizeChanged(int w, int h) {
	}
	

}
