/*
 * Reacts to each text change in a UrlInputView. Non-blank text is passed to handleTextChanged.
 * While the view has focus, the watcher also sets the edit status, saves the keyword and schedules
 * message 0 on the owner's handler.
 */
package com.zalnotec.browser.widget;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zalnotec.browser.model.EOperationStatus;

class InputTextWatcher
  implements TextWatcher
{
  InputTextWatcher(UrlInputView view)
  {
    this.owner=view;
  }

  public void afterTextChanged(Editable editable)
  {
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
	  
    boolean noFocus =!this.owner.hasFocus();
    // This runs whether or not the view has focus; noFocus tells the owner which case applies.
    if (!this.owner.isBlank(text.toString())) {
    	this.owner.handleTextChanged(text.toString(),noFocus);
    }
    if (!noFocus)
    {
    	// Empty text while focused sets EDIT_EMPTY and runs handleEmptyInput, and no delayed
    	// message is posted.
    	if(TextUtils.isEmpty(text)){
    		this.owner.setOperationStatus(EOperationStatus.EDIT_EMPTY);
    		this.owner.handleEmptyInput();
    	}else{
    		this.owner.setOperationStatus(EOperationStatus.EDIT);
    		// Spaces are stripped before saving, so "a b" is saved as "ab".
    		this.owner.saveKeyword(text.toString().replace(" ", ""));
            // Removing any pending message 0 before posting a new one means only the last change
            // within 700 ms sends it. Three letters typed 200 ms apart give one message, 700 ms
            // after the third.
            this.owner.mHandler.removeMessages(0);
            
            Message message = this.owner.mHandler.obtainMessage();
            message.what = 0;
            this.owner.mHandler.sendMessageDelayed(message, 700L);
    	}
    	
    }
  }
  
 final UrlInputView	owner;
}
