/*
 * Checks a text field on demand and caps its length. init installs a length filter and a text
 * watcher. isValid checks the trimmed text for blankness and emoji and, for an address field, also
 * tests it against the web address pattern. Errors are shown through the field's own setError,
 * either directly or through the error listener.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;

import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.StringUtils;

/**
 * An input that checks what is typed: it must not be blank, nor hold emoji, nor pass the length
 * limit; a field for an address (input type textUri) must hold a web address. The error is
 * shown on the field.
 */
public class LYValidatorEditText extends EditText {

    /**
     * Length cap handed to the length filter.
     */
    private static final int MAX_LENGTH = 256;

    /**
     * Told of each error found while typing.
     */
    public interface ErrorListener {
        void onError(String message);
    }

    Context context;
    ErrorListener errorListener = new ValidatorErrorListener(this);
    /** Shown for blank input. */
    String errorHint;
    /** Shown for characters the field does not take. */
    String lengthHint;

    public LYValidatorEditText(Context context) {
        super(context);
        init(context);
    }

    public LYValidatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LYValidatorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        errorHint = context.getString(R.string.validator_empty_error);
        lengthHint = context.getString(R.string.validator_char_error);
        // setFilters replaces the whole filter array, so any filter set in the layout, such as a
        // maxLength, is dropped in favour of this one.
        setFilters(new InputFilter[]{new LengthLimitFilter(this, MAX_LENGTH)});
        addTextChangedListener(new ValidatorTextWatcher(this));
    }


    /**
     * Trims first, so whitespace-only text counts as blank. Any input type other than the URI
     * variation passes once it is non-blank and emoji-free. In an address field the whole text
     * must match, so "hello world" fails because of its space.
     */
    public boolean isValid() {
        String text = getText().toString().trim();
        if (StringUtils.isBlank(text) || containsEmoji(text)) {
            return false;
        }
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        return variation != InputType.TYPE_TEXT_VARIATION_URI || Patterns.WEB_URL.matcher(text).matches();
    }

    public void showError(String message) {
        setError(message);
    }

    public void clearError() {
        setError(null);
    }

    /**
     * The error shown when the length limit is passed.
     */
    public String getMaxNumHint() {
        return context.getString(R.string.length_hint);
    }

    public boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Steps by code point so a surrogate pair is tested once, as one character; e.g. U+1F600
        // falls in the first range. An unpaired surrogate, which codePointAt returns as it is,
        // also counts as a hit.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if ((codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || Character.getType(codePoint) == Character.SURROGATE) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
