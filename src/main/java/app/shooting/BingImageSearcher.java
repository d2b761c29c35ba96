/*
 * Image search for picking a target. Search reads the service address from the default preferences
 * and sends the query with the number of result views. It parses a JSON object whose "value" array
 * holds thumbnailUrl and contentUrl pairs and appends one SearchImage per entry. Results build up
 * across calls, so CleanResults clears them before a new query.
 */
package app.shooting;

import android.preference.PreferenceManager;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BingImageSearcher {
	public String Query;
	public SearchDialog searchDialog;
	public List<SearchImage> Results = new ArrayList<SearchImage>();

	public void CleanResults() {
		Results.clear();
	}

	/**
	 * Asks the search service at the "search_url" setting for as many images as the dialog has
	 * views and keeps one SearchImage per answer. False when nothing was found or the service did
	 * not answer.
	 */
	public boolean Search() {
		String address = PreferenceManager.getDefaultSharedPreferences(
				searchDialog.getContext()).getString("search_url",
				"http://localhost:8765/search");
		// Any failure, network or JSON, is printed and swallowed. Entries parsed before the
		// failure stay in Results, so the return value can still be true.
		try {
			// The query is URL-encoded as UTF-8, and count is the number of result views; with 8
			// views, count=8.
			InputStream in = AppUtils.getInputStreamFromUrl(address + "?q="
					+ URLEncoder.encode(Query, "UTF-8") + "&count="
					+ searchDialog.resultViews.size());
			JSONArray images = new JSONObject(
					AppUtils.getStringForInputStream(in)).getJSONArray("value");
			in.close();
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.getJSONObject(i);
				// Each SearchImage also receives its position i in the answer.
				Results.add(new SearchImage(searchDialog, image
						.getString("thumbnailUrl"), image.getString("contentUrl"), i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Results.size() > 0;
	}
}
