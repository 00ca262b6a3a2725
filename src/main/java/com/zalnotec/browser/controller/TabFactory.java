/*
 * Builds tabs for TabController: web-view configs become WebTab, every other type a NavigationTab.
 * All navigation tabs get the same NavPagerView content, held by this eagerly created singleton
 * and fetched when the first navigation tab is made. Configuration changes are forwarded to that
 * shared view, and release() drops it so the next navigation tab fetches a new one.
 */
package com.zalnotec.browser.controller;

import android.content.res.Configuration;

import com.zalnotec.browser.model.ETabCellType;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.TabConfig;
import com.zalnotec.browser.view.NavPagerView;
import com.zalnotec.browser.view.NavigationTab;
import com.zalnotec.browser.view.Tab;
import com.zalnotec.browser.view.WebTab;

import java.util.ArrayList;
import java.util.List;

public class TabFactory {
    private static TabFactory instance = new TabFactory();
    private NavPagerView mNavigationContent;

    private TabFactory(){

    }

    public static TabFactory getInstance(){
        return instance;
    }

    /**
     * Any type other than TYPE_WEBVIEW, including null, yields a navigation tab.
     */
    public Tab createTab(TabController tabController, TabConfig config){
        return config.getType() == ETabType.TYPE_WEBVIEW ?
                createWebTab(tabController, config) :
                createNavigationTab(tabController, config);
    }

    /**
     * Overwrites the config's cell types. The shared view comes from the first controller passed
     * in and is reused by later tabs.
     */
    public NavigationTab createNavigationTab(TabController tabController, TabConfig config){
        config.setCellTypes(getNavigationCells());
        if(mNavigationContent == null) {
            mNavigationContent = NavPagerView.getInstance(tabController);
        }
        NavigationTab navigationTab = new NavigationTab(tabController, config);
        navigationTab.setContent(mNavigationContent);

        return navigationTab;
    }

    private Tab createWebTab(TabController tabController, TabConfig config){
        return new WebTab(tabController,config);
    }

    /**
     * A new list on each call: navigation cell first, then online apps.
     */
    public List<ETabCellType> getNavigationCells(){
        List<ETabCellType> list = new ArrayList<ETabCellType>();
        list.add(ETabCellType.TABPAGE_TYPE_NAV);
        list.add(ETabCellType.TABPAGE_TYPE_ONLINEAPPS);
        return list;
    }

    /**
     * Does nothing before the first navigation tab or after release.
     */
    public void onConfigurationChanged(Configuration configuration){
        if(mNavigationContent != null){
            mNavigationContent.onConfigurationChanged(configuration);
        }
    }

    public void release(){
        // Clearing the shared view's instance and dropping the reference makes the next
        // navigation tab fetch a new one; cleared also when only onResume had made it.
        NavPagerView.clearInstance();
        mNavigationContent = null;
    }
}
