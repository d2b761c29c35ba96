/*
 * On click, plays the click sound, rotates the activity's bitmap by -90 degrees and stores it back
 * in mBitmap, shows it with the view's base reset, then reruns face detection.
 */
package app.shooting;

import android.view.View;

import com.allhunterguns.punish.R;

class RotateImageClickListener implements View.OnClickListener {
	final FaceDetectActivity act;
	RotateImageClickListener(FaceDetectActivity act) {
		this.act = act;
	}
	
	@Override
	public void onClick(View v) {
		GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
		act.mBitmap = ImageUtils.rotateImage(act.mBitmap, -90f);
        RotateBitmap rotateBitmap = new RotateBitmap(act.mBitmap);

		act.mImageView.setImageRotateBitmapResetBase(rotateBitmap, true);
		act.mRunFaceDetection.run();
	}	
}
