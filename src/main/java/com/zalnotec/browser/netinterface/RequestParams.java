/*
 * Collects the query parameters for one ServerApi request and turns them into a signed URL. Every
 * value goes through CryptoUtils.encrypt before it is stored, keys stay plain, and empty values
 * are never stored. buildUrl joins the base URL from HttpUtils, the endpoint path and a query
 * string whose last parameter is a signature over all the others, then strips every space from the
 * result.
 */
package com.zalnotec.browser.netinterface;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.utils.ChannelUtils;
import com.zalnotec.browser.utils.CryptoUtils;
import com.zalnotec.browser.utils.OrientationUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * 服务端请求参数
 *
 */
public class RequestParams {
    /**
     * Sent as clienttype on every request; putClientType has no empty check because this value is
     * fixed.
     */
    private static final String DEFAULT_CLIENT_TYPE = "0";

    private ServerApi serverApi;

    // 初始化的网络请求参数
    private HashMap<String, String> params;

    // 扩展参数
    private HashMap<String, String> extraParams;

    private static final String TAG = "RequestParams";

    public RequestParams(ServerApi serverApi) {
        this.serverApi = serverApi;
        params = new HashMap<>();
        extraParams = new HashMap<>();
    }

    /**
     * A later call with the same key replaces the earlier value; null or empty keys or values are
     * ignored, so they never appear in the query.
     */
    public void putParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        String cryptedValue = CryptoUtils.encrypt(value);
        params.put(key, cryptedValue);
    }

    private String getParam(String key) {
        return params.get(key);
    }

    /**
     * 填充渠道参数
     *
     * @param context
     */
    public void putChannel(Context context) {
        String channel = ChannelUtils.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            return;
        }

        String cryptedValue = CryptoUtils.encrypt(channel);
        params.put(ApiConstants.PARAM_CHANNEL, cryptedValue);
    }

    /**
     * 填充imei
     *
     * @param context
     */
    public void putImei(Context context) {
        String imei = DeviceInfo.getDeviceId2(context);
        if (TextUtils.isEmpty(imei)) {
            return;
        }

        String cryptedValue = CryptoUtils.encrypt(imei);
        params.put(ApiConstants.PARAM_IMEI, cryptedValue);
    }

    /**
     * 填充app版本
     */
    public void putAppVersion() {
        String version = DeviceInfo.getAppVersionName();
        if (TextUtils.isEmpty(version)) {
            return;
        }
        String cryptedValue = CryptoUtils.encrypt(version);
        params.put(ApiConstants.PARAM_APP_VERSION, cryptedValue);
    }

    /**
     * 填充包名
     */
    public void putPackageName(Context context) {
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String cryptedValue = CryptoUtils.encrypt(packageName);
        params.put(ApiConstants.PARAM_PACKAGE_NAME, cryptedValue);
    }

    /**
     * 填充app 版本号
     */
    public void putAppVersionCode() {
        // Integer.toString always yields at least one digit, so a version code of 0 is still sent
        // as "0".
        int versionCode = DeviceInfo.getAppVersionCode();
        String version = Integer.toString(versionCode);
        if (TextUtils.isEmpty(version)) {
            return;
        }
        String cryptedValue = CryptoUtils.encrypt(version);
        params.put(ApiConstants.PARAM_APP_VERSION_CODE, cryptedValue);
    }

    /**
     * 填充手机型号
     */
    public void putModel() {
        String model = DeviceInfo.getDeviceModel();
        if (TextUtils.isEmpty(model)) {
            return;
        }
        String cryptedValue = CryptoUtils.encrypt(model);
        params.put(ApiConstants.PARAM_MODEL, cryptedValue);
    }

    /**
     * 填充clienttype值
     */
    public void putClientType() {
        String cryptedValue = CryptoUtils.encrypt(DEFAULT_CLIENT_TYPE);
        params.put(ApiConstants.PARAM_CLIENT_TYPE, cryptedValue);
    }

    /**
     * 填充某个API特定的参数：热搜词个数、启动广告的分辨率
     *
     * @param api
     */
    public void putApiSpecificParam(ServerApi api) {
        // Only HOTWORDS and SPLASHAD get an extra parameter; putParam drops SPLASHAD's density if
        // OrientationUtils returns nothing.
        if (api == ServerApi.HOTWORDS) {
            putParam(ApiConstants.PARAM_NUM, ApiConstants.HOT_WORD_COUNT);
        } else if (api == ServerApi.SPLASHAD) {
            String density = OrientationUtils.getDensity();
            putParam(ApiConstants.PARAM_DENSITY, density);
        }
    }

    /**
     * 填充搜索关键字
     *
     * @param api
     */
    public void putApiKeyword(ServerApi api, String keyword) {
        if (api == ServerApi.ASSOCIATEWORD) {
            putParam(ApiConstants.PARAM_KEYWORD, keyword);
        }
    }

    /**
     * 生成请求网址
     */
    public String buildUrl() {
        StringBuffer sb = new StringBuffer();

        String serverUrl = HttpUtils.getInstance().getBaseUrl();

        String apiPath = getApiPath();

        sb.append(serverUrl).append(apiPath).append(buildQueryString());
        String url = sb.toString();
        // Spaces are removed from the whole URL, including base, path and encrypted values. The
        // signature was computed before this step, over the text that still had its spaces.
        return url.replace(" ", "");
    }

    private String getApiPath() {
        return serverApi.getPath();
    }

    private String buildQueryString() {
        StringBuffer sb = new StringBuffer();
        String buildParams = buildParams();
        // buildParams returns null when nothing was stored; TextUtils.isEmpty treats null as
        // empty, so the URL then has no question mark.
        if (TextUtils.isEmpty(buildParams)) {
            return "";
        }
        sb.append(ApiConstants.QUERY_PREFIX).append(buildParams);
        return sb.toString();
    }

    private String buildParams() {
        HashMap<String, String> allParams = params;
        String result = null;

        if (!allParams.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            Set<String> keySet = allParams.keySet();
            // HashMap iteration order sets the parameter order, and it need not match insertion
            // order; the signature is computed over whatever order this loop produces.
            for (String key : keySet) {
                String value = getParam(key);
                String param = formatParam(key, value);
                if (!TextUtils.isEmpty(param)) {
                    sb.append(param).append(ApiConstants.PARAM_SEPARATOR);
                }
            }
            // Removes the separator left after the last pair: for stored ch=A and ver=B,
            // "ch=A&ver=B&" becomes "ch=A&ver=B".
            sb.deleteCharAt(sb.length() - 1);
            // Signing comes after trimming, so for that example the query ends as
            // "ch=A&ver=B&sig=S", where S is the encrypted form of "ch=A&ver=B".
            appendSignature(sb);
            result = sb.toString();
        }

        return result;
    }

    private String formatParam(String key, String value) {
        StringBuffer paramSb = new StringBuffer();
        // Returns empty rather than a half pair, so buildParams skips it instead of appending a
        // bare key.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return "";
        }
        paramSb.append(key).append(ApiConstants.KEY_VALUE_SEPARATOR).append(value);
        return paramSb.toString();
    }

    /**
     * 在传递服务端的字符串末尾，添加签名
     *
     * @param sb
     */
    private void appendSignature(StringBuffer sb) {
        if (TextUtils.isEmpty(sb)) {
            return;
        }

        // The signature covers the joined, already encrypted key-value text but never itself,
        // because sig is appended only after it is computed.
        String sigValue = CryptoUtils.encrypt(sb.toString());

        sb.append(ApiConstants.PARAM_SEPARATOR);
        sb.append(formatParam(ApiConstants.PARAM_SIGNATURE, sigValue));
    }
}
