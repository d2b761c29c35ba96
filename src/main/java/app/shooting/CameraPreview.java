/*
 * SurfaceView that binds a camera opened elsewhere to its surface. Creating the surface attaches
 * the preview display, each size or format change starts the preview, and destroying the surface
 * stops it. From construction on, the view owns the camera: onDetachedFromWindow releases it, so
 * the camera cannot be used afterwards.
 */
package app.shooting;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's live picture under the shooting overlay. The camera is released when the
 * view leaves the window.
 */
class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	Camera mCamera;

	CameraPreview(Context context, Camera camera) {
		super(context);
		mCamera = camera;
		getHolder().addCallback(this);
		// Older Android versions require the push-buffers surface type for a camera preview; newer
		// ones ignore it.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// A failed attach is only printed; surfaceChanged still starts the preview later.
			e.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		mCamera.startPreview();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mCamera.stopPreview();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mCamera.release();
	}
}
