// Stand-in for JPush's BasicPushNotificationBuilder: the icon, flags and defaults of push notifications.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    protected Context mContext;

    public BasicPushNotificationBuilder(Context context) {
        mContext = context;
    }
}
