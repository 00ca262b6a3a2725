/*
 * Shows a menu built by PopupMenuFactory, anchored to a given view, at the last touch position
 * recorded by the inherited TouchPositionTracker, and dismisses it.
 */
package com.zalnotec.browser.widget;

import android.view.View;

import java.util.List;

/**
 * PopupMenu controller which controls the PopupMenu's show and dismiss
 */
public class PopupMenuController extends TouchPositionTracker{

    private PopupMenu popupMenu;
    private View anchorView;

    public PopupMenuController(View anchorView) {
        this.anchorView = anchorView;
    }

    public void show(int menuType, OnPopupItemClickListener onItemClickListener, List<Boolean> checkedList , Object... arguments){

        // Each call builds a new menu and replaces the stored one, so dismiss affects only the
        // latest. For an unknown type the factory returns null and nothing is shown.
        popupMenu = PopupMenuFactory.createPopupMenu(anchorView.getContext(), menuType,checkedList);
        if (popupMenu != null) {
            popupMenu.setOnItemClickListener(onItemClickListener);
            // Uses the position last recorded by handleTouch on ACTION_DOWN, or 0,0 if no touch
            // has been tracked yet.
            int[] position = new int[]{getPosition().getX(), getPosition().getY()};
            popupMenu.show(anchorView,position, arguments);
        }
    }

    public void dismiss() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }
}
