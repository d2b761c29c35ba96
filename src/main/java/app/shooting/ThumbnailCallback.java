/*
 * Stores a downloaded thumbnail on the search result and signals the dialog's handler with the
 * success code, or with -1. The branch tests obj, not downloadSuccess, so a null object is a
 * failure whatever the flag says.
 */
package app.shooting;

import android.graphics.Bitmap;

class ThumbnailCallback implements DataCallback {
	SearchDialog searchDialog;
	SearchImage result;
	
	public ThumbnailCallback(SearchDialog searchDialog, SearchImage result) {
		this.searchDialog = searchDialog;
		this.result = result;
	}

	/**
	 *  Thumbnail has been downloaded. Store it and notify the dialog.
	 */
	@Override
	public void DealData(Object obj, boolean downloadSuccess) {
		if (obj != null){ 
			result.thumbnail = (Bitmap) obj;
			searchDialog.handler.sendEmptyMessage(GameGlobal.THUMBNAIL_DOWNLOAD_SUCCESS);
        		
    	} else{
    		searchDialog.handler.sendEmptyMessage( -1);
    	}
	}
	
}
