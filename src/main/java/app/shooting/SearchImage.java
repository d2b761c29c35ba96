/*
 * Each instance is one search result: it downloads the thumbnail and the full picture into the
 * app's files on their own threads and reports each one to the dialog through a callback. A
 * result's files are named by its index, so a later result with the same index overwrites them.
 */
package app.shooting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.InputStream;

class SearchImage {
	public Bitmap thumbnail;
	public Bitmap original;
	/**
	 * Volatile because SearchResultHandler sets it on its own thread while the download threads
	 * are running.
	 */
	public volatile boolean isCancelled = false;
	private final SearchDialog searchDialog;
	private final String thumbnailURL;
	private final String originalURL;
	private final String thumbnailFile;
	private final String originalFile;

	public SearchImage(SearchDialog dialog, String thumbnailURL,
			String originalURL, int index) {
		this.searchDialog = dialog;
		this.thumbnailURL = thumbnailURL;
		this.originalURL = originalURL;
		// For example, index 3 gives the files thumbnail3 and target3.
		this.thumbnailFile = "thumbnail" + index;
		this.originalFile = "target" + index;
	}

	public Bitmap GetThumbnailCache() {
		return thumbnail;
	}

	public String GetOriginalURL() {
		return originalURL;
	}

	public String GetOriginalPath() {
		return searchDialog.getContext().getFileStreamPath(originalFile).getPath();
	}

	public void RecycleOriginal() {
		if (original != null) {
			original.recycle();
			original = null;
		}
	}

	/**
	 * Saves the file at url in the app's files as fname and returns its path, or null when it
	 * could not be had.
	 */
	private String Download(String url, String fname) {
		Context ctx = searchDialog.getContext();
		try {
			InputStream in = AppUtils.getInputStreamFromUrl(url);
			AppUtils.saveFile(ctx, in, fname);
			in.close();
			return ctx.getFileStreamPath(fname).getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void DownloadThumbnailInBackGround() {
		BitmapLoadThread loader = new BitmapLoadThread() {
			public void run() {
				// The download runs on this worker thread, and its path, which is null on failure,
				// is set before BitmapLoadThread's own run starts.
				path = Download(thumbnailURL, thumbnailFile);
				super.run();
			}
		};
		loader.callback = new ThumbnailCallback(searchDialog, this);
		loader.imageType = 1;
		loader.start();
	}

	public void DownloadOriginalInBackGround() {
		new Thread() {
			public void run() {
				// Cleared first so that a failed attempt never reports an earlier picture.
				original = null;
				try {
					// A failed download gives a null path, so the FileInputStream constructor
					// throws and original stays null.
					FileInputStream fis = new FileInputStream(Download(originalURL, originalFile));
					original = BitmapFactory.decodeStream(fis);
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The callback is called on this background thread and learns whether the download
				// succeeded from whether original was decoded.
				new ResultRecycleCallback(searchDialog, SearchImage.this)
						.DealData(original, original != null);
			}
		}.start();
	}
}
