/*
 * Toggles one clear-data option per row tap, keeping the row's checkbox, the activity's
 * checkedItems array and the saved setting in step.
 */
package com.zalnotec.browser.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zalnotec.browser.utils.BrowserSettings;
import com.zalnotec.browser.view.adapter.DataItemHolder;

class ClearDataItemClickListener implements AdapterView.OnItemClickListener {
	final ClearDataActivity activity;

	ClearDataItemClickListener(ClearDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row's tag must be a DataItemHolder and position must lie within checkedItems,
		// otherwise the cast or the array write throws.
		DataItemHolder holder = (DataItemHolder) view.getTag();
		final CheckBox box = holder.checkBox;
		boolean checked = box.isChecked();
		box.setChecked(!checked);
		activity.checkedItems[position] = !checked;
		activity.updateConfirmButton();
		BrowserSettings.setClearDataFlag(position, !checked);
	}
}
