/*
 * Stand-in for the Umeng push SDK's message entity (com.umeng.message.entity.UMessage), which no
 * Maven registry serves. It reads the fields the app uses from the message JSON; absent text
 * fields are "" and absent flags false.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String custom;
    public String title;
    public String text;
    public String after_open;
    public String url;
    public String activity;
    public boolean play_vibrate;
    public boolean play_sound;
    public boolean play_lights;

    private final JSONObject raw;

    /**
     * The fields may stand at the top level of the JSON or inside its "body" object.
     */
    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        custom = body.optString("custom", "");
        title = body.optString("title", "");
        text = body.optString("text", "");
        after_open = body.optString("after_open", "");
        url = body.optString("url", "");
        activity = body.optString("activity", "");
        play_vibrate = body.optBoolean("play_vibrate", false);
        play_sound = body.optBoolean("play_sound", false);
        play_lights = body.optBoolean("play_lights", false);
    }

    /**
     * The JSON the message was built from, so it can travel in an intent and be parsed again.
     */
    public JSONObject getRaw() {
        return raw;
    }
}
