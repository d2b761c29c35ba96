/*
 * Builds the settings screen from the options XML resource; PreferenceActivity stores the chosen
 * values in the default shared preferences, where the game reads them.
 */
package app.shooting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.allhunterguns.punish.R;

/**
 * The settings the game reads: sound, vibration, shake to fire, the sniper sensor, the repeating
 * fire mode and the gun selection theme.
 */
public class OptionsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.options);
	}
}
