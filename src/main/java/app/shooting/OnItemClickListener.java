/*
 * Callback that receives an ActionBar, an item order and an action id.
 */
package app.shooting;

public interface OnItemClickListener {
    public void onItemClick(ActionBar bar, int order, int actionId);
}
