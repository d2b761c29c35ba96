/*
 * Applies face-detection results to the crop view. It adds a highlight for each detected face, or
 * a default one when none are found, then redraws the view. A single highlight gets focus
 * automatically; several set the wait-to-pick flag and show a hint.
 */
package app.shooting;

import android.media.FaceDetector;
import android.widget.Toast;

class FaceDetectResultRunnable implements Runnable {
	final FaceDetectTask task;
	FaceDetectResultRunnable(FaceDetectTask task)
	{
		this.task=task;
	}
	
	@Override
	public void run() {
					task.activity.mWaitingToPick=task.mNumFaces>1;

					if (task.mNumFaces > 0) {
						
						for (int i = 0; i < task.mNumFaces; i++) {
							FaceDetector.Face face = task.mFaces[i];

							task.handleFace(face);
						}
					} else {						
						task.makeDefault();
					}

					task.activity.mImageView.invalidate();

					// Focus is set only when exactly one highlight exists, whether from one face
					// or the default. With several, mCrop stays unchanged until the user picks
					// one.
					if (task.activity.mImageView.mHighlightViews.size() == 1) {
						task.activity.mCrop = task.activity.mImageView.mHighlightViews.get(0);
						task.activity.mCrop.setFocus(true);
					}			

					if (task.mNumFaces > 1) {
						Toast.makeText(task.activity, "Multi face crop help", Toast.LENGTH_SHORT).show();
					}
	}
}
