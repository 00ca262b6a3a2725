/*
 * A TextView whose styled setTypeface override draws bold through the paint's fake-bold flag. The
 * flag is only ever switched on: a later call with a non-bold style leaves it set. Combined styles
 * such as BOLD_ITALIC do not match the BOLD test.
 */
package com.news.yazhidao.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Hashtable;

public class TextViewExtend extends TextView {

    private static final String TAG = "TextViewExtend";

    private static Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public TextViewExtend(Context context) {
        this(context, null);
    }

    public TextViewExtend(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewExtend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Only fakes bold text; the typeface itself is left unchanged
    @Override
    public void setTypeface(Typeface tf, int style) {
        if (style == Typeface.BOLD) {
            getPaint().setFakeBoldText(true);
        }
    }
}
