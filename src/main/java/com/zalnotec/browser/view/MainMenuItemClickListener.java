/*
 * Handles taps on the main menu's items. The tapped position indexes menuView.menuItems, and the
 * item's setting id selects the action, such as opening bookmarks, downloads, settings or offline
 * pages, reloading, or switching no-image, night, full-screen and display modes. Most branches log
 * a statistics event name first, and every handled id also calls onMenuItemChosen on the menu
 * view.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.ViewSettings;
import com.zalnotec.browser.utils.NoImageModeToggle;
import com.zalnotec.browser.utils.StatisticsHelper;

/**
 * Title: MainMenuItemClickListener.java
 */
class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainMenuView menuView;

    MainMenuItemClickListener(MainMenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * Dispatches by the item's setting id rather than its list position, so reordering menuItems
     * does not change the actions. Every handled id also calls onMenuItemChosen, after its own
     * action but for the screenshot, which calls it first; unknown ids do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position must match the order of menuItems shown by the adapter, or the wrong
        // setting is read; an out-of-range position throws.
        ViewSettings setting = menuView.menuItems.get(position);
        switch (setting.getId()) {
            // 收藏按钮事件
            case 0:

                // The event is logged before the action runs, so it is recorded even if the action
                // then fails.
                StatisticsHelper.onEventApp("mainmenu_bookmark");
                BrowserController.getInstance().showBookmarks();
                menuView.onMenuItemChosen();
                break;
            // 添加收藏按钮事件
            case 1:
                StatisticsHelper.onEventApp("bookmark_add_show");
                // The menu view's context is passed on for the add-bookmark flow.
                BrowserController.getInstance().addBookmark((Context) menuView.context);
                menuView.onMenuItemChosen();
                break;
            // 下载按钮事件
            case 2:
                StatisticsHelper.onEventApp("mainmenu_download");
                menuView.openDownloads();
                menuView.onMenuItemChosen();
                break;
            // 刷新按钮事件
            case 3:
                StatisticsHelper.onEventApp("mainmenu_refresh");
                BrowserController.getInstance().reload();
                menuView.onMenuItemChosen();
                break;
            // 设置按钮事件
            case 4:
                StatisticsHelper.onEventApp("mainmenu_settings");
                menuView.openSettings();
                menuView.onMenuItemChosen();
                break;
            // 无图模式按钮事件
            case 5:
                NoImageModeToggle.getInstance().toggleNoImageMode();
                menuView.onMenuItemChosen();
                break;
            // 亮度按钮事件
            case 6:
                // The tapped item view is passed along with the menu view.
                MainMenuView.access$4700(menuView, view);
                menuView.onMenuItemChosen();
                break;
            case 7:

                StatisticsHelper.onEventApp("mainmenu_show_exitdialog");
                menuView.toggleDisplayMode();
                menuView.onMenuItemChosen();
                break;
            // 夜间模式按钮事件
            case 8:
                menuView.switchNightMode();
                menuView.onMenuItemChosen();
                break;
            // 全屏按钮事件
            case 9:
                menuView.toggleFullScreen();
                menuView.onMenuItemChosen();
                break;
            // offline pages
            case 10:
                menuView.openOfflinePages();
                menuView.onMenuItemChosen();
                break;
            // 截图: the menu closes before the page is taken
            case 11:
                menuView.onMenuItemChosen();
                BrowserController.getInstance().showScreenShot();
                break;
            default:
                break;
        }

    }

}
