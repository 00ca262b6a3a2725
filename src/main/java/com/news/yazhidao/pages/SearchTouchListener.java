/*
 * In TopicSearchAty, clears focus from the search box and hides the soft keyboard on every touch
 * event the watched view receives.
 */
package com.news.yazhidao.pages;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchTouchListener implements View.OnTouchListener {
    final TopicSearchAty activity;

    SearchTouchListener(TopicSearchAty topicsearchaty) {
        activity = topicsearchaty;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        View view1 = activity.getWindow().peekDecorView();
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        if (view1 != null) {
            activity.mSearchInput.clearFocus();
            InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
        // Returning false lets the touched view handle the event as usual.
        return false;
    }
}
