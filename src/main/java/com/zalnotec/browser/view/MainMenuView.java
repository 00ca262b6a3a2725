/*
 * Builds the browser's main menu: a ViewPager whose only page is a grid of icon-and-text items
 * built from parallel resource arrays. The constructor inflates the views, fetches the
 * controller's control panel and then fills the grid, and onConfigChanged runs the same two steps
 * again. Clicks on the grid go to a listener created with this instance; the final package methods
 * here open the downloads, offline-pages and settings screens, or switch brightness, night mode
 * and full screen. Item visibility and enabled state are computed only when the list is built,
 * from preferences and controller state.
 */
package com.zalnotec.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.DownloadActivity;
import com.zalnotec.browser.activity.OfflineWebActivity;
import com.zalnotec.browser.activity.SettingActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.controller.ui.BrowserCallbacks;
import com.zalnotec.browser.model.ViewSettings;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.view.adapter.IconTextAdapter;
import com.zalnotec.browser.view.adapter.IconTextHolder;

import java.util.ArrayList;
import java.util.List;

public class MainMenuView implements ThemeAware {
    /**
     * Positions in the resource arrays; buildMenuItems and applyMenuItemSettings compare the loop
     * index with these values.
     */
    private static final int MENU_ITEM_0 = 0;
    private static final int MENU_ITEM_1 = 1;
    private static final int MENU_ITEM_2 = 2;
    private static final int MENU_ITEM_3 = 3;
    private static final int MENU_ITEM_4 = 4;
    private static final int MENU_ITEM_5 = 5;
    private static final int MENU_ITEM_6 = 6;
    private static final int MENU_ITEM_7 = 7;
    private static final int MENU_ITEM_8 = 8;
    private static final int MENU_ITEM_9 = 9;
    private ViewPager menuPager;
    private List<View> pageViews;
    private GridView menuGrid;
    private IconTextAdapter menuAdapter;
    private View menuView;
    /**
     * Control panel from the controller, used by toggleFullScreen to enter and leave full screen.
     */
    private BrowserCallbacks menuSettings;
    Context context;
    List<ViewSettings> menuItems;
    private AdapterView.OnItemClickListener itemClickListener =
            new MainMenuItemClickListener(this);
    
    /**
     * Static entry point so code outside this class can run the private toggleScreenLight for a
     * clicked item view.
     */
    static void access$4700(MainMenuView view, View itemView) {
        view.toggleScreenLight(itemView);
    }
    
    /**
     * Views must be inflated before setupMenu, because setupMenuItems sets the adapter and click
     * listener on menuGrid.
     */
    public MainMenuView(Context context) {
        this.context = context;
        initialize();
        setupMenu();
    }
    private void initialize() {
        inflateViews();
        menuSettings = BrowserController.getInstance().getControlPanel();
    }
    private void setupMenu() {
        setupMenuItems();
    }
    private void inflateViews() {
        menuView = LayoutInflater.from(context).inflate(R.layout.menu_views, null);
        menuPager = (ViewPager) menuView.findViewById(R.id.zalnotec_viewpager);
        // The grid is inflated separately and becomes the only page of the pager, so the adapter
        // below always reports a count of one.
        menuGrid = (GridView)LayoutInflater.from(context).inflate(R.layout.window_cube_menu,  null);
        pageViews = new ArrayList<View>();
        pageViews.add(menuGrid);
        MainMenuView.TabMenuViewPagerAdapter tabMenuViewPagerAdapter = new MainMenuView.TabMenuViewPagerAdapter(pageViews);
        menuPager.setAdapter(tabMenuViewPagerAdapter);
    }
    private void setupMenuItems() {
        menuItems = this.buildMenuItems();
        menuAdapter = new IconTextAdapter(context, menuItems);
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(itemClickListener);
    }
    
    private List<ViewSettings> buildMenuItems() {
        List<ViewSettings> menuSettingsList;
        // All five arrays are read at the same index, and the count comes from the images array,
        // so the title and URL arrays need at least that many entries.
        String[] menuTitles = context.getResources().getStringArray(R.array.menu_item_titles);
        String[] menuUrls = context.getResources().getStringArray(R.array.menu_item_urls);
        TypedArray menuImages = context.getResources().obtainTypedArray(R.array.menu_item_images);
        TypedArray menuHighlightImages = context.getResources().obtainTypedArray(R.array.menu_item_highlight_images);
        TypedArray menuOtherImages = context.getResources().obtainTypedArray(R.array.menu_item_other_images);
        
        int menuCount = menuImages.length();
        menuSettingsList= new ArrayList<ViewSettings>();
        for(int i = 0; i < menuCount; i++) {
        	ViewSettings menuSetting = new ViewSettings();
        	menuSetting.setId(i);
        	menuSetting.setTitle(menuTitles[i]);
            menuSetting.setUrl(menuUrls[i]);
            // These setters carry drawable resource ids, not sizes: toggleScreenLight reads width
            // back as the normal icon and height as the highlighted one.
            menuSetting.setWidth(menuImages.getResourceId(i, 0));
            menuSetting.setHeight(menuHighlightImages.getResourceId(i, 0));
            menuSetting.setIndex(menuOtherImages.getResourceId(i, 0));

            // Only items 5, 6, 8 and 9 can be visible: 5 when no-image mode is off, 6 when the
            // long-brightness flag is set, 8 in night mode and 9 in full screen.
            if (i == MENU_ITEM_5) {
            	menuSetting.setVisible(!BrowserPrefs.isNoImageMode());
            }
            else if (i == MENU_ITEM_6) {
            	menuSetting.setVisible(BrowserPrefs.getFlag("key_long_screem_brightness"));
            }
            else if (i == MENU_ITEM_8) {
            	menuSetting.setVisible(NightModeManager.getInstance().isNightMode());
            }
            else if (i == MENU_ITEM_9) {
            	menuSetting.setVisible(BrowserPrefs.isFullScreen());
            }
            else {
            	menuSetting.setVisible(false);
            }

            applyMenuItemSettings(i, menuSetting);
            
            menuSettingsList.add(menuSetting);
        }
        
        return menuSettingsList;
    }
    
    /**
     * Items 1 and 3 are enabled only while a web page is shown, and every other item is disabled.
     * The same object is returned, and the caller ignores the return value.
     */
    private ViewSettings applyMenuItemSettings(int menuId, ViewSettings menuSetting) {
        switch (menuId) {
            case MENU_ITEM_3: {
                menuSetting.setEnabled(BrowserController.getInstance().isWebPageShown());
                break;
            }
            case MENU_ITEM_1: {
                menuSetting.setEnabled(BrowserController.getInstance().isWebPageShown());
                break;
            }
            default: {
            	menuSetting.setEnabled(false);
                break;
            }
        }
        
        return menuSetting;
    }
    
    final void onMenuItemChosen() {
    	TabManager.getInstance().onMenuItemChosen();
    }
    
    final void openDownloads() {
    	Intent intent = new Intent();
        // The cast requires the context to be an Activity.
        intent.setClass(context, DownloadActivity.class);
        ((Activity)context).startActivity(intent);
    }

    /**
     * Opens the offline pages with the shown web page, which can be saved there.
     */
    final void openOfflinePages() {
        Intent intent = new Intent();
        intent.setClass(context, OfflineWebActivity.class);
        // The current tab's URL is attached as intent data only while a web page is shown;
        // otherwise the screen opens with no data.
        if (BrowserController.getInstance().isWebPageShown()) {
            intent.setData(Uri.parse(BrowserController.getInstance().getCurrentTab().getUrl()));
        }
        ((Activity) context).startActivity(intent);
    }

    final void openSettings() {
    	Intent intent = new Intent();
        intent.setClass(this.context, SettingActivity.class);
        Activity activity = BrowserController.getInstance().getActivity();
        // Started from the controller's activity with request code 0xCC, so the result comes back
        // to that activity rather than to this context.
        activity.startActivityForResult(intent, 0xCC);
    }
    
    /**
     * Reads the holder from the item view's tag and the item settings from the icon's tag; nothing
     * happens when the holder is missing. The preference, controller brightness state, icon and
     * toast are all switched to the opposite of the current preference.
     */
    private void toggleScreenLight(View view) {
        IconTextHolder viewHolder = (IconTextHolder) view.getTag();
        if (viewHolder != null) {
        	ViewSettings viewSettings = (ViewSettings) viewHolder.iconView.getTag();
            boolean isLightOn = BrowserPrefs.isLongScreenBrightness();
            if (isLightOn) {
            	StatisticsHelper.onEventLabelApp("mainmenu_screenlight", "0");
            	BrowserController.getInstance().disableLongScreenBrightness();
                BrowserPrefs.setFlag("key_long_screem_brightness", false);
                viewHolder.iconView.setImageResource(viewSettings.getWidth());
                CommonUtils.showShortToast(context, context.getResources().getString(R.string.toast_cancel_night_mode));
            }
            else {
            	StatisticsHelper.onEventLabelApp("mainmenu_screenlight", "1");
            	BrowserController.getInstance().enableLongScreenBrightness();
                BrowserPrefs.setFlag("key_long_screem_brightness", true);
                viewHolder.iconView.setImageResource(viewSettings.getHeight());
                CommonUtils.showShortToast(context, context.getResources().getString(R.string.toast_set_night_mode));
            }

            NavigationPageView navigationPage = NavigationPageManager.getInstance(context).getNavigationPage();
            // !isLightOn is the newly set state, so the navigation page keeps the screen on
            // exactly when the long-brightness flag is now true.
            navigationPage.setKeepScreenOn(!isLightOn);
        }
    }
    
    final void switchNightMode() {
        NightModeManager.getInstance().switchNightMode(BrowserController.getInstance().getActivity());
    }

    /**
     * Enters full screen with the bars hidden (the full-screen button brings them back), or
     * leaves it when it is on.
     */
    final void toggleFullScreen() {
        if (BrowserPrefs.isFullScreen()) {
            menuSettings.exitFullScreen();
        } else {
            BrowserController.getInstance().hideTitleBar();
            menuSettings.enterFullScreen();
        }
    }

    protected void toggleDisplayMode() {
    	// Asks for confirmation through the quit dialog when the quit-prompt preference is set;
    	// otherwise the controller quits right away.
    	if (BrowserPrefs.isQuitPrompt()) {
            BrowserController.getInstance().showQuitDialog();
        }
        else {
            BrowserController.getInstance().quit();
        }
    }
    
    private String getStringById(int stringId) {
        return this.context.getResources().getString(stringId);
    }
    
    public View getView() {
		return menuView;
	}

	/**
	 * Inflates a fresh menu view and rebuilds the items, so a view obtained earlier from getView
	 * is no longer the one this instance updates.
	 */
	public void onConfigChanged(Configuration newConfig) {
		initialize();
		setupMenu();
	}
    
    @Override
    public void refreshTheme() {
    	
    }
    

	/**
	 * Pages are the views themselves: each is added to the container when it is instantiated and
	 * removed when it is destroyed, and isViewFromObject matches a view against itself.
	 */
	public static class TabMenuViewPagerAdapter extends PagerAdapter {
		private List<View> views;
	
		public TabMenuViewPagerAdapter(List<View> views) {
			this.views = views;
		}
	
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
	
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
	
		@Override
		public int getCount() {
			return views.size();
		}
	
		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container == object;
		}

	}

}
