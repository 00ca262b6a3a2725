/*
 * A grid of hot words whose HotWordsAdapter holds the items and also handles item clicks. It is
 * measured at full height instead of scrolling. openUrl loads a chosen address in the browser and
 * tells TabManager a URL was opened.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.Refreshable;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.utils.StringUtils;

import java.util.List;

public class HotWordsGridView extends GridView implements Refreshable {
    private Context context;
    private HotWordsAdapter adapter;

    public HotWordsGridView(Context context) {
        super(context);
        init(context);
    }

    public HotWordsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the measure spec can hold; with AT_MOST the
        // grid reports the height of all its rows.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public HotWordsGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        adapter = new HotWordsAdapter(this, this.context);
        setAdapter(adapter);
        setOnItemClickListener(adapter);
    }

    public void setHotWords(List<ShareContent> hotWords) {
        // A null list is ignored and the current items stay.
        if (hotWords != null) {
            adapter.setItems(hotWords);
        }
    }

    /**
     * DropDownView uses this count to decide whether to show or hide the hot-words panel.
     */
    public int getDisplayHotDataCount() {
        return adapter.getCount();
    }

    final String processText(String text, String url) {
        // Builds the search URL from the text through StringUtils.buildSearchUrl.
        return StringUtils.buildSearchUrl(text);
    }

    final void openUrl(String w, String url) {
        // Loads the given url through the controller, then notifies TabManager.
        BrowserController.getInstance().loadUrl(url);
        TabManager.getInstance().onUrlOpened();
    }
}
