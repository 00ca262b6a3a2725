/*
 * Builds the multi-window panel: a title bar with incognito, mode and new-tab icons above a
 * swipe-to-dismiss list of tabs. The constructor only inflates the views and sets the incognito
 * icon from the stored flag. setup must be called afterward to supply the TabController and tab
 * list, attach the shared listeners, create the adapter and apply the theme. Until setup runs,
 * adapter is null, so refreshTheme and refreshAdapter rely on that call order. Each listener
 * object is given this view and works through its package-visible fields and methods.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.view.adapter.MultiTabAdapter;

import java.util.List;

/**
 * 多窗口View
 */
public class MultiWindowView extends LinearLayout implements ThemeAware {

    /**
     * Assigned before initViews runs, because initViews reads it to get the layout inflater.
     */
    Context context;

    private LinearLayout titleBar;
    private ImageView incognitoIcon;
    private ImageView modeIcon;
    private ImageView newTabIcon;

    private SwipeDismissListView tabListView;

    TabController tabController;

    List<Tab> tabs;

    boolean incognito;

    MultiTabAdapter adapter;

    /**
     * One listener instance is shared by all three title-bar icons and receives this view, so it
     * can act on it.
     */
    private OnClickListener clickListener = new MultiWindowClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new MultiWindowItemClickListener(this);

    public MultiWindowView(Context context) {
        this(context, null);
    }

    public MultiWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // findViewById calls below search it.
        inflater.inflate(R.layout.multi_window_layout, this);
        titleBar =  (LinearLayout) findViewById(R.id.title_bar);
        incognitoIcon = (ImageView) findViewById(R.id.incognito_icon);
        modeIcon = (ImageView) findViewById(R.id.mode_icon);
        newTabIcon = (ImageView) findViewById(R.id.new_tab_icon);
        tabListView = (SwipeDismissListView) findViewById(R.id.tab_list_view);
        updateIncognitoIcon();
    }

    final void updateIncognitoIcon() {
        // The flag is read again on every call, so the cached incognito field follows the
        // preference each time the icon is updated.
        incognito = BrowserPrefs.getFlag("key_incognito");
        if (incognito) {
            incognitoIcon.setImageResource(2130837822);
        }else {
            incognitoIcon.setImageResource(R.drawable.incognito_mode_btn_normal);
        }
    }

    public void setup(TabController tabController, List<Tab> tabs) {
        this.tabController = tabController;
        this.tabs = tabs;
        incognitoIcon.setOnClickListener(clickListener);
        modeIcon.setOnClickListener(clickListener);
        newTabIcon.setOnClickListener(clickListener);

        adapter = new MultiTabAdapter(context, tabController, tabs);
        // Tells the adapter which list position is the controller's current tab.
        adapter.setCurrentTab(tabController.indexOfCurrentTab());

        // 给listview 设置adapter
        tabListView.setAdapter(adapter);

        tabListView.setOnItemClickListener(itemClickListener);

        // 删除回调
        tabListView.setOnDismissCallback(new MultiWindowSelectListener(this));

        // Runs last because it may call notifyDataSetChanged on the adapter created above.
        refreshTheme();

    }

    @Override
    public void refreshTheme() {
        // When night mode is off, this method leaves the title bar, mode icon and list unchanged.
        if (isNightMode()) {
            updateTitleBarColor();
            updateModeIcon();
            refreshAdapter();
        }

    }

    private boolean isNightMode() {
        return NightModeManager.getInstance().isNightMode();
    }


    private void updateTitleBarColor() {
        int titleBarColor = getColor2(R.color.night_mode_title_bar);
        titleBar.setBackgroundColor(titleBarColor);
    }

    private int getColor2(int resId) {
        return context.getResources().getColor(resId);
    }

    private void updateModeIcon() {
        int modeIconResId = isNightMode() ? R.drawable.mode_night : R.drawable.mode_day;
        modeIcon.setBackgroundResource(modeIconResId);
    }

    private void refreshAdapter() {
        // Redraws the rows from the tabs list given to setup, so it is only valid after setup has
        // created the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * 关闭菜单
     */
    final void closeMenu() {
        TabManager.getInstance().closeMenu();
    }

    public void setSelection(int position) {
        tabListView.setSelection(position);
    }
}
