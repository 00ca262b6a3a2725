/*
 * An EditText that shows a clear icon at the right end while it has text. A SearchTextWatcher is
 * attached to it. A touch released over the icon empties the field.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * The city search field, with a clear icon at its end while it holds text; touching the icon
 * clears the text.
 */
public class CitySearchEditTextWithDel extends EditText {

    private Drawable deleteIcon;

    public CitySearchEditTextWithDel(Context context) {
        super(context);
        init();
    }

    public CitySearchEditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CitySearchEditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Uses a platform drawable, so no app resource is needed.
        deleteIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new SearchTextWatcher(this));
        // Called once at start so the icon matches any text already set.
        updateDeleteIcon();
    }

    final void updateDeleteIcon() {
        // The left, top and bottom drawables (indices 0, 1 and 3) are kept; only the right one is
        // swapped.
        Drawable[] drawables = getCompoundDrawables();
        Drawable end = length() > 0 ? deleteIcon : null;
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], end, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getPaddingRight() - deleteIcon.getIntrinsicWidth()) {
            setText("");
            // The release is consumed, so super does not also handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
