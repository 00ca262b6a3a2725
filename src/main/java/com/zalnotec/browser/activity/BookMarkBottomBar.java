/*
 * Bookmark toolbar built on BottomBarView. bindView looks up the header and footer views in the
 * given layout and wires the clickable ones to the listener passed to the constructor. setEditMode
 * and setSelectAll swap which group is visible, and updateButtons enables the four icons from the
 * inherited count and flag fields. bindView must run before any other method here, since each of
 * them uses a view it found.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;

public class BookMarkBottomBar extends BottomBarView {

	private View view2;
	private View normalGroup;
	private View editGroup;
	private View selectGroup;
	private TextView titleText;
	private View deleteButton;
	private View moveButton;
	private View emptyGroup;
	private TextView subtitleText;
	private TextView countText;// 显示收藏的条目数
	private View moreGroup;

	private ImageView icon1;// 删除
	private ImageView icon2;// 移动
	private ImageView icon3;
	private ImageView icon4;

	public BookMarkBottomBar(Activity acitity, View.OnClickListener listener) {
		super(acitity, listener);
	}

	@Override
	public void bindView(View view) {
		this.view2 = view;
		editGroup = view2.findViewById(R.id.bookmark_bottombar_content_edit);
		selectGroup = view2.findViewById(R.id.gf_top_back_layout);// 取消
		titleText = (TextView) view2.findViewById(R.id.gf_top_title_text);
		normalGroup = view2.findViewById(R.id.bookmark_bottombar_content_normal);
		moreGroup = view2.findViewById(R.id.gf_top_more_layout);
		subtitleText = (TextView) view2.findViewById(R.id.gf_top_subtitle_text);
		countText = (TextView) view2.findViewById(R.id.gf_top_count_layout);// 显示收藏的条目数

		deleteButton = view2.findViewById(R.id.gf_bottom_delete_layout);
		moveButton = view2.findViewById(R.id.bookmark_bottombar_item_move);
		emptyGroup = view2.findViewById(R.id.gf_bottom_count_layout);

		icon1 = (ImageView) view2.findViewById(R.id.bookmark_bottombar_list_delete_icon);
		icon2 = (ImageView) view2.findViewById(R.id.bookmark_bottombar_list_move_icon);
		icon3 = (ImageView) view2.findViewById(R.id.bookmark_bottombar_list_down_icon);
		icon4 = (ImageView) view2.findViewById(R.id.bookmark_bottombar_list_edit_icon);

		// moveButton, normalGroup, editGroup and emptyGroup get no click listener; they are only
		// shown, hidden or enabled by the methods below.
		selectGroup.setOnClickListener(listener);
		moreGroup.setOnClickListener(listener);
		countText.setOnClickListener(listener);
		deleteButton.setOnClickListener(listener);
		icon1.setOnClickListener(listener);
		icon2.setOnClickListener(listener);
		icon3.setOnClickListener(listener);
		icon4.setOnClickListener(listener);
	}

	/**
	 * Shows exactly one of the two groups: true shows the edit group, false shows the normal
	 * group.
	 */
	public void setEditMode(boolean editable) {
		if (editable) {
			editGroup.setVisibility(View.VISIBLE);
			normalGroup.setVisibility(View.GONE);
		} else {
			editGroup.setVisibility(View.GONE);
			normalGroup.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * true shows the delete button and hides the empty group; false does the reverse.
	 */
	public void setSelectAll(boolean selectAll) {
		if (selectAll) {
			deleteButton.setVisibility(View.VISIBLE);
			emptyGroup.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.GONE);
			emptyGroup.setVisibility(View.VISIBLE);
		}
	}

	public void setEditEnabled(boolean isEnabled) {
		deleteButton.setEnabled(isEnabled);
		moveButton.setEnabled(isEnabled);
	}

	/**
	 * Each icon's enabled state is recomputed from count and flag, and the four private updaters
	 * are reached only through this method.
	 */
	public void updateButtons() {
		updateDeleteState();
		updateMoveState();
		updateMoreState();
		updateEditState();
	}

	/**
	 * Delete is enabled for any count above zero; for example 3 enables it and 0 disables it.
	 */
	private void updateDeleteState() {
		if (count > 0) {
			icon1.setEnabled(true);
		} else {
			icon1.setEnabled(false);
		}
	}

	/**
	 * Move needs exactly one item: count 1 enables it, while 0 or 2 disable it.
	 */
	private void updateMoveState() {
		if (count == 1) {
			icon2.setEnabled(true);
		} else {
			icon2.setEnabled(false);
		}
	}

	/**
	 * A set flag disables this icon whatever the count; otherwise it follows count > 0.
	 */
	private void updateMoreState() {
		if (flag) {
			icon3.setEnabled(false);
		} else if (count > 0) {
			icon3.setEnabled(true);
		} else {
			icon3.setEnabled(false);
		}
	}

	/**
	 * Like updateMoreState, but without flag it needs count == 1, so two selected items disable
	 * it.
	 */
	private void updateEditState() {
		if (flag) {
			icon4.setEnabled(false);
		} else if (count == 1) {
			icon4.setEnabled(true);
		} else {
			icon4.setEnabled(false);
		}
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setSubtitle(String title) {
		subtitleText.setText(title);
	}

	public void setSelectAllText(int count) {
		countText.setText(count);
	}

}
