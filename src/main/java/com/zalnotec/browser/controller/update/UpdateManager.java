/*
 * Schedules background updates from two policies, daily and hourly. Their triggers live in
 * preferences and are mirrored in the triggers list. schedule() starts the update service for
 * every trigger not yet run. runExpired() starts only triggers whose time has passed, and when no
 * network is available it defers them by a full interval. Both paths end the same way: the list is
 * reloaded from preferences and sorted, and one RTC alarm is set for the soonest time, which
 * arrives back as ACTION_GET_DATA_ON_FIXED_TIME. The singleton keeps the alarm manager from the
 * first Context it is given.
 */
package com.zalnotec.browser.controller.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;

import com.zalnotec.browser.activity.UpdateService;
import com.zalnotec.browser.utils.NetworkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自动更新功能管理类。里面包含自动更新的几种触发策略。这里传进来的Context参数尽量使用Application级别的context
 */

public class UpdateManager {
    private static final int ACTION_SCHEDULE = 1; // 定时逻辑
    private static final int ACTION_RUN = 2; // 立即执行判断逻辑
    static final String ACTION_GET_DATA_ON_FIXED_TIME = "weiwangbrowser.action.get_data_on_fixed_time";

    private static UpdateManager instance;
    private DailyPolicy dailyPolicy;
    private HourlyPolicy hourlyPolicy;
    private NetworkChangeReceiver networkReceiver;
    private List<UpdateTrigger> triggers;
    private AlarmManager alarmManager;

    private UpdateManager(Context context) {
        // The list is created before reloadTriggers runs, because reloading starts by clearing it.
        triggers = new ArrayList<UpdateTrigger>();
        initComponents(context);
        reloadTriggers(context);
    }

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * 创建相关UpdatePolicy实例，暂时设置几种：为每天更新策略，每小时更新策略
     */
    private void initComponents(Context context) {
        dailyPolicy = new DailyPolicy(context);
        hourlyPolicy = new HourlyPolicy();
        // 创建AlarmManager，方便后面设置定时经行逻辑判断
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Rebuilds the list from preferences so it reflects every updateTrigger write made while
     * handling. A policy whose stored value does not parse adds no trigger.
     */
    private void reloadTriggers(Context context) {
        triggers.clear();
        add(dailyPolicy);
        add(hourlyPolicy);
    }

    private void add(UpdatePolicy policy) {
        UpdateTrigger trigger = policy.getTrigger();
        if (trigger != null) {
            triggers.add(trigger);
        }
    }

    /**
     * 初始化网络状态改变监听对象来管理网络状态的改变。此操作是区别于实时状态时定时改变状态的
     */
    public void registerNetworkReceiver(Context context) {
        // A second call is ignored until unregisterNetworkReceiver clears the field.
        if (networkReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.intent.action.TIME_SET");
            // The alarm set by scheduleAlarm comes back through the same receiver.
            filter.addAction(ACTION_GET_DATA_ON_FIXED_TIME);
            networkReceiver = new NetworkChangeReceiver(this);
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(networkReceiver, filter);
            }
        }
    }

    public void unregisterNetworkReceiver(Context context) {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    private void scheduleAlarm(Context context, long nextTime) {
        if (-1 != nextTime) {
            final Intent getDataIntent = new Intent(ACTION_GET_DATA_ON_FIXED_TIME);
            // Setting the package limits delivery of the alarm broadcast to this app.
            getDataIntent.setPackage(context.getPackageName());
            // From API 31 a PendingIntent must state its mutability. Request code 0 with the same
            // intent matches any earlier one, which FLAG_UPDATE_CURRENT then updates.
            final PendingIntent getDataPendingIntent = PendingIntent.getBroadcast(context, 0, getDataIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // Request code 0 and the same action mean each call replaces the previous alarm
            // instead of adding one. RTC does not wake the device, so the alarm fires at the next
            // wake after nextTime.
            alarmManager.set(AlarmManager.RTC, nextTime, getDataPendingIntent);

        }
    }

    /**
     * Starts the updates whose triggers have not run yet and sets the alarm for the next one.
     */
    public void schedule(Context context) {
        handleTriggers(context, ACTION_SCHEDULE);
    }

    /**
     * Runs the updates whose time has come (on a network change, a clock change or the alarm).
     */
    void runExpired(Context context) {
        handleTriggers(context, ACTION_RUN);
    }

    /**
     * 处理是否有触点或执行任务
     */
    private void handleTriggers(Context context, int action) {
        // The list is only reloaded after the loop, so it does not change while it is being
        // iterated.
        int count = triggers.size();
        for (int i = 0; i < count; i++) {
            UpdateTrigger trigger = triggers.get(i);
            if (ACTION_SCHEDULE == action) {
                dispatchTrigger(context, trigger);
            } else {
                processExpired(context, trigger);
            }
        }
        reloadTriggers(context);// 任务执行完后，重新加载触点信息
        // 设置下次定时器时间
        long nextTime = nextTriggerTime();
        scheduleAlarm(context, nextTime);
    }

    /**
     * 触点执行（未执行）
     */
    private void dispatchTrigger(Context context, UpdateTrigger trigger) {
        // State 0 means not yet run. The time is not checked, so a pending trigger starts even if
        // it is due in the future.
        if (trigger.getState() == 0) {
            startUpdate(context, trigger);
        }

    }

    /**
     * 执行过期的任务
     */

    private void processExpired(Context context, UpdateTrigger trigger) {
        long nowTimeMillis = now();
        long triggleTime = trigger.getTimeMillis();
        // Example: a trigger due at 10:00, checked at 10:05, runs; one due at 10:10 is skipped
        // until the next broadcast.
        if (triggleTime <= nowTimeMillis) {
            runOrDefer(context, trigger);
        }
    }

    /**
     * 判断网络是否可用，如果可用，执行更新逻辑
     */

    private void runOrDefer(Context context, UpdateTrigger trigger) {
        boolean availableNetwork = NetworkHelper.getInstance().isNetworkAvailable(context);
        if (availableNetwork) {
            startUpdate(context, trigger);
        } else {
            deferTrigger(trigger);
        }
    }

    /**
     * 如果网络不可用，重置任务执行状态为未执行，更新保存的任务中的触点信息，等待下次定时任务的执行
     */
    private void deferTrigger(UpdateTrigger trigger) {
        // The trigger is reset to pending so a later schedule() dispatches it. updateTrigger then
        // moves its expired time a full interval ahead: an hourly trigger deferred at 10:05
        // becomes due at 11:05.
        trigger.setState(0);
        UpdatePolicy policy = policyForType(trigger.getType());
        if (policy != null) {
            policy.updateTrigger(trigger);
        }
    }

    private long nextTriggerTime() {
        // Sorts the shared list in place by time, earliest first.
        Collections.sort(triggers);
        UpdateTrigger triggle = triggers.get(0);
        return triggle == null ? -1 : triggle.getTimeMillis();
    }

    private void startUpdate(Context context, UpdateTrigger trigger) {
        if (trigger != null) {
            final int type = trigger.getType();
            // A type other than 4 or 5 gives an empty action and a null policy, so launchUpdate
            // does nothing.
            String action = actionForType(type);
            final UpdatePolicy policy = policyForType(type);
            launchUpdate(context, policy, trigger, action);
        }
    }

    private void launchUpdate(Context context, UpdatePolicy policy, UpdateTrigger trigger, String action) {
        if (policy != null) {
            // A disabled policy skips the service, but the trigger is still marked run and moved
            // ahead, so it waits a full interval.
            if (policy.isEnabled()) {
                // An empty action returns before the trigger is marked, leaving its stored state
                // and time unchanged.
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                startUpdateService(context, action);
            }
            // 运行状态为已执行状态
            trigger.setState(1);
            policy.updateTrigger(trigger);
        }
    }

    private void startUpdateService(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setClass(context, UpdateService.class);
        context.startService(intent);
    }

    // 4: daily policy, 5: hourly policy
    private UpdatePolicy policyForType(int type) {
        UpdatePolicy policy = null;
        if (4 == type) {
            policy = dailyPolicy;
        } else if (5 == type) {
            policy = hourlyPolicy;
        }
        return policy;
    }

    private String actionForType(int type) {
        String action = "";
        if (4 == type) {
            action = "weiwangbrowser.action.update_every_day";
        } else if (5 == type) {
            action = "weiwangbrowser.action.update_every_one_hour";
        }
        return action;
    }

    /**
     * Epoch milliseconds, on the same base as UpdatePolicy.getTimeFromNow, so stored times and
     * this value compare directly.
     */
    private long now() {
        Time time = new Time();
        time.setToNow();
        return time.toMillis(false);
    }
}
