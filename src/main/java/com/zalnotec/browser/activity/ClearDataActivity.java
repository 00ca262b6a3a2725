/*
 * Shows a list of clearable browser data categories whose checked state is a boolean array read
 * from BrowserSettings and shared with the list adapter. The confirm button is enabled only while
 * at least one entry is checked. performClear runs the clearing action for each checked position
 * and then logs one statistics event per checked position. The listener fields each receive this
 * activity, so they can reach the package-private members checkedItems, confirmListener,
 * updateConfirmButton and performClear.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.c.WebSettingsManager;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.utils.BrowserSettings;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.view.adapter.OptionListAdapter;

public class ClearDataActivity extends LYActivity {
	/**
	 * These constants map list positions to clearing actions in clearByIndex, so the order of the
	 * adapter's rows must match them.
	 */
	private static final int ZERO_INDEX_UNUSED_ALIAS = 0;
	private static final int INDEX_1 = 1;
	private static final int INDEX_2 = 2;
	private static final int INDEX_3 = 3;
	private static final int INDEX_4 = 4;

	Activity hostActivity;
	private View rootView;
	private TextView titleText;
	private Button confirmButton;
	private ListView listView;
	private OptionListAdapter adapter;
	/**
	 * The same array reference is given to the adapter, and performClear reads it by list
	 * position.
	 */
	boolean[] checkedItems;
	
	private View.OnClickListener rootClickListener = new ClearDataCloseListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new ClearDataItemClickListener(
			this);

	private View.OnClickListener shareClickListener = new ClearDataShareClickListener(this);
	
	ButtonAction confirmListener = new ClearDataConfirmListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear_data);
		initViews();
		// This runs after initViews because it needs both confirmButton and checkedItems to be
		// assigned.
		updateConfirmButton();
	}

	private void initViews() {
		hostActivity = this;
		rootView = findViewById(R.id.root);
		titleText = (TextView) rootView.findViewById(R.id.titlebar_title);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		listView = (ListView) findViewById(R.id.lsv_clear_data);

		checkedItems = BrowserSettings.getClearDataFlags();
		adapter = new OptionListAdapter(this, checkedItems);

		titleText.setText(R.string.btn_clear_data);
		listView.setAdapter(adapter);
		
		rootView.findViewById(R.id.header_left_corner).setOnClickListener(rootClickListener);
		listView.setOnItemClickListener(itemClickListener);
		confirmButton.setOnClickListener(shareClickListener);
	}

	/**
	 * The button is enabled only when at least one flag is true; for example, all five false
	 * leaves it disabled.
	 */
	final void updateConfirmButton() {
		boolean hasChecked = hasCheckedItems();
		confirmButton.setEnabled(hasChecked);
	}

	private boolean hasCheckedItems() {
		boolean hasChecked = false;
		
		for (int i = 0; i < checkedItems.length; i++) {
			if (checkedItems[i]) {
				hasChecked = true;
				break;
			}
		}
		
		return hasChecked;
	}

	/**
	 * The loops run to listView.getCount() and index checkedItems, so the array must be at least
	 * as long as the list. All clearing finishes before any statistics are sent. Each event is
	 * labelled with its position as text, so a checked position 3 logs "3".
	 */
	protected void performClear() {
		int count = listView.getCount();
		for (int i = 0; i < count; i++) {
			if (checkedItems[i]) {
				clearByIndex(i);
			}
		}
		
		for (int i = 0; i < count; i++) {
			if (checkedItems[i]) {
				StatisticsHelper.onEventLabel(hostActivity, "settings_cleardata", String.valueOf(i));
			}
		}
	}

	/**
	 * Position 2 clears two stores, the icon database and web storage. Any index outside 0 to 4
	 * falls to default and clears nothing.
	 */
	private void clearByIndex(int i) {
		WebSettingsManager webSettingsManager = null;
		switch (i) {
		case ZERO_INDEX_UNUSED_ALIAS:
			webSettingsManager = WebSettingsManager.getInstance();
			webSettingsManager.clearCache();
			break;
		case INDEX_1:
			webSettingsManager = WebSettingsManager.getInstance();
			webSettingsManager.clearBookmarks();
			break;
		case INDEX_2:
			webSettingsManager = WebSettingsManager.getInstance();
			webSettingsManager.clearIconDatabase();
			webSettingsManager.clearWebStorage();
			break;
		case INDEX_3:
			webSettingsManager = WebSettingsManager.getInstance();
			webSettingsManager.clearCookies();
			break;
		case INDEX_4:
			webSettingsManager = WebSettingsManager.getInstance();
			webSettingsManager.clearFormData2();
			break;
		default:
			break;
		}
	}
}
