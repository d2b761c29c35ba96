/*
 * On click, plays the click sound, stores this listener's series name in the global currentSeries,
 * then starts GameSetupActivity, so the name is set before the launch.
 */
package app.shooting;

import android.content.Intent;
import android.view.View;

import com.allhunterguns.punish.R;

class SeriesMenuClickListener implements View.OnClickListener {
	MainMenuActivity home;
	String name;
	SeriesMenuClickListener(MainMenuActivity activity, String name) {
		this.home = activity;
		this.name = name;
	}
	@Override
	public void onClick(View v) {
		GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
		GameGlobal.GetGlobalObject().currentSeries = name;
		Intent game = new Intent(v.getContext(), GameSetupActivity.class);
		v.getContext().startActivity(game);
	}
}
