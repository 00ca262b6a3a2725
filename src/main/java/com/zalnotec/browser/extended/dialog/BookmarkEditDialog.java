/*
 * Dialog for changing a bookmark's title. At construction it loads every stored bookmark for the
 * uniqueness check and wires both buttons to one BookmarkEditClickListener. On confirm,
 * saveBookmark validates the typed title, writes it to the bookmark, saves it and notifies the
 * DialogManager callback.
 */
package com.zalnotec.browser.extended.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.DialogManager;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.utils.BookmarkVerifier;
import com.zalnotec.browser.widget.LYValidatorEditText;

import java.util.List;

public class BookmarkEditDialog extends BaseDialog {

    private View.OnClickListener clickListener;

    BookMarkBean bookmark;
    LYValidatorEditText input;
    List<BookMarkBean> bookmarks;

    private TextView titleView;
    private TextView cancelButton;
    private TextView okButton;
    private DialogManager callback;

    public BookmarkEditDialog(Context context, BookMarkBean bookmark, DialogManager callback) {
        super(context);
        this.bookmark = bookmark;
        this.callback = callback;
    }

    @Override
    public void setTitle(int id) {
        titleView.setText(id);
    }

    public void setInputText(String text) {
        input.setText(text);

        moveCursorToEnd(input);
    }

    @Override
    public void createListener() {
        // Runs from the base constructor, so the list is a snapshot taken when the dialog is
        // created, and bookmarks stored later are not seen by checkUnique.
        bookmarks = DaoFactory.getInstance(context).getBookMarkDao().queryAll();

        clickListener = new BookmarkEditClickListener(this);
    }

    @Override
    public void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.tv0);
        input = (LYValidatorEditText) contentView.findViewById(R.id.edittext);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);
        okButton = (TextView) contentView.findViewById(R.id.confirm_button);

        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bookmark_editor;
    }

    /**
     * Empty input leaves the bookmark untouched and skips this method's dismiss. checkUnique runs
     * only when checkInput passes, and the title, save and callback happen only when both pass;
     * the dismiss runs either way.
     */
    final void saveBookmark(LYValidatorEditText input, BookMarkBean bookmark, List<BookMarkBean> bookmarks) {
        String inputStr = input.getText().toString();
        BookmarkVerifier bookmarkVerifier = BookmarkVerifier.getInstance(context);
        if (!bookmarkVerifier.isEmpty(inputStr)) {
            if (bookmarkVerifier.checkInput(input, bookmark) && bookmarkVerifier.checkUnique(inputStr, input, bookmarks)) {
                bookmark.setTitle(input.getText().toString());
                bookmarkVerifier.save(bookmark);
                callback.notifyCallback();
            }
            dialog.dismiss();
        }
    }

    /**
     * Focuses the input and opens the soft keyboard; BaseDialog.show() does not reach this, since
     * its own adjustWidth is private.
     */
    public void adjustWidth() {
        if (input != null) {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            ((InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(input, 0);
        }
    }
}
