/*
 * Builds its ListView once, inside a focusable PopupWindow. setItems replaces the rows, and show
 * places the window and keeps the args. One items list backs the labels, each row's enabled state
 * and the item handed to the click listener, so positions line up across all three. Clicks on
 * disabled rows never reach onItemClick.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnotec.browser.model.ListCellItem;
import com.zalnotec.browser.view.PopupWindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of menu items shown at a point of the screen. An item is labelled with the string
 * its id names; an item that is not selected is shown disabled. A click reports the item, then
 * closes the menu.
 */
public class PopupMenu implements AdapterView.OnItemClickListener {

    private final Context context;
    private final PopupWindow window;
    private final ListView listView;
    private List<ListCellItem> items = new ArrayList<ListCellItem>();
    private OnPopupItemClickListener itemClickListener;
    private Object[] args;

    public PopupMenu(Context context) {
        this.context = context;
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        window = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);
    }

    public void setItems(List<ListCellItem> items) {
        this.items = items;
        List<String> labels = new ArrayList<String>(items.size());
        for (ListCellItem item : items) {
            // A tab id of 0 names no string resource, so such an item gets an empty label instead
            // of a lookup.
            labels.add(item.getTabId() != 0 ? context.getString(item.getTabId()) : "");
        }
        listView.setAdapter(new ItemAdapter(context, labels, items));
    }

    public void setOnItemClickListener(OnPopupItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Shows the menu with its top left corner at the screen point xy.
     */
    public void show(View anchor, int[] xy, Object... args) {
        this.args = args;
        // Half the screen width, e.g. 540 px on a screen 1080 px wide, set anew at each show.
        window.setWidth(anchor.getResources().getDisplayMetrics().widthPixels / 2);
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, xy[0], xy[1]);
        // The window is registered with the shared popup manager once it is on screen.
        PopupWindowManager.getInstance().setPopupWindow(window);
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            // The listener runs before the window closes, and args are those of the latest show.
            itemClickListener.onItemClick(items.get(position), position, args);
        }
        dismiss();
    }

    private static class ItemAdapter extends ArrayAdapter<String> {
        private final List<ListCellItem> items;

        ItemAdapter(Context context, List<String> labels, List<ListCellItem> items) {
            super(context, android.R.layout.simple_list_item_1, labels);
            this.items = items;
        }

        @Override
        public boolean isEnabled(int position) {
            // A disabled row cannot be clicked.
            return items.get(position).isSelected();
        }
    }
}
