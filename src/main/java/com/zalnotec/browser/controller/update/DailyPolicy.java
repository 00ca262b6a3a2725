/*
 * Keeps the daily update trigger under the key_update_every_day preference. When nothing is stored
 * it creates a trigger that is already due; an expired trigger is moved one day ahead before it is
 * saved.
 */
package com.zalnotec.browser.controller.update;

import android.content.Context;
import android.text.TextUtils;

/**
 * Update trigger policy that fires once a day.
 */
public class DailyPolicy extends UpdatePolicy {

    public DailyPolicy(Context context) {
        super();
    }

    @Override
    public UpdateTrigger getTrigger() {
        String triggerString = getPreference("key_update_every_day");
        // An empty preference becomes "0", so a first run yields a trigger at time 0 with state 0,
        // which is already due.
        triggerString = TextUtils.isEmpty(triggerString) ? String.valueOf(0) : triggerString;
        // 4: daily trigger type
        return createTrigger(triggerString, 4);
    }

    @Override
    public void updateTrigger(UpdateTrigger trigger) {
        if (trigger != null) {
            // Only an expired time moves. 86,400,000 ms is 24 hours, counted from now rather than
            // from the old time. A trigger due at 08:00 but handled at 10:00 is next due at 10:00
            // the following day.
            if (trigger.getTimeMillis() <= System.currentTimeMillis()) {
                long timeMillis = getTimeFromNow(86400000);
                trigger.setTimeMillis(timeMillis);
            }
            String triggerString = serializeTrigger(trigger);
            putPreference("key_update_every_day", triggerString);
        }
    }

    /**
     * Saves the trigger exactly as given, without moving an expired time.
     */
    public void saveTrigger(UpdateTrigger trigger) {
        String triggerString = serializeTrigger(trigger);
        putPreference("key_update_every_day", triggerString);
    }
}
