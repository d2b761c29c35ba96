/*
 * A SurfaceView that hands all drawing to a RenderThread and forwards its surface, window-focus
 * and lifecycle callbacks to that thread. setRenderer must run before the surface is created or
 * any forwarding method is called, because each of them dereferences mCanvasThread, which stays
 * null until then.
 */
package app.shooting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback{


  public BaseScene getState() {
      return null;
  }


  private RenderThread mCanvasThread;
  private SurfaceHolder mHolder;
  boolean mSizeChanged=true;
    
  public RenderSurfaceView(Context context) {
		super(context);
		init();
  }


  public RenderSurfaceView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
  }
  
  /**
   * These timing fields are package-visible, so other classes in app.shooting can read them
   * directly.
   */
  long mFrameLatency=0;
  long lastFrame=0;

  public void SetFrameLatency(int latency) {
    mFrameLatency = latency;
    // Setting a new latency also zeroes the last-frame timestamp.
    lastFrame = 0;
  }

  private void init() {
    mHolder = getHolder();
    mHolder.addCallback(this);
    mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
  }
 
  public SurfaceHolder getSurfaceHolder() {
    return mHolder;
  }

  public void setRenderer(RenderListener listener)
  {
    // Each call creates and starts a new thread; mCanvasThread keeps only the latest one.
    mCanvasThread = new RenderThread(this,mHolder, listener);
    mCanvasThread.start();
  }

  public void surfaceCreated(SurfaceHolder holder) {
    mCanvasThread.surfaceCreated();
  }

  public void surfaceDestroyed(SurfaceHolder holder) {
    // Surface will be destroyed when we return
    mCanvasThread.surfaceDestroyed();
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width,
      int height) {
     mCanvasThread.onWindowResize(width, height);
  }

  public void onPause() {
      mCanvasThread.onPause();
  }

  public void onResume() {
     mCanvasThread.onResume();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus)
  {
     super.onWindowFocusChanged(hasWindowFocus);
     mCanvasThread.onWindowFocusChanged(hasWindowFocus);
  }

  public void setEvent(Runnable event)
  {
     mCanvasThread.setEvent(event);
  }

  public void clearEvent()
  {
    mCanvasThread.clearEvent();
  }

  @Override
  protected void onDetachedFromWindow()
  {
      super.onDetachedFromWindow();
      // Detaching blocks the caller until the render thread has been asked to exit and has been
      // waited on.
      mCanvasThread.requestExitAndWait();
  }

  public void stopDrawing() {
      // Same blocking shutdown as on detach, but callable directly.
      mCanvasThread.requestExitAndWait();
  }

}
