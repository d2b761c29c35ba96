/*
 * Handles the message that FaceDetectActivity posts, on this handler's Looper thread. It decodes
 * only the bounds of gfx/range.jpg to learn that picture's height and scales the crop if needed.
 * It writes the crop as a PNG to target.png in app-private files, then points GameGlobal at that
 * file and clears targetName.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Receives the crop of the picked picture (the bitmap in obj), saves it where LocalTextureSource
 * reads the range's target, and makes it the target. The ranges put the target below range.jpg in
 * a 1024x1024 texture, so a larger crop is scaled down, keeping its shape, to fit that room.
 */
public class CropResultHandler extends Handler {
	private static final int TEXTURE_SIZE = 1024;

	@Override
	public void handleMessage(Message msg) {
		GameGlobal global = GameGlobal.GetGlobalObject();
		File file = global.getFileStreamPath("target.png");
		Bitmap crop = (Bitmap) msg.obj;
		BitmapFactory.Options range = new BitmapFactory.Options();
		range.inJustDecodeBounds = true;
		// Opening the output truncates any earlier target.png before the new crop is written.
		// Try-with-resources closes both streams.
		try (InputStream in = global.getAssets().open("gfx/range.jpg"); FileOutputStream out = new FileOutputStream(file)) {
			BitmapFactory.decodeStream(in, null, range);
			// The room is the full texture width and the height left under range.jpg. If range.jpg
			// is 400 px tall, 624 px remain. A 1200x900 crop then gives min(0.853, 0.693) = 0.693,
			// so it is saved at 832x624.
			float scale = Math.min(1f * TEXTURE_SIZE / crop.getWidth(), 1f * (TEXTURE_SIZE - range.outHeight) / crop.getHeight());
			// Smaller crops are saved as they are; a crop is never scaled up.
			if (scale < 1)
				crop = Bitmap.createScaledBitmap(crop, (int) (crop.getWidth() * scale), (int) (crop.getHeight() * scale), true);
			crop.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e("CropResultHandler", "cannot save the target", e);
			// On failure the global target fields keep their old values.
			return;
		}
		global.targetName = null;
		global.targetUrl = Uri.fromFile(file).toString();
		global.targetLocalUrl = file.getPath();
	}
}
