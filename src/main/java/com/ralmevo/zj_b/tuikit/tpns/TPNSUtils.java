package com.ralmevo.zj_b.tuikit.tpns;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tencent.android.tpush.XGPushManager;

/**
 * Sets up TPNS push: the notification channel that push messages are shown in, and the device
 * registration with the push service.
 */
public class TPNSUtils {

    public static final String PUSH_CHANNEL_ID = "tpns_push";

    /**
     * Creates the push notification channel (Android 8 and later need one before showing).
     */
    public static void initPush(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID, "推送消息",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /**
     * Registers this device with the push service.
     */
    public static void registerPush(Context context) {
        XGPushManager.registerPush(context);
    }
}
