/*
 * Holds one entry's id, title and icon, and a sticky flag that keeps the popup open after the
 * entry is clicked.
 */
package app.shooting;

import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionBar popup.
 */
public class ActionItem {
	final int actionId;
	final String title;
	final Drawable icon;
	/**
	 * The constructor does not set it, so it stays false until assigned.
	 */
	boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public boolean isSticky() {
		return sticky;
	}
}
