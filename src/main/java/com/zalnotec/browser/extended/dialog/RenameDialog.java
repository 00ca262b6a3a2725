/*
 * Lets the user rename a file before it is passed to DownloadManagerHelper.enqueueDownload.
 * findViews shows or hides a network hint by network type and wires both buttons to the listener
 * from createListener. performRename then checks the typed name and enqueues under it. When the
 * extension would change, it closes this dialog and hands two prepared download actions to a
 * confirmation dialog from DialogHelper.
 */
package com.zalnotec.browser.extended.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.downloadtrace.Util;
import com.zalnotec.browser.extended.download.DownloadManagerHelper;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.FormatUtils;
import com.zalnotec.browser.utils.NetworkHelper;
import com.zalnotec.browser.widget.LYValidatorEditText;

/**
 * Downloads Rename dialog
 */
public class RenameDialog extends BaseDialog {

    /**
     * The name input of the dialog
     */
    LYValidatorEditText nameInput;

    /**
     * The click event of the button
     */
    protected View.OnClickListener clickListener;

    private TextView titleView;

    private TextView labelView;

    private TextView hintLabel;

    private View hintGroup;

    /**
     * The cancel button of the dialog.
     */
    private TextView positiveButton;

    /**
     * The confirm button of the dialog.
     */
    private TextView negativeButton;

    String originalPath;

    /**
     * Initial text of the name input
     */
    String name;

    /**
     * Initialize a new {@link RenameDialog} object
     * @param context
     * @param originalPath
     * @param name
     */
    public RenameDialog(final Context context, final String originalPath, final String name) {
        super(context);
        this.originalPath = originalPath;
        this.name = name;
        // nameInput is assigned only in findViews, so it is non-null here only if findViews ran
        // during super(context).
        nameInput.setText(this.name);
        Editable text = nameInput.getText();
        // Places the cursor after the last char, with nothing selected.
        Selection.setSelection(text, text.length());
    }

    /**
     * The layout of RenameDialog
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rename;
    }

    /**
     * Set the title of RenameDialog
     * @param titleId
     */
    @Override
    public void setTitle(final int titleId) {
        titleView.setText(titleId);
    }

    @Override
    protected void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.alert_title);
        hintLabel = (TextView) contentView.findViewById(R.id.rename_network_hint);
        hintGroup = contentView.findViewById(R.id.checkbox_container);
        labelView = (TextView) contentView.findViewById(R.id.rename_hint_label);
        nameInput = (LYValidatorEditText) contentView.findViewById(R.id.rename_edit);
        positiveButton = (TextView) contentView.findViewById(R.id.cancel_button);
        negativeButton = (TextView) contentView.findViewById(R.id.confirm_button);
        // Must run after the hint views are found, because adjustWidth changes their visibility.
        adjustWidth();
        positiveButton.setOnClickListener(clickListener);
        negativeButton.setOnClickListener(clickListener);
    }

    @Override
    protected void createListener() {
        clickListener = new DownloadDialogListener(this);
    }

    private void adjustWidth() {
        NetworkHelper nh = NetworkHelper.getInstance();
        int result = nh.getNetworkType(BrowserController.getInstance().getContext());
        // Network type 1 hides the hint and its container; any other value shows both.
        if (result == 1) {
            hintGroup.setVisibility(View.GONE);
            hintLabel.setVisibility(View.GONE);
        } else {
            hintGroup.setVisibility(View.VISIBLE);
            hintLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates the entered name and renames the download, asking first
     * when the extension changes.
     * @param activity
     * @param name
     * @param signal The current file name
     * @param nameInput
     */
    final void performRename(final Activity activity, final String name, final String signal,
                             final LYValidatorEditText nameInput) {
        String hint = BrowserApplication.getInstance().getString(R.string.name_empty_hint);
        // getInputText returns null for empty, blank or error-flagged input, and any of those ends
        // the rename here.
        String inputName = getInputText(nameInput, signal, hint);
        if (TextUtils.isEmpty(inputName)) {
            return;
        }
        // An unchanged name is enqueued trimmed, with no extension checks.
        if (inputName.equals(signal)) {
            DownloadManagerHelper.getInstance().enqueueDownload(name, signal.trim(), false);
        } else {
            String dbExtension = Util.getLowerCaseExtension(signal);
            String newExtension = Util.getLowerCaseExtension(inputName);
            String newName = Util.stripExtension(inputName);
            // The name is refused when what remains after stripping the extension is empty or only
            // whitespace.
            if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
                nameInput.showError(hint);
                return;
            }
            // Refuses trimmed names that start with one or more dots, such as .hidden or ..txt.
            String titleStart = "\\.+.*";
            if (matchesPattern(inputName, titleStart)) {
                nameInput.showError(BrowserApplication.getInstance().getString(R.string.illegal_file_name));
                return;
            }
            // Both actions are built here but used only when the extensions differ.
            DownloadWithNameAction withNameAction = new DownloadWithNameAction(this, newExtension, dbExtension, newName, name);
            DownloadAction downloadAction = new DownloadAction(this, dbExtension, newName, name);
            // Any change counts, including adding or dropping an extension. This dialog closes
            // first, and the choice is left to the dialog DialogHelper shows.
            if (isDifferent(dbExtension, newExtension)) {
                dismiss();
                DialogHelper.showCloseDialog(activity, downloadAction, withNameAction);
                return;
            }
            // With the extension unchanged, newExtension is added back. When the old name has no
            // extension, the stripped name is queued without one.
            if (!TextUtils.isEmpty(dbExtension)) {
                newName = newName + "." + newExtension;
            }
            DownloadManagerHelper.getInstance().enqueueDownload(name, newName.trim(), false);
        }
    }

    /**
     * Returns the typed text only when it is non-blank and the field shows no error or only its
     * max-length hint. Empty or blank input also shows message as the error.
     */
    private String getInputText(final LYValidatorEditText nameInput, final String defaultName, final String message) {
        String inputName = nameInput.getText().toString();
        if (TextUtils.isEmpty(inputName) || FormatUtils.isBlank(inputName)) {
            nameInput.showError(message);
            return null;
        }
        // An error equal to the max-length hint still lets the text through, so hitting the length
        // cap alone does not block a rename.
        if (TextUtils.isEmpty(nameInput.getError()) ||
                nameInput.getError().equals(nameInput.getMaxNumHint())) {
            return inputName;
        } else {
            return null;
        }
    }

    /**
     * Whether the trimmed data matches the given regular expression
     * @param data
     * @param title
     * @return
     */
    public static boolean matchesPattern(final String data, final String title) {
        // Null data never matches. Other data is trimmed first, so spaces before a leading dot
        // still match the leading-dot pattern.
        if (data == null) {
            return false;
        }
        String s = data.trim();
        return s.matches(title);
    }

    private boolean isDifferent(final String dbExtension, final String newExtension) {
        // Returns true when exactly one extension is null, or when both are present and unequal by
        // case-sensitive equals. Two nulls count as the same.
        return (dbExtension == null && newExtension != null)
                || (dbExtension != null && newExtension == null)
                || (dbExtension != null && newExtension != null && !newExtension.equals(dbExtension));
    }
}
