/*
 * Single-method callback interface, onDismiss, with no arguments and no result.
 */
package app.shooting;

public interface DismissListener {

	void onDismiss();

}
