/*
 * Parses the app-upgrade response into AppUpItem objects and tells an optional UpgradeCallBack
 * whether a newer version exists. The inherited parse first runs extractArray, which unwraps the
 * data object (decrypting it when flagged) and records its timestamp and state. It then runs
 * parseItems, which uses that state to fire the callback and either parse the list or return null.
 * The single shared instance keeps state and callBack between calls, so setCallBack has to run
 * before parse for the notification to arrive.
 */
package com.zalnotec.browser.netinterface.api;

import android.text.TextUtils;

import com.zalnotec.browser.model.data.AppUpItem;
import com.zalnotec.browser.upgrade.UpgradeCallBack;
import com.zalnotec.browser.upgrade.UpgradeCallBack.UpgradeState;
import com.zalnotec.browser.utils.CryptoUtils;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpJsonParser extends BaseParser {

	private static final String TAG = "AppUpJsonParser";
	
	private static AppUpJsonParser INSTANCE = new AppUpJsonParser();
	/**
	 * Set only once extractArray reaches the data object; an early null return keeps the previous
	 * call's value, which parseItems then reads.
	 */
	private int state;
	private UpgradeCallBack callBack;
	
    @Override
    public Object parseItem(String item) {
        return parseAppUpItem(item);
    }
    public static AppUpJsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public List<AppUpItem> parse(String source) throws JSONException {
        Logger.info(TAG, "content:" + source);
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
        // Only an encrypt value of exactly 1 triggers decryption; a missing flag reads as 0 and
        // the data is parsed as plain JSON.
        int encrypted = reObj.optInt(ParserKeys.ENCRYPT);
        if (1 == encrypted) {
        	dataJsonString = CryptoUtils.decrypt(dataJsonString);
        }

        Logger.debug(TAG, "appupgrade dataJsonString = " + dataJsonString);

        JSONObject dataObj = new JSONObject(dataJsonString);
        timestamp = dataObj.optLong(ParserKeys.TIMESTAMP);
        state = dataObj.optInt(ParserKeys.STATE);

        // getJSONArray throws JSONException when list is absent, so the parse fails before any
        // callback fires.
        JSONArray jsonArray = dataObj.getJSONArray(ParserKeys.LIST);
        if (jsonArray == null || jsonArray.length() <= RESULT_EMPTY) {
            return null;
        }
        return jsonArray;
    }

   
    @Override
    protected List<AppUpItem> parseItems(JSONArray jsonArray) throws JSONException {
    	// With STATE_NEW the callback fires before the items are parsed; super.parseItems turns a
    	// null array into an empty list.
    	if (state == ParserKeys.STATE_NEW) {
    		if(callBack != null){
				callBack.onUpgradeStateChanged(UpgradeState.HAS_NEW_VERSION);
			}
		return super.parseItems(jsonArray);
	}
		else if (state == ParserKeys.STATE_NONE) {
            if(callBack != null){
    			callBack.onUpgradeStateChanged(UpgradeState.HAS_NOT_NEW_VERSION);
    		}
			Logger.debug(TAG, "Request the AppUpdate has no new version");
			
		}
		// Every state other than STATE_NEW, including STATE_NONE and unknown values, yields null.
		return null;
    }

    public AppUpItem parseAppUpItem(String re) {
    	AppUpItem appup = new AppUpItem();
        try {
            JSONObject jsonObject = new JSONObject(re);
            appup.setMd5(jsonObject.optString(ParserKeys.APK_SIZE));
            appup.setName(jsonObject.optString(ParserKeys.VERSION_NAME));
            // A missing version code makes optString return an empty string and parseInt throw.
            // The catch then skips the remaining setters, so a partly filled item is returned.
            appup.setVersionCode(Integer.parseInt(jsonObject.optString(ParserKeys.VERSION_CODE)));
            appup.setPackageName(jsonObject.optString(ParserKeys.UPDATE_LOG));
            appup.setDownloadUrl(jsonObject.optString(ParserKeys.APK_URL));
            appup.setVersionName(jsonObject.optString("md5"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return appup;
    }

    @Override
    public void saveTimestamp(long timestamp) {
        BrowserPrefs.setRecoveryLong("timestamp_appup", timestamp);
    }
	public void setCallBack(UpgradeCallBack callBack) {
		this.callBack = callBack;
	}
}
