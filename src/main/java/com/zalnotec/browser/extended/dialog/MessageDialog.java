package com.zalnotec.browser.extended.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;

/**
 *
 * 普通的无checkbox的dialog
 * 
 *
 */
public class MessageDialog extends BaseDialog {

    /**
     * The clickListener
     */
    private View.OnClickListener clickListener;

    /**
     * The titleView of dialog.
     */
    private TextView titleView;

    /**
     * The messageView of dialog.
     */
    private TextView messageView;

    /**
     * The positive button of dialog.
     */
    private TextView positiveButton;

    /**
     * The negative button of dialog.
     */
    private TextView negativeButton;

    /**
     * Initialize a new {@link com.zalnotec.browser.extended.dialog.MessageDialog} object
     * @param context
     */
    public MessageDialog(final Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    public void setTitle(final int titleId) {
        titleView.setText(titleId);
    }

    /**
     * Set the title
     * @param title Text of the title
     */
    public void setTitleText(final String title) {
        titleView.setText(title);
    }

    /**
     * Set the dialog message.
     * @param message Content of the message.
     */
    public void setMessage(final int message) {
        messageView.setText(message);
    }

    /**
     * Set the dialog message.
     * @param message Text of the message.
     */
    public void setMessageText(final String message) {
        messageView.setText(message);
    }

    /**
     * The text goes on the cancel_button view, and the action is stored as negativeAction, which
     * runs when cancel_button is clicked.
     */
    public void setPositiveButton(final int textId, final ButtonAction l) {
        positiveButton.setText(textId);
        negativeAction = l;
    }

    /**
     * The text goes on the confirm_button view, and the action is stored as positiveAction, which
     * runs when confirm_button is clicked.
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
        clickListener = new MessageDialogClickListener(this);
    }

    /**
     * @see com.zalnotec.browser.extended.dialog.BaseDialog#findViews()
     */
    @Override
    protected void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.alert_title);
        messageView = (TextView) contentView.findViewById(R.id.alert_message);
        positiveButton = (TextView) contentView.findViewById(R.id.cancel_button);
        negativeButton = (TextView) contentView.findViewById(R.id.confirm_button);
        // The same listener handles both buttons and tells them apart by view id; it must be
        // created before this point.
        positiveButton.setOnClickListener(clickListener);
        negativeButton.setOnClickListener(clickListener);
    }

    /**
     * Hides the positive button and the line beside it.
     */
    public void adjustWidth() {
        // Leaves only the confirm_button visible, so the dialog has a single button.
        positiveButton.setVisibility(View.GONE);
        contentView.findViewById(R.id.button_line).setVisibility(View.GONE);
    }
}
