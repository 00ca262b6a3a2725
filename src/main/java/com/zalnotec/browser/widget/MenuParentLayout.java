/*
 * Hosts at most one MenuHolder at a time, in current. show closes the shown menu before adding the
 * new one, so the listener hears the close before the open. As a screen touch listener it
 * dismisses the menu when a touch begins above the menu's top edge. Visibility follows current:
 * VISIBLE while a menu is shown, GONE after dismiss.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The area above the bottom bar where a toolbar menu (main menu or tab switcher) is shown, one at
 * a time. A touch on the screen above the shown menu closes it. The menu listener is told of each
 * menu that opens or closes, by the menu's index.
 */
public class MenuParentLayout extends FrameLayout implements ScreenTouchLayout.ScreenTouchListener {

    /**
     * Marks that no menu is shown; it differs from every menu key.
     */
    private static final int NO_MENU = -1;

    private MenuHolder current;
    private OnMenuChangeListener menuChangeListener;

    public MenuParentLayout(Context context) {
        super(context);
    }

    public MenuParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTopMenuChangeListener(OnMenuChangeListener listener) {
        menuChangeListener = listener;
    }

    /**
     * Shows the menu in place of the one shown; a null holder only closes the shown one.
     */
    public void show(MenuHolder holder) {
        dismissIfShowing();
        if (holder == null) {
            return;
        }
        View view = holder.getView();
        // A view can have only one parent and addView throws while it still has one, so the view
        // is first taken from its old parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Full width and its own height, pinned to the bottom so the menu sits right above the
        // bottom bar.
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        current = holder;
        setVisibility(View.VISIBLE);
        notifyMenuChanged(holder.getSelectedIndex(), true);
    }

    public boolean isCurrent(int index) {
        return current != null && current.getSelectedIndex() == index;
    }

    public boolean isShowing() {
        return current != null;
    }

    public void dismiss() {
        // The key is read before current is cleared so the listener can still be told which menu
        // closed. With nothing shown the layout is still emptied and hidden, but no one is told.
        int index = current != null ? current.getSelectedIndex() : NO_MENU;
        current = null;
        removeAllViews();
        setVisibility(View.GONE);
        if (index != NO_MENU) {
            notifyMenuChanged(index, false);
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void notifyMenuChanged(int index, boolean shown) {
        if (menuChangeListener != null) {
            menuChangeListener.onMenuChanged(index, shown);
        }
    }

    /**
     * Touches below the menu's top edge (on the menu or on the bottom bar) are left to those
     * views.
     */
    @Override
    public void onScreenTouched(MotionEvent event) {
        if (!isShowing() || getChildCount() == 0) {
            return;
        }
        Rect menuRect = new Rect();
        // The shown menu is the only child, at index 0.
        getChildAt(0).getGlobalVisibleRect(menuRect);
        // Example: a menu whose top edge is at 1400 px closes on a touch at 900 px, while a touch
        // at 1500 px leaves it open.
        if (event.getRawY() < menuRect.top) {
            dismiss();
        }
    }
}
