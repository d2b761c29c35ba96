/*
 * Activity whose onCreate only calls the superclass and sets no content view.
 */
package app.shooting;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
