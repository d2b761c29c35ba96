/*
 * A semi-transparent, centered alert dialog for searching target images. It shows a query field, a
 * search button and five thumbnail slots. setDisplay builds the content, fills the query with the
 * last search, routes both the editor action and the button to SearchClickListener, and shows the
 * dialog. ClearResults, ShowLoadings and RefreshThumbnail then move the slots from hidden, to a
 * loading image, to the fetched thumbnail. The slots stay unclickable until a thumbnail arrives.
 */
package app.shooting;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.allhunterguns.punish.R;

import java.util.LinkedList;
import java.util.List;

public class SearchDialog extends AlertDialog implements
		android.view.View.OnClickListener {

	private Button searchButton;

	public EditText queryText;

	public BingImageSearcher searcher = new BingImageSearcher();

	/**
	 * This list is empty until setDisplay fills it, so the three result methods do nothing before
	 * then. Slot i always shows result i.
	 */
	public List<ImageView> resultViews = new LinkedList<ImageView>();

	public SearchResultHandler handler = new SearchResultHandler(this);
	
	private Window window = null;


	public SearchDialog(final Context context) {
		super(context);
	}

	/**
	 * Hides every slot and clears the searcher's results, so the next ShowLoadings starts from
	 * zero.
	 */
	public void ClearResults() {
		if (SearchDialog.this.resultViews != null) {
			for (final ImageView view : this.resultViews) {
				view.setVisibility(View.INVISIBLE);
			}
			searcher.CleanResults();
		}
	}

	public void ShowLoadings() {
		if (SearchDialog.this.resultViews != null) {

			// One slot gets a loading image for each result, up to the slot count. For example, 3
			// results light the first three non-null slots and leave the last two as they were.
			// Null slots are skipped without being counted.
			final int resultSize = searcher.Results.size();

			int shown = 0;

			for (final ImageView view : this.resultViews) {

				if (view != null)

					if (shown < resultSize) {
						view.setImageResource(R.drawable.dwlodvrkqh);
						view.setVisibility(View.VISIBLE);
						shown++;
					} else {
						break;
					}

			}
		}
	}

	public void RefreshThumbnail() {
		// The loop stops at the smaller of the result count and the slot count. A result whose
		// thumbnail is not cached yet keeps its loading image and stays unclickable.
		for (int i = 0; i < searcher.Results.size()
				&& i < this.resultViews.size(); i++) {
			final Bitmap bmp = searcher.Results.get(i).GetThumbnailCache();
			if (bmp != null) {
				SearchDialog.this.resultViews.get(i).setImageBitmap(bmp);
				SearchDialog.this.resultViews.get(i).setClickable(true);
			}
		}
	}

	public void setDisplay() {

		final LayoutInflater factory = this.getLayoutInflater();
		// setView has to run before show(), because AlertDialog builds its content on first show.
		final View textEntryView = factory.inflate(R.layout.zqmwkastit, null);

		this.setView(textEntryView);

		resultViews.add((ImageView) textEntryView
				.findViewById(R.id.ygznyslsxp));
		resultViews.add((ImageView) textEntryView
				.findViewById(R.id.lxkchbulyu));
		resultViews
				.add((ImageView) textEntryView.findViewById(R.id.ktnfwhlcvl));
		resultViews
				.add((ImageView) textEntryView.findViewById(R.id.dqwtqbulux));
		resultViews
				.add((ImageView) textEntryView.findViewById(R.id.vruuujcyfh));

		// Every slot shares one setup. Thumbnails are fitted inside the view without cropping, and
		// clicks go to SearchResultClickListener but stay off until RefreshThumbnail enables them.
		for (final ImageView view : this.resultViews) {

			view.setScaleType(ScaleType.CENTER_INSIDE);

			view.setAdjustViewBounds(true);

			view
					.setOnClickListener(new SearchResultClickListener(
							SearchDialog.this));

			view.setClickable(false);

		}

		this.searchButton = (Button) textEntryView
				.findViewById(R.id.utvidvlcqg);
		this.queryText = (EditText) textEntryView
				.findViewById(R.id.rixaaudfrq);

		this.queryText.setText(GameGlobal.GetGlobalObject().lastQuery);

		// The previous query is selected, so typing replaces it.
		this.queryText.selectAll();

		final SearchClickListener searchListener = new SearchClickListener(this);

		queryText.setOnEditorActionListener(searchListener);

		this.searchButton.setOnClickListener(searchListener);

		this.setProperty();
		
		this.show();

	}

	public void setProperty() {
       window = this.getWindow();


		// The window's alpha is set to 0.9, which lets the game show faintly behind the dialog,
		// and the dialog is centered both ways.
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.alpha = 0.9f;
		wl.gravity=Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL;

		window.setAttributes(wl);

		this.setTitle("Search the target");

		this.setIcon(R.drawable.rdjdscgibt);

		// The volume keys control the music stream, matching the game activity.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

	}

	/**
	 * Any view that has this dialog as its click listener closes the dialog.
	 */
	@Override
	public void onClick(final View v) {
		this.dismiss();
	}
}
