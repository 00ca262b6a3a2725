/*
 * Shows the feedback toast for the given activity, which serves only as the context.
 */
package com.news.yazhidao.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * After a feedback tag of the source popup was chosen: the same notice as
     * ToastUtil.showFeedbackToast.
     */
    public static void onTabSwitched(Activity activity) {
        ToastUtil.showFeedbackToast(activity);
    }
}
