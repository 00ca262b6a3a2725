/*
 * One row of the suggestion list. It binds the title and URL text views of an inflated row, fills
 * them from a suggestion, colours them for day or night mode, and forwards a tap to the host.
 * bindView must run first, because it looks up the views and the context that setSuggest and
 * refreshTheme use.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.model.data.SuggestBean;

/**
 * One suggestion row. The title is the suggested query or name (kept as the bean's icon), or its
 * label or text when there is none; the second line is the address it opens, hidden when empty.
 * A tap hands the suggestion to the host to be put into the input and opened.
 */
class SuggestItemView extends BaseSuggestView {
    /**
     * Action code passed to the host with a tapped suggestion.
     */
    private static final int TYPE_FILL_AND_OPEN = 4;

    TextView titleView;
    TextView urlView;
    SuggestBean suggest;

    @Override
    public BaseSuggestView bindView(Context con, View view) {
        this.context = con;
        this.view = view;
        titleView = (TextView) view.findViewById(R.id.suggest_title);
        urlView = (TextView) view.findViewById(R.id.suggest_url);
        // Every tap on the row goes through onRowClicked.
        view.setOnClickListener(new SuggestRowClickListener(this));
        // The colours are set at bind time, so a new row matches the current mode.
        refreshTheme();
        return this;
    }

    @Override
    public void setSuggest(SuggestBean bean) {
        suggest = bean;
        // Example: icon and subtitle empty and text "news": the title is "news". The URL candidate
        // is then also "news", so the second line is hidden.
        titleView.setText(firstNonEmpty(bean.getIcon(), bean.getSubtitle(), bean.getText()));
        String url = firstNonEmpty(bean.getText(), bean.getUrl());
        // The second line is hidden when it would only repeat the title.
        if (TextUtils.isEmpty(url) || url.equals(titleView.getText().toString())) {
            urlView.setVisibility(View.GONE);
        } else {
            urlView.setVisibility(View.VISIBLE);
            urlView.setText(url);
        }
    }

    @Override
    public void setHost(AdapterCallback host) {
        this.host = host;
    }

    final void onRowClicked() {
        // A tap does nothing before a host and a suggestion are set.
        if (host != null && suggest != null) {
            host.onSuggestSelected(suggest, TYPE_FILL_AND_OPEN);
        }
    }

    @Override
    public void refreshTheme() {
        boolean night = NightModeManager.getInstance().isNightMode();
        // Only the title colour follows night mode. The URL colour is the same in both modes.
        int title = context.getResources().getColor(night ? R.color.suggest_title_night : R.color.suggest_title_day);
        titleView.setTextColor(title);
        urlView.setTextColor(context.getResources().getColor(R.color.suggest_url));
    }

    /**
     * Returns the first argument that is neither null nor empty. If there is none it returns "",
     * so setText never gets null.
     */
    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
