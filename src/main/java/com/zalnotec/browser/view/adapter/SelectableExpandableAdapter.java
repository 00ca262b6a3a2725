/*
 * Base for expandable lists whose children can be checked in a selection mode. Subclasses supply
 * groupNames and groups from loadData, plus initViews and the group layout id. The base builds
 * group rows with a folder icon and name and keeps check state in checkedStates, one
 * SparseBooleanArray per group keyed by child id. Each change made through setChildChecked,
 * setGroupChecked or setAllChecked works out whether none, some or all children are checked and
 * reports it to the CheckStateListener. Switching selection mode clears all checks, and
 * getCheckedItems collects the checked children from groups.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.view.adapter.MultiCheckedRecord.MultiCheckedState;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableExpandableAdapter<D> extends BaseExpandableListAdapter {
	
	/** 控件ID */
	private static final int CHECK_BOX_ID = R.id.item_checkbox;
	/**
	 * Checkbox id used on group rows; findCheckBox falls back to it when a view has no item
	 * checkbox.
	 */
	private static final int CHECK_BOX_FALLBACK_ID = R.id.group_checkbox;
	
	/**
	 * Public -1 marker; it is not read within this class.
	 */
	public static final int NO_POSITION = -1;

	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * Group titles; their length is the group count, and groups needs an entry for each, since
	 * getChildrenCount indexes it by group position.
	 */
	protected String[] groupNames;
	/**
	 * Children per group, parallel to groupNames; a null inner list counts as zero children.
	 */
	protected List<List<D>> groups;
	
	/** Check State */
	private SparseArray<SparseBooleanArray> checkedStates;
	private CheckStateListener checkStateListener;
	private boolean selectionMode;
	/**
	 * Last state reported to the listener; it is null after resetChecks or after a new listener is
	 * set.
	 */
	private MultiCheckedState lastCheckState;

	/**
	 * initViews and loadData run from this base constructor, before any subclass field
	 * initializers. resetChecks then sizes checkedStates from the loaded group count; if no names
	 * were loaded, getGroupCount is 0 and no check arrays exist.
	 */
	public SelectableExpandableAdapter(Context context) {
		initInflater(context);
		initViews();
		loadData();
		resetChecks();
	}
	
	private void initInflater(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Replaces all check state with one empty array per group, so every child reads as unchecked;
	 * the listener is not notified.
	 */
	private void resetChecks() {
		checkedStates = new SparseArray<SparseBooleanArray>();
		for (int i = 0; i < getGroupCount(); i++) {
			checkedStates.append(i, new SparseBooleanArray());
		}
		lastCheckState = null;
	}
	
	/**
	 * A key that was never set reads as false in SparseBooleanArray. Since the child id is the
	 * child position, group 1 child 2 reads key 2 of group 1's array.
	 */
	public boolean isChildChecked(int groupPosition, int childPosition) {
		int childId = (int) getChildId(groupPosition, childPosition);
		return checkedStates.get(groupPosition).get(childId);
	}
	
	protected void setChildChecked(int groupPosition, int childPosition, boolean checked) {
		putChecked(groupPosition, childPosition, checked);
		notifyCheckState();
	}

	/**
	 * Clears the group's entries and then writes each child, so keys from a larger earlier group
	 * are dropped. A group with no array is ignored, and then no notification is sent.
	 */
	public void setGroupChecked(int groupPosition, boolean checked) {
		SparseBooleanArray groupStates = checkedStates.get(groupPosition);
		if (groupStates != null) {
			groupStates.clear();
			for (int j = 0; j < getChildrenCount(groupPosition); j++) {
				putChecked(groupPosition, j, checked);
			}
			notifyCheckState();
		}
	}
	
	/**
	 * Writes every child without clearing first, and notifies once at the end rather than once per
	 * child.
	 */
	protected void setAllChecked(boolean checked) {
		for (int groupPos = 0; groupPos < getGroupCount(); groupPos++) {
			for (int childPos = 0; childPos < getChildrenCount(groupPos); childPos++) {
					putChecked(groupPos, childPos, checked);
			}
		}
		notifyCheckState();
	}
	
	private void putChecked(int groupPos, int childPos, boolean checked) {
		int childId = (int) getChildId(groupPos, childPos);
		// append is fast for ascending keys, the order the loops write them in, and replaces the
		// value of an existing key.
		checkedStates.get(groupPos).append(childId, checked);
	}
	
	/**
	 * Skips all counting when no listener is set. None is tested before all, so with no children,
	 * where both hold, the state is CHECKED_NONE; with 2 of 3 children checked both tests fail and
	 * CHECKED_PART is reported.
	 */
	private void notifyCheckState() {
		if (checkStateListener != null) {
			MultiCheckedState newState = MultiCheckedState.CHECKED_PART;
			if (areNoneChecked()) {
				newState = MultiCheckedState.CHECKED_NONE;
			} else if (areAllChecked()) {
				newState = MultiCheckedState.CHECKED_ALL;
			}
			updateCheckState(newState);
		}
	}
	
	/**
	 * True when every child is checked, and also when there are no children.
	 */
	protected boolean areAllChecked() {
		for (int groupPos = 0; groupPos < getGroupCount(); groupPos++) {
			for (int childPos = 0; childPos < getChildrenCount(groupPos); childPos++) {
				if (!isChildChecked(groupPos, childPos)) {
					return false;
				}
			}
		}
		return true;
	}
	
	private boolean areNoneChecked() {
		for (int groupPos = 0; groupPos < getGroupCount(); groupPos++) {
			for (int childPos = 0; childPos < getChildrenCount(groupPos); childPos++) {
				if (isChildChecked(groupPos, childPos)) {
					return false;
				}
			}
		}
		return true;
	}
	
	public boolean hasChildren() {
		for (int i = 0; i < getGroupCount(); i++) {
			if (getChildrenCount(i) > 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Flips the row's checkbox, trying the item checkbox id first and then the group one.
	 */
	public void toggleCheckBox(View view) {
		CheckBox checkBox = findCheckBox(view);
		checkBox.setChecked(!checkBox.isChecked());
	}
	
	private CheckBox findCheckBox(View view) {
		CheckBox checkBox = (CheckBox) view.findViewById(CHECK_BOX_ID);
		if (checkBox == null) {
			checkBox = (CheckBox) view.findViewById(CHECK_BOX_FALLBACK_ID);
		}
		return checkBox;
	}
	
	/**
	 * Walks groups rather than groupNames and keeps group-then-child order; each group index needs
	 * an array in checkedStates.
	 */
	public List<D> getCheckedItems() {
		List<D> checkedItems = new ArrayList<D>();
		for (int groupPos = 0; groupPos < groups.size(); groupPos++) {
			for (int childPos = 0; childPos < groups.get(groupPos).size(); childPos++) {
				if (isChildChecked(groupPos, childPos)) {
					checkedItems.add(groups.get(groupPos).get(childPos));
				}
			}
		}
		return checkedItems;
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}
	
	public void setSelectionMode(boolean selectionMode) {
		// Does nothing when the mode is unchanged; otherwise it clears all checks and redraws, so
		// switching either way starts with nothing checked.
		if (this.selectionMode != selectionMode) {
			this.selectionMode = selectionMode;
			resetSelection();
			notifyDataSetChanged();
		}
	}
	
	private void resetSelection() {
		resetChecks();
	}
	
	/**
	 * 刷新数据
	 */
	public void refresh() {
		// Reloads data and redraws; the check arrays are left as they were.
		loadData();
		notifyDataSetChanged();
	}
	
	@SuppressLint("InflateParams") 
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ExpandableGroupHolder holder;
		if (convertView == null) {
			// Inflated without a parent, which the lint suppression above allows.
			convertView = inflater.inflate(getLayoutId(), null);
			holder = new ExpandableGroupHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.type_icon);
			holder.title = (TextView) convertView.findViewById(R.id.group_name);
			convertView.setTag(holder);
		} else {
			holder = (ExpandableGroupHolder) convertView.getTag();
		}
		// The folder icon follows the expanded state and is set as the view background, not the
		// image.
		if (isExpanded) {
			holder.icon.setBackgroundResource(R.drawable.icon_folder_open);
		} else {
			holder.icon.setBackgroundResource(R.drawable.icon_folder_close);
		}
		holder.title.setText(groupNames[groupPosition]);
		bindGroupCheck(convertView, groupPosition, isExpanded);
		return convertView;
	}

	/**
	 * Creates and binds a new SelectAllCheckBox for this group's checkbox on every bind, so no
	 * binder is kept between calls.
	 */
	protected void bindGroupCheck(View view, int groupPosition, boolean isExpanded) {
		final CheckBox checkBox = (CheckBox) view.findViewById(CHECK_BOX_FALLBACK_ID);
		SelectAllCheckBox selectAll = new SelectAllCheckBox(this, checkBox, groupPosition, isExpanded);
		selectAll.bind();
	}
	
	/**
	 * Hook for child rows: the checkbox is made non-clickable so it does not take the tap itself,
	 * and a new ChildCheckBinder is bound to it.
	 */
	protected void bindChildCheck(View view, int groupPosition, int childPosition) {
		CheckBox checkBox = (CheckBox) view.findViewById(CHECK_BOX_ID);
		checkBox.setClickable(false);
		ChildCheckBinder child = new ChildCheckBinder(this, checkBox, groupPosition, childPosition);
		child.bind();
	}
	
	/**
	 * Does nothing here; subclasses can override it.
	 */
	protected void onChildChecked(int groupPosition, int childPosition, boolean isChecked) {
	}
	
	/**
	 * A group can be selected only in selection mode and only when it has children; isExpanded is
	 * not used here.
	 */
	protected boolean isGroupSelectable(int groupPosition, boolean isExpanded) {
		return selectionMode && getChildrenCount(groupPosition) > 0;
	}

	protected boolean isItemSelectable(int groupPosition, int childPosition) {
		return selectionMode;
	}
	
	@Override
	public int getGroupCount() {
		return groupNames == null ? 0 : groupNames.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups == null || groups.get(groupPosition) == null ? 0 : groups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames == null ? null : groupNames[groupPosition];
	}

	@Override
	@Deprecated
	public Object getChild(int groupPosition, int childPosition) {
		return getChildData(groupPosition, childPosition);
	}
	
	/**
	 * Get the data of an item
	 */
	public D getChildData(int groupPosition, int childPosition) {
		// Returns null for missing data or an empty group, and an out-of-range child index is
		// caught, printed and also gives null. For example, group 0 with 2 children and
		// childPosition 5 returns null.
		if (groups == null || groups.size() == 0 || groups.get(groupPosition).size() == 0) {
			return null;
		}
		D item = null;
		try {
			item = groups.get(groupPosition).get(childPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	protected abstract void loadData();
	
	protected abstract void initViews();
	
	protected abstract int getLayoutId();
	
	/**
	 * Records the new state and calls the listener every time, even when the state matches the
	 * last one.
	 */
	private void updateCheckState(MultiCheckedState newState) {
		MultiCheckedState lastState = lastCheckState;
		lastCheckState = newState;
		checkStateListener.onCheckStateChanged(newState);
	}
	
	/**
	 * Clears lastCheckState so the new listener starts with no earlier state.
	 */
	public void setCheckStateListener(CheckStateListener checkStateListener) {
		this.checkStateListener = checkStateListener;
		this.lastCheckState = null;
	}
}
