/*
 * A broadcast receiver tied to a MainAty whose onReceive ignores every intent it gets.
 */
package com.news.yazhidao.pages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReceiver extends BroadcastReceiver {
    final MainAty activity;

    MainReceiver(MainAty mainaty) {
        activity = mainaty;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
