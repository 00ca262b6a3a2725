/*
 * Button handler for the check dialog. The cancel-id view runs negativeAction and the confirm-id
 * view runs positiveAction, each given the current checked flag, and every click then dismisses
 * the dialog.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

import com.zalnotec.browser.R;

/**
 *
 * 监听两个按钮的监听事件，但是带复选框,注意与普通message的区别，多了个标志位
 * 
 *
 */
class CheckDialogClickListener implements View.OnClickListener {

    /**
     * 内部类持有的外部类对象
     */
    final CheckDialog owner;

    /**
     * Initialize a new {@link com.zalnotec.browser.extended.dialog.CheckDialogClickListener} object
     * @param dialog
     */
    CheckDialogClickListener(final CheckDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // A null action is skipped, and the dismiss below still runs.
            case R.id.cancel_button:
                if (owner.negativeAction != null) {
                    owner.negativeAction.onActionToggle(v, owner.checked);
                }
                break;
            case R.id.confirm_button:
                if (owner.positiveAction != null) {
                    owner.positiveAction.onActionToggle(v, owner.checked);
                }
                break;
            default:
                break;
        }
        owner.dialog.dismiss();
    }
}
