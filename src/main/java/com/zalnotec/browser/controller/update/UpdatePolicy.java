/*
 * Base for update schedules that each keep one trigger in browser preferences as a "time;state"
 * string. A subclass reads its key and turns the value into a trigger with createTrigger. It
 * writes the trigger back with serializeTrigger and putPreference, usually after moving an expired
 * time forward with getTimeFromNow. UpdateManager checks isEnabled, true here, to decide whether
 * to start the update service before marking the trigger run.
 */
package com.zalnotec.browser.controller.update;

import android.text.TextUtils;
import android.text.format.Time;

import com.zalnotec.browser.utils.BrowserPrefs;

public abstract class UpdatePolicy {
    private static final String TAG = "Policy";

    public abstract UpdateTrigger getTrigger();

    public abstract void updateTrigger(UpdateTrigger trigger);

    /**
     * When false, UpdateManager still marks triggers run and reschedules them but does not start
     * the service.
     */
    public boolean isEnabled() {
        return true;
    }

    protected String getPreference(String name) {
        return BrowserPrefs.getString2(name);
    }

    protected void putPreference(String name, String value) {
        BrowserPrefs.setString(name, value);
    }

    /**
     * Parses a stored "time;state" string into a trigger of the given type.
     */
    protected UpdateTrigger createTrigger(String triggerString, int type) {
        UpdateTrigger result = null;
        if (!TextUtils.isEmpty(triggerString)) {
            String[] strings = triggerString.split(";");
            // "123;1" gives time 123 with state 1, and "123" alone gives state 0. Three or more
            // fields throw IllegalArgumentException.
            if (strings.length > 2) {
                throw new IllegalArgumentException("trriglePolicy is wrong, the value is : " + triggerString);
            }
            long timeMillis = parseLongSafe(strings[0]);
            // An unparseable time, or a stored "-1", yields null, and UpdateManager then skips
            // this policy.
            if (-1 != timeMillis) {
                // A second field that is not a number gives state 0.
                int state = (strings.length == 1) ? 0 : parseIntSafe(strings[1]);
                result = new UpdateTrigger();
                result.setTimeMillis(timeMillis);
                result.setState(state);
                result.setType(type);
            }
        }
        return result;

    }

    /**
     * The type is not written. It is restored from the policy that reads the key: time 5000 with
     * state 1 becomes "5000;1".
     */
    protected String serializeTrigger(UpdateTrigger trigger) {
        int state = trigger.getState();
        StringBuilder buffer = new StringBuilder();
        buffer.append(trigger.getTimeMillis());
        buffer.append(";").append(state);
        final String triggerString = buffer.toString();
        return triggerString;
    }

    /**
     * The offset is an int, which is enough for a day (86,400,000) in milliseconds.
     */
    protected long getTimeFromNow(int offset) {
        Time time = new Time();
        time.setToNow();
        return time.toMillis(false) + offset;
    }

    private int parseIntSafe(String str) {
        int result = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException exception) {
                result = 0;
            }
        }
        return result;
    }

    private long parseLongSafe(String str) {
        long result = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Long.parseLong(str);
            } catch (NumberFormatException ex) {
                result = -1;
            }
        }
        return result;
    }
}
