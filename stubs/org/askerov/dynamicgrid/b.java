/*
 * Stand-in for the base adapter of the DynamicGrid library (org.askerov.dynamicgrid), which the
 * app uses under its shrunk class name "b" and which no Maven registry serves. It keeps the items
 * in order (the column count is the grid's business); f() is the adapter's context.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class b extends BaseAdapter {
    private final Context context;
    private final List<Object> items = new ArrayList<Object>();

    protected b(Context context, List<?> items, int columnCount) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public Context f() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id here, unlike DynamicGrid's adapter, which gives each item
        // a stable id that follows it through reordering.
        return position;
    }
}
