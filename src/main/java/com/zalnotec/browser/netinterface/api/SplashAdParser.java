/*
 * Parses the splash-ad list into UrlInfo objects. When the server reports no new ads, it first
 * clears the stored splash ads and their cached images. extractArray records timestamp and state,
 * and parseItems acts on that state, so the two must run in the order the inherited parse uses.
 */
package com.zalnotec.browser.netinterface.api;

import android.text.TextUtils;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.UrlInfo;
import com.zalnotec.browser.utils.CryptoUtils;
import com.zalnotec.browser.utils.ImageDiskCache;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdParser extends BaseParser {

	private static final String TAG = "SplashADParser";

	private static SplashAdParser INSTANCE = new SplashAdParser();
	/**
	 * Set only once the data object is reached; an early null return keeps the last call's value.
	 */
	private int state;

	@Override
	public Object parseItem(String item) throws JSONException {
		return parseSplashAd(item);
	}

	public static SplashAdParser getInstance() {
		return INSTANCE;
	}

	@Override
	public List<UrlInfo> parse(String source) throws JSONException {
		Logger.debug(TAG, "content:" + source);
		return super.parse(source);
	}


	/**
	 * 自定义extract，解析出list
	 */
	@Override
	protected JSONArray extractArray(String source) throws JSONException {
		if (TextUtils.isEmpty(source)) {
			return null;
		}
		// getBoolean below throws when success is missing, where the base class would treat it as
		// false.
		JSONObject reObj = new JSONObject(source);
		// 若请求返回是否成功标记为false，则不进行解析，返回null
		if(!reObj.getBoolean(ParserKeys.SUCCESS)){
			return null;
		}
		//获取data字段
		String dataJsonString = reObj.optString(ParserKeys.DATA);
		// 若加密标记为1则先解密，否则直接解析data内容
		int encrypted = reObj.optInt(ParserKeys.ENCRYPT);
		if(1 == encrypted){
			dataJsonString = CryptoUtils.decrypt(dataJsonString);
		}

		Logger.debug(TAG, "splashad dataJsonString = " + dataJsonString);
		JSONObject dataObj = new JSONObject(dataJsonString);
		// getLong, getInt and getJSONArray throw when timestamp, state or list is absent, so such
		// a response fails the parse instead of yielding defaults.
		timestamp = dataObj.getLong(ParserKeys.TIMESTAMP);
		state = dataObj.getInt(ParserKeys.STATE);
				
		JSONArray jsonArray = dataObj.getJSONArray(ParserKeys.LIST);
		if (jsonArray == null || jsonArray.length() <= RESULT_EMPTY) {
			return null;
		}
		return jsonArray;
	}


	@Override
	protected List<UrlInfo> parseItems(JSONArray jsonArray) throws JSONException {
		if (state == ParserKeys.STATE_NEW) {
			return super.parseItems(jsonArray);
		} else if (state == ParserKeys.STATE_NONE) {
			// With STATE_NONE both the DAO rows and the splash image cache are cleared, yet any
			// list that was sent is still parsed and returned.
			DaoFactory.getInstance(BrowserApplication.getInstance()).getSplashAdProvider().deleteAll();
			ImageDiskCache.clearSplashCache();
			
			return super.parseItems(jsonArray);
		}
		// Unknown state values parse the list without clearing anything.
		return super.parseItems(jsonArray);
	}

	public UrlInfo parseSplashAd(String re) throws JSONException {

		JSONObject jsonObject = new JSONObject(re);

		UrlInfo splash = new UrlInfo();
		splash.setTitle(jsonObject.optString(ParserKeys.NAME));
		// The image address goes into url, the click target into summary, the statistics URL into
		// thumbnail and the md5 into source.
		splash.setUrl(jsonObject.optString(ParserKeys.IMAGE));
		splash.setSummary(jsonObject.optString(ParserKeys.URL));
		splash.setThumbnail(jsonObject.optString(ParserKeys.STATISTICS_URL));
		splash.setSource(jsonObject.optString(ParserKeys.MD5));
		return splash;
	}

	@Override
	public void saveTimestamp(long timestamp) {
		BrowserPrefs.setRecoveryLong("timestamp_splash_ad", timestamp);
		
	}

}
