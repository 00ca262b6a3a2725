/*
 * Dialog with a title, an optional hint message and three buttons. Each button setter puts the
 * label on the matching view and stores its ButtonAction in the base class's negative, neutral or
 * positive slot. All three buttons share one ThreeButtonClickListener, made in createListener and
 * attached in findViews.
 */
package com.zalnotec.browser.extended.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;

public class TripleButtonDialog extends BaseDialog {

    protected View.OnClickListener clickListener;
    protected TextView titleView;
    protected TextView hintView;
    protected View hintContainer;
    protected TextView negativeButton;
    protected TextView neutralButton;
    protected TextView positiveButton;

    public TripleButtonDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(int id) {
        titleView.setText(id);
    }

    /**
     * Both the text view and its container are made visible, since either one hidden would keep
     * the message off screen.
     */
    public void showMessage(int id) {
        hintView.setVisibility(View.VISIBLE);
        hintContainer.setVisibility(View.VISIBLE);
        hintView.setText(id);
    }

    public void setNeutralButton(int id, ButtonAction action) {
        neutralButton.setText(id);
        neutralAction = action;
    }

    public void setNegativeButton(int id, ButtonAction action) {
        negativeButton.setText(id);
        negativeAction = action;
    }

    public void setPositiveButton(int id, ButtonAction action) {
        positiveButton.setText(id);
        positiveAction = action;
    }

    @Override
    public void createListener() {
        clickListener = new ThreeButtonClickListener(this);
    }

    @Override
    public void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.tv0);
        hintView = (TextView) contentView.findViewById(R.id.hint);
        hintContainer = contentView.findViewById(R.id.hint_ll);
        // cancel_button backs the negative slot and confirm_button the positive one.
        negativeButton = (TextView) contentView.findViewById(R.id.cancel_button);
        neutralButton = (TextView) contentView.findViewById(R.id.neutral_button);
        positiveButton = (TextView) contentView.findViewById(R.id.confirm_button);

        negativeButton.setOnClickListener(clickListener);
        neutralButton.setOnClickListener(clickListener);
        positiveButton.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_3btn;
    }
}
