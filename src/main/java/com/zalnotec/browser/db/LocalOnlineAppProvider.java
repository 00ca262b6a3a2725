/*
 * Turns three properties files in the assets into lists of DisplayItem through the shared
 * parseApps loop. Each public getter picks one file and an icon folder. getUnicomApps reads
 * onlineapp.properties with onlineappIcon/, getMobileApps reads unicom.properties with
 * unicomIcon/, and getOnlineApps reads mobile.properties with mobileIcon/. Files are read with
 * PropertiesLoader, and the display level of every item comes from BrowserPrefs.
 */
package com.zalnotec.browser.db;

import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.ImageDiskCache;
import com.zalnotec.browser.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocalOnlineAppProvider extends PropertiesLoader {

    private static final String LOG_TAG = "LocalOnlineAppProvider";

    private static final String ONLINE_APP_PROPERTIES_FILE = "onlineapp.properties";
    private static final String ONLINE_APP_ICON_DIR = "onlineappIcon/";

    private static final String UNICOM_PROPERTIES_FILE = "unicom.properties";
    private static final String UNICOM_ICON_DIR = "unicomIcon/";

    private static final String MOBILE_PROPERTIES_FILE = "mobile.properties";
    private static final String MOBILE_ICON_DIR = "mobileIcon/";

    private static final String COUNT_KEY = "count";
    private static final String ID_KEY = "id";
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String ICON_KEY = "icon";
    private static final String DELETEABLE_KEY = "deleteable";

    private static LocalOnlineAppProvider instance;

    public static LocalOnlineAppProvider getInstance() {
        if (instance == null) {
            instance = new LocalOnlineAppProvider();
        }

        return instance;
    }

    public List<DisplayItem> getUnicomApps() {
        List<DisplayItem> unicomApps = new ArrayList<DisplayItem>();

        Properties properties = loadOnlineAppProperties();
        String iconDir = getOnlineAppIconDir();

        parseApps(properties, iconDir, unicomApps);

        return unicomApps;
    }

    public List<DisplayItem> getMobileApps() {
        List<DisplayItem> mobileApps = new ArrayList<DisplayItem>();

        Properties properties = loadUnicomProperties();
        String iconDir = getUnicomIconDir();

        parseApps(properties, iconDir, mobileApps);

        return mobileApps;
    }

    public List<DisplayItem> getOnlineApps() {
        List<DisplayItem> onlineApps = new ArrayList<DisplayItem>();

        Properties properties = loadMobileProperties();
        String iconDir = getMobileIconDir();

        parseApps(properties, iconDir, onlineApps);

        return onlineApps;
    }

    /**
     * Entries use numbered keys: with count=3 the loop reads the keys suffixed 0, 1 and 2. A
     * missing or non-numeric count throws NumberFormatException to the caller. A bad id, a bad
     * deleteable flag or an icon that fails to load is printed, and the item is still added. Items
     * are appended to the list passed in, which is how the getters receive them.
     */
    private void parseApps(Properties properties, String iconDir, List<DisplayItem> appItems) {
        DisplayItem appItem;
        int appCount = Integer.parseInt(properties.getProperty(COUNT_KEY));

        for (int i = 0; i < appCount; i++) {
            appItem = new DisplayItem();

            String id = properties.getProperty(ID_KEY + i);
            String url = properties.getProperty(URL_KEY + i);
            String title = properties.getProperty(TITLE_KEY + i);
            String icon = properties.getProperty(ICON_KEY + i);
            String deleteable = properties.getProperty(DELETEABLE_KEY + i);

            try {
                // The entry's id becomes the item's display order.
                appItem.setOrder(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                appItem.setIcon(ImageDiskCache.loadAssetBitmap(iconDir + icon));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The level is read from BrowserPrefs for each item, and that same value is then
            // stored back.
            int displayPriority = BrowserPrefs.getAutoCardinal();
            appItem.setLevel(displayPriority);

            BrowserPrefs.setAutoCardinal(displayPriority);

            appItem.setTitle(title);
            // The url is kept as the item's subtitle.
            appItem.setSubtitle(url);

            try {
                // The deleteable flag is parsed as a number and used as the item's type.
                appItem.setType(Integer.parseInt(deleteable));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            appItems.add(appItem);

            Logger.debug(LOG_TAG, "getLocalOnlineapps url = " + url +
                    ", title = " + title + ", displayPriority = " + displayPriority + ", itemId = " + id);
        }
    }

    private Properties loadOnlineAppProperties() {
        return loadProperties(ONLINE_APP_PROPERTIES_FILE);
    }

    private String getOnlineAppIconDir() {
        return ONLINE_APP_ICON_DIR;
    }

    private Properties loadUnicomProperties() {
        return loadProperties(UNICOM_PROPERTIES_FILE);
    }

    private String getUnicomIconDir() {
        return UNICOM_ICON_DIR;
    }

    private Properties loadMobileProperties() {
        return loadProperties(MOBILE_PROPERTIES_FILE);
    }

    private String getMobileIconDir() {
        return MOBILE_ICON_DIR;
    }
}
