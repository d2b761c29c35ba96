package app.shooting;

class ResultRecycleCallback implements DataCallback {
	SearchDialog searchDialog;
	SearchImage result;
	
	public ResultRecycleCallback(SearchDialog searchDialog, SearchImage result) {
		this.searchDialog = searchDialog;
		this.result = result;
	}

	/**
	 *  Image's original bitmap has been downloaded. Recycle it if the search was cancelled, otherwise notify the dialog.
	 */
	@Override
	public void DealData(Object obj, boolean downloadSuccess) {
		if (downloadSuccess) {
			// A cancelled search still receives the finished download; recycling here frees a
			// bitmap the dialog will never show.
			if (result.isCancelled)
				result.RecycleOriginal();
			else
				searchDialog.handler.sendEmptyMessage(GameGlobal.ORIGINAL_DOWNLOAD_SUCCESS);
        		
    	} else{
    		// Failure sends -1 even after cancellation, so the dialog handler gets it in either
    		// state.
    		searchDialog.handler.sendEmptyMessage( -1);
    	}
	}
}
