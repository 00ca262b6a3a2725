/*
 * Hook run by DialogManager.notifyCallback when one has been set.
 */
package com.zalnotec.browser.activity;

public abstract interface DialogCallback
{
  public abstract void onCallback();
}
