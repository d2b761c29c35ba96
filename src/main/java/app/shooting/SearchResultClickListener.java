/*
 * Handles a tap on one of the search dialog's result views by downloading that result's original
 * in the background. The index of the tapped view in resultViews is used directly into
 * searcher.Results, so the two lists must stay aligned. It sets the global target URL, shows a
 * cancelable progress dialog and hands that dialog and the result to the dialog's handler before
 * starting the download.
 */
package app.shooting;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;

import com.allhunterguns.punish.R;

class SearchResultClickListener implements View.OnClickListener{
	SearchResultClickListener(SearchDialog d)
	{
		this.searchDialog = d;
	}
	
	final SearchDialog searchDialog;
	@Override
	public void onClick(View v) {
		int clickIndex =  -1;
		ProgressDialog progressDialog;
		// If a view appears more than once, the last index wins; with no match, the index stays -1
		// and nothing happens.
		for(int i= 0;i<this.searchDialog.resultViews.size();i++)
		{
			if( v == this.searchDialog.resultViews.get(i))
			{
				clickIndex = i;
			}
		}
		if( clickIndex >=0)
		{
			GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
			GameGlobal.GetGlobalObject().targetName = null;
			GameGlobal.GetGlobalObject().targetUrl = searchDialog.searcher.Results.get(clickIndex).GetOriginalURL();
			
			progressDialog = new ProgressDialog(v.getContext());
			progressDialog.setMessage("Loading target ...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			// Cancelling the dialog sends MESSAGE_DOWNLOAD_CANCELED to the handler.
			Message newMsg = Message.obtain(searchDialog.handler, GameGlobal.MESSAGE_DOWNLOAD_CANCELED);
			progressDialog.setCancelMessage(newMsg);
			progressDialog.show();
			searchDialog.handler.dialog  = progressDialog;
			// The result's cancel flag is reset before starting, so an earlier cancel does not
			// stop this download.
			searchDialog.searcher.Results.get(clickIndex).isCancelled = false;
			searchDialog.handler.relatedSearchResult = searchDialog.searcher.Results.get(clickIndex);
			searchDialog.searcher.Results.get(clickIndex).DownloadOriginalInBackGround();
		}
	}
}
