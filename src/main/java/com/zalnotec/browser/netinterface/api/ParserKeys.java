/*
 * Holds the JSON field names shared by the parsers of this package, plus two state codes. The
 * envelope read by extractArray uses SUCCESS, ENCRYPT and DATA. The data object inside it carries
 * TIMESTAMP, LIST and, for some parsers, STATE.
 */
package com.zalnotec.browser.netinterface.api;

public class ParserKeys {

	// update
	public static final String VERSION_NAME = "versionname";
    /**
     * Read as a string and converted with parseInt by the upgrade parser.
     */
    public static final String VERSION_CODE = "versioncode";
    public static final String APK_URL = "apk_url";
    public static final String APK_SIZE = "apk_size";
    public static final String UPDATE_LOG = "update_log";
    
    //hotwords
    public static final String KEYWORD = "keyword";
    
  //weather
	public static final String FORECAST = "forecast";
    public static final String CITY = "city";
    public static final String CITY_ID = "cityid";
    public static final String TODAY = "today";
    public static final String DATE = "date";
    public static final String WEEK = "week";
    public static final String CUR_TEMP = "curTemp";
    public static final String AQI = "aqi";
    public static final String WIND_DIRECTION = "fengxiang";
    public static final String WIND_POWER = "fengli";
    public static final String HIGH_TEMP = "hightemp";
    public static final String LOW_TEMP = "lowtemp";
    public static final String DAY_ICON_URL = "day_iconurl";
    public static final String NIGHT_ICON_URL = "night_iconurl";
    public static final String SUGGESTION = "suggestion";
    public static final String CODE = "code";
    public static final String DETAILS = "details";
    public static final String INDEX = "index";
    public static final String OTHER_NAME = "otherName";
    
    /**
     * SwitchParser reads both switch values as strings and converts them with parseInt.
     */
    public static final String MAIN_SWITCH = "main_switch";
    public static final String MELNERA_SWITCH = "melnera_switch";
   
	public static final String SUCCESS = "success";
	/**
	 * Only the value 1 makes a parser decrypt the data string before parsing it.
	 */
	public static final String ENCRYPT = "encrypt";
	public static final String DATA = "data";
	public static final String LIST = "list";
	public static final String TIMESTAMP = "timestamp";
	public static final String STATE = "state";
	public static final String MD5 = "md5";
	public static final String STATISTICS_URL = "statisticsUrl";
	/**
	 * The channel and online-app parsers read it with optInt, so an absent id becomes 0; the
	 * banner parser parses it from a string.
	 */
	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String VERSION = "version";
	public static final String SORT = "sort";
	public static final String IS_DEFAULT = "is_default";
	public static final String URL = "url";
	public static final String ICON = "icon";
	public static final String TEXT_COLOR = "textcolor";
	public static final String NAME = "name";
	public static final String DELETEABLE = "deleteable";
	public static final String OPERATION = "operation";
	public static final String IMAGE = "image";
	public static final String ENABLED = "enabled";
	public static final String INFO = "info";
    
    //recommendSet
    public static final String REAL_URL = "realUrl";
    public static final String ICON_URL = "iconUrl";
    public static final String SHOW_URL = "showUrl";
    public static final String FINAL_URL = "finalUrl";

    /**
     * STATE_NEW lets the list be parsed. STATE_NONE makes the banner and splash parsers clear
     * their stored data and makes the upgrade parser report no new version.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_NEW = 1;
}
