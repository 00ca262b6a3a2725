/*
 * A FrameLayout that inflates the banner layout and holds the auto-scrolling pager. It stays GONE
 * until setBanners gets a non-empty list. collapse stops the scrolling and hides the view again,
 * and the close button's listener is given this view.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.view.adapter.BannerImgPagerAdapter;
import com.zalnotec.browser.widget.AutoScrollViewPager;

import java.util.List;

/**
 * The banners of the home page: their images turn by themselves; the close button takes them
 * away.
 */
public class BannerLayout extends FrameLayout {

    View banner;
    private AutoScrollViewPager bannerPager;

    public BannerLayout(Context context) {
        super(context);
        init(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false, so the XML root's layout params apply, and then added
        // by hand.
        banner = LayoutInflater.from(context).inflate(R.layout.banner_layout, this, false);
        addView(banner);
        bannerPager = (AutoScrollViewPager) banner.findViewById(R.id.banner_pager);
        banner.findViewById(R.id.banner_close).setOnClickListener(new BannerCloseListener(this));
        // Hidden from the start, so an empty area never shows before banners arrive.
        setVisibility(View.GONE);
    }

    /**
     * Shows the banners, or nothing when there are none.
     */
    public void setBanners(List<HistoryItem> banners) {
        if (banners == null || banners.isEmpty()) {
            // Null or empty input also stops any scrolling that is running.
            collapse();
            return;
        }
        // A new adapter is made on each call, so old banners are replaced rather than merged.
        bannerPager.setAdapter(new BannerImgPagerAdapter(getContext(), banners));
        banner.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        // Scrolling starts only after the view is visible.
        bannerPager.startAutoScroll();
    }

    final void collapse() {
        // Scrolling stops before the view is hidden, so pages do not keep turning out of sight.
        bannerPager.stopAutoScroll();
        setVisibility(View.GONE);
    }
}
