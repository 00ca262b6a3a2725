/*
 * Runs the owner's searchFromInput when message 0 arrives; other codes are ignored. Message 0 is
 * the code InputTextWatcher posts to the owner's handler after 700 ms.
 */
package com.zalnotec.browser.widget;

import android.os.Handler;
import android.os.Message;

class UrlInputViewHandler	extends Handler
{
  final UrlInputView	owner;

  UrlInputViewHandler(UrlInputView view)
  {
    this.owner = view;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
    {
      this.owner.searchFromInput();
    }
    }
  }
}
