/*
 * Runs the image search off the UI thread and sends its outcome to the handler, or starts one
 * thumbnail download for each result.
 */
package app.shooting;

class SearchThread extends Thread {
	private final SearchResultHandler handler;
	private final SearchDialog searchDialog;

	public SearchThread(SearchResultHandler handler, SearchDialog dialog) {
		this.handler = handler;
		this.searchDialog = dialog;
	}

	/**
	 * Runs the search, then starts a thumbnail download per result. The search's handler becomes
	 * the dialog's, so the thumbnails and a later download report to it.
	 */
	@Override
	public void run() {
		searchDialog.handler = handler;
		BingImageSearcher searcher = searchDialog.searcher;
		boolean found = searcher.Search();
		// A cancel that arrives during the search wins over its result, and the handler clears the
		// results instead of showing them.
		if (handler.isCancelled) {
			handler.sendEmptyMessage(GameGlobal.MESSAGE_SEARCH_CANCELED);
		} else if (!found) {
			// The -1 message tells the handler just to close its dialog.
			handler.sendEmptyMessage(-1);
		} else {
			for (SearchImage result : searcher.Results) {
				result.DownloadThumbnailInBackGround();
			}
		}
	}
}
