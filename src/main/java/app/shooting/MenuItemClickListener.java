/*
 * Routes a tap on the More popup by its action id to the listener for that item; ids other than 0,
 * 2 and 3 do nothing.
 */
package app.shooting;

import com.allhunterguns.punish.R;

/**
 * The More popup's items: 0 opens the series the menu buttons leave out (started from the More
 * button), 2 shares, 3 searches the market for more games.
 */
class MenuItemClickListener implements OnItemClickListener {
	private final MainMenuActivity home;

	MenuItemClickListener(MainMenuActivity home) {
		this.home = home;
	}

	@Override
	public void onItemClick(ActionBar bar, int order, int actionId) {
		switch (actionId) {
		case 0:
			// The series menu opens as if the More button itself had been tapped, since that
			// button's view is passed as the clicked one.
			new SeriesMenuClickListener(home, GunSeries.allSerials[7])
					.onClick(home.findViewById(R.id.dwxhnwaxye));
			break;
		case 2:
			new ShareClickListener().onMenuClicked();
			break;
		case 3:
			new RateAppClickListener().onMenuClicked();
			break;
		}
	}
}
