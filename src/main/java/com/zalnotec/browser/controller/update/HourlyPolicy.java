/*
 * Keeps the hourly update trigger under the key_update_every_one_hour preference, creating a
 * trigger that is already due when nothing is stored.
 */
package com.zalnotec.browser.controller.update;

import android.text.TextUtils;

/**
 * Update trigger policy that fires once an hour.
 */
public class HourlyPolicy extends UpdatePolicy {
    public HourlyPolicy() {
        super();
    }

    @Override
    public UpdateTrigger getTrigger() {
        String triggerString = getPreference("key_update_every_one_hour");
        // An empty preference becomes "0", which gives a trigger due immediately.
        triggerString = TextUtils.isEmpty(triggerString) ? String.valueOf(0) : triggerString;
        // 5: hourly trigger type
        return createTrigger(triggerString, 5);
    }

    @Override
    public void updateTrigger(UpdateTrigger trigger) {
        if (trigger != null) {
            // 3,600,000 ms is one hour, counted from now. A trigger due at 09:00 and handled at
            // 09:20 moves to 10:20; a future time is saved unchanged.
            if (trigger.getTimeMillis() <= System.currentTimeMillis()) {
                long timeMillis = getTimeFromNow(3600000);
                trigger.setTimeMillis(timeMillis);
            }
            String triggerString = serializeTrigger(trigger);
            putPreference("key_update_every_one_hour", triggerString);
        }
    }

}
