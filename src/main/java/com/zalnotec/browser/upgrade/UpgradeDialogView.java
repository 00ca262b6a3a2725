/*
 * Upgrade dialog built from view_dialog_upgrade. It has a title, one confirm button, and two body
 * areas: the progress body and the install confirmation. adjustWidth and showInstall each show one
 * of the bodies and hide the other. A click on the confirm button goes to a DialogClickListener,
 * which runs positiveAction and then dismisses.
 */
package com.zalnotec.browser.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.extended.dialog.BaseDialog;
import com.zalnotec.browser.extended.dialog.ButtonAction;

public class UpgradeDialogView extends BaseDialog {
    private TextView titleView;

    private TextView confirmButton;

    private View progressLayout;
    private View installLayout;

    /**
     * findViews attaches whatever this holds, so createListener must have run first; otherwise the
     * button gets a null listener.
     */
    private View.OnClickListener clickListener;

    public UpgradeDialogView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_dialog_upgrade;
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setButtonAction(int resId, ButtonAction action) {
        confirmButton.setText(resId);
        positiveAction = action;
    }

    @Override
    public void createListener() {
        clickListener = new DialogClickListener(this);
    }

    @Override
    public void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.upgrade_dialog_title);
        progressLayout = contentView.findViewById(R.id.upgrade_dialog_body);
        installLayout = contentView.findViewById(R.id.install_confirm_view);
        confirmButton = (TextView) contentView.findViewById(R.id.upgrade_dialog_confirm);
        confirmButton.setOnClickListener(clickListener);
    }

    /**
     * Only switches to the progress body and hides the install view; no width is changed here.
     */
    public void adjustWidth() {
        progressLayout.setVisibility(View.VISIBLE);
        installLayout.setVisibility(View.GONE);
    }

    public void showInstall() {
        progressLayout.setVisibility(View.GONE);
        installLayout.setVisibility(View.VISIBLE);
        // Passing null clears positiveAction, so the confirm button then only dismisses the
        // dialog.
        setButtonAction(R.string.confirm_label, null);
    }
}
