/*
 * Maps browser settings onto BrowserPrefs keys and database rows. The search engine is stored as
 * an index into the list that the search-engine DAO returns. Font size is stored as a percentage
 * with three choices, 125, 100 and 75, which are shown at positions 0, 1 and 2. The clear-data
 * choices are five boolean keys addressed by position 0 to 4. The methods read preferences afresh
 * on each call and keep no state.
 */
package com.zalnotec.browser.utils;

import android.content.Context;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.model.data.NamedValue;
import com.zalnotec.browser.sysinfo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BrowserSettings {

    /**
     * Runs a database query on each call; getSearchEngineName calls this too, so each name lookup
     * costs a full query.
     */
    public static List<BannerItem> getSearchEngines() {
        DaoFactory factory = DaoFactory.getInstance(BrowserApplication.getInstance());
        return factory.getSearchEngineProvider().queryAll();
    }

    public static int getSearchEngineIndex() {
        // Returns the stored position, or 0 when unset, without checking it against the current
        // list size.
        return BrowserPrefs.getInt2(BrowserPrefs.SETTING_SEARCH_ENGINE);
    }

    public static void setSearchEngineIndex(int index) {
        BrowserPrefs.setInt(BrowserPrefs.SETTING_SEARCH_ENGINE, index);
    }

    public static String getSearchEngineName() {
        int selected = BrowserPrefs.getInt2(BrowserPrefs.SETTING_SEARCH_ENGINE);
        List<BannerItem> searchEngines = getSearchEngines();
        String name;
        int size = searchEngines.size();

        // The fallback is taken when the list is empty or the stored index is past its end, for
        // example index 4 with 3 engines. It also resets the stored index to 0, so later reads
        // point at the first engine.
        if (size > 0 && selected < size) {
            name = searchEngines.get(selected).getTitle();
        } else {
            // A fixed name is returned here instead of an entry from the list.
            name = "\u767e\u5ea6";
            BrowserPrefs.setInt(BrowserPrefs.SETTING_SEARCH_ENGINE, BrowserPrefs.DEFAULT_ZERO);
        }
        return name;
    }

    /**
     * Builds a new list on each call in the order big, normal, small, so positions 0, 1 and 2
     * match the indexes used by getFontSizeIndex and setFontSizeIndex.
     */
    public static List<NamedValue> getFontSizeOptions(Context context) {

        List<NamedValue> namedValues = new ArrayList<NamedValue>();
        NamedValue namedValue = new NamedValue();
        namedValue.setName(context.getResources().getString(R.string.setting_font_size_select_big));
        namedValue.setValue(context.getResources().getInteger(R.integer.default_font_size_big));

        namedValues.add(namedValue);

        namedValue = new NamedValue();
        namedValue.setName(context.getResources().getString(R.string.setting_font_size_select_normal));
        namedValue.setValue(context.getResources().getInteger(R.integer.default_font_size_normal));

        namedValues.add(namedValue);

        namedValue = new NamedValue();
        namedValue.setName(context.getResources().getString(R.string.setting_font_size_select_small));
        namedValue.setValue(context.getResources().getInteger(R.integer.default_font_size_small));

        namedValues.add(namedValue);


        return namedValues;
    }

    public static int getFontSizeIndex() {
        int savedFontSize = BrowserPrefs.getInt2(BrowserPrefs.SETTING_FONT_SIZE);
        // Starts at 1, so any value other than 125 or 75, including 100 and the 0 of an unset key,
        // maps to the middle option.
        int selected = 1;

        switch (savedFontSize) {
            case 125:
                selected = 0;
                break;
            case 75:
                selected = 2;
                break;
            default:
                break;
        }

        return selected;
    }

    public static int getFontSizeLabelRes() {
        int savedFontSize = BrowserPrefs.getInt2(BrowserPrefs.SETTING_FONT_SIZE);

        // The same mapping as getFontSizeIndex, but yielding the label resource: 125 gives big, 75
        // gives small, and anything else gives normal.
        int labelRes = R.string.setting_font_size_select_normal;

        switch (savedFontSize) {
            case 125:
                labelRes = R.string.setting_font_size_select_big;
                break;
            case 75:
                labelRes = R.string.setting_font_size_select_small;
                break;
            default:
                break;
        }

        return labelRes;
    }

    public static void setFontSizeIndex(int index) {
        // The inverse of getFontSizeIndex: index 0 stores 125, index 2 stores 75, and 1 or any
        // other index stores 100, so setFontSizeIndex(2) then getFontSizeIndex() returns 2.
        int value = 100;
        switch (index) {
            case 0:
                value = 125;
                break;
            case 2:
                value = 75;
                break;
            default:
                break;
        }

        BrowserPrefs.setInt(BrowserPrefs.SETTING_FONT_SIZE, value);
    }

    public static String[] getClearDataOptions(Context context) {
        return context.getResources().getStringArray(R.array.clear_data_options);
    }

    public static boolean[] getClearDataFlags() {
        // Position i here matches case i in setClearDataFlag; every flag defaults to true, so all
        // are set until the user changes them.
        boolean[] flags = new boolean[5];
        flags[0] = BrowserPrefs.getBooleanOrDefault(BrowserPrefs.KEY_CLEAR_DATA_INPUT, true);
        flags[1] = BrowserPrefs.getBooleanOrDefault(BrowserPrefs.KEY_CLEAR_DATA_HISTORY, true);
        flags[2] = BrowserPrefs.getBooleanOrDefault(BrowserPrefs.KEY_CLEAR_DATA_CACHE, true);
        flags[3] = BrowserPrefs.getBooleanOrDefault(BrowserPrefs.KEY_CLEAR_DATA_COOKIES, true);
        flags[4] = BrowserPrefs.getBooleanOrDefault(BrowserPrefs.KEY_CLEAR_DATA_FORM, true);
        return flags;
    }

    public static void setClearDataFlag(int which, boolean flag) {
        // An index outside 0 to 4 is ignored and nothing is written.
        switch (which) {
            case 0:
                BrowserPrefs.setFlag(BrowserPrefs.KEY_CLEAR_DATA_INPUT, flag);
                break;
            case 1:
                BrowserPrefs.setFlag(BrowserPrefs.KEY_CLEAR_DATA_HISTORY, flag);
                break;
            case 2:
                BrowserPrefs.setFlag(BrowserPrefs.KEY_CLEAR_DATA_CACHE, flag);
                break;
            case 3:
                BrowserPrefs.setFlag(BrowserPrefs.KEY_CLEAR_DATA_COOKIES, flag);
                break;
            case 4:
                BrowserPrefs.setFlag(BrowserPrefs.KEY_CLEAR_DATA_FORM, flag);
                break;
            default:
                break;
        }
    }

    /**
     * The two %s placeholders are filled in order with the OS version and the device model; the
     * rest of the string is fixed.
     */
    private static final String USER_AGENT_TEMPLATE = "Mozilla/5.0 (Linux; Android %s; %s Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.76 Mobile Safari/537.36";

    public static String getUserAgent() {
        return String.format(USER_AGENT_TEMPLATE, DeviceInfo.getOsVersion(), DeviceInfo.getDeviceModel());
    }

}
