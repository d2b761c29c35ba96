package app.shooting;

class ResultRecycleCallback implements DataCallback {
	SearchDialog searchDialogActivity;
	SearchImage result;
	
	public ResultRecycleCallback(SearchDialog activity, SearchImage result) {
		this.searchDialogActivity = activity;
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
				searchDialogActivity.handler.sendEmptyMessage(101);
        		
    	} else{
    		// Failure sends -1 even after cancellation, so the dialog handler gets it in either
    		// state.
    		searchDialogActivity.handler.sendEmptyMessage( -1);
    	}
	}
}
