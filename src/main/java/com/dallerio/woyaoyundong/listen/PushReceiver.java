/*
 * Handles the push service's broadcasts by their action string. It records the registration id in
 * a static field, logs received notifications, callbacks and connection changes, and opens
 * NewsActivity with the broadcast's extras when a notification is tapped. Any exception thrown
 * while handling is caught and discarded.
 */
package com.dallerio.woyaoyundong.listen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dallerio.woyaoyundong.activity.about_user.NewsActivity;

public class PushReceiver extends BroadcastReceiver {

    /**
     * A static field shared by the whole process. It stays empty until a registration broadcast
     * arrives and resets when the process restarts.
     */
    public static String registrationId = "";

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            // Switching on a String throws NullPointerException for a null action, and the catch
            // below absorbs it.
            switch (action) {
                case "cn.jpush.android.intent.REGISTRATION":
                    registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                    Log.e("JPush", "[PushReceiver] Registration Id : " + registrationId);
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                    Log.d("JPush", "[PushReceiver] notifactionId : " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                    break;

                //点击状态栏通知时响应
                case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                    // All extras are copied over, so NewsActivity gets the notification's data.
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                    // Activity. CLEAR_TOP finishes any activities above an existing NewsActivity
                    // in the task.
                    Intent newsIntent = new Intent(context, NewsActivity.class);
                    newsIntent.putExtras(bundle);
                    newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(newsIntent);
                    break;
                case "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK":
                    Log.d("JPush", "[PushReceiver] 收到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
                    break;
                case "cn.jpush.android.intent.CONNECTION":
                    // Defaults to false when the extra is absent.
                    boolean isConnect = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);

                    Log.w("JPush", intent.getAction() + " connected state change to " + isConnect);
                    break;
                default:
                    Log.d("JPush", "[PushReceiver] Unhandled intent - " + intent.getAction());
                    break;
            }

        } catch (Exception e) {

        }

    }


}
