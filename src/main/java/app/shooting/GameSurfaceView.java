package app.shooting;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A StateView that hands its drawing to a GameStateHandler given through SetProcessor.
 */
public class GameSurfaceView extends StateView {
	
	private GameStateHandler processor;
	
	
	
	public GameSurfaceView(Context context) 
	{
	    super(context);
	}
	
	public GameSurfaceView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	
	public void SetProcessor(GameStateHandler p)
	{
		processor = p;
		
	}
	
	@Override
    public void onDraw(Canvas canvas) {
		
		// Until SetProcessor has run, nothing is drawn. The lock on the global object keeps a
		// frame from being drawn while other code holding that same lock changes shared state.
		if (processor != null)
		synchronized (GameGlobal.GetGlobalObject())
		{
		  processor.DoOnDraw(canvas);
		}
	}
	
	
}
