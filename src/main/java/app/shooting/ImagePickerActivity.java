/*
 * Chains two activities for results: the system content picker for an image, then
 * FaceDetectActivity on the picked URI, then opens ShootingRangeActivity. A CropResultHandler is
 * put in the global object before anything starts.
 */
package app.shooting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The range chooser's photo entry: the system picker chooses a picture, FaceDetectActivity crops
 * it, and the crop opens the shooting range as its target. Backing out of either ends here.
 */
public class ImagePickerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameGlobal.GetGlobalObject().cropImageHandler = new CropResultHandler();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, GameGlobal.INTENT_PICKPICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == GameGlobal.INTENT_PICKPICTURE) {
			Intent crop = new Intent(this, FaceDetectActivity.class);
			crop.setData(data.getData());
			startActivityForResult(crop, GameGlobal.INTENT_CROPPICTURE);
			// Stays open to receive the crop's result.
			return;
		}
		// Any other successful result, the crop's, opens the range; a cancel at either step just
		// closes this activity.
		if (resultCode == RESULT_OK) {
			startActivity(new Intent(this, ShootingRangeActivity.class));
		}
		finish();
	}
}
