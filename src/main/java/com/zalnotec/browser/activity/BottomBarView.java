/*
 * Base for bottom toolbars: subclasses find and wire their views in bindView using the shared
 * click listener. They read count and flag, which callers store through setCount and setFlag
 * before asking for an update.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.view.View;

public abstract class BottomBarView
{
  protected Activity activity;
  protected int count;
  protected boolean flag;
  protected View.OnClickListener listener;
  protected View view;

  public BottomBarView(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    this.activity = paramActivity;
    this.listener = paramOnClickListener;
  }

  public abstract void bindView(View paramView);

  protected void setCount(int paramInt)
  {
    this.count = paramInt;
  }

  protected void setFlag(boolean paramBoolean)
  {
    this.flag = paramBoolean;
  }
}
