/*
 * Dialog that answers a WebView JavaScript prompt, with a title, a message, a text input and two
 * buttons handled by JsPromptClickListener. The JsPromptResult is assigned only after the base
 * constructor has run createListener and findViews, so those hooks must not touch it. The listener
 * reads it only when a button is clicked.
 */
package com.zalnotec.browser.extended.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnotec.browser.R;

public class JsPromptDialog extends BaseDialog {

    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;
    private View.OnClickListener onClickListener;

    JsPromptResult result;
    EditText inputView;

    public JsPromptDialog(Context context, JsPromptResult jsResult) {
        super(context);

        this.result = jsResult;
    }

    @Override
    public void setTitle(int id) {
        titleView.setText(id);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setMessageId(int id) {
        messageView.setText(id);
    }

    /**
     * As in the other dialogs, the text goes on the confirm button and the action runs before the
     * result is confirmed.
     */
    public void setNegativeButton(int id, ButtonAction action) {
        // Pairs with setPositiveButton, which fills the cancel button, so calling both labels each
        // button once.
        confirmButton.setText(id);
        this.positiveAction = action;
    }

    /**
     * As in the other dialogs, the text goes on the cancel button and the action runs before the
     * result is cancelled.
     */
    public void setPositiveButton(int id, ButtonAction action) {
        cancelButton.setText(id);
        this.negativeAction = action;
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    @Override
    public void createListener() {
        onClickListener = new JsPromptClickListener(this);
    }

    @Override
    public void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.tv0);
        messageView = (TextView) contentView.findViewById(R.id.message);
        inputView = (EditText) contentView.findViewById(R.id.prompt_input);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);
        confirmButton = (TextView) contentView.findViewById(R.id.confirm_button);

        cancelButton.setOnClickListener(onClickListener);
        confirmButton.setOnClickListener(onClickListener);


    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    /**
     * Focuses the input without opening the keyboard; show() does not reach this, because the base
     * adjustWidth is private.
     */
    public void adjustWidth() {
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
    }
}
