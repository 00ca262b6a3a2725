/*
 * Receives the result of a rules ping: whether it succeeded and whether the ad rules changed.
 */
package com.melnera.android.weproxy;

public interface PingCallback {
    public void onResult(boolean success, boolean adRuleUpdated);
}
