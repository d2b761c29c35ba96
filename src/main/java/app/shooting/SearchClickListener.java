package app.shooting;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

class SearchClickListener
// This is the click handler in charge of the search button.
		implements View.OnClickListener, TextView.OnEditorActionListener {

	private SearchDialog searchDialog; // will be used in this class.
	private EditText queryText; // query text input

	public SearchClickListener(SearchDialog searchDialog) {
		this.searchDialog = searchDialog;
		queryText = searchDialog.queryText;
	}

	/**
	 * Strips / \ : * ? " < > |; for example "a/b?c" becomes "abc". Falls back to "Shooting Target"
	 * when there is no field or nothing is left.
	 */
	private String GetQuery() {
		String defaultQuery = "Shooting Target";
		if (queryText == null)
			return defaultQuery;
		String text = queryText.getText().toString();
		if (text == null)
			return defaultQuery;
		String re = "";
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch != '/' && ch != '\\' && ch != ':' && ch != '*' && ch != '?'
					&& ch != '"' && ch != '<' && ch != '>' && ch != '|')
				re = re + ch;
		}
		if (re.length() == 0) {
			re = defaultQuery;
		}
		return re;
	}

	@Override
	public void onClick(View v) {
		// User clicked on the Search button
		try {
			// Remove the keyboard from the screen.
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(queryText.getWindowToken(), 0);

			String text = GetQuery();
			// The query is kept globally and on the searcher before the search starts.
			GameGlobal.GetGlobalObject().lastQuery = text;
			searchDialog.searcher.Query = text;
			searchDialog.searcher.searchDialog = searchDialog;

			// Remove any previous results.
			searchDialog.ClearResults();

			// Start the query.
			ProgressDialog dialog = new ProgressDialog(v.getContext());
			SearchResultHandler handler = new SearchResultHandler(searchDialog);
			handler.dialog = dialog;
			dialog.setMessage("Searching...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			// Cancelling sends message 201 to the handler that receives the results.
			Message newMsg = Message.obtain(handler, GameGlobal.MESSAGE_DOWNLOAD_CANCELED);
			dialog.setCancelMessage(newMsg);
			dialog.show();

			// Run the search on a separate thread.
			SearchThread downloader = new SearchThread(handler, searchDialog);
			downloader.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only Enter key events search; editor actions without an event are ignored. Returns
		// false, leaving the event unconsumed.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
			onClick(v);
		return false;
	}
}
