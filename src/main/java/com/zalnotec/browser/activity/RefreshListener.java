/*
 * Refresh callback; RefreshDispatcher implements it and forwards each call to two of them.
 */
package com.zalnotec.browser.activity;

public abstract interface RefreshListener
{
  public abstract void onRefresh();
}
