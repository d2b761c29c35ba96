/*
 * Starts an activity of the class given at construction whenever a view is clicked, using that
 * view's context.
 */
package app.shooting;

import android.content.Intent;
import android.view.View;

class ActivityLauncherClickListener implements android.view.View.OnClickListener {
	Class<?> cls;
			
	ActivityLauncherClickListener(Class<?> cls) {
		this.cls = cls;
	}

	public void onClick(View v) {
		try {
			Intent newActivity = new Intent(v.getContext(),
					cls);
			v.getContext().startActivity(newActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
