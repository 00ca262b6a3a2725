/*
 * Parses the banner response into HistoryItem records and clears the stored banners when the
 * server reports no new content. extractArray unwraps the envelope, decrypting it when flagged,
 * and records timestamp and state. parseItems then reads that state, so the two must run in the
 * order the inherited parse uses.
 */
package com.zalnotec.browser.netinterface.api;

import android.text.TextUtils;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.utils.CryptoUtils;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerParser extends BaseParser {

	private static final String TAG = "bannerparser";

	private static BannerParser INSTANCE = new BannerParser();
	private int state;

	@Override
	public Object parseItem(String item) throws JSONException {
		return parseBanner(item);
	}

	public static BannerParser getInstance() {
		return INSTANCE;
	}

	@Override
	public List<HistoryItem> parse(String source) throws JSONException {
		return super.parse(source);
	}

	@Override
	protected JSONArray extractArray(String source) throws JSONException {
		if (TextUtils.isEmpty(source)) {
			return null;
		}
		JSONObject reObj = new JSONObject(source);
		// 若请求返回是否成功标记为false，则不进行解析，返回null
		boolean isSuccess = reObj.optBoolean(ParserKeys.SUCCESS);
		if (!isSuccess) {
			return null;
		}
		String dataJsonString = reObj.optString(ParserKeys.DATA);
		int encrypted = reObj.optInt(ParserKeys.ENCRYPT);
		if (1 == encrypted) {
			dataJsonString = CryptoUtils.decrypt(dataJsonString);
		}
		Logger.debug(TAG, "banner dataJsonString:" + dataJsonString);
		JSONObject dataObj = new JSONObject(dataJsonString);
		// Unlike the base class, getLong and getInt throw when timestamp or state is absent, which
		// fails the whole parse.
		timestamp = dataObj.getLong(ParserKeys.TIMESTAMP);
		state = dataObj.getInt(ParserKeys.STATE);

		JSONArray jsonArray = dataObj.getJSONArray(ParserKeys.LIST);
		if (jsonArray == null || jsonArray.length() <= RESULT_EMPTY) {
			return null;
		}
		return jsonArray;
	}

	@Override
	protected List<HistoryItem> parseItems(JSONArray jsonArray)
			throws JSONException {
		if (state == ParserKeys.STATE_NEW) {
			return super.parseItems(jsonArray);
		} else if (state == ParserKeys.STATE_NONE) {
			// STATE_NONE wipes every stored banner through the DAO and returns null even when a
			// list was sent.
			DaoFactory.getInstance(BrowserApplication.getInstance()).getBannerProvider()
					.deleteAll();
			return null;
		}
		// Any other state value leaves the stored banners untouched and returns null.
		return null;
	}

	public HistoryItem parseBanner(String re) throws JSONException {

		HistoryItem banner = new HistoryItem();
		try {
			JSONObject jsonObject = new JSONObject(re);
			// A missing or non-numeric id throws NumberFormatException. The catch runs after the
			// url, title and path setters have been skipped, so the item keeps only its defaults.
			banner.setId(Integer.parseInt(jsonObject.optString(ParserKeys.ID)));
			banner.setUrl(jsonObject.optString(ParserKeys.URL));
			// The statistics URL is kept in the title field, and the image address in path.
			banner.setTitle(jsonObject.optString(ParserKeys.STATISTICS_URL));
			banner.setPath(jsonObject.optString(ParserKeys.IMAGE));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return banner;
	}

	@Override
	public void saveTimestamp(long timestamp) {
		BrowserPrefs.setRecoveryLong("timestamp_banner", timestamp);
	}

}
