/*
 * A View that draws a list of letters in equal-height rows and maps the touch y to a row. Each
 * time the touched row changes to a non-empty letter, it calls the ShortcutInputCallback and shows
 * the letter in the hint TextView. On release it hides the hint. setIndexText must be called
 * before anything is drawn or touched.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The index strip beside the city list: its letters stand one above the other; touching one
 * shows it large in the hint view and tells the listener, which scrolls the list to it.
 */
public class CitySideBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = new ArrayList<String>();
    private ShortcutInputCallback letterListener;
    private TextView hintView;
    /**
     * The row reported last, or -1 while nothing is touched. It stops repeat calls while the
     * finger stays in one row.
     */
    private int touchedIndex = -1;

    public CitySideBar(Context context) {
        this(context, null);
    }

    public CitySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
        // 12 is scaled by scaledDensity, so the text follows the user's font size like 12sp.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        hintView = textView;
    }

    public void setOnTouchingLetterChangedListener(ShortcutInputCallback listener) {
        letterListener = listener;
    }

    public void setIndexText(List<String> indexText) {
        // Copies the list, so later changes to the caller's list do not affect the bar until this
        // is called again.
        letters = new ArrayList<String>(indexText);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = letters.size();
        if (count == 0) {
            return;
        }
        float rowHeight = (float) getHeight() / count;
        for (int i = 0; i < count; i++) {
            // The baseline sits three quarters of the way down each row. For example, height 520
            // with 26 letters gives rows of 20 and the first baseline at y = 15.
            canvas.drawText(letters.get(i), getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = letters.size();
        if (count == 0) {
            return false;
        }
        // Maps y to a row. For example, y = 105, height 520 and 26 letters give 5.25, which
        // becomes 5. Touches dragged above or below the view are clamped to the first or last row.
        int index = (int) (event.getY() / getHeight() * count);
        index = Math.max(0, Math.min(count - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that touching the same letter again reports it again.
                touchedIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                break;
            default:
                // ACTION_DOWN and ACTION_MOVE land here. Empty letters and the row already
                // reported are skipped.
                if (index != touchedIndex && letters.get(index).length() > 0) {
                    touchedIndex = index;
                    if (letterListener != null) {
                        letterListener.onShortcutInput(letters.get(index));
                    }
                    if (hintView != null) {
                        hintView.setText(letters.get(index));
                        hintView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // The event is consumed while there are letters, so the bar keeps getting the move and up
        // events of the gesture.
        return true;
    }
}
