/*
 * Address bar input field built on UrlInputView. It hooks a listener into the inherited suggestion
 * adapter. It shows or hides the keyboard and the history drop-down together with the focus. It
 * refreshes the hot words when the text is cleared. It also edits the text for shortcuts and
 * chosen suggestions, and switches the bar's operation status between empty and editing.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import com.zalnotec.browser.model.EOperationStatus;
import com.zalnotec.browser.model.data.SuggestBean;
import com.zalnotec.browser.view.DropDownView;

/**
 * The address bar's input field: besides the input it shows and hides the drop-down under the
 * bar, with the keyboard.
 */
public class BrowserUrlInputView extends UrlInputView implements InputPromptHost {

    DropDownView promptView;

    public BrowserUrlInputView(Context context) {
        super(context);
        // Both constructors attach the listener, so suggestion events reach this view however it
        // is created.
        suggestAdapter.setListener(new BrowserSuggestListener(this));
    }

    public BrowserUrlInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        suggestAdapter.setListener(new BrowserSuggestListener(this));
    }

    public InputTextAccessor getUrlInputViewCallBack() {
        return new BrowserInputTextAccessor(this);
    }

    @Override
    public void setPromptView(SearchHistoryView view) {
        super.setPromptView(view);
        // The drop-down is kept only when the view is a DropDownView. For any other view it is
        // null, and handleEmptyInput skips the hot words.
        promptView = view instanceof DropDownView ? (DropDownView) view : null;
    }

    /**
     * Whether the field holds words the user is typing, not the page's title or address.
     */
    @Override
    public boolean isValidInput(String input) {
        // Text counts only while the field has focus and is not blank. Text shown without focus is
        // ignored.
        return hasFocus() && !isBlank(input);
    }

    /**
     * Without force the drop-down opens for input; with force the typed words are opened.
     */
    public void showPrompt(boolean forceDoSearch) {
        if (forceDoSearch) {
            // The search text is checked for blankness once, and the result is passed to
            // handleEditorAction.
            handleEditorAction(isBlank(getSearchText()));
        } else {
            requestFocusAndShowKeyboard();
        }
    }

    /**
     * The cleared input shows the hot words; they may have come while the field held a page.
     */
    @Override
    public void handleEmptyInput() {
        if (promptView != null) {
            // The hot words are fetched before the superclass handles the empty input.
            promptView.getHotWords();
        }
        super.handleEmptyInput();
    }

    public void clearText() {
        setText("");
    }

    public boolean hasSuggestions() {
        return historyView != null && historyView.isListShowing();
    }

    public void clearFocusAndHideInput() {
        clearFocus();
        // The keyboard is hidden through the window token. The manager may be null, and then only
        // the focus and the list change.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (historyView != null) {
            historyView.hideList();
        }
    }

    public boolean requestFocusAndShowKeyboard() {
        // The returned value is only whether focus was taken. The keyboard, the list and the icons
        // are updated either way.
        boolean focused = requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        if (historyView != null) {
            historyView.showList();
        }
        // The icons are reset from the current text, so a field that already holds text gets the
        // editing state.
        setOperationImgLevel(getText().toString());
        return focused;
    }

    /**
     * Inserts a shortcut (such as "www.") at the cursor.
     */
    public void setShortcutInputText(String text) {
        Editable editable = getText();
        // A selection index may be -1 when there is none, so both ends are clamped to 0. Min and
        // max order a reversed selection. For example, start 5 and end 2 replace characters 2 to
        // 5, while no selection inserts at 0.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * The address bar's icons follow whether there is text to open.
     */
    public void setOperationImgLevel(String text) {
        // Null or empty text gives EDIT_EMPTY. Anything else gives EDIT.
        setOperationStatus(TextUtils.isEmpty(text) ? EOperationStatus.EDIT_EMPTY : EOperationStatus.EDIT);
    }

    public void setInputText(SuggestBean suggestBean) {
        setText(getSuggestText(suggestBean));
        // The cursor is put after the inserted text, so typing continues at the end.
        setSelection(getText().length());
    }
}
