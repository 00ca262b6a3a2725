/*
 * Toolbar for the favorites screen. It has a bookmark tab and a history tab, each with a normal
 * and an edit panel, plus a title row that swaps a back button for an edit title bar. bindView
 * looks every view up directly under the root and wires the shared click listener to the buttons,
 * and FavoritesClickListener acts on their ids. Callers pick panels with setBookmarkTab,
 * showBookmarkMenu or showHistoryMenu. After storing count and flag, they enable buttons with
 * updateBookmarkMenu or updateHistoryMenu.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;

/**
 * Extends BottomBarView for the stored activity, listener, count and flag.
 */
public class FavoritesToolbarView extends BottomBarView
{
  private ImageView deleteBookmarksIcon;
  private TextView selectAllText;
  private ImageView modifyBookmarkIcon;
  private ImageView editBookmarksIcon;
  private View bookmarkNormalPanel;
  private View cancelEditButton;
  private ImageView openHistoryIcon;
  private ImageView editHistoryIcon;
  private ImageView moveBookmarksIcon;
  private View bookmarkEditPanel;
  private View historyNormalPanel;
  private View rootView;
  private View backButton;
  private ImageView openBookmarkIcon;
  private View editTitleBar;
  private ImageView clearHistoryIcon;
  private TextView titleText;
  private ImageView newFolderIcon;
  private ImageView deleteHistoryIcon;
  private View historyEditPanel;

  public FavoritesToolbarView(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, paramOnClickListener);
  }

  @Override
  public void bindView(View paramView)
  {
    // Must run before any other method, since every field starts null. An id missing from the
    // layout makes findViewById return null, and the listener calls below then throw.
    this.rootView = paramView;
    // Many ids do not say what their views are; the fields are named for the labels and for what
    // a click does in FavoritesClickListener.
    this.backButton = this.rootView.findViewById(R.id.selected_cancel_btn);
    // The edit title bar changes only its visibility, through showNormalBar.
    this.editTitleBar = this.rootView.findViewById(R.id.selected_edit_title_btn);
    this.cancelEditButton = this.rootView.findViewById(R.id.cancel_button);
    this.titleText = ((TextView)this.rootView.findViewById(R.id.title_text));
    this.selectAllText = ((TextView)this.rootView.findViewById(R.id.select_count));
    this.bookmarkNormalPanel = this.rootView.findViewById(R.id.delete_panel);
    this.newFolderIcon = ((ImageView)this.rootView.findViewById(R.id.import_btn));
    this.editBookmarksIcon = ((ImageView)this.rootView.findViewById(R.id.delete_local_btn));
    this.bookmarkEditPanel = this.rootView.findViewById(R.id.edit_file_panel);
    this.deleteBookmarksIcon = ((ImageView)this.rootView.findViewById(R.id.edit_file_copy_btn));
    this.modifyBookmarkIcon = ((ImageView)this.rootView.findViewById(R.id.edit_file_cut_btn));
    this.moveBookmarksIcon = ((ImageView)this.rootView.findViewById(R.id.edit_file_paste_btn));
    this.openBookmarkIcon = ((ImageView)this.rootView.findViewById(R.id.share_btn));
    this.historyNormalPanel = this.rootView.findViewById(R.id.item_edit_panel);
    this.editHistoryIcon = ((ImageView)this.rootView.findViewById(R.id.delete_item_btn));
    this.clearHistoryIcon = ((ImageView)this.rootView.findViewById(R.id.open_in_view_btn));
    this.historyEditPanel = this.rootView.findViewById(R.id.edit_panel);
    this.deleteHistoryIcon = ((ImageView)this.rootView.findViewById(R.id.newfolder_btn));
    this.openHistoryIcon = ((ImageView)this.rootView.findViewById(R.id.open_btn));
    // editTitleBar gets no click listener, unlike the other bound views.
    this.backButton.setOnClickListener(this.listener);
    this.cancelEditButton.setOnClickListener(this.listener);
    this.selectAllText.setOnClickListener(this.listener);
    this.newFolderIcon.setOnClickListener(this.listener);
    this.editBookmarksIcon.setOnClickListener(this.listener);
    this.deleteBookmarksIcon.setOnClickListener(this.listener);
    this.modifyBookmarkIcon.setOnClickListener(this.listener);
    this.moveBookmarksIcon.setOnClickListener(this.listener);
    this.openBookmarkIcon.setOnClickListener(this.listener);
    this.editHistoryIcon.setOnClickListener(this.listener);
    this.clearHistoryIcon.setOnClickListener(this.listener);
    this.deleteHistoryIcon.setOnClickListener(this.listener);
    this.openHistoryIcon.setOnClickListener(this.listener);
  }

  /**
   * Only the bookmark edit button follows this; the history tab uses setHistoryExists instead.
   */
  public void setBookmarkExists(boolean enabled)
  {
    this.editBookmarksIcon.setEnabled(enabled);
  }

  /**
   * Both history buttons take the same value, so edit and clear are always on or off together.
   */
  public void setHistoryExists(boolean enabled)
  {
    this.editHistoryIcon.setEnabled(enabled);
    this.clearHistoryIcon.setEnabled(enabled);
  }

  public void setBookmarkTab(boolean visible)
  {
    // Switches just the two normal panels and leaves the edit panels as they were, unlike
    // showBookmarkMenu and showHistoryMenu, which set all four.
    if (visible)
    {
      this.bookmarkNormalPanel.setVisibility(View.VISIBLE);
      this.historyNormalPanel.setVisibility(View.GONE);
    }
    else
    {
      this.bookmarkNormalPanel.setVisibility(View.GONE);
      this.historyNormalPanel.setVisibility(View.VISIBLE);
    }
  }

  public void showNormalBar(boolean visible)
  {
    // Afterwards exactly one of the back button and the edit title bar is visible.
    if (visible)
    {
      this.backButton.setVisibility(View.VISIBLE);
      this.editTitleBar.setVisibility(View.GONE);
    }
    else
    {
      this.backButton.setVisibility(View.GONE);
      this.editTitleBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Either way only one of bookmarkNormalPanel or bookmarkEditPanel is visible; historyNormalPanel
   * and historyEditPanel are always hidden here.
   */
  public void showBookmarkMenu(boolean normalMode)
  {
    if (normalMode)
    {
      this.bookmarkNormalPanel.setVisibility(View.VISIBLE);
      this.bookmarkEditPanel.setVisibility(View.GONE);
      this.historyNormalPanel.setVisibility(View.GONE);
      this.historyEditPanel.setVisibility(View.GONE);
    }
    else
    {
      this.bookmarkNormalPanel.setVisibility(View.GONE);
      this.bookmarkEditPanel.setVisibility(View.VISIBLE);
      this.historyNormalPanel.setVisibility(View.GONE);
      this.historyEditPanel.setVisibility(View.GONE);
    }
  }

  /**
   * Outside edit mode this shows historyNormalPanel alone; in edit mode, historyEditPanel alone.
   */
  public void showHistoryMenu(boolean normalMode)
  {
    if (normalMode)
    {
      this.bookmarkNormalPanel.setVisibility(View.GONE);
      this.bookmarkEditPanel.setVisibility(View.GONE);
      this.historyNormalPanel.setVisibility(View.VISIBLE);
      this.historyEditPanel.setVisibility(View.GONE);
    }
    else
    {
      this.bookmarkNormalPanel.setVisibility(View.GONE);
      this.bookmarkEditPanel.setVisibility(View.GONE);
      this.historyNormalPanel.setVisibility(View.GONE);
      this.historyEditPanel.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Call setCount and setFlag first; these read the stored values. Delete needs at least one,
   * modify exactly one.
   */
  public void updateBookmarkMenu()
  {
    // Worked example: count 2 with flag false gives delete on, modify off, move on and open off.
    // Count 1 with flag true gives delete on, modify on, move off and open off.
    updateDeleteBookmarksButton();
    updateModifyBookmarkButton();
    updateMoveBookmarksButton();
    updateOpenBookmarkButton();
  }

  private void updateDeleteBookmarksButton()
  {
    // Any positive count enables delete; zero or a negative count disables it.
    if (this.count > 0)
      this.deleteBookmarksIcon.setEnabled(true);
    else
      this.deleteBookmarksIcon.setEnabled(false);
  }

  private void updateModifyBookmarkButton()
  {
    // Modify ignores the flag and needs exactly one entry, so count 0 or 2 leaves it disabled.
    if (this.count == 1)
      this.modifyBookmarkIcon.setEnabled(true);
    else
      this.modifyBookmarkIcon.setEnabled(false);
  }

  private void updateMoveBookmarksButton()
  {
    // When the flag is set, move and open stay disabled whatever the count.
    if (this.flag)
    {
      this.moveBookmarksIcon.setEnabled(false);
    }
    else
    {
      // With the flag clear, move follows the same rule as delete: one or more selected.
      if (this.count > 0)
        this.moveBookmarksIcon.setEnabled(true);
      else
        this.moveBookmarksIcon.setEnabled(false);
    }
  }

  private void updateOpenBookmarkButton()
  {
    // Open is checked against the flag first, the same gate that move uses.
    if (this.flag)
    {
      this.openBookmarkIcon.setEnabled(false);
    }
    else
    {
      // Open is enabled only for a single selection, for example count 1 yes, count 2 no.
      if (this.count == 1)
        this.openBookmarkIcon.setEnabled(true);
      else
        this.openBookmarkIcon.setEnabled(false);
    }
  }

  /**
   * Enables delete at one or more selected entries, open in a new tab at exactly one.
   */
  public void updateHistoryMenu()
  {
    // Unlike the bookmark menu, the flag is never consulted here; only the stored count matters.
    updateDeleteHistoryButton();
    updateOpenHistoryButton();
  }

  private void updateDeleteHistoryButton()
  {
    if (this.count > 0)
      this.deleteHistoryIcon.setEnabled(true);
    else
      this.deleteHistoryIcon.setEnabled(false);
  }

  private void updateOpenHistoryButton()
  {
    if (this.count == 1)
      this.openHistoryIcon.setEnabled(true);
    else
      this.openHistoryIcon.setEnabled(false);
  }

  /**
   * Sets the title from a plain string, unlike setSelectAllText.
   */
  public void setTitle(String paramString)
  {
    this.titleText.setText(paramString);
  }

  public void setSelectAllText(int paramInt)
  {
    // setText(int) takes a string resource id, so pass an R.string id rather than the selection
    // count.
    this.selectAllText.setText(paramInt);
  }
}
