/*
 * Keeps the grid and the floating icon in step with the shrink played after an item is dropped on
 * the desktop area.
 */
package com.zalnotec.browser.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.Logger;

class OnlineAppAnimationListener implements Animation.AnimationListener {
	final OnlineAppsPage owner;
	private DisplayItem item;

	public OnlineAppAnimationListener(OnlineAppsPage owner, DisplayItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Blocks another drop animation until this one ends.
		owner.animationEnabled = false;
		owner.iconView.setVisibility(View.VISIBLE);
		Logger.verbose("OnlineAppTabCell", "onAnimationStart ");
		// The dropped item leaves the grid while its icon shrinks; the check avoids a needless
		// notify.
		if (owner.adapter.items.contains(item)) {
			owner.adapter.items.remove(item);
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animationEnabled = true;
		if (!owner.adapter.items.contains(item)) {
			// Puts the item back at the adapter's current position and whitens the placeholder,
			// only when the item is missing.
			owner.adapter.items.add(owner.adapter.getCurrentPosition(), item);
			owner.adapter.notifyDataSetChanged();
			owner.placeholderView.setBackgroundColor(BrowserApplication
					.getInstance().getResources().getColor(R.color.white));
		}
		Logger.verbose("OnlineAppTabCell", "onAnimationEnd 2 ");
		// Clears the hover state and hides the icon so the next drag starts clean.
		owner.adapter.setDragging(false);
		owner.adapter.setSelectedViewHolder((RecyclerView.ViewHolder) null);
		owner.iconView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
