/*
 * When run, it dismisses the action bar reached through the given click listener.
 */
package app.shooting;

class DismissRunnable implements Runnable {
	final ActionClickListener holder;

	DismissRunnable(ActionClickListener clickListener) {
		this.holder = clickListener;
	}

	@Override
	public void run() {
		holder.actionBar.dismiss();
	}
}
