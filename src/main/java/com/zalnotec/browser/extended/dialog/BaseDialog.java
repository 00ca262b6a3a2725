/*
 * Base for the app's custom dialogs, which show pinned to the bottom edge at full display width.
 * Construction runs createListener, then inflates the subclass layout, then findViews. Show,
 * dismiss and cancel listeners are only stored until build(). build() sets the content view,
 * points the dialog field at this instance and installs those listeners on the platform dialog.
 */
package com.zalnotec.browser.extended.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.ThemeAware;

public abstract class BaseDialog extends Dialog implements ThemeAware {
    protected OnShowListener showListener;
    protected OnDismissListener dismissListener;
    protected OnCancelListener cancelListener;

    public ButtonAction positiveAction;
    protected ButtonAction negativeAction;
    protected ButtonAction neutralAction;

    protected Context context;
    protected View contentView;
    public BaseDialog dialog;

    public BaseDialog(Context context) {
        this(context, R.style.Theme_Dialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);

        // init runs inside the super constructor, before a subclass constructor body assigns its
        // own fields, so the abstract hooks must not rely on those fields, and a subclass field
        // initializer would overwrite whatever the hooks set.
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Listeners are made first because findViews attaches them; the other order would attach
        // null listeners.
        createListener();
        inflateContent();
        findViews();
    }

    public void inflateContent() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(getLayoutId(), null);
    }

    public BaseDialog build() {
        setContentView(contentView);

        // Subclasses and their click listeners dismiss through this field, so it stays null until
        // build() has run.
        dialog = this;

        if (dismissListener != null) {
            // The platform's setter, since the overridden one only stores the field.
            super.setOnDismissListener(dismissListener);
        }

        if (cancelListener != null) {
            super.setOnCancelListener(cancelListener);
        }

        if (showListener != null) {
            super.setOnShowListener(showListener);
        }

        return dialog;
    }

    @Override
    public void show() {
        super.show();
        setBottomGravity();
        adjustWidth();
    }

    @Override
    public void setOnShowListener(OnShowListener showListener) {
        // Only stored, as in the two setters below; a listener set after build() is not installed
        // unless build() runs again.
        this.showListener = showListener;
    }

    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    public void setBottomGravity() {
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Private, so the public adjustWidth methods in subclasses do not override it, and show()
     * always runs this version.
     */
    private void adjustWidth() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }

    @Override
    public void refreshTheme() {}

    public void moveCursorToEnd(EditText edittext) {
        Editable etext = edittext.getText();
        // Equal start and end give a bare caret after the last character; empty text puts it at 0.
        Selection.setSelection(etext, etext.length());
    }

    protected abstract void createListener();

    protected abstract void findViews();

    protected abstract int getLayoutId();
}
