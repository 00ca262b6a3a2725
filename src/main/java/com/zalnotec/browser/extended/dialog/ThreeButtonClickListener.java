/*
 * Button handler for the three-button dialog. Each of the confirm, neutral and cancel ids runs its
 * matching action if one is set, and only neutral and cancel then dismiss the dialog.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

import com.zalnotec.browser.R;

/**
 * 
 * 监听三个按钮的监听事件
 * 
 *
 */
class ThreeButtonClickListener implements View.OnClickListener {

    /**
     * 持有内部类的外部类对象
     */
    final TripleButtonDialog owner;

    /**
     * Initialize a new {@link com.zalnotec.browser.extended.dialog.ThreeButtonClickListener} object
     * @param dialog
     */
    ThreeButtonClickListener(final TripleButtonDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike the other two cases, nothing here dismisses the dialog, so it stays open
            // after confirm.
            case R.id.confirm_button:
                if (owner.positiveAction != null) {
                    owner.positiveAction.onAction(v);
                }
                break;
            case R.id.neutral_button:
                if (owner.neutralAction != null) {
                    owner.neutralAction.onAction(v);
                }
                owner.dialog.dismiss();
                break;
            case R.id.cancel_button:
                if (owner.negativeAction != null) {
                    owner.negativeAction.onAction(v);
                }
                owner.dialog.dismiss();
                break;
            // Any other id does nothing and leaves the dialog open.
            default:
                break;
        }
    }
}
