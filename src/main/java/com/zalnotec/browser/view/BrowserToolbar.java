/*
 * Base class for the browser's bottom toolbar. A subclass inflates the layout into container, then
 * bindViews wires the back, forward, home, tabs and menu buttons to one shared click listener.
 * Pop-up menus go through a MenuParentLayout taken from the activity in bindMenuLayout, and
 * showMenu toggles a menu for an action id whose view createMenuView builds. Button highlight is
 * carried by drawable image levels, and onConfigurationChanged closes any open menu before
 * resyncing those levels, the navigation buttons and the tab count. bindMenuLayout must run before
 * any menu method, since they all dereference menuLayout; many hooks are left empty here for
 * subclasses to override.
 */
package com.zalnotec.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.controller.PageInfo;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.model.EOperationStatus;
import com.zalnotec.browser.widget.MenuHolder;
import com.zalnotec.browser.widget.MenuParentLayout;
import com.zalnotec.browser.widget.OnMenuChangeListener;
import com.zalnotec.browser.widget.ScreenTouchLayout;

import java.util.List;

/**
 * Title: BrowserToolbar.java
 */
public abstract class BrowserToolbar implements ThemeAware {

    /**
     * Action ids double as the ids that menuLayout.isCurrent is tested with; getMenuAction reports
     * -1 when neither is current.
     */
    public static final int ACTION_MENU_TAB = 1;
    public static final int ACTION_MENU_MAIN = 2;
    /**
     * Image levels passed to setImageLevel on the menu and tabs buttons to mark them highlighted
     * or not.
     */
    protected static final int STATE_OFF = 0;
    protected static final int STATE_ON = 1;
    private static final int MENU_NONE = 0;
    /**
     * MENU_SET equals ACTION_MENU_TAB (both 1), so onBackPressedState toggles the same menu as
     * action 1.
     */
    private static final int MENU_SET = 1;

    protected RelativeLayout container;
    protected ImageView backButton;
    protected ImageView forwardButton;
    protected ImageView homeButton;
    protected ImageView tabsButton;
    protected TextView tabCountText;
    protected ImageView menuButton;
    /**
     * Assigned only by bindMenuLayout, not by the constructor.
     */
    protected MenuParentLayout menuLayout;

    protected MainMenuView mainMenuView;
    protected OnMenuChangeListener menuListener = new ToolbarActionListener(
            this);

    /**
     * One listener instance serves all five buttons, so it has to tell them apart by the clicked
     * view.
     */
    private View.OnClickListener clickListener = new MainMenuClickListener(this);
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * inflateLayout runs before bindViews, so an implementation must assign container there; being
     * called from the superclass constructor, it runs before the subclass's own field
     * initializers, so it cannot rely on them.
     */
    public BrowserToolbar(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflateLayout();
        bindViews();
    }

    /**
     * Each id must exist in the inflated layout: findViewById returns null otherwise and the
     * setOnClickListener calls below throw.
     */
    protected void bindViews() {
        backButton = (ImageView) container.findViewById(R.id.back);
        forwardButton = (ImageView) container.findViewById(R.id.forward);
        homeButton = (ImageView) container.findViewById(R.id.home);
        tabsButton = (ImageView) container.findViewById(R.id.tabs);
        tabCountText = (TextView) container.findViewById(R.id.tab_count_text);
        menuButton = (ImageView) container.findViewById(R.id.menu);
        backButton.setOnClickListener(clickListener);
        forwardButton.setOnClickListener(clickListener);
        homeButton.setOnClickListener(clickListener);
        tabsButton.setOnClickListener(clickListener);
        menuButton.setOnClickListener(clickListener);
    }

    /**
     * Clears both highlights, then lets TabController re-derive the navigation buttons and the tab
     * counter; if either controller singleton is null, only the highlights are reset.
     */
    private void resetButtons() {
        setHomeState(false);
        setTabsState(false);

        BrowserController controller = BrowserController.getInstance();
        if (controller != null) {
            TabController browserController = TabController
                    .getInstance(controller);
            if (browserController != null) {
                browserController.updateNavigationButtons();
                browserController.updateTabCount();
            }
        }
    }

    /**
     * 配置改变时候调用此方法
     *
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    public void onConfigurationChanged(Configuration configuration) {
        // A menu opened under the old configuration is closed rather than relaid out.
        if (-1 != getMenuAction()) {
            hideMenu();
        }
        // 设置主菜单布局
        if (mainMenuView != null) {
            mainMenuView.onConfigChanged(configuration);
        }
        // Runs after the main menu view has been told about the new configuration.
        resetButtons();

        // The count is also set directly, so it is current even when no TabController exists.
        List<Tab> tabs = BrowserController.getInstance().getTabs();
        if (tabs != null)
            setTabCount(tabs.size());

    }

    public void setBackEnabled(boolean enabled) {
        if (null != backButton) {
            backButton.setEnabled(enabled);
        }
    }

    public void setForwardEnabled(boolean enabled) {
        if (null != forwardButton) {
            forwardButton.setEnabled(enabled);
        }
    }

    /**
     * Example: 3 open tabs shows "3"; before bindViews has found the text view this does nothing.
     */
    public void setTabCount(int tabCount) {
        if (null != tabCountText) {
            tabCountText.setText(Integer.toString(tabCount));
        }
    }

    /**
     * If the action 1 menu is already showing it is dismissed, otherwise it is built and shown.
     */
    public void onBackPressedState() {
        showMenu(MENU_SET);
    }

    public void hideMenu() {
        menuLayout.dismiss();
    }

    /**
     * The tab action is checked first, so if isCurrent reports both, ACTION_MENU_TAB wins.
     */
    public int getMenuAction() {
        if (menuLayout.isCurrent(ACTION_MENU_TAB)) {
            return ACTION_MENU_TAB;
        }
        if (menuLayout.isCurrent(ACTION_MENU_MAIN)) {
            return ACTION_MENU_MAIN;
        }
        return -1;
    }

    /**
     * Returns the same value as getMenuAction in every state.
     */
    public int getMenuActionCompat() {
        if (menuLayout.isCurrent(ACTION_MENU_TAB)) {
            return ACTION_MENU_TAB;
        }
        if (menuLayout.isCurrent(ACTION_MENU_MAIN)) {
            return ACTION_MENU_MAIN;
        }
        return -1;
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onTabChanged() {
    }

    public void onStatusChanged(EOperationStatus status, PageInfo info) {
    }

    public void setActionLoading(boolean progress) {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onMenuOpened() {
    }

    public void onMenuClosed() {
    }

    public boolean isActionPending() {
        return false;
    }

    public void setBackButtonHidden(boolean hidden) {
    }

    public void onSecurityStateChanged(PageState.SecurityState securityState) {
    }

    public void setTabsEnabled(boolean enabled) {
        if (tabsButton != null) {
            tabsButton.setEnabled(enabled);
        }
    }

    /**
     * Hooks of a toolbar with an input field; a toolbar without one has nothing to do.
     */
    public void refreshState() {
    }

    public void clearInput() {
    }

    public boolean isEditing() {
        return false;
    }

    public void showKeyboard() {
    }

    public void hideDropDown() {
    }

    public boolean isShowingDropDown() {
        return false;
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * Needs the controller's activity to already contain menuLayout and touch_layout; the touch
     * layout forwards screen touches to the menu layout.
     */
    protected void bindMenuLayout() {
        Activity activity = BrowserController.getInstance().getActivity();
        menuLayout = (MenuParentLayout) activity.findViewById(R.id.menuLayout);
        ScreenTouchLayout touchLayout = (ScreenTouchLayout) activity
                .findViewById(R.id.touch_layout);
        touchLayout.setScreenTouchListener(menuLayout);
    }

    /**
     * Toggles the menu for ACTION_MENU_MAIN, whose view createMenuView takes from the controller.
     */
    private void showTabMenu() {
        showMenu(ACTION_MENU_MAIN);
    }

    /**
     * Static bridge that lets the click listener reach the private showTabMenu.
     */
    static void access$4100(BrowserToolbar toolbar) {
        toolbar.showTabMenu();
    }

    /**
     * The main menu opened or closed: the menu button shows it.
     */
    final void onAdBlcokEnabledChanged(boolean enabled) {
        // Sets the menu button's image level: true gives STATE_ON, false STATE_OFF.
        setHomeState(enabled);
    }

    /**
     * Repeated calls with the same action alternate between building and showing the menu and
     * closing it.
     */
    private void showMenu(int action) {
        if (menuLayout.isCurrent(action)) {
            menuLayout.dismissIfShowing();
        } else {
            MenuHolder holder = createMenuView(action);
            menuLayout.show(holder);
        }
    }

    /**
     * The action argument is ignored: whichever menu is showing is dismissed.
     */
    public void dismissMenu(int action) {
        menuLayout.dismissIfShowing();
    }

    /**
     * Does nothing before bindViews has run, since menuButton is still null then.
     */
    private void setHomeState(boolean state) {
        if (menuButton != null) {
            if (state) {
                menuButton.setImageLevel(STATE_ON);
            } else {
                menuButton.setImageLevel(STATE_OFF);
            }
        }
    }

    /**
     * The tab counter's selected state follows the tabs button so both render highlighted
     * together.
     */
    final void setTabsState(boolean state) {
        if (tabsButton != null) {
            if (state) {
                tabsButton.setImageLevel(STATE_ON);
                tabCountText.setSelected(true);
            } else {
                tabsButton.setImageLevel(STATE_OFF);
                tabCountText.setSelected(false);
            }
        }
    }

    /**
     * Action 1 creates a fresh MainMenuView on each call and keeps it in mainMenuView for
     * configuration changes; action 2 reuses the controller's tab menu view. Any other action, or
     * a null view, yields a null holder.
     */
    private MenuHolder createMenuView(int action) {
        MenuHolder holder = null;
        View menuView = null;

        if (ACTION_MENU_TAB == action) {
            mainMenuView = new MainMenuView(context);
            menuView = mainMenuView.getView();

        } else if (ACTION_MENU_MAIN == action) {
            menuView = BrowserController.getInstance().getTabMenuView();
        }
        if (null != menuView) {
            holder = new MenuHolder(menuView);
            holder.setSelectedIndex(action);
        }
        return holder;
    }

    public abstract void setNightMode(boolean isNight);

    /**
     * Must create the root layout and assign container; it is called from the constructor before
     * any subclass state is set.
     */
    protected abstract void inflateLayout();

    public abstract View getView();

    public abstract void onPause();

}
