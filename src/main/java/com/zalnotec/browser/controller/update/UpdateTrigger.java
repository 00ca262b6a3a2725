/*
 * Holds one scheduled update: its due time in epoch milliseconds, a run state (0 pending, 1 run)
 * and a policy type (4 daily, 5 hourly). Ordering and equality both look only at the time.
 * UpdateManager's sort therefore puts the soonest trigger first. Two triggers of different types
 * with the same time compare as 0 and test equal.
 */
package com.zalnotec.browser.controller.update;

/**
 * 触点类，标志定时或执行更新时的时长，触点类型，触点执行状态（执行或未执行）
 */
public class UpdateTrigger implements Comparable {

    private long timeMillis;

    private int state; // 执行状态

    private int type;

    public UpdateTrigger() {
    }

    @Override
    public int compareTo(Object o) {
        // Casts without checking, so comparing with anything other than an UpdateTrigger throws
        // ClassCastException.
        return compareByTime((UpdateTrigger) o);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * An earlier time comes first, so sorting puts the soonest trigger first.
     */
    public int compareByTime(UpdateTrigger another) {
        // Example: 1000 against 2000 gives -1, 2000 against 1000 gives 1, and equal times give 0.
        return getTimeMillis() < another.getTimeMillis() ? -1
                : (getTimeMillis() == another.getTimeMillis() ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Null or any other type is never equal.
        if (o instanceof UpdateTrigger) {
            final long timeMillis = getTimeMillis();
            final long anotherTimeMillis = ((UpdateTrigger) o).getTimeMillis();
            result = timeMillis == anotherTimeMillis;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
