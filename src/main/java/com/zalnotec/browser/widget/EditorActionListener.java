/*
 * Handles the soft-keyboard editor action of a UrlInputView. It reports whether the owner's search
 * text is blank and always consumes the action.
 */
package com.zalnotec.browser.widget;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zalnotec.browser.utils.StringUtils;

class EditorActionListener
  implements TextView.OnEditorActionListener
{
  EditorActionListener(UrlInputView view)
  {
    this.owner=view;
  }

  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
  {
    // The check reads the owner's search text, not the textView argument.
    String inputText = this.owner.getSearchText();
    boolean isBlank;
    if(StringUtils.isBlank(inputText)){
    	isBlank =true;
    }
    else {
    	isBlank=false;
    }
    this.owner.handleEditorAction(isBlank);
    // Returning true marks the action as handled, so TextView's default handling for it is
    // skipped.
    return true;
  }

 
  final UrlInputView	owner;
}
