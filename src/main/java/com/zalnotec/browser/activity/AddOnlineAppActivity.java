/*
 * Shows three pages of online apps in a pager, each with a tab and an indicator view. initPages
 * fills the tabs, indicators and pages lists in the same order, so one index addresses all three,
 * and hands the pages to the adapter. selectTab and showPage move the pager and activate the
 * matching tab and indicator while deactivating the others.
 */
package com.zalnotec.browser.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.view.adapter.AddOnlineAppPageAdapter;
import com.zalnotec.browser.widget.LYViewPager;

import java.util.ArrayList;
import java.util.List;

public class AddOnlineAppActivity extends LYActivity
{
    /**
     * Marks that no page has been selected yet; it matches no real index.
     */
    private static final int NO_PAGE = -1;

    private static final int PAGE_FIRST = 0;

    private static final int PAGE_SECOND = 1;

    private static final int PAGE_THIRD = 2;

    public LYViewPager viewPager;

    public TextView tabFirst;

    public TextView tabSecond;

    public TextView tabThird;

    public View indicatorFirst;

    public View indicatorSecond;

    public View indicatorThird;

    private AddOnlineAppPageAdapter pageAdapter;

    /**
     * Starts as NO_PAGE so that the first selectTab call always goes through to showPage, even
     * for index 0.
     */
    private int currentIndex = NO_PAGE;

    private BaseTabPage currentPage;

    private BaseTabPage firstPage;

    private BaseTabPage secondPage;

    private BaseTabPage thirdPage;

    /**
     * Pages, tabs and indicators are parallel lists indexed by page number.
     */
    private List<BaseTabPage> pages = new ArrayList<BaseTabPage>();

    private List<TextView> tabs = new ArrayList<TextView>();

    private List<View> indicators = new ArrayList<View>();

    private View.OnClickListener backClickListener = new AddOnlineAppClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new AddOnlineAppPageListener(this);

    private View.OnClickListener tabClickListener = new AddOnlineAppTabClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_online_app);
        initTitleBar();
        initPages();
        // Only highlights the first tab. currentIndex stays NO_PAGE, so a later selectTab(0) still
        // reaches showPage.
        updateTabs(PAGE_FIRST);
    }

    public void initTitleBar()
    {
        View backView = findViewById(R.id.header_left_corner);
        TextView titleText = (TextView)findViewById(R.id.header_title);
        backView.setOnClickListener(backClickListener);
        titleText.setText(R.string.add_online_app);
    }

    private void initPages()
    {
        viewPager = (LYViewPager)findViewById(R.id.pager);
        tabFirst = (TextView)findViewById(R.id.tab_commonly_used);
        tabSecond = (TextView)findViewById(R.id.tab_sorted_by_category);
        tabThird = (TextView)findViewById(R.id.tab_custom);
        tabs.add(tabFirst);
        tabs.add(tabSecond);
        tabs.add(tabThird);
        tabFirst.setOnClickListener(tabClickListener);
        tabSecond.setOnClickListener(tabClickListener);
        tabThird.setOnClickListener(tabClickListener);
        indicatorFirst = findViewById(R.id.indicator_commonly_used);
        indicatorSecond = findViewById(R.id.indicator_sorted_by_category);
        indicatorThird = findViewById(R.id.indicator_custom);
        indicators.add(indicatorFirst);
        indicators.add(indicatorSecond);
        indicators.add(indicatorThird);

        firstPage = new ListPage(this);
        secondPage = new ExpandableListPage(this);
        thirdPage = new CustomAppPage(this);
        pages.add(firstPage);
        pages.add(secondPage);
        pages.add(thirdPage);
        pageAdapter = new AddOnlineAppPageAdapter(this, pages);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Ignores a request for the page already recorded as current.
     */
    final void selectTab(int index)
    {
        if (currentIndex != index)
        {
            showPage(index);
        }
    }

    /**
     * Sets the pager position, then records the index before updating the highlights. The index
     * must lie within the three pages, or pages.get throws.
     */
    final void showPage(int index)
    {
        currentPage = pages.get(index);
        viewPager.setCurrentItem(index);
        currentIndex = index;
        updateTabs(index);
    }

    /**
     * The loop bound of 3 matches the three entries each list receives in initPages, which must
     * run first.
     */
    private void updateTabs(int index)
    {
        for (int i = 0; i < 3; i++)
        {
            if (i == index)
            {
                tabs.get(i).setActivated(true);
                indicators.get(i).setActivated(true);
            }
            else
            {
                tabs.get(i).setActivated(false);
                indicators.get(i).setActivated(false);
            }
        }
    }
}
