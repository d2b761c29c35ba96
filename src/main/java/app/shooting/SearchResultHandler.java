/*
 * Receives the messages from the search, the thumbnail and picture downloads and the cancels, and
 * turns them into changes to the dialog. A finished picture download opens the shooting range with
 * the saved file's path, unless its result was cancelled.
 */
package app.shooting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SearchResultHandler extends Handler {
	/**
	 * The progress dialog shown at the moment; CloseDialog dismisses it only while it is showing,
	 * so closing it more than once does no harm.
	 */
	public ProgressDialog dialog;
	public SearchImage relatedSearchResult;
	/**
	 * Cancels the search as a whole, while a picked result's own isCancelled covers its picture
	 * download.
	 */
	public volatile boolean isCancelled = false;
	private final SearchDialog searchDialog;

	public SearchResultHandler(SearchDialog d) {
		this.searchDialog = d;
	}

	private void CloseDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * relatedSearchResult is null until a result is tapped: till then the progress dialog is the
	 * search's, which the first thumbnail closes, and 201 cancels the search: its thumbnails are not
	 * shown even when the search had already ended.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case GameGlobal.THUMBNAIL_DOWNLOAD_SUCCESS:
			if (isCancelled) {
				break;
			}
			if (relatedSearchResult == null) {
				CloseDialog();
			}
			searchDialog.ShowLoadings();
			searchDialog.RefreshThumbnail();
			break;
		case GameGlobal.ORIGINAL_DOWNLOAD_SUCCESS:
			CloseDialog();
			// A cancel may still have been queued when the download finished.
			if (!relatedSearchResult.isCancelled) {
				GameGlobal.GetGlobalObject().targetLocalUrl = relatedSearchResult
						.GetOriginalPath();
				searchDialog.getContext().startActivity(
						new Intent(searchDialog.getContext(),
								ShootingRangeActivity.class));
				searchDialog.dismiss();
			}
			// The decoded picture is recycled in either case; only the saved file's path is passed
			// on.
			relatedSearchResult.RecycleOriginal();
			break;
		case GameGlobal.MESSAGE_DOWNLOAD_CANCELED:
			if (relatedSearchResult != null) {
				relatedSearchResult.isCancelled = true;
			} else {
				isCancelled = true;
			}
			break;
		case GameGlobal.MESSAGE_SEARCH_CANCELED:
			searchDialog.ClearResults();
			break;
		// SearchThread sends -1 when the search found nothing, and it only closes the dialog.
		case -1:
			CloseDialog();
			break;
		}
	}
}
