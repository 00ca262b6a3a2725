/*
 * Two toasts: plain short text on NewsSdk's context, and a centred toast built from a custom
 * layout.
 */
package com.news.yazhidao.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.news.yazhidao.R;
import com.news.yazhidao.core.NewsSdk;

public class ToastUtil {

    /**
     * Short toast on the module's application context, so callers need no context of their own.
     */
    public static void showToast(String msg) {
        Toast.makeText(NewsSdk.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The "fewer such items" notice shown after a feed item was marked not interesting.
     */
    public static void showFeedbackToast(Context context) {
        // The toast uses the application context, while its view is inflated with the caller's
        // context and so follows that context's theme.
        Toast toast = new Toast(context.getApplicationContext());
        // With a null parent, the layout params of the layout's root are not applied.
        toast.setView(LayoutInflater.from(context).inflate(R.layout.reduce_recommend_layout, null));
        // Centred on screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
