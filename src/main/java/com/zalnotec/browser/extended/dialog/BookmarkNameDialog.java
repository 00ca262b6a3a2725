/*
 * Dialog for naming a new bookmark. createListener loads all stored bookmarks and builds the click
 * listener. findViews then wires both buttons and fills the field with a default name that no
 * bookmark uses, so createListener has to run before findViews. Confirming goes through
 * saveBookmark, which adds the name through BookmarkStore only when the name is free and valid,
 * and then notifies the DialogManager callback.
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
import com.zalnotec.browser.utils.BookmarkStore;
import com.zalnotec.browser.widget.LYValidatorEditText;

import java.util.List;

/**
 * 收藏某个网站的命名加载的dialog
 *
 */
public class BookmarkNameDialog extends BaseDialog {

    /**
     * The name input of the dialog
     */
    LYValidatorEditText nameInput;

    /**
     * The click listener of the buttons
     */
    private View.OnClickListener clickListener;

    /**
     * Text area
     */
    private TextView titleView;

    /**
     * The cancel button of the dialog.
     */
    private TextView positiveButton;

    /**
     * The confirm button of the dialog.
     */
    private TextView negativeButton;

    /**
     * The context given at construction. The click listener checks whether it is FavoritesActivity
     * and, if so, reloads bookmarks after a save.
     */
    Context context2;

    /**
     * The existing bookmarks
     */
    List<BookMarkBean> bookmarks;

    /**
     * Notified after a bookmark has been added
     */
    private DialogManager callback;

    public BookmarkNameDialog(final Context context, final DialogManager callback) {
        super(context);
        context2 = context;
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bookmark_name;
    }

    @Override
    public void setTitle(final int titleId) {
        titleView.setText(titleId);
    }

    @Override
    protected void createListener() {
        // Snapshot of the bookmarks used for the default name and passed to validation on save. It
        // is not reloaded afterwards.
        bookmarks = DaoFactory.getInstance(context).getBookMarkDao().queryAll();
        clickListener = new BookmarkClickListener(this);
    }

    @Override
    protected void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.alert_title);
        nameInput = (LYValidatorEditText) contentView.findViewById(R.id.name_edit);
        // The cancel_button view is held in positiveButton and the confirm_button view in
        // negativeButton. The click listener dispatches by id, not by field.
        positiveButton = (TextView) contentView.findViewById(R.id.cancel_button);
        negativeButton = (TextView) contentView.findViewById(R.id.confirm_button);
        positiveButton.setOnClickListener(clickListener);
        negativeButton.setOnClickListener(clickListener);
        fillDefaultName(nameInput, bookmarks);
    }

    private void fillDefaultName(final LYValidatorEditText nameInput,
                                 final List<BookMarkBean> bookmarks) {
        String defaultName = context.getString(R.string.default_bookmark_name);
        nameInput.setText(defaultName);
        if (bookmarks.size() == 0) {
            moveCursorToEnd(nameInput);
        } else {
            boolean next = true;
            int i = 1;
            // Appends an increasing number until no bookmark has the name
            String candidate = defaultName;
            // Rescans after each rename. With bookmarks X and X1, the field goes X, X1, X2, and
            // then a full pass finds no match and the loop stops.
            while (next) {
                for (int j = 0; j < bookmarks.size(); j++) {
                    if (bookmarks.get(j).getName().equals(nameInput.getText().toString())) {
                        candidate = defaultName + i;
                        nameInput.setText(candidate);
                        ++i;
                        next = true;
                        break;
                    }
                    nameInput.setText(candidate);
                    next = false;
                }
            }
            moveCursorToEnd(nameInput);
        }
    }

    /**
     * Adds the entered name as a bookmark when it is free and valid.
     * @param nameInput
     * @param bookmarks
     */
    final void saveBookmark(final LYValidatorEditText nameInput,
                            final List<BookMarkBean> bookmarks) {
        String s =  nameInput.getText().toString();
        BookmarkStore mBookMarkStore = BookmarkStore.getInstance(context);
        // When the name is taken or fails validation, nothing is saved and the callback is not
        // notified.
        if (!mBookMarkStore.isNameTaken(s)) {
            if (mBookMarkStore.validate(s, nameInput, bookmarks)) {
                String bookmarkName = nameInput.getText().toString();
                mBookMarkStore.addBookmark(bookmarkName);
                callback.notifyCallback();
            }
        }
    }

    /**
     * display the keyboard,
     */
    public void adjustWidth() {
        // Does nothing until findViews has set nameInput.
        if (nameInput != null) {
            nameInput.setFocusable(true);
            nameInput.setFocusableInTouchMode(true);
            nameInput.requestFocus();
            // Flag 0 asks for the keyboard without the implicit or forced flags.
            InputMethodManager inputManager = (InputMethodManager) nameInput.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(nameInput, 0);
        }
    }
}
