// Stand-in for the Alibaba UT analytics SDK's HttpUtil (not served by any registry):
// fetches the url with HttpURLConnection.
package com.ut.mini.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtil {

    /**
     * @param type the SDK's request type; this stand-in always sends a GET
     * @param url the url, with the parameters already in its query
     * @param params the parameters
     * @param gzip the SDK's compression flag; this stand-in asks for no compression
     * @return the answer's body, or null when the request failed
     */
    public static byte[] sendRequest(int type, String url, Map<String, Object> params, boolean gzip) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
