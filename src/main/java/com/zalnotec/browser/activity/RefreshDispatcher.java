/*
 * Shared fan-out for refresh requests, created on the first getInstance call and holding two
 * listener slots. onRefresh calls the first listener and then the second, skipping an empty slot.
 */
package com.zalnotec.browser.activity;

public class RefreshDispatcher
  implements RefreshListener
{
  private static RefreshDispatcher instance;
  private RefreshListener firstListener;
  private RefreshListener secondListener;

  public static RefreshDispatcher getInstance()
  {
    if (instance == null)
      instance = new RefreshDispatcher();
    return instance;
  }

  public void setFirstListener(RefreshListener paramRefreshListener)
  {
    this.firstListener = paramRefreshListener;
  }

  /**
   * Clears the slot whatever it holds, so clear only what you set; setting a slot replaces its
   * previous listener.
   */
  public void clearFirstListener()
  {
    this.firstListener = null;
  }

  public void setSecondListener(RefreshListener paramRefreshListener)
  {
    this.secondListener = paramRefreshListener;
  }

  public void clearSecondListener()
  {
    this.secondListener = null;
  }

  @Override
  public void onRefresh()
  {
    if (this.firstListener != null)
      this.firstListener.onRefresh();
    if (this.secondListener != null)
      this.secondListener.onRefresh();
  }
}
