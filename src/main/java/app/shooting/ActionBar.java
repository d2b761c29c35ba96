/*
 * Builds a dropdown popup with one text row per ActionItem, each row showing the item's icon on
 * its left. Each row gets an ActionClickListener that carries the item's index and id and passes
 * the click on to mItemClickListener. show clears mDidAction, plays a scale-in animation on the
 * rows and then drops the popup under the anchor. Rows are created inside addActionItem, so an
 * item appears only once it has been added.
 */
package app.shooting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup under its anchor listing action items; a click on an item reaches mItemClickListener
 * through ActionClickListener, which dismisses the popup unless the item is sticky.
 */
public class ActionBar {
	private final Context context;
	private final LinearLayout track;
	private final PopupWindow window;
	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	/**
	 * Kept at package scope so that ActionClickListener can reach it.
	 */
	OnItemClickListener mItemClickListener;
	/**
	 * Cleared to false by every show.
	 */
	boolean mDidAction;

	public ActionBar(Context context) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(LinearLayout.VERTICAL);
		// The colour is ARGB with alpha 0xE0, 224 of 255, so the rows are slightly see-through.
		track.setBackgroundColor(0xE0202830);
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A PopupWindow closes on outside touches only when it has a background. A transparent one
		// is set for that, while the track paints the colour that is seen.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem item) {
		TextView view = new TextView(context);
		view.setText(item.title);
		view.setTextColor(Color.WHITE);
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		view.setCompoundDrawablePadding(12);
		view.setPadding(16, 12, 16, 12);
		// The index is actionItems.size() read before the add, so it equals the row's position.
		// For example, the third item added gets 2, and getActionItem(2) returns it.
		view.setOnClickListener(new ActionClickListener(this, actionItems.size(), item.actionId));
		actionItems.add(item);
		track.addView(view);
	}

	public ActionItem getActionItem(int index) {
		// An index that was never added throws IndexOutOfBoundsException.
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void show(View anchor) {
		mDidAction = false;
		// Scales from 80% to 100%, pivoting at the horizontal centre and the top edge, so the list
		// grows downward from the anchor.
		ScaleAnimation grow = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
		grow.setDuration(400);
		grow.setInterpolator(new PeakInterpolator(this));
		track.startAnimation(grow);
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
