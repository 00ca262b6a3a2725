/*
 * Button handler for the message dialog. The confirm-id view runs positiveAction and the cancel-id
 * view runs negativeAction, each given the clicked view, and every click then closes the dialog.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

import com.zalnotec.browser.R;

/**
 * 
 * 监听两个按钮的监听事件
 *
 */
class MessageDialogClickListener implements View.OnClickListener {

    /**
     * 持有内部类的外部类对象
     */
    final MessageDialog owner;

    /**
     * Initialize a new {@link com.zalnotec.browser.extended.dialog.MessageDialogClickListener} object
     * @param dialog
     */
    MessageDialogClickListener(final MessageDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Either action may be null, in which case the click only dismisses the dialog.
        switch (v.getId()) {
            case R.id.confirm_button:
                if (owner.positiveAction != null) {
                    owner.positiveAction.onAction(v);
                }
                break;
            case R.id.cancel_button:
                if (owner.negativeAction != null) {
                    owner.negativeAction.onAction(v);
                }
                break;
            default:
                break;
        }
        // Also dismisses for any id other than the two buttons.
        owner.dialog.dismiss();
    }
}
