package app.shooting;

/**
 * Resource ids of the preference arrays.
 */
public final class PrefResourceIds {
	/* choose one of repeating fire modes. */
	public static final int pref_entries_repeatingfire = 2131165184;
	/**
	 * Values paired by index with the entries above.
	 */
	public static final int pref_entryvalues_repeatingfire = 2131165185;

	/* choose one of background names */
	public static final int pref_entries_bg = 2131165186;
	/**
	 * Paired by index with the background entries.
	 */
	public static final int pref_entryvalues_bg = 2131165187;
}
