/*
 * A full-screen activity that shows the current gun's name, a text read from an asset, the gun's
 * bitmap in a GunInfoView, and a back button. onCreate registers the activity with GameGlobal,
 * builds the layout from the current gun, and loads ads into a container view.
 */
package app.shooting;

import android.app.Activity;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.allhunterguns.punish.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GunInfoActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reads assets/info/<fileName> line by line, adding "\n" after each line. Slashes and
	 * backslashes become spaces, so "A/B" opens "info/A B". Any exception is swallowed, and the
	 * text read so far is returned, possibly "".
	 */
	private String GetFileContent(String fileName) {
		String text = "";
		try {

			fileName = fileName.replace('/', ' ');
			fileName = fileName.replace('\\', ' ');

			AssetManager am = this.getAssets();
			InputStream is = am.open("info/" + fileName);

			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			while (true) {
				String line = br.readLine();

				if (line == null) {
					break;
				}

				text += line + "\n";
			}

			is.close();
		} catch (Exception e) {

		}

		return text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameGlobal.SetActivity(this);

		// The volume keys then adjust the music stream while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);// sets default
																// sound to
																// music

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The title feature is requested before setContentView, as Android requires for window
		// features.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.vfrtxxixyq);

		View back = this.findViewById(R.id.etshujrbol);

		// set back button
		back.setOnClickListener(new FinishClickListener(this));

		// get current gun info
		GunInfo gun = GameGlobal.GetGlobalObject().currentGun;

		// set title
		TextView title = (TextView) this.findViewById(R.id.xtbovwipbc);
		title.setText(gun.gunName);

		TextView textView = (TextView) this.findViewById(R.id.epxrkjjhqp);
		// The asset name is gunName + "." + gunSeries.
		String content = GetFileContent(gun.gunName + "." + gun.gunSeries);

		SpannableString spanText = new SpannableString(content);
		textView.setText(spanText);

		GunInfoView image = (GunInfoView) this.findViewById(R.id.ibtdijdbnt);

		image.setImageBitmap(gun.bmp);
		image.SetGunInfo(gun);

		GameGlobal.LoadMobFoxAds(this, this.findViewById(R.id.mrdgqrczcl));
	}

}
