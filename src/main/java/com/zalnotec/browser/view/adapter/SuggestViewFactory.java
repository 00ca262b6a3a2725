/*
 * Creates the views and holders of the suggestion list. A single factory is cached and is rebuilt
 * when asked with a different context. Every row comes from one layout. Every holder is a new
 * SuggestItemView bound to that row. A recycled row's holder is read back from the row's tag.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.SuggestBean;

/**
 * Makes the rows of the suggestion list and their holders. Every kind of suggestion uses the same
 * row, a title line over a URL line; the holder travels in the row's tag.
 */
public class SuggestViewFactory {
    private static SuggestViewFactory instance;

    private final Context context;
    private final LayoutInflater inflater;

    private SuggestViewFactory(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * One factory per context; asking with another context makes a new one.
     */
    public static SuggestViewFactory getInstance(Context context) {
        // The contexts are compared by identity. Asking with any other context object replaces the
        // cached factory, and the old one is no longer reachable from here.
        if (instance == null || instance.context != context) {
            instance = new SuggestViewFactory(context);
        }
        return instance;
    }

    public View inflateView(SuggestBean bean, boolean flag) {
        // The bean and flag are not used. Every row is built from the same layout, with no parent.
        return inflater.inflate(R.layout.suggestion_listview_item, null);
    }

    public BaseSuggestView createViewHolder(SuggestBean bean, View view, boolean flag) {
        // A new holder is built on each call. The adapter has to store it in the row's tag for
        // getViewHolder to find it.
        return new SuggestItemView().bindView(context, view);
    }

    /**
     * The holder stored in the recycled row's tag by the adapter.
     */
    public BaseSuggestView getViewHolder(SuggestBean bean, View view) {
        // Returns null if no holder was stored in the tag. It throws ClassCastException if the tag
        // holds some other kind of object.
        return (BaseSuggestView) view.getTag();
    }
}
