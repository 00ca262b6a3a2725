/*
 * Rebuilds the window's view tree once: the decor's content is moved into a new SwipeBackLayout,
 * which then handles the edge drag and the finishing of the activity.
 */
package com.news.yazhidao.widget.swipebackactivity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swipe back: the activity's content can be slid away to the right from the left edge, which
 * closes the activity.
 */
public class SwipeBackHelper {

    final Activity activity;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Puts the window's content into a SwipeBackLayout; call it before the content view is set.
     */
    public void onActivityCreate() {
        // A transparent window background lets whatever lies beneath show while the content is
        // slid aside.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is its content root; it is moved into the layout, not
        // copied.
        View content = decor.getChildAt(0);
        // A view can have only one parent, so adding it to the layout would throw without this
        // removal.
        decor.removeView(content);
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        layout.addView(content);
        decor.addView(layout);
    }
}
