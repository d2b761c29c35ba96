/*
 * On each click, rotates the face detection activity's bitmap by 90 degrees, shows it in the image
 * view with its base reset, and runs face detection again.
 */
package app.shooting;

import android.view.View;

import com.allhunterguns.punish.R;

class RotateImageClickListener2 implements android.view.View.OnClickListener {
    private final FaceDetectActivity faceDetectActivity;

    RotateImageClickListener2(FaceDetectActivity faceDetectActivity) {
        this.faceDetectActivity = faceDetectActivity;
    }

    public void onClick(View v) {

        GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
        // mBitmap is replaced before it is wrapped, so both the view and the detection step use
        // the rotated image.
        this.faceDetectActivity.mBitmap = ImageUtils.rotateImage(this.faceDetectActivity.mBitmap, 90);

        RotateBitmap rotateBitmap = new RotateBitmap(faceDetectActivity.mBitmap);        
        faceDetectActivity.mImageView.setImageRotateBitmapResetBase(rotateBitmap, true);
        faceDetectActivity.mRunFaceDetection.run();
    }
}
