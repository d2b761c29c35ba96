package app.shooting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;

class BitmapLoadThread extends Thread {
	public DataCallback callback;
	public int imageType;
	public String path;
	Bitmap LoadBitmap(String path) {
		Bitmap bmp = null;
		try {
			FileInputStream fis = new FileInputStream(path);
			Bitmap tmp;
			try {
				tmp = BitmapFactory.decodeStream(fis);
			} finally {
				fis.close();
			}
			// Type 0 keeps a same-size copy and recycles the decoded original, unless the copy is
			// the original itself.
			if (imageType == 0) {
				// copy the image at its own size
				int width = tmp.getWidth();
				int height = tmp.getHeight();
				bmp = Bitmap.createScaledBitmap(tmp, width, height, true);
				if (bmp != tmp)
					tmp.recycle();
			} else {
				bmp = tmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	public void run() {
		Bitmap bmp = null;
		try {
			bmp = LoadBitmap(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The callback always runs, with null on failure.
		callback.DealData(bmp, true);
	}
}
