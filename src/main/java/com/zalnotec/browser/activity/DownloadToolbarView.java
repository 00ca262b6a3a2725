/*
 * Top and bottom bars of the download screen. bindView finds the views under the download panel
 * and the bottom bar and gives them all the one shared click listener. The setters then switch
 * panels, enable buttons and set texts. Every setter reads fields that only bindView fills, so
 * bindView must run first.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;

public class DownloadToolbarView extends BottomBarView
{
  private View backButton;
  private TextView countText;
  private ImageView nextIcon;
  private View normalBar;
  private View normalPanel;
  private View editPanelOne;
  private View editPanelTwo;
  private View selectedPanel;
  private View panel;
  private ImageView prevIcon;
  private View cancelButton;
  private View rootView;
  private ImageView selectAllIcon;
  private TextView titleText;
  
  private ImageView deleteIcon;
  private ImageView openFolderIcon;

  public DownloadToolbarView(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, paramOnClickListener);
  }

  @Override
  public void bindView(View paramView)
  {
    this.rootView = paramView;
    // Top-bar views are looked up inside panel and bottom-bar views inside normalBar. Each id must
    // sit under that parent, or findViewById returns null and the listener calls below fail.
    this.panel = this.rootView.findViewById(R.id.download_panel);
    this.selectedPanel = this.panel.findViewById(R.id.download_selected_panel);
    this.normalPanel = this.panel.findViewById(R.id.download_normal_panel);
    this.backButton = this.panel.findViewById(R.id.back_button);
    this.selectAllIcon = ((ImageView)this.panel.findViewById(R.id.select_all));
    this.cancelButton = this.panel.findViewById(R.id.cancel_button);
    this.titleText = ((TextView)this.panel.findViewById(R.id.title_text));
    this.countText = ((TextView)this.panel.findViewById(R.id.select_count));
    
    this.normalBar = this.rootView.findViewById(R.id.download_botton_bar);
    this.editPanelOne = this.normalBar.findViewById(R.id.download_edit_panel_one);
    this.editPanelTwo = this.normalBar.findViewById(R.id.download_edit_panel_two);
    this.prevIcon = ((ImageView)this.normalBar.findViewById(R.id.prev_icon));
    this.nextIcon = ((ImageView)this.normalBar.findViewById(R.id.next_icon));
    // deleteIcon is found by the pause-button id and openFolderIcon by the resume-button id.
    this.deleteIcon = ((ImageView)this.normalBar.findViewById(R.id.download_pause_btn));
    this.openFolderIcon = ((ImageView)this.normalBar.findViewById(R.id.download_resume_btn));
    
    this.backButton.setOnClickListener(this.listener);
    this.selectAllIcon.setOnClickListener(this.listener);
    this.cancelButton.setOnClickListener(this.listener);
    this.countText.setOnClickListener(this.listener);
    
    this.prevIcon.setOnClickListener(this.listener);
    this.nextIcon.setOnClickListener(this.listener);
    this.deleteIcon.setOnClickListener(this.listener);
    this.openFolderIcon.setOnClickListener(this.listener);
  }

  /**
   * Sets each paging arrow on its own; disablePrevButton turns off only the previous arrow.
   */
  public void setPageButtonsEnabled(boolean prev, boolean next)
  {
    this.prevIcon.setEnabled(prev);
    this.nextIcon.setEnabled(next);
  }

  /**
   * Passing true disables the delete and open-folder buttons, false enables them.
   */
  public void setActionButtonsDisabled(boolean disabled)
  {
    if (disabled)
    {
      this.deleteIcon.setEnabled(false);
      this.openFolderIcon.setEnabled(false);
    }
    else
    {
      this.deleteIcon.setEnabled(true);
      this.openFolderIcon.setEnabled(true);
    }
  }

  public void disablePrevButton()
  {
    this.prevIcon.setEnabled(false);
  }

  public void setEditMode(boolean edit)
  {
    // Edit mode shows the selected panel and edit panel one; otherwise the normal panel and edit
    // panel two show. Either way, exactly one view of each pair is visible.
    if (edit)
    {
      this.selectedPanel.setVisibility(View.VISIBLE);
      this.normalPanel.setVisibility(View.GONE);
      this.editPanelOne.setVisibility(View.VISIBLE);
      this.editPanelTwo.setVisibility(View.GONE);
    }
    else
    {
      this.selectedPanel.setVisibility(View.GONE);
      this.normalPanel.setVisibility(View.VISIBLE);
      this.editPanelOne.setVisibility(View.GONE);
      this.editPanelTwo.setVisibility(View.VISIBLE);
    }
  }

  public void setTitle(String title)
  {
    this.titleText.setText(title);
  }

  public void setCountText(int paramInt)
  {
    // TextView.setText(int) reads the argument as a string resource id, so pass an R.string id,
    // not a number to display.
    this.countText.setText(paramInt);
  }
}
