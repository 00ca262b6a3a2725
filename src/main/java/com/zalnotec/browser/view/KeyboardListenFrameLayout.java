/*
 * Detects the soft keyboard on each global layout pass by comparing the window's visible frame
 * with the root view's height. A difference above one third of the root height counts as open and
 * is stored in keyboardShown. Each constructor registers the layout listener. A state listener can
 * be stored through setOnKeyboardStateChangedListener.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;

/**
 * 键盘打开/关闭，视图监听
 */
public class KeyboardListenFrameLayout extends FrameLayout {

    private final static String TAG = KeyboardListenFrameLayout.class.getSimpleName();

    // 表示键盘收起的状态
    public final static byte STATE_CLOSED = -2;
    // 表示键盘弹起的状态
    public final static byte STATE_OPEN = -3;
    // 表示不确定的状态
    public final static byte STATE_UNKNOWN = -1;

    /** 保存当前键盘的显示状态 **/
    boolean keyboardShown = false;
    IndexCallback stateListener;

    public KeyboardListenFrameLayout(Context context) {
        super(context);
        // Every call to registerLayoutListener adds another listener to the tree observer.
        registerLayoutListener();
    }

    public KeyboardListenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public KeyboardListenFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerLayoutListener();
    }

    /**
     * 设置监听器
     **/
    public void setOnKeyboardStateChangedListener(IndexCallback l) {
        stateListener = l;
    }

    public void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect viewportRect = new Rect();
                // The visible frame excludes areas covered by system windows such as the keyboard;
                // e.g. root height 1920 and visible height 1100 give a difference of 820, above
                // 640, so the keyboard counts as open.
                getWindowVisibleDisplayFrame(viewportRect);
                int viewHeight = getRootView().getHeight();
                int heightDiff = viewHeight - viewportRect.height();

                // 判断高度差，进行键盘的状态判断
                if (heightDiff > (viewHeight / 3)) {
                    // 键盘打开的状态
                    if (!keyboardShown) {
                        // The flag changes only on a transition between the two states.
                        keyboardShown = true;

                    }
                } else {
                    if (keyboardShown) {
                        keyboardShown = false;
                    }
                }
            }
        });
    }

}
