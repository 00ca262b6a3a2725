/*
 * Handles the click and dismiss broadcasts from push notifications: it reports the event for the
 * original message to Umeng tracking and, on a click, opens the screen named by the after_open
 * extras. Each onReceive stores the context, a fresh target intent and the extras in fields, which
 * the helper methods then share instead of taking them as parameters.
 */
package com.zalnotec.browser.extended.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.activity.AddBookmarkActivity;
import com.zalnotec.browser.activity.DownloadActivity;
import com.zalnotec.browser.activity.FavoritesActivity;
import com.zalnotec.browser.activity.SettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LYPushRecever extends BroadcastReceiver{

    private Context context;
    private Intent goIntent;
    private Bundle extras;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without RECEIVER_ACTION are ignored.
        if (LYPushService.RECEIVER_ACTION.equals(intent.getAction())) {

            setup(context,intent);

            String action;
            String message;
            action = extras.getString(LYPushService.EXTRA_ACTION);
            message = intent.getStringExtra(LYPushService.EXTRA_MESSAGE);

            trackMessage(action,message);

            handleAfterOpen(extras);

        }
    }

    private void setup(Context context, Intent intent) {
        this.context = context;
        goIntent = new Intent();
        extras = intent.getExtras();
    }

    private void trackMessage(String action, String message) {

        try {
            // The message extra holds the push's raw JSON; any parse or tracking error is printed
            // and does not stop handleAfterOpen.
            UMessage msg = new UMessage(new JSONObject(message));
            if (LYPushService.EXTRA_ACTION_DISMISS.equals(action)) {
                UTrack.getInstance(context).trackMsgDismissed(msg);
            } else if (LYPushService.EXTRA_ACTION_CLICK.equals(action)) {
                UTrack.getInstance(context).trackMsgClick(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleAfterOpen(Bundle bundle) {

        String afterOpen;
        String goUrl;
        String goActivity;
        afterOpen = bundle.getString(LYPushService.AFTER_OPEN_KEY);
        goUrl = bundle.getString(LYPushService.GO_URL_KEY);
        goActivity = bundle.getString(LYPushService.GO_ACTIVITY_KEY);

        // after_open can equal at most one of go_app, go_activity and go_url, so at most one of
        // these three handlers starts an activity; a dismiss intent has no after_open extra and
        // starts none.
        handleGoApp(afterOpen);

        handleGoActivity(afterOpen,goActivity);

        handleGoUrl(afterOpen,goUrl);

    }

    private void handleGoApp(String afterOpen) {
        if(LYPushService.GO_APP_VALUE.equals(afterOpen)){
            goIntent.setClass(context, BrowserActivity.class);
            addNewTaskFlag(goIntent);
            context.startActivity(goIntent);
        }
    }

    private void handleGoActivity(String afterOpen,String goActivity) {

        if(LYPushService.GO_ACTIVITY_KEY.equals(afterOpen)){

            if(LYPushService.FAVORITES_ACTIVITY.equals(goActivity)){

                goIntent.setClass(context, FavoritesActivity.class);

            }else if(LYPushService.ADD_BOOKMARK_ACTIVITY.equals(goActivity)){

                goIntent.setClass(context, AddBookmarkActivity.class);

            }else if(LYPushService.DOWNLOAD_ACTIVITY.equals(goActivity)){

                goIntent.setClass(context, DownloadActivity.class);

            }else if(LYPushService.SETTING_ACTIVITY.equals(goActivity)){

                goIntent.setClass(context, SettingActivity.class);

            }else{
                // Unrecognized activity names fall back to the main browser activity.
                goIntent.setClass(context,BrowserActivity.class);
            }

            addNewTaskFlag(goIntent);

            context.startActivity(goIntent);

        }

    }

    private void handleGoUrl(String afterOpen,String goUrl) {

        if(LYPushService.GO_URL_KEY.equals(afterOpen)){

            goIntent.setClass(context, BrowserActivity.class);
            addNewTaskFlag(goIntent);
            // The URL becomes the intent data for BrowserActivity, together with the
            // back_to_navigation extra set to true.
            goIntent.setData(Uri.parse(goUrl));
            goIntent.putExtra("back_to_navigation",true);
            context.startActivity(goIntent);

        }

    }

    private void addNewTaskFlag(Intent intent) {
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

}
