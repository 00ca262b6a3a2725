/*
 * Action-mode menu for the download list. It names the menu resource, enables the resume, pause
 * and cancel items by the inherited checked count, and resets their titles when the selection
 * changes.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.zalnotec.browser.R;

public class DownloadMenu extends ActionModeCallback
{
  public DownloadMenu(Activity paramActivity)
  {
    super(paramActivity);
  }

  @Override
  public int getMenuResId()
  {
    return R.menu.download_edit_menu;
  }

  @Override
  public void onPrepareMenu(Menu paramMenu)
  {
    MenuItem localMenuItem1 = paramMenu.findItem(R.id.menu_resume);
    MenuItem localMenuItem2 = paramMenu.findItem(R.id.menu_pause);
    MenuItem localMenuItem3 = paramMenu.findItem(R.id.menu_cancel);
    // Zero checked disables all three, one enables all three, and more than one leaves only resume
    // enabled. For example, with 3 checked, resume is on and pause and cancel are off. A negative
    // count changes nothing.
    if (checkedCount == 0)
    {
      localMenuItem1.setEnabled(false);
      localMenuItem2.setEnabled(false);
      localMenuItem3.setEnabled(false);
    }
    else if (checkedCount == 1)
    {
      localMenuItem1.setEnabled(true);
      localMenuItem2.setEnabled(true);
      localMenuItem3.setEnabled(true);
    }
    else if (checkedCount > 1)
    {
      localMenuItem1.setEnabled(true);
      localMenuItem2.setEnabled(false);
      localMenuItem3.setEnabled(false);
    }
  }

  @Override
  public void onSelectionChanged()
  {
    // Skipped until the inherited menu is set; the titles are the same whatever is selected.
    if (this.menu != null)
    {
      this.menu.findItem(R.id.menu_resume).setTitle(R.string.button_resume_all);
      this.menu.findItem(R.id.menu_pause).setTitle(R.string.button_pause_all);
      this.menu.findItem(R.id.menu_cancel).setTitle(R.string.cancel);
    }
  }
}
