/*
 * Input filter that caps the dialog's name field at a fixed number of chars. It cuts typed or
 * pasted text to fit and shows a toast whenever input is refused or cut.
 */
package com.zalnotec.browser.downloadtrace;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.zalnotec.browser.R;

class MaxLengthFilter implements InputFilter {

    private int maxLength;

    final TextInputDialogCreator owner;

    public MaxLengthFilter(TextInputDialogCreator Creator, int max) {
        this.owner = Creator;
        maxLength = max;
    } 

    @Override 
    public CharSequence filter(CharSequence source, int start, int stop,
            Spanned dest, int dstart, int dend) { 
    	CharSequence localCharSequence = ""; 
    	// keep is the room left once the span being replaced is removed. For example, with max 60,
    	// a 58-char dest and nothing replaced, keep is 2.
    	int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) { 
            Toast.makeText(owner.context,
                    owner.context.getString(R.string.filemanger_text_max_length_error), 
                    Toast.LENGTH_SHORT).show();
            localCharSequence = "";
        } else if (keep >= stop - start) { 
            // Under the InputFilter contract, returning null accepts source unchanged.
            localCharSequence = null; // keep original 
        } else {
            // This turns keep into an absolute index in source, so the cut ends at start plus the
            // room left.
            keep += start;
            // The cut must not end between a surrogate pair, so it steps back one char. If that
            // leaves nothing, the input is refused with empty text.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    Toast.makeText(owner.context,
                            owner.context.
                            getString(R.string.filemanger_text_max_length_error), 
                            Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
            Toast.makeText(owner.context,
                    owner.context.getString(R.string.filemanger_text_max_length_error),
                     Toast.LENGTH_SHORT).show();
           localCharSequence = source.subSequence(start, keep);
        }
        return localCharSequence; 
    } 
 }
