/*
 * Builds and shows the bookmark edit dialog and the bookmark-name dialog, passing itself to each,
 * and forwards notifyCallback to an optional DialogCallback. Each show stores the dialog in a
 * package-visible field. It then posts a task 100 ms later that reads that field to call
 * adjustWidth.
 */
package com.zalnotec.browser.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnotec.browser.R;
import com.zalnotec.browser.extended.dialog.BookmarkEditDialog;
import com.zalnotec.browser.extended.dialog.BookmarkNameDialog;
import com.zalnotec.browser.model.data.BookMarkBean;

public class DialogManager
{
  public static final int MODE_NONE = 0;
  public static final int MODE_SINGLE = 1;
  /**
   * Read by the delayed tasks when they run, so they act on whichever dialog was stored last.
   */
  BookmarkEditDialog bookmarkDialog;
  BookmarkNameDialog confirmDialog;
  private DialogCallback callback;
  private Context context;
  private static DialogManager instance;

  private DialogManager(Context paramContext)
  {
    this.context = paramContext;
  }

  public static DialogManager getInstance(Context paramContext)
  {
    // Each call builds a new manager for the given context and replaces the stored one, so set the
    // callback on the same object that shows the dialogs.
    instance = new DialogManager(paramContext);
    return instance;
  }

  public void showBookmarkDialog(BookMarkBean paramBookMarkBean)
  {
    this.bookmarkDialog = new BookmarkEditDialog(this.context, paramBookMarkBean, this);
    this.bookmarkDialog.setTitle(R.string.edit_bookmark_title);
    // The bean must be non-null, since its title prefills the input.
    this.bookmarkDialog.setInputText(paramBookMarkBean.getTitle());
    this.bookmarkDialog.build().show();
    // adjust the dialog shortly after it is shown, on the UI thread that owns its views
    new Handler(Looper.getMainLooper()).postDelayed(new ShowBookmarkDialogTask(this), 100L);
  }

  public void showConfirmDialog()
  {
    this.confirmDialog = new BookmarkNameDialog(this.context, this);
    this.confirmDialog.setTitle(R.string.bookmark_tips_title);
    this.confirmDialog.build().show();
    new Handler(Looper.getMainLooper()).postDelayed(new ShowConfirmDialogTask(this), 100L);
  }

  public void notifyCallback()
  {
    if (this.callback != null)
      this.callback.onCallback();
  }

  public void setCallback(DialogCallback paramDialogCallback)
  {
    this.callback = paramDialogCallback;
  }
}
