/*
 * An InputFilter that caps LYValidatorEditText content at a maximum length. It reports the length
 * hint through the owner's error listener whenever input is dropped or cut short.
 */
package com.zalnotec.browser.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.zalnotec.browser.R;

class LengthLimitFilter  implements InputFilter{


    String errorMessage;
    final LYValidatorEditText	owner;

    public LengthLimitFilter(LYValidatorEditText editView,int length) {
		owner = editView;
    	this.mMaxLength = length;
        this.errorMessage= editView.context.getString(R.string.length_hint);
    }

    private int mMaxLength;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend)
    {

        // keep is the room left once the replaced range is removed. With a maximum of 10, a dest
        // length of 8 and 2 characters replaced, keep is 10 - (8 - 2) = 4.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            owner.errorListener.onError(errorMessage);
            return "";
        } else if (keep >= end - start) {
            // Returning null accepts the input unchanged, and no error is reported.
            return null;

        } else {
            keep += start;
            // Avoids cutting a surrogate pair in half. If only the first half of a pair would fit,
            // nothing is inserted.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                	owner.errorListener.onError(errorMessage);
                    return "";
                }
            }

        }
        // Reached only on truncation: the error is reported and the first keep characters of the
        // input are inserted.
        owner.errorListener.onError(errorMessage);
        return source.subSequence(start, keep);
    }

}
