/*
 * Click listener whose handler ignores every click.
 */
package app.shooting;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		
	}
}
