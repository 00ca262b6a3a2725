package com.zalnotec.browser.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are multiplied by a settable factor, so auto and manual
 * scrolling can run at different speeds.
 */
public class DurationScaledScroller extends Scroller {

    // 默认scroll duration时间
    private double scrollDurationFactor = 1d;

    public DurationScaledScroller(Context context) {
        super(context);
    }

    public DurationScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 设置scroll duration时间（默认1.0d）这个参数用来控制
     * {@link #startScroll(int, int, int, int, int)} 中传入的 duration
     *  最后的有效时间时 duration*scrollDurationFactor
     *
     * @param scrollDurationFactor 可设置为零至任意大于零的数字
     *                             0 - 1 表示加快自动滚动 时间
     *                             大于 1的数字表示减慢自动滚动时间
     *                             0表示取消滚动效果
     */
    public void setScrollDurationFactor(double scrollDurationFactor) {
        this.scrollDurationFactor = scrollDurationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Truncates toward zero. Example: 250 ms with factor 1.5 gives 375 ms, and factor 0 gives
        // an instant jump.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
