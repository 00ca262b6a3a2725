// Stand-in for the Alibaba UT analytics SDK's ResponseUtil (not served by any registry):
// a config answer is valid when it is a JSON object.
package com.ut.mini.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtil {

    public static boolean isValid(String result) {
        try {
            new JSONObject(result);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
