/*
 * Callback contract that reports a new integer progress value.
 */
package app.shooting;

public interface ProgressListener {
	void onProgressChanged(int progress);
}
