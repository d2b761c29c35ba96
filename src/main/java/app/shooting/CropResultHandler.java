package app.shooting;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Receives the crop of the picked picture (the bitmap in obj), saves it where LocalTextureSource
 * reads the range's target, and makes it the target.
 */
public class CropResultHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		GameGlobal global = GameGlobal.GetGlobalObject();
		File file = global.getFileStreamPath("target.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			((Bitmap) msg.obj).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e("CropResultHandler", "cannot save the target", e);
			return;
		}
		global.targetName = null;
		global.targetUrl = Uri.fromFile(file).toString();
		global.targetLocalUrl = file.getPath();
	}
}
