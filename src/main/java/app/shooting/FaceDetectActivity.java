/*
 * Crop screen. onCreate wires the rotate and OK buttons, wraps the intent's picture Uri in
 * PickedImage and starts FaceDetectWorker on a new thread. The worker loads the bitmap and posts
 * it back through BitmapUpdateTask. mRunFaceDetection is the detection pass, and its results reach
 * the view through mHandler on the UI thread. onClick cuts mCrop's rectangle out of mBitmap, sends
 * it to GameGlobal.cropImageHandler and closes with RESULT_OK.
 */
package app.shooting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.allhunterguns.punish.R;

/**
 * Shows the picked picture with a crop box around the face found in it (else a default box);
 * the rotate buttons turn it and look again. Accepting hands the crop to
 * GameGlobal.cropImageHandler.
 */
public class FaceDetectActivity extends Activity implements View.OnClickListener {
	final Handler mHandler = new Handler();
	final Runnable mRunFaceDetection = new FaceDetectTask(this);
	PickedImage mImage;
	Bitmap mBitmap;
	ZoomView mImageView;
	HighlightView mCrop;
	boolean mWaitingToPick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_detect_layout);
		mImageView = (ZoomView) findViewById(R.id.face_image);
		findViewById(R.id.rotate_left).setOnClickListener(new RotateImageClickListener(this));
		findViewById(R.id.rotate_right).setOnClickListener(new RotateImageClickListener2(this));
		findViewById(R.id.crop_ok).setOnClickListener(this);
		mImage = new PickedImage(getContentResolver(), getIntent().getData());
		new Thread(new FaceDetectWorker(this)).start();
	}

	/**
	 * Accepts the crop. With several faces found, one must be tapped first.
	 */
	public void onClick(View v) {
		// mCrop is null until a crop box has been chosen, so OK does nothing before then.
		if (mCrop == null || mWaitingToPick) {
			return;
		}
		GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
		Rect r = mCrop.getCropRect();
		// The cut uses mCrop's rectangle directly as mBitmap pixel coordinates.
		Bitmap croppedImage = Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
		// obtainMessage places the bitmap in obj, where CropResultHandler reads it.
		GameGlobal.GetGlobalObject().cropImageHandler.obtainMessage(GameGlobal.INTENT_CROPPICTURE, croppedImage)
				.sendToTarget();
		setResult(RESULT_OK);
		finish();
	}
}
