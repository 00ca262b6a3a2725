/*
 * Builds, shows and dismisses the browser's modal dialogs through static methods, using the
 * Activity or Context that the caller passes in. Each fixed-content dialog lives in its own static
 * field: its show method creates a fresh instance, sets title, message and buttons, then calls
 * build().show(), and the matching dismiss method closes it only while it is on screen. JavaScript
 * alert, confirm and prompt dialogs are not kept in fields. They are registered with DialogStack
 * so that dismissJsDialogs can close them, and their JsResult is answered by the small listener
 * classes. dismissAllDialogs closes the field-held dialogs, and releaseDialogs then drops those
 * references. Helpers for progress dialogs and AlertDialog builders return objects that have not
 * been shown.
 */
package com.zalnotec.browser.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.extended.dialog.CheckDialog;
import com.zalnotec.browser.extended.dialog.GeolocationPrompt;
import com.zalnotec.browser.extended.dialog.JsPromptDialog;
import com.zalnotec.browser.extended.dialog.ListDialog;
import com.zalnotec.browser.extended.dialog.MessageDialog;
import com.zalnotec.browser.view.LYWebView;
import com.zalnotec.browser.view.Tab;
import com.zalnotec.browser.view.adapter.RadioAdapter;
import com.zalnotec.browser.view.adapter.RadioOptionAdapter;
import com.zalnotec.browser.widget.PopupMenuController;

public class DialogHelper {

	// Basic dialog
	private static CheckDialog basicDialog;
	
	// List dialog
	private static ListDialog listDialog;
	
	// Choice dialog
	private static ListDialog choiceDialog;
	
	// Confirm dialog
	private static MessageDialog confirmDialog ;
	
	// Toggle dialog
	private static MessageDialog toggleDialog;
	
	// Delete dialog
	private static MessageDialog deleteDialog;
	
	// Clear history dialog
	private static MessageDialog clearHistoryDialog;
	
	// Option dialog
	private static MessageDialog optionDialog;
	
	// Save dialog
	private static MessageDialog saveDialog;
	
	// Error dialog
	private static MessageDialog errorDialog;
	
	// Message dialog
	private static MessageDialog messageDialog;
	
	// Spare dialog
	private static MessageDialog spareDialog;
	
	// Exit dialog
	private static MessageDialog exitDialog;
	
	// Clear dialog
	private static MessageDialog clearDialog;
	
	// Reset dialog
	private static MessageDialog resetDialog;
	
	// Share dialog
	private static MessageDialog shareDialog;
	
	// Download dialog
	private static MessageDialog downloadDialog;
	
	// About dialog
	private static CheckDialog aboutDialog;
	
	// Sort dialog
	private static CheckDialog sortDialog;
	
	// Close dialog
	private static MessageDialog closeDialog;
	
	/*
	 * Show basic dialog.
	 */
	public static void showBasicDialog(Activity act, ButtonAction neg) {
		// A new instance replaces the field on every call. An earlier instance still on screen is
		// not dismissed here, and dismissBasicDialog can then reach only the new one.
		basicDialog = new CheckDialog(act);
		basicDialog.setTitle(R.string.privacy_policy_title);
		basicDialog.showCheckBox(R.string.reminder);
		// The caller's action goes to the negative slot. The positive slot shows the cancel label
		// with a null action; most dialogs below follow this layout.
		basicDialog.setPositiveButton(R.string.cancel, null);
		basicDialog.setNegativeButton(R.string.show_privacy, neg);
		basicDialog.build().show();
	}
	
	/*
	 * Dismiss basic dialog.
	 */
	public static void dismissBasicDialog() {
		// The null check covers a dismiss before any show, and isShowing skips a dialog that is
		// already closed.
		if (basicDialog != null && basicDialog.isShowing()) {
			basicDialog.dismiss();
		}
	}
	
	/*
	 * Show list dialog.
	 */
	public static void showListDialog(Context c, ButtonAction neg) {
		listDialog = new ListDialog(c);
		// The rows come from RadioAdapter, and the preselected row is the stored search engine
		// index, so the adapter's row order must match that index.
		listDialog.setAdapter(new RadioAdapter(c));
		listDialog.setTitle(R.string.choice_search_engine);
		// Only one button is set: done, which runs the caller's action.
		listDialog.setPositiveButton(R.string.done, neg);
		listDialog.setSelectedIndex(BrowserSettings.getSearchEngineIndex());
		listDialog.build().show();
	}
	
	/*
	 * Dismiss list dialog.
	 */
	public static void dismissListDialog() {
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.dismiss();
		}
	}
	
	/*
	 * Show choice dialog.
	 */
	public static void showChoiceDialog(Context c, ButtonAction neg) {
		choiceDialog = new ListDialog(c);
		// Same layout as the search engine list, but the rows come from RadioOptionAdapter and the
		// preselected row is the stored font size index.
		choiceDialog.setAdapter(new RadioOptionAdapter(c));
		choiceDialog.setTitle(R.string.choice_webview_font_size);
		choiceDialog.setPositiveButton(R.string.done, neg);
		choiceDialog.setSelectedIndex(BrowserSettings.getFontSizeIndex());
		choiceDialog.build().show();
	}
	
	/*
	 * Dismiss choice dialog.
	 */
	public static void dismissChoiceDialog() {
		if (choiceDialog != null && choiceDialog.isShowing()) {
			choiceDialog.dismiss();
		}
	}
	
	/*
	 * Show confirm dialog.
	 */
	public static void showConfirmDialog(Context c, ButtonAction neg) {
		confirmDialog = new MessageDialog(c);
		confirmDialog.setTitle(R.string.confirm_dialog_title);
		confirmDialog.setMessage(R.string.keep_download_tips);
		confirmDialog.setPositiveButton(R.string.cancel, null);
		confirmDialog.setNegativeButton(R.string.exit_download_task, neg);
		confirmDialog.build().show();
	}
	
	/*
	 * Dismiss confirm dialog.
	 */
	public static void dismissConfirmDialog() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}
	
	/*
	 * Show delete dialog.
	 */
	public static void showDeleteDialog(Context c, ButtonAction neg) {
		deleteDialog = new MessageDialog(c);
		deleteDialog.setTitle(R.string.delete_single_bookmark_title);
		deleteDialog.setMessage(R.string.delete_single_bookmark_tips);
		deleteDialog.setPositiveButton(R.string.cancel, null);
		deleteDialog.setNegativeButton(R.string.delete_bookmark, neg);
		deleteDialog.build().show();
	}
	
	/*
	 * Dismiss delete dialog.
	 */
	public static void dismissDeleteDialog() {
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
	}
	
	/*
	 * Show toggle dialog.
	 */
	public static void showToggleDialog(Context c, ButtonAction neg, boolean reset) {
		toggleDialog = new MessageDialog(c);
		toggleDialog.setTitle(R.string.dialog_reset_title);
		// The flag picks only the message: true shows the reset-all tips and false the single
		// reset tips. Title and buttons are the same either way.
		if (reset) {
			toggleDialog.setMessage(R.string.dialog_reset_all_tips);
		} else {
			toggleDialog.setMessage(R.string.dialog_reset_tips);
		}
		toggleDialog.setPositiveButton(R.string.cancel, null);
		toggleDialog.setNegativeButton(R.string.dialog_reset_button, neg);
		toggleDialog.build().show();
	}
	
	/*
	 * Dismiss toggle dialog.
	 */
	public static void dismissToggleDialog() {
		if (toggleDialog != null && toggleDialog.isShowing()) {
			toggleDialog.dismiss();
		}
	}
	
	/*
	 * Show clear history dialog.
	 */
	public static void showClearHistoryDialog(Context c, ButtonAction neg) {
		clearHistoryDialog = new MessageDialog(c);
		clearHistoryDialog.setTitle(R.string.clear_history_title);
		clearHistoryDialog.setMessage(R.string.clear_history_tips);
		clearHistoryDialog.setPositiveButton(R.string.cancel, null);
		// The confirming button reuses the title string as its label.
		clearHistoryDialog.setNegativeButton(R.string.clear_history_title, neg);
		clearHistoryDialog.build().show();
	}
	
	/*
	 * Dismiss clear history dialog.
	 */
	public static void dismissClearHistoryDialog() {
		if (clearHistoryDialog != null && clearHistoryDialog.isShowing()) {
			clearHistoryDialog.dismiss();
		}
	}
	
	/*
	 * Show option dialog.
	 */
	public static void showOptionDialog(Context c, ButtonAction pos, ButtonAction neg) {
		optionDialog = new MessageDialog(c);
		optionDialog.setTitle(R.string.guide_toggle_night);
		optionDialog.setMessage(R.string.guide_toggle_night_tips);
		// Both buttons carry caller actions: pos turns the feature on, neg ignores it.
		optionDialog.setPositiveButton(R.string.turn_on_immediately, pos);
		optionDialog.setNegativeButton(R.string.ignore, neg);
		optionDialog.build().show();
	}
	
	/*
	 * Dismiss option dialog.
	 */
	public static void dismissOptionDialog() {
		if (optionDialog != null && optionDialog.isShowing()) {
			optionDialog.dismiss();
		}
	}
	
	/*
	 * Show save dialog.
	 */
	public static void showSaveDialog(Context c, ButtonAction neg) {
		saveDialog = new MessageDialog(c);
		saveDialog.setTitle(R.string.network_unwork_title);
		saveDialog.setMessage(R.string.network_unwork_tips);
		// Here the positive slot is labelled ok rather than cancel, still with no action. The
		// reset button runs the caller's action.
		saveDialog.setPositiveButton(R.string.ok, null);
		saveDialog.setNegativeButton(R.string.reset, neg);
		saveDialog.build().show();
	}
	
	/*
	 * Dismiss save dialog.
	 */
	public static void dismissSaveDialog() {
		if (saveDialog != null && saveDialog.isShowing()) {
			saveDialog.dismiss();
		}
	}
	
	/*
	 * Show error dialog.
	 */
	public static void showErrorDialog(Context c, ButtonAction neg) {
		// Any exception during construction, setup or show is printed and swallowed, so the caller
		// carries on. errorDialog may then hold an instance that never appeared, and the isShowing
		// check in dismissErrorDialog tolerates that.
		try {
			errorDialog = new MessageDialog(c);
			errorDialog.setTitle(R.string.add_list_error);
			errorDialog.setMessage(R.string.add_list_error_tips);
			errorDialog.setPositiveButton(R.string.ok, null);
			errorDialog.setNegativeButton(R.string.add_list_setting, neg);
			errorDialog.build().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * Dismiss error dialog.
	 */
	public static void dismissErrorDialog() {
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
	}
	
	/**
	 * Returns the last instance built, which is null before the first show or after
	 * releaseDialogs, and may not be on screen.
	 */
	public static MessageDialog getErrorDialog() {
		return errorDialog;
	}
	
	/*
	 * Show message dialog.
	 */
	public static void showMessageDialog(Context c, ButtonAction neg, String tips) {
		// Unlike the other show methods, this one first closes any earlier message dialog, so
		// replacing the field never leaves one on screen out of reach.
		dismissMessageDialog();
		messageDialog = new MessageDialog(c);
		messageDialog.setTitle(R.string.race_data_query_list);
		// The message is the caller's string rather than a resource id, so the same dialog can
		// show different query text.
		messageDialog.setMessageText(tips);
		messageDialog.setPositiveButton(R.string.cancel, null);
		messageDialog.setNegativeButton(R.string.show_data_comment, neg);
		messageDialog.build().show();
	}
	
	/*
	 * Dismiss message dialog.
	 */
	public static void dismissMessageDialog() {
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
	}
	
	/*
	 * Show exit dialog.
	 */
	public static void showExitDialog(Context c, ButtonAction neg) {
		exitDialog = new MessageDialog(c);
		exitDialog.setTitle(R.string.version_release);
		exitDialog.setMessage(R.string.version_info);
		exitDialog.setPositiveButton(R.string.cancel, null);
		exitDialog.setNegativeButton(R.string.version_exit, neg);
		exitDialog.build().show();
	}
	
	/*
	 * Dismiss exit dialog.
	 */
	public static void dismissExitDialog() {
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}
	
	/*
	 * Show clear dialog.
	 */
	public static void showClearDialog(Context c, ButtonAction neg) {
		clearDialog = new MessageDialog(c);
		// Same title and button labels as the clear history dialog, but with a different message
		// resource.
		clearDialog.setTitle(R.string.clear_history_title);
		clearDialog.setMessage(R.string.clear_history_content);
		clearDialog.setPositiveButton(R.string.cancel, null);
		clearDialog.setNegativeButton(R.string.clear_history_title, neg);
		clearDialog.build().show();
	}
	
	/*
	 * Dismiss clear dialog.
	 */
	public static void dismissClearDialog() {
		if (clearDialog != null && clearDialog.isShowing()) {
			clearDialog.dismiss();
		}
	}
	
	/*
	 * Show reset dialog.
	 */
	public static void showResetDialog(Context c, ButtonAction neg) {
		resetDialog = new MessageDialog(c);
		// The content is identical to showToggleDialog with reset false.
		resetDialog.setTitle(R.string.dialog_reset_title);
		resetDialog.setMessage(R.string.dialog_reset_tips);
		resetDialog.setPositiveButton(R.string.cancel, null);
		resetDialog.setNegativeButton(R.string.dialog_reset_button, neg);
		resetDialog.build().show();
	}
	
	/*
	 * Dismiss reset dialog.
	 */
	public static void dismissResetDialog() {
		if (resetDialog != null && resetDialog.isShowing()) {
			resetDialog.dismiss();
		}
	}
	
	/*
	 * Show share dialog.
	 */
	public static void showShareDialog(Context c, ButtonAction neg) {
		shareDialog = new MessageDialog(c);
		shareDialog.setTitle(R.string.share);
		shareDialog.setMessage(R.string.share_changed);
		shareDialog.setPositiveButton(R.string.cancel, null);
		shareDialog.setNegativeButton(R.string.confirm, neg);
		shareDialog.build().show();
	}
	
	/*
	 * Dismiss share dialog.
	 */
	public static void dismissShareDialog() {
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
	}
	
	/*
	 * Show download dialog.
	 */
	public static void showDownloadDialog(Context c, ButtonAction neg) {
		downloadDialog = new MessageDialog(c);
		downloadDialog.setTitle(R.string.checking_changes);
		downloadDialog.setMessage(R.string.changed_check);
		downloadDialog.setPositiveButton(R.string.cancel, null);
		downloadDialog.setNegativeButton(R.string.dialog_reset_button, neg);
		downloadDialog.build().show();
	}
	
	/*
	 * Dismiss download dialog.
	 */
	public static void dismissDownloadDialog() {
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
	}
	
	/*
	 * Show about dialog.
	 */
	public static void showAboutDialog(Context c, ButtonAction neg) {
		// CheckDialog adds a checkbox under the title, labelled with the current-state string. The
		// checkbox's state is kept inside the dialog; nothing here reads it.
		aboutDialog = new CheckDialog(c);
		aboutDialog.setTitle(R.string.checking_changes);
		aboutDialog.showCheckBox(R.string.changed_curr_state);
		aboutDialog.setPositiveButton(R.string.cancel, null);
		aboutDialog.setNegativeButton(R.string.dialog_reset_button, neg);
		aboutDialog.build().show();
	}
	
	/*
	 * Dismiss about dialog.
	 */
	public static void dismissAboutDialog() {
		if (aboutDialog != null && aboutDialog.isShowing()) {
			aboutDialog.dismiss();
		}
	}
	
	/*
	 * Show sort dialog.
	 */
	public static void showSortDialog(Context c, ButtonAction neg, boolean increase) {
		sortDialog = new CheckDialog(c);
		sortDialog.setTitle(R.string.clear_history_title);
		// The flag selects the body text: true shows the cookie prompt, false the cache prompt.
		// The checkbox and buttons are the same in both cases.
		if (increase) {
			sortDialog.showContent(R.string.clear_cookie_prompt);
		} else {
			sortDialog.showContent(R.string.clear_cache_prompt);
		}
		sortDialog.showCheckBox(R.string.changed_curr_state);
		sortDialog.setPositiveButton(R.string.cancel, null);
		sortDialog.setNegativeButton(R.string.clear_history_title, neg);
		sortDialog.build().show();
	}
	
	/*
	 * Dismiss sort dialog.
	 */
	public static void dismissSortDialog() {
		if (sortDialog != null && sortDialog.isShowing()) {
			sortDialog.dismiss();
		}
	}
	
	/*
	 * Show close dialog.
	 */
	public static void showCloseDialog(Context c, ButtonAction pos, ButtonAction neg) {
		closeDialog = new MessageDialog(c);
		closeDialog.setTitle(R.string.close_window);
		closeDialog.setMessage(R.string.close_window_tips);
		// Unlike the other dialogs, the cancel button here runs a caller action (pos), so the
		// caller can react to the user staying.
		closeDialog.setPositiveButton(R.string.cancel, pos);
		closeDialog.setNegativeButton(R.string.close_window_confirm, neg);
		closeDialog.build().show();
	}
	
	/*
	 * Dismiss close dialog.
	 */
	public static void dismissCloseDialog() {
		if (closeDialog != null && closeDialog.isShowing()) {
			closeDialog.dismiss();
		}
	}
	
	// ------------------------
	//			Dialog
	// ------------------------

	/**
	 * Shows the geolocation permission prompt for the given origin.
	 */
	public static void showGeolocationPrompt(Activity activity, String origin,
			GeolocationPermissions.Callback callback) {
		// Pure delegation to GeolocationPrompt. The callback is passed on unchanged, and no state
		// is kept here.
		GeolocationPrompt.showGeolocationPrompt(activity, origin, callback);
	}
	
	/**
	 * Dismisses the geolocation prompt.
	 */
	public static void clearGeolocationPermissions() {
		// Only asks GeolocationPrompt to dismiss its prompt. No GeolocationPermissions method is
		// called here.
		GeolocationPrompt.dismissGeolocationPrompt();
	}

	/**
	 * Shows a JavaScript alert dialog.
	 */
	public static void showJsAlert(String title, String message, JsResult callback) {
		// The dialog is attached to the activity held by BrowserController, not to a context from
		// the caller.
		Activity act = BrowserController.getInstance().getActivity();
		MessageDialog dialog = new MessageDialog(act);
		dialog.setTitleText(title);
		dialog.setMessageText(message);
		// The only button confirms the JsResult, which lets the page's alert() call return.
		dialog.setNegativeButton(R.string.dialog_confirm_btn, new JsConfirmClickListener(callback));
		dialog.setOnShowListener(new DialogShowListener());
		dialog.setOnDismissListener(new DialogDismissListener());
		// Cancelling the dialog also confirms the result, so the script resumes whether the user
		// taps the button or backs out.
		dialog.setOnCancelListener(new JsConfirmOnCancelListener(callback));

		// The width is adjusted before build().show() here; the prompt dialog does it after
		// showing.
		dialog.adjustWidth();
		dialog.build().show();
		// Registering with DialogStack lets dismissJsDialogs close the alert.
		// DialogDismissListener takes it out again when it goes away.
		DialogStack.getInstance().add(dialog);
	}
	
	/*
	 * Show js confirm.
	 */
	public static void showJsConfirm(String title, String message, JsResult callback) {
		Activity act = BrowserController.getInstance().getActivity();
		MessageDialog dialog = new MessageDialog(act);
		dialog.setTitleText(title);
		dialog.setMessageText(message);
		// Cancel answers result.cancel(), so JavaScript confirm() returns false. Confirm answers
		// result.confirm(), so it returns true. Cancelling the dialog also counts as false.
		dialog.setPositiveButton(R.string.cancel, new JsCancelClickListener(callback));
		dialog.setNegativeButton(R.string.confirm, new JsAltConfirmClickListener(callback));
		dialog.setOnShowListener(new DialogShowListener());
		dialog.setOnDismissListener(new DialogDismissListener());
		dialog.setOnCancelListener(new JsCancelOnCancelListener(callback));
		dialog.build().show();
		DialogStack.getInstance().add(dialog);
	}

	/**
	 * Shows a JavaScript prompt dialog.
	 */
	public static void showJsPrompt(String title, String message, String defValue,
			JsPromptResult callback) {
		Activity act = BrowserController.getInstance().getActivity();
		// The callback is handed to JsPromptDialog's constructor, and both buttons below get null
		// actions here. Returning the typed text is not wired in this method.
		JsPromptDialog dialog = new JsPromptDialog(act, callback);
		dialog.setTitleText(title);
		dialog.setMessageText(message);
		// The input field starts with the page's default value for prompt().
		dialog.setInputText(defValue);
		dialog.setPositiveButton(R.string.cancel, null);
		dialog.setNegativeButton(R.string.confirm, null);
		dialog.setOnShowListener(new DialogShowListener());
		dialog.setOnDismissListener(new DialogDismissListener());
		// JsPromptResult is a JsResult, so cancelling the dialog calls cancel() and the page's
		// prompt() returns null.
		dialog.setOnCancelListener(new JsCancelOnCancelListener(callback));
		dialog.build().show();
		// The width is adjusted after show in this case, the reverse of the order used for the
		// alert.
		dialog.adjustWidth();
		DialogStack.getInstance().add(dialog);
	}

	/**
	 * Closes whatever DialogStack holds, which from this class means the JavaScript alert, confirm
	 * and prompt dialogs. The field-held dialogs are never added to DialogStack, so
	 * dismissAllDialogs is needed for those.
	 */
	public static void dismissJsDialogs() {
		DialogStack.getInstance().dismissAll();
	}

	public static void dismissWebPopupMenu() {
		// The method walks from the current tab to its web view and then to its popup helper. It
		// returns quietly as soon as any of them is null.
		Tab tab = BrowserController.getInstance().getCurrentTab();
		if (tab == null) {
			return;
		}
		// The cast assumes the tab's web view is an LYWebView; any other type throws
		// ClassCastException.
		LYWebView yw = (LYWebView) tab.getWebView();
		if (yw == null) {
			return;
		}
		PopupMenuController helper = yw.getPopupMenuHepler();
		if (helper == null) {
			return;
		}
		helper.dismiss();
	}

	/**
	 * The result is a spinner that cannot be cancelled, so the back key will not close it. It is
	 * returned without being shown, and the caller must show and dismiss it.
	 */
	public static ProgressDialog createProgressDialog(Context context, String msg) {
		ProgressDialog dlg = buildProgressDialog(context);
		dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlg.setCancelable(false);
		dlg.setMessage(msg);
		return dlg;
	}

	private static ProgressDialog buildProgressDialog(Context context) {
		// Whatever isCompatDialogEnabled returns, a plain ProgressDialog is built on the given
		// context.
		return isCompatDialogEnabled()
				? new ProgressDialog(context)
				: new ProgressDialog(context);
	}

	/**
	 * Returns an unshown builder. Both branches construct an AlertDialog.Builder on the same
	 * context.
	 */
	public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
		return isCompatDialogEnabled()
				? new AlertDialog.Builder(context)
				: new AlertDialog.Builder(context);
	}

	private static boolean isCompatDialogEnabled() {
		// The compat flag is simply NightModeManager's current night-mode state.
		return NightModeManager.getInstance().isNightMode();
	}

	/**
	 * Closes only the dialogs held in the static fields, in declaration order, and leaves the
	 * fields set. JavaScript dialogs need dismissJsDialogs.
	 */
	public static void dismissAllDialogs() {
		if (basicDialog != null && basicDialog.isShowing()) {
			basicDialog.dismiss();
		}
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.dismiss();
		}
		if (choiceDialog != null && choiceDialog.isShowing()) {
			choiceDialog.dismiss();
		}
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		if (toggleDialog != null && toggleDialog.isShowing()) {
			toggleDialog.dismiss();
		}
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		if (clearHistoryDialog != null && clearHistoryDialog.isShowing()) {
			clearHistoryDialog.dismiss();
		}
		if (optionDialog != null && optionDialog.isShowing()) {
			optionDialog.dismiss();
		}
		if (saveDialog != null && saveDialog.isShowing()) {
			saveDialog.dismiss();
		}
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
		if (spareDialog != null && spareDialog.isShowing()) {
			spareDialog.dismiss();
		}
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
		if (clearDialog != null && clearDialog.isShowing()) {
			clearDialog.dismiss();
		}
		if (resetDialog != null && resetDialog.isShowing()) {
			resetDialog.dismiss();
		}
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
		if (aboutDialog != null && aboutDialog.isShowing()) {
			aboutDialog.dismiss();
		}
		if (sortDialog != null && sortDialog.isShowing()) {
			sortDialog.dismiss();
		}
		if (closeDialog != null && closeDialog.isShowing()) {
			closeDialog.dismiss();
		}
	}
	
	/**
	 * Drops every field reference without dismissing anything. Call dismissAllDialogs first, or a
	 * dialog still on screen can no longer be reached by its dismiss method.
	 */
	public static void releaseDialogs() {
		if (basicDialog != null) {
			basicDialog = null;
		}
		if (listDialog != null) {
			listDialog = null;
		}
		if (choiceDialog != null) {
			choiceDialog = null;
		}
		if (confirmDialog != null) {
			confirmDialog = null;
		}
		if (toggleDialog != null) {
			toggleDialog = null;
		}
		if (deleteDialog != null) {
			deleteDialog = null;
		}
		if (clearHistoryDialog != null) {
			clearHistoryDialog = null;
		}
		if (optionDialog != null) {
			optionDialog = null;
		}
		if (saveDialog != null) {
			saveDialog = null;
		}
		if (errorDialog != null) {
			errorDialog = null;
		}
		if (messageDialog != null) {
			messageDialog = null;
		}
		if (spareDialog != null) {
			spareDialog = null;
		}
		if (exitDialog != null) {
			exitDialog = null;
		}
		if (clearDialog != null) {
			clearDialog = null;
		}
		if (resetDialog != null) {
			resetDialog = null;
		}
		if (shareDialog != null) {
			shareDialog = null;
		}
		if (downloadDialog != null) {
			downloadDialog = null;
		}
		if (aboutDialog != null) {
			aboutDialog = null;
		}
		if (sortDialog != null) {
			sortDialog = null;
		}
		if (closeDialog != null) {
			closeDialog = null;
		}
	}
}
