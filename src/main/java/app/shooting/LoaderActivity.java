/*
 * An activity whose onCreate only calls the base class and whose extra method does nothing.
 */
package app.shooting;

import android.app.Activity;
import android.os.Bundle;

public class LoaderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void startDexTaskRunnable() {
	}
}
