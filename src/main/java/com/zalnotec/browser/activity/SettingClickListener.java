/*
 * Routes clicks on the settings screen by view id. Some rows only log an event. Others open the
 * clear-data screen, the feedback page, the update check or a dialog, and two rows flip stored
 * on/off flags. The three dialog actions are made once and later call back into the settings
 * activity through this listener's activity field.
 */
package com.zalnotec.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.upgrade.UpgradeManager;
import com.zalnotec.browser.utils.AdBlockManager;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

class SettingClickListener implements View.OnClickListener {
	SettingClickListener(SettingActivity activity) {
		// The actions are built before activity is assigned. This works because they read
		// handler.activity only when a dialog button is pressed.
		searchEngineListener = new SearchEngineChangeListener(this);
		wordSizeListener = new WordSizeChangeListener(this);
		clearCacheListener = new ClearCacheClickListener(this);
		this.activity = activity;
	}

	private void openClearData() {
		StatisticsHelper.onEvent(activity.context, "settings_cleardata_show");
		Intent intent = new Intent(activity.context, ClearDataActivity.class);
		activity.context.startActivity(intent);
	}

	private void openFeedback() {
		// The UI options must be given to the feedback SDK before its activity is opened.
		Map feedbackInfo = new HashMap();
		feedbackInfo.put("themeColor", String.valueOf(activity.getResources().getColor(
				2131558710)));
		feedbackInfo.put("pageTitle", activity.getResources().getString(
				2131165483));
		feedbackInfo.put("hideLoginSuccess", "true");
		feedbackInfo.put("avatar",
				"http://assets.example/user/user.png");
		feedbackInfo
				.put("toAvatar",
						"http://assets.example/user/customer_service.png");
		FeedbackAPI.setUICustomInfo(feedbackInfo);
		FeedbackAPI.openFeedbackActivity(activity.context);
		StatisticsHelper.onEvent(activity.context, "settings_feedback");
	}

	private void openRecovery() {
		StatisticsHelper.onEvent(activity.context, "settings_recovery");
		// The delete dialog's action is clearCacheListener, which restores the settings.
		DialogHelper.showDeleteDialog(activity.context, clearCacheListener);
	}

	private void showSearchEngineDialog() {
		StatisticsHelper.onEvent(activity.context, "settings_searchengine_show");
		DialogHelper.showListDialog((Context) activity.context,
				searchEngineListener);
	}

	private void showWordSizeDialog() {
		StatisticsHelper.onEvent(activity.context, "settings_wordsize_show");
		DialogHelper.showChoiceDialog(activity.context, wordSizeListener);
	}

	private void toggleAdBlock() {
		// The new state is the inverse of the current one. The switch, the stored flag and the
		// ad-block manager are all set to that same value.
		boolean newState = !activity.isAdBlockEnabled();
		activity.adBlockSwitch.setChecked(newState);
		BrowserPrefs.setFlag("key_setting_melnera", newState);
		AdBlockManager.getInstance().setEnabled(newState);

		if (newState) {
			StatisticsHelper.onEvent(activity.context, "adblock_on");
		} else {
			StatisticsHelper.onEvent(activity.context, "adblock_off");
		}
	}

	private void toggleCrashRecovery() {
		// On the first toggle, the first-use flag is cleared and the tip is hidden, so this
		// happens once.
		if (activity.isCrashRecoveryFirstUse()) {
			BrowserPrefs.setRecoveryBoolean("key_setting_crash_recovery_is_first_use",
					false);
			activity.crashRecoveryTipView.setIsShow(false);
		}
		boolean enabled = !activity.isCrashRecoveryEnabled();

		activity.crashRecoverySwitch.setChecked(enabled);
		BrowserPrefs.setFlag("key_setting_crash_recovery_value",
				enabled);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131624540:
			// The default-browser and about rows only log an event here.
			StatisticsHelper.onEvent(activity.context, "settings_default_browser");
			break;

		case 2131624543:
			UpgradeManager.getInstance().checkUpdateManually(activity.context);
			break;

		case 2131624541:
			StatisticsHelper.onEvent(activity.context, "settings_about");
			break;

		case 2131624542:
			openFeedback();
			break;

		case 2131624539:
			openClearData();
			break;

		case 2131624538:
			toggleCrashRecovery();
			break;

		case 2131624537:
			showWordSizeDialog();
			break;

		case 2131624536:
			showSearchEngineDialog();
			break;

		case 2131624535:
			toggleAdBlock();
			break;

		case 2131624551:
			openRecovery();
			break;
		}
	}

	private ButtonAction searchEngineListener;
	private ButtonAction wordSizeListener;
	public ButtonAction clearCacheListener;
	final SettingActivity activity;
}
