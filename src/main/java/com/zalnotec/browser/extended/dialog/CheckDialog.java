package com.zalnotec.browser.extended.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalnotec.browser.R;

/**
 *
 * 带checkbox的两个按钮dialog
 * 
 *
 */
public class CheckDialog extends BaseDialog {

    /**
     * The title area of dialog.
     */
    protected TextView titleView;

    /**
     * The message area of dialog.
     */
    protected TextView messageView;

    /**
     * The text area of dialog, displaying the checkbox name.
     */
    protected TextView checkLabel;

    /**
     * The check box of dialog.
     */
    protected CheckBox checkBox;

    /**
     * The container shown together with the message.
     */
    protected View checkContainer;

    /**
     * The cancel button of dialog.
     */
    protected TextView positiveButton;

    /**
     * The ok button of dialog.
     */
    protected TextView negativeButton;

    /**
     * The current state of checkBox.true:selected, false :not selected.
     */
    protected boolean checked;

    /**
     * The clickListener
     */
    protected View.OnClickListener clickListener;

    /**
     * Implement the callback when the CheckBox checked state changes.
     */
    protected CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * Toggles the checkBox when the label is clicked.
     */
    protected View.OnClickListener toggleListener;

    /**
     * Initialize a new {@link com.zalnotec.browser.extended.dialog.CheckDialog} object
     * @param context
     */
    public CheckDialog(final Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_check;
    }

    /**
     * @see com.zalnotec.browser.extended.dialog.BaseDialog#setTitle(int)
     */
    @Override
    public void setTitle(final int titleId) {
        titleView.setText(titleId);
    }

    /**
     * Set the title
     * @param text Text of the title
     */
    public void setTitleText(final String text) {
        titleView.setText(text);
    }

    /**
     * Set the dialog message.
     * @param messageId Content of the message.
     */
    public void showContent(final int messageId) {
        // The container is shown together with the message so both appear as one group.
        messageView.setVisibility(View.VISIBLE);
        checkContainer.setVisibility(View.VISIBLE);
        messageView.setText(messageId);
    }

    /**
     * Set the dialog checkbox name.
     * @param checkboxId Content of the name.
     */
    public void showCheckBox(final int checkboxId) {
        checkBox.setVisibility(View.VISIBLE);
        checkLabel.setVisibility(View.VISIBLE);
        checkLabel.setText(checkboxId);
    }

    /**
     * The text goes on cancel_button, and the action is stored as negativeAction, which is called
     * with the checked state when cancel_button is clicked.
     */
    public void setPositiveButton(final int textId, final ButtonAction l) {
        positiveButton.setText(textId);
        negativeAction = l;
    }

    /**
     * The text goes on confirm_button, and the action is stored as positiveAction, which is called
     * with the checked state when confirm_button is clicked.
     */
    public void setNegativeButton(final int textId, final ButtonAction l) {
        negativeButton.setText(textId);
        positiveAction = l;
    }

    /**
     * @see com.zalnotec.browser.extended.dialog.BaseDialog#createListener()
     */
    @Override
    protected void createListener() {
        clickListener = new CheckDialogClickListener(this);
        checkedListener = new CheckDialogCheckedListener(this);
        toggleListener = new CheckDialogToggleListener(this);
    }

    /**
     * @see com.zalnotec.browser.extended.dialog.BaseDialog#findViews()
     */
    @Override
    protected void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.alert_title);
        checkContainer = contentView.findViewById(R.id.checkbox_container);
        messageView = (TextView) contentView.findViewById(R.id.alert_message);
        checkBox = (CheckBox) contentView.findViewById(R.id.check_cbx);
        checkLabel = (TextView) contentView.findViewById(R.id.check_label);
        positiveButton = (TextView) contentView.findViewById(R.id.cancel_button);
        negativeButton = (TextView) contentView.findViewById(R.id.confirm_button);
        positiveButton.setOnClickListener(clickListener);
        negativeButton.setOnClickListener(clickListener);
        // The checked field follows the checkbox, and clicking the label toggles both, so they
        // always agree.
        checkBox.setOnCheckedChangeListener(checkedListener);
        checkLabel.setOnClickListener(toggleListener);
    }
}
