// Stand-in for the Alibaba UT analytics SDK's context holder (not served by any registry):
// keeps the application context that the SDK's init hands it.
package com.ut.mini.base;

import android.content.Context;

public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context context;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
