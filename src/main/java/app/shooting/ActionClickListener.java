/*
 * Handles a tap on one action-bar item: reports the item's position and id to the bar's listener,
 * then dismisses the bar unless that item is sticky.
 */
package app.shooting;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final ActionBar actionBar;
	private final int pos;
	private final int actionId;
	ActionClickListener(ActionBar actionBar,int position,int id)
	{
		this.actionBar=actionBar;		
		this.pos=position;
		this.actionId=id;
	}
		@Override
		public void onClick(View v) {
			if (actionBar.mItemClickListener != null) {
				actionBar.mItemClickListener.onItemClick(actionBar,pos, actionId);
			}
			// The flag is set before the dismissal is posted to the view's queue, so the bar
			// already records that an action happened when DismissRunnable runs.
			if (!actionBar.getActionItem(pos).isSticky()) {
				actionBar.mDidAction = true;
				v.post(new DismissRunnable(this));
			}
		}
	}
