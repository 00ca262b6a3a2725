/*
 * A horizontally scrolling row of channel tabs tied to a ViewPager. setViewPager registers a page
 * change listener, then builds one inflated tab per adapter page and colors the current page's
 * title differently. selectedPosition and positionOffset are package-private and not assigned in
 * this class; they are shared with the listener and click classes, which receive this strip. From
 * them, updateIndicatorRects places the underline, interpolating toward the next tab during a
 * swipe. scrollToTabIfNeeded uses that position to keep the tab in view, and draw paints the
 * underline plus edge shadows when more tabs lie off screen.
 */
package com.news.yazhidao.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.news.yazhidao.R;
import com.news.yazhidao.utils.DensityUtil;

public class ChannelTabStrip extends HorizontalScrollView {

    /**
     * Set by setViewPager; populateTabs reads it, so setViewPager must come first.
     */
    ViewPager viewPager;
    /**
     * Holds one inflated channel_tab view per page in page order, so a child's index equals its
     * page index.
     */
    LinearLayout tabContainer;

    private Context context;
    private ChannelTabView[] tabViews;

    /**
     * pageCount mirrors the adapter count from the last populateTabs. selectedPosition and
     * positionOffset give the pager position that the indicator is placed from.
     */
    int pageCount;
    int selectedPosition = 0;
    float positionOffset = 0;

    /**
     * Margin kept between the indicator and the visible edge when scrolling: 10 dp, converted to
     * pixels in the constructor.
     */
    private int tabPadding = 10;
    /**
     * The last scroll target chosen; it is used to skip repeated scrollTo calls and as the
     * fallback target when the tab is already visible.
     */
    private int lastScrollX = 0;

    private LayoutInflater inflater;
    private LinearLayout.LayoutParams tabLayoutParams;

    /**
     * indicatorRect spans the selected title text. indicatorBounds is the 2 dp underline along the
     * bottom, inset 12 dp from each text edge. updateIndicatorRects refills both.
     */
    private Rect indicatorRect;
    private Rect indicatorBounds;
    private Drawable indicatorDrawable;
    private Drawable sliderDrawable;
    private Drawable leftShadow;
    private Drawable rightShadow;

    /**
     * Created once, so every setViewPager call registers this same listener instance.
     */
    private final ChannelPageChangeListener pageChangeListener = new ChannelPageChangeListener(this);

    public ChannelTabStrip(Context context) {
        this(context, null);
    }

    public ChannelTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelTabStrip(Context context, AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);

        this.context = context;

        setBackgroundColor(context.getResources().getColor(R.color.channeltabstrip_bg));

        inflater = LayoutInflater.from(context);

        tabViews = new ChannelTabView[3];
        for (int i = 0; i < tabViews.length; i++) {
            ChannelTabView tabView = new ChannelTabView(getContext());
            tabViews[i] = tabView;
        }

        indicatorRect = new Rect();
        indicatorBounds = new Rect();

        // Lets the tab row stretch to the strip's full width when the tabs together are narrower
        // than it.
        setFillViewport(true);
        setWillNotDraw(false);//forced to draw

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        // The field is overwritten with the pixel value, for example 10 dp becomes 20 px at
        // density 2.0, so this conversion must run only once.
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, getResources().getDisplayMetrics());

        tabLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        indicatorDrawable = getResources().getDrawable(R.drawable.bg_category_indicator);
        sliderDrawable = getResources().getDrawable(R.drawable.bg_category_slider);
        leftShadow = getResources().getDrawable(R.drawable.ic_channel_bar_left_shadow);
        rightShadow = getResources().getDrawable(R.drawable.ic_channel_bar_right_shadow);
    }

    /**
     * The adapter check runs after viewPager is assigned, so a failing call still replaces the
     * stored pager.
     */
    public void setViewPager(ViewPager vp){
        viewPager = vp;
        if(viewPager.getAdapter() == null){
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(pageChangeListener);
        populateTabs();
    }

    //init all items, create them and add them to tabContainer
    public void populateTabs(){
        // Rebuilds from scratch so repeated calls do not duplicate tabs. Every page must return a
        // non-null title, since toString is called on it.
        tabContainer.removeAllViews();
        pageCount = viewPager.getAdapter().getCount();

        for(int i=0;i<pageCount;i++){
            addTab(i,viewPager.getAdapter().getPageTitle(i).toString());
        }

        // addTab colors every title new_color1; here only the pager's current item is switched to
        // new_color2.
        if(pageCount > 0){
            int selected = viewPager.getCurrentItem();
            for(int i=0;i<pageCount;i++){
                ViewGroup tabRelativeLayout = (ViewGroup)tabContainer
                        .getChildAt(i);
                TextView textView = (TextView) tabRelativeLayout.findViewById(R.id.category_text);
                textView.setTextColor(i == selected ? getResources().getColor(R.color.new_color2)
                                                    : getResources().getColor(R.color.new_color1));
            }
        }
    }

    /**
     * Inflated with this strip as the parent for layout params but not attached to it. The tab is
     * inserted at index position with wrap-content width and full height, and its click listener
     * gets the strip and the page index.
     */
    private void addTab(final int position,String title){
        final ViewGroup tabRelativeLayout = (ViewGroup) inflater.
                inflate(R.layout.channel_tab,this,false);
        TextView textView = (TextView) tabRelativeLayout.findViewById(R.id.category_text);
        textView.setText(title);

        textView.setSingleLine();
        textView.setFocusable(true);

        textView.setTextColor(getResources().getColor(R.color.new_color1));

        tabRelativeLayout.setOnClickListener(new TabClickListener(this, position));

        tabContainer.addView(tabRelativeLayout,position,tabLayoutParams);
    }

    /**
     * Locates the selected tab's title in strip coordinates (tab left + text left + left padding)
     * and writes it to rect and the underline to indicatorBounds. During a swipe the edges are
     * blended linearly with the next tab's; for example, offset 0.25, current left 0 and next left
     * 100 give 25. It does nothing when the selected index has no child, such as before any tabs
     * exist.
     */
    private void updateIndicatorRects(Rect rect){
        final ViewGroup tabRelativeLayout = (ViewGroup)tabContainer.getChildAt(selectedPosition);//current tab
        if(tabRelativeLayout != null){
            final TextView textView = (TextView) tabRelativeLayout.findViewById(R.id.category_text);
            float indicatorLeft = tabRelativeLayout.getLeft() + textView.getLeft();
            float indicatorRight = indicatorLeft + textView.getWidth();

            // The last tab has no next tab, so no blending happens there even with a positive
            // offset.
            if(positionOffset > 0 && selectedPosition < (pageCount - 1)){
                //if selected is not the most right
                final ViewGroup nextTabRelativeLayout = (ViewGroup)tabContainer.getChildAt(selectedPosition + 1);
                final TextView nextTitle = (TextView) nextTabRelativeLayout.findViewById(R.id.category_text);
                float nextIndicatorLeft = nextTabRelativeLayout.getLeft() + nextTitle.getLeft();
                float nextIndicatorRight = nextIndicatorLeft + nextTitle.getWidth();

                indicatorLeft = (positionOffset * nextIndicatorLeft +
                        (1f - positionOffset) * indicatorLeft);
                indicatorRight = (positionOffset * nextIndicatorRight +
                        (1f - positionOffset) * indicatorRight);
            }

            //set Rect of text in category
            rect.set((int)indicatorLeft + getPaddingLeft(),
                     getPaddingTop() + tabRelativeLayout.getTop() + textView.getTop(),
                     (int)indicatorRight + getPaddingLeft(),
                     tabRelativeLayout.getTop() + getPaddingTop() + textView.getTop() + textView.getHeight());

            //set Rect of slider to detemine it's size
            indicatorBounds.set((int) indicatorLeft + getPaddingLeft() + DensityUtil.dip2px(context, 12),
                    getHeight()-DensityUtil.dip2px(context, 2),
                    (int) indicatorRight + getPaddingLeft() - DensityUtil.dip2px(context, 12),
                    getHeight());
        }
    }

    /**
     * Content width minus visible width plus horizontal padding, never negative, and 0 with no
     * child; for example, 800 px of tabs in a 400 px strip gives 400.
     */
    final int getScrollRange() {
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth()
                + getPaddingLeft() + getPaddingRight()) : 0;
    }

    public void resetScroll(){
        scrollTo(0,0);
    }

    /**
     * do this to ensure the selected item is visible
     */
    void scrollToTabIfNeeded(int position, int positionOffset) {
        // With no pages there is no tab to bring into view.
        if (pageCount == 0) {
            return;
        }

        updateIndicatorRects(indicatorRect);

        // If the indicator's left edge is hidden past the left margin, the target becomes left -
        // tabPadding. If its right edge passes the right margin, the target becomes right - width
        // + tabPadding. Otherwise the previous target stays. For example, width 400, tabPadding
        // 20, scrollX 0 and indicator right 450 give 450 - 400 + 20 = 70.
        final int toScrollX = indicatorRect.left < getScrollX() + tabPadding ?
                indicatorRect.left - tabPadding : indicatorRect.right > getScrollX() + getWidth() - tabPadding ?
                indicatorRect.right - getWidth() + tabPadding : lastScrollX;
        // Compared with the last target rather than getScrollX, so a manual scroll since then does
        // not jump back unless the target itself changes.
        if (toScrollX != lastScrollX) {
            lastScrollX = toScrollX;
            scrollTo(toScrollX, 0);
        }
    }

    /**
     * paint the underline and the shadow of both sides
     */

    @Override
    public void draw(Canvas canvas) {
        // Tabs are drawn first, so the underline and the shadows paint over them.
        super.draw(canvas);

        updateIndicatorRects(indicatorRect);

        // Paint indicator
        if (sliderDrawable != null) {
            sliderDrawable.setBounds(indicatorBounds);
            sliderDrawable.draw(canvas);
        }

        // Paint the shadows
        canvas.save();

        // The canvas is in scrolled content coordinates; translating by scrollX makes the shadow
        // bounds relative to the visible viewport.
        int scrollX = getScrollX();
        int h = getHeight();
        int w = getWidth();
        canvas.translate(scrollX, 0);

        // Zero-size bounds hide a shadow: the left one at the start, and the right one at or
        // beyond the end of getScrollRange.
        if (scrollX <= 0) {
            leftShadow.setBounds(0, 0, 0, 0);
        } else {
            leftShadow.setBounds(0, 0, leftShadow.getIntrinsicWidth(), h);
        }
        leftShadow.draw(canvas);

        if (scrollX >= getScrollRange()) {
            rightShadow.setBounds(0, 0, 0, 0);
        } else {
            rightShadow.setBounds(w - rightShadow.getIntrinsicWidth(), 0, w, h);
        }
        rightShadow.draw(canvas);

    }

}
