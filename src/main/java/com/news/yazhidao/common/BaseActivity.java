/*
 * A base screen that applies a shared setup to every activity: a theme without an action bar, an
 * optional slide-in transition, a translucent status bar and a swipe-back helper. It then hands
 * control to subclasses through three abstract steps. Subclasses turn off the transition or
 * translucency by overriding the two boolean hooks.
 */
package com.news.yazhidao.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.news.yazhidao.R;
import com.news.yazhidao.widget.swipebackactivity.SwipeBackHelper;

public abstract class BaseActivity extends AppCompatActivity {

    protected SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, because the window decor is built from it
        // at that point.
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);

        // This call is placed right after super.onCreate so that the enter animation replaces the
        // default one.
        if (isTransitionEnabled()) {
            overridePendingTransition(R.anim.qd_aty_right_enter, R.anim.qd_aty_no_ani);
        }
        //设置状态栏透明
        if (isStatusBarTranslucent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The helper is created and attached before initViews, so subclass setup already runs with
        // swipe-back in place.
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();

        // Subclasses always run in this order, so initData can rely on views that exist and
        // initListeners can rely on loaded data.
        initViews();
        initData();
        initListeners();
    }

    protected boolean isStatusBarTranslucent() {
        return true;
    }

    protected boolean isTransitionEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is chosen by the same hook as the enter animation, so an activity
        // that turns transitions off gets neither.
        if (isTransitionEnabled()) {
            overridePendingTransition(0, R.anim.qd_aty_left_exit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void initListeners();

}
