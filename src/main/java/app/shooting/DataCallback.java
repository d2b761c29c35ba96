/*
 * Callback that receives a result object and whether the work producing it succeeded.
 */
package app.shooting;

interface DataCallback {
	void DealData(Object data, boolean succeeded);
}
