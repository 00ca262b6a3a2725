/*
 * Runs the settings screen. onCreate wires the back button and every row to one shared
 * SettingClickListener, caches the switches and summary texts, and then fills them from the stored
 * preferences. The listener calls back into the package-visible methods here, such as
 * applyFontSize and restoreSettings; these write preferences and redraw rows. onResume redraws
 * only the search engine summary. The views have to be looked up in onCreate before any refresh,
 * because the refresh methods use the cached fields directly.
 */
package com.zalnotec.browser.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.NamedValue;
import com.zalnotec.browser.utils.AdBlockManager;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.BrowserSettings;

import java.util.List;

/**
 * Settings screen: ad blocking, search engine, font size, crash recovery, clear data, default
 * browser, about, feedback, update check and reset. The rows are handled by SettingClickListener.
 */
public class SettingActivity extends LYActivity {

	/**
	 * onCreate gives every row in this array the same listener; a row id left out of the array
	 * gets no listener from this screen.
	 */
	private static final int[] ROW_IDS = { R.id.setting_item_adblock, R.id.setting_item_search_engine,
			R.id.setting_item_font_size, R.id.setting_item_crash_recovery, R.id.setting_item_clear_data,
			R.id.setting_item_default_browser, R.id.setting_item_about, R.id.setting_item_feedback,
			R.id.setting_item_update, R.id.setting_item_recovery };

	Context context;

	CheckBox adBlockSwitch;

	CheckBox crashRecoverySwitch;

	CrashRecoveryTipView crashRecoveryTipView;

	private TextView searchEngineSummary;

	private TextView fontSizeSummary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because Android rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		context = this;

		findViewById(R.id.header_left_corner).setOnClickListener(new BackButtonListener(this));
		View.OnClickListener clickListener = new SettingClickListener(this);
		for (int id : ROW_IDS) {
			findViewById(id).setOnClickListener(clickListener);
		}
		adBlockSwitch = (CheckBox) findViewById(R.id.setting_adblock_switch);
		crashRecoverySwitch = (CheckBox) findViewById(R.id.setting_crash_recovery_switch);
		crashRecoveryTipView = (CrashRecoveryTipView) findViewById(R.id.setting_crash_recovery_tip);
		searchEngineSummary = (TextView) findViewById(R.id.setting_search_engine_summary);
		fontSizeSummary = (TextView) findViewById(R.id.setting_font_size_summary);
		// This runs last, because refreshRows reads every field assigned just above.
		refreshRows();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The engine list may have been updated from the server meanwhile.
		refreshSearchEngine();
	}

	private void refreshRows() {
		adBlockSwitch.setChecked(isAdBlockEnabled());
		crashRecoverySwitch.setChecked(isCrashRecoveryEnabled());
		// The tip shows while the first-use flag still reads true, and it also counts as true when
		// the flag was never written.
		crashRecoveryTipView.setIsShow(isCrashRecoveryFirstUse());
		refreshSearchEngine();
		refreshFontSize();
	}

	boolean isAdBlockEnabled() {
		// Ad blocking counts as on when this preference was never written, which matches the value
		// restoreSettings writes back.
		return BrowserPrefs.getBooleanOrDefault(BrowserPrefs.KEY_SETTING_MELNERA, true);
	}

	boolean isCrashRecoveryFirstUse() {
		return BrowserPrefs.getRecoveryBoolean(BrowserPrefs.KEY_SETTING_CRASH_RECOVERY_FIRST_USE, true);
	}

	boolean isCrashRecoveryEnabled() {
		return BrowserPrefs.isCrashRecoveryValue();
	}

	void refreshSearchEngine() {
		searchEngineSummary.setText(BrowserSettings.getSearchEngineName());
	}

	void refreshFontSize() {
		fontSizeSummary.setText(BrowserSettings.getFontSizeLabelRes());
	}

	/**
	 * Stores the text zoom of the chosen option; WebSettingsManager listens to this preference
	 * and re-applies the zoom to every open page.
	 */
	void applyFontSize(int index) {
		List<NamedValue> options = BrowserSettings.getFontSizeOptions(this);
		// An index outside the list stores nothing; for example, -1, or 4 with four options,
		// leaves the preference as it was.
		if (index >= 0 && index < options.size()) {
			// The option's value is stored, not its index. The font size summary is not redrawn
			// here, so refreshFontSize has to be called for the row to match.
			BrowserPrefs.setInt(BrowserPrefs.SETTING_FONT_SIZE, options.get(index).getValue());
		}
	}

	/**
	 * Brings back the defaults of the settings on this screen.
	 */
	void restoreSettings() {
		// Both the stored flag and the running AdBlockManager instance are set to enabled.
		BrowserPrefs.setFlag(BrowserPrefs.KEY_SETTING_MELNERA, true);
		AdBlockManager.getInstance().setEnabled(true);
		// The crash-recovery first-use flag is not written here, so its tip keeps whatever state
		// it had.
		BrowserSettings.setSearchEngineIndex(BrowserPrefs.DEFAULT_ZERO);
		BrowserPrefs.setInt(BrowserPrefs.SETTING_FONT_SIZE, BrowserPrefs.DEFAULT_VALUE_100);
		BrowserPrefs.setFlag(BrowserPrefs.KEY_SETTING_CRASH_RECOVERY_VALUE, true);
		// Every row is redrawn only after all the preferences are written, so the switches and
		// summaries show the restored values.
		refreshRows();
	}
}
