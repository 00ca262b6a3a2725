/*
 * Holds the analytics event id strings, grouped by feature: main menu, downloads, settings, online
 * apps, updates, weather, news, launch ads, search and scanning, and tabs and navigation. Each
 * value is the id itself. Renaming a constant is therefore harmless, while editing a value makes
 * that event count under a new id.
 */
package com.zalnotec.browser.utils;

public class StatEventIds {
	/**
	 * Every value in the class is distinct. Keep new ones unique, since two constants that share a
	 * value would merge their counts.
	 */
	public static final String MAINMENU_HOME = "mainmenu_home";
	public static final String MAINMENU_CHANGTAB = "mainmenu_changtab";
	public static final String MAINMENU_INVISIBLE_MODE = "mainmenu_invisiblemode";
	public static final String MAINMENU_BOOKMARK = "mainmenu_bookmark";
	/**
	 * Ids here and further down often come in pairs that share a prefix and differ in a _show or
	 * _succeed suffix. This lets the two counts of one flow be set side by side.
	 */
	public static final String BOOKMARK_ADD_SHOW = "bookmark_add_show";
	public static final String BOOKMARK_ADD_SUCCEED = "bookmark_add_succeed";

	public static final String MAINMENU_DOWNLOAD = "mainmenu_download";
	/**
	 * Each download outcome has its own id rather than one shared id with a label, so every
	 * outcome gets its own counter.
	 */
	public static final String DOWNLOAD_START = "downlaod_start";
	public static final String DOWNLOAD_PAUSE = "download_pause";
	public static final String DOWNLOAD_CANCEL = "download_cancel";
	public static final String DOWNLOAD_SUCCEED = "download_succeed";
	public static final String DOWNLOAD_FAILED = "download_failed";

	public static final String MAINMENU_REFRESH = "mainmenu_refresh";
	public static final String MAINMENU_SETTINGS = "mainmenu_settings";
	public static final String MAINMENU_NOPICTURE = "mainmenu_nopicture";
	public static final String MAINMENU_SCREENLIGHT = "mainmenu_screenlight";

	public static final String MAINMENU_SHOW_EXITDIALOG = "mainmenu_show_exitdialog";
	public static final String MAINMENU_EXIT = "mainmenu_exit";

	/* 设置 */
	public static final String SETTINGS_SEARCHENGINE_SHOW = "settings_searchengine_show";
	public static final String SETTINGS_SEARCHENGINE_CHANGE = "settings_searchengine_change";
	public static final String SETTINGS_WORDSIZE_SHOW = "settings_wordsize_show";
	public static final String SETTINGS_WORDSIZE_CHANGE = "settings_wordsize_change";
	public static final String SETTINGS_CLEARDATA_SHOW = "settings_cleardata_show";
	public static final String SETTINGS_CLEARDATA = "settings_cleardata";
	public static final String SETTINGS_DEFAULT_BROWSER = "settings_default_browser";
	public static final String SETTINGS_ABOUT = "settings_about";

	/**
	 * Unlike the snake_case event ids, this is a bare digit string. It and VALUE_ONE below are the
	 * only values in the class that are not snake_case.
	 */
	public static final String VALUE_ZERO = "0";

	public static final String ONLINEAPP_ADD_RECURL = "onlineapp_add_recurl";
	public static final String ONLINEAPP_BOOKMARK = "onlineapp_bookmark";
	public static final String ONLINEAPP_CUSTOM = "onlineapp_custom";
	public static final String ONLINEAPP_CUSTOM_DESKTOP = "onlineapp_custom_desktop";
	public static final String CRASH_RECOVERY_WEBSITE = "crash_recovery_website";

	public static final String SETTINGS_FEEDBACK = "settings_feedback";

	/* 版本升级 */
	public static final String UPDATE_CHECK = "update_check";
	public static final String UPDATE_DOWNLOAD_START = "update_download_start";
	public static final String UPDATE_DOWNLOAD_SUCCEED = "update_download_succeed";
	public static final String UPDATE_INSTALL_SHOW = "update_install_show";
	public static final String UPDATE_INSTALL_SUCCEED = "update_install_succeed";

	/* 恢复出厂设置 */
	public static final String SETTINGS_RECOVERY = "settings_recovery";

	/* 广告拦截模式 */
	public static final String ADBLOCK_ON = "adblock_on";
	/**
	 * Switching on and switching off use separate ids, as news mode does further down, rather than
	 * one id carrying the new state.
	 */
	public static final String ADBLOCK_OFF = "adblock_off";

	/* 天气 */
	public static final String WEATHER_PAGE_ENTER = "weather_page_enter";
	public static final String WEATHER_CHOOSE_CITY_PAGE_ENTER = "weather_choose_city_page_enter";
	public static final String WEATHER_CHOOSE_CITY = "weather_choose_city";
	/**
	 * Positioning success and failure are counted under separate ids, so their ratio has to be
	 * worked out from two counters.
	 */
	public static final String WEATHER_POSITIONING_SUCCEED = "weather_positioning_succeed";
	public static final String WEATHER_POSITIONING_FAILED = "weather_positioning_failed";

	public static final String HOTWORD_CLICK = "hotword_click";
	public static final String HOTWORD_CHANGE_CLICK = "hotword_change_click";

	/* 新手引导 */
	public static final String SKIP_GUIDE = "skip_guide";

	public static final String NEWS_MODE_ON = "news_mode_on";
	public static final String NEWS_MODE_OFF = "news_mode_off";
	public static final String CHANNEL_MANAGE_PAGE = "channel_manage_page";
	public static final String HOTSITE_CLICK = "hotsite_click";

	/* 网页应用 */
	public static final String ONLINEAPP_ENTER = "onlineapp_enter";
	/**
	 * These online-app ids and the group above, onlineapp_add_recurl through
	 * onlineapp_custom_desktop, all share the onlineapp_ prefix. A single prefix filter therefore
	 * gathers both groups.
	 */
	public static final String ONLINEAPP_WEBSITE = "onlineapp_website";
	public static final String ONLINEAPP_ADDBUTTON = "onlineapp_addbutton";
	public static final String ONLINEAPP_DELETE = "onlineapp_delete";
	public static final String ONLINEAPP_DRAG_DESKTOP = "onlineapp_drag_desktop";

	public static final String VALUE_ONE = "1";

	/* 启动广告 */
	public static final String STARTPAGEAD_SHOW = "startpagead_show";
	public static final String STARTPAGEAD_SKIP = "startpagead_skip";
	public static final String STARTPAGEAD_CLICK = "startpagead_click";
	public static final String STARTPAGEAD_DOWNLOAD = "startpagead_download";
	public static final String STARTPAGEAD_DOWNLOAD_SUCCEED = "startpagead_download_succeed";

	/**
	 * Search ids share the search_ prefix. The exceptions are hotword_click and
	 * hotword_change_click above, which have their own prefix.
	 */
	public static final String SEARCH_BAR_CLICK = "search_bar_click";
	public static final String SEARCH_CLICK = "search_click";
	public static final String SEARCH_CLEAR_WORDS = "search_clear_words";
	public static final String SEARCH_RECOMMENDSITES = "search_recommendsites";
	public static final String SEARCH_MATCH = "search_match";
	public static final String SEARCH_HISTORY = "search_history";
	public static final String SEARCH_HOTWORDS = "search_hotwords";
	public static final String SEARCH_HOTWORDS_CHANGE = "search_hotwords_change";
	public static final String SEARCH_CLEAR_HISTORY = "search_cliear_history";

	public static final String SCAN_CLICK = "scan_click";
	public static final String SCAN_SUCCEED = "scan_succeed";
	public static final String SCAN_OPEN_ALBUM = "scan_open_album";
	public static final String SCAN_ALBUM_SUCCEED = "scan_album_succeed";
	public static final String SCAN_OPEN_LIGHTS = "san_open_lights";

	/**
	 * These two share the changtab suffix with mainmenu_changtab, so all three can be grouped
	 * together.
	 */
	public static final String CHANGTAB_ADD = "changtab_add";
	public static final String CHANGTAB_REMOVE = "changtab_remove";

	public static final String MAINMENU_FORWARD = "mainmenu_forward";

	public static final String MAINMENU_BACK = "mainmenu_back";

	public static final String MAINMENU_MENU = "mainmenu_menu";
}
