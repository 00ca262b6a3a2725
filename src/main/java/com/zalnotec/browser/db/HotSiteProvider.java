/*
 * Builds the list of hot sites from the hotsite.properties asset, loaded through PropertiesLoader.
 * Entries use numbered keys: "count" gives how many there are, and entry i reads id i, url i, name
 * i and icon i. Each icon is loaded as a bitmap from hotsiteIcon/ in the assets.
 */
package com.zalnotec.browser.db;

import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.utils.ImageDiskCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HotSiteProvider extends PropertiesLoader {

    private static final String HOTSITE_PROPERTIES_FILE = "hotsite.properties";
    private static final String HOTSITE_ICON_DIR = "hotsiteIcon/";

    private static final String COUNT_KEY = "count";
    private static final String ID_KEY = "id";
    private static final String URL_KEY = "url";
    private static final String NAME_KEY = "name";
    private static final String ICON_KEY = "icon";

    private static HotSiteProvider instance;
    private List<SortableItem> mHotSites;

    public static HotSiteProvider getInstance() {
        if (instance == null) {
            instance = new HotSiteProvider();
        }

        return instance;
    }



    /**
     * Each call rebuilds mHotSites from the file and returns that new list. A missing or
     * non-numeric count throws NumberFormatException out of this method. With count=2 the loop
     * reads id0 through icon0 and then id1 through icon1. A bad id or an icon that fails to load
     * is printed and skipped, and the item is still added with its title and url.
     */
    public List<SortableItem> loadHotSites() {
        SortableItem hotSite;
        mHotSites = new ArrayList<SortableItem>();

        Properties properties = loadHotSiteProperties();
        int hotSiteCount = Integer.parseInt(properties.getProperty(COUNT_KEY));

        for (int i = 0; i < hotSiteCount; i++) {
            hotSite = new SortableItem();

            String id = properties.getProperty(ID_KEY + i);
            String url = properties.getProperty(URL_KEY + i);
            String name = properties.getProperty(NAME_KEY + i);
            String icon = properties.getProperty(ICON_KEY + i);

            try {
                hotSite.setId(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                hotSite.setIcon(ImageDiskCache.loadAssetBitmap(getIconDir() + icon));
            } catch (Exception e) {
                e.printStackTrace();
            }

            hotSite.setTitle(name);
            hotSite.setUrl(url);

            mHotSites.add(hotSite);
        }

        return mHotSites;
    }

    private Properties loadHotSiteProperties() {
        return loadProperties(HOTSITE_PROPERTIES_FILE);
    }

    private String getIconDir() {
        return HOTSITE_ICON_DIR;
    }
}
