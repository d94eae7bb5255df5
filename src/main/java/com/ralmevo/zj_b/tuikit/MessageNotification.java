/*
 * Posts a system notification for each received message and later removes them all. notify builds
 * the notification on its own channel and posts it under an id derived from the sender, so a later
 * message from the same sender replaces the earlier one; the id is also recorded in mShownIds.
 * cancelTimeout cancels each recorded id and empties the set. Both methods reach the system
 * through TUIKit's application context and do nothing before it is set.
 */
package com.ralmevo.zj_b.tuikit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralmevo.zj_b.tuikit.uikit.TUIKit;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfoUtil;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Local notifications for messages that arrive while the app is in the background: one per sender,
 * updated by each new message. cancelTimeout() removes them when the app comes back.
 */
public class MessageNotification {

    private static final String CHANNEL_ID = "tuikit_new_message";

    private static final MessageNotification sInstance = new MessageNotification();

    /**
     * Ids posted since the last cancelTimeout, one entry per sender however many messages arrive;
     * cancelTimeout reads it to know what to cancel.
     */
    private final Set<Integer> mShownIds = new LinkedHashSet<>();

    public static MessageNotification getInstance() {
        return sInstance;
    }

    /**
     * Shows msg as a notification titled with the sender; a tap opens the app.
     */
    public void notify(V2TIMMessage msg) {
        Context context = TUIKit.getAppContext();
        if (msg == null || context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from Android 8 on; creating an existing channel again is harmless,
        // so this runs for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "新消息",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        String title = TextUtils.isEmpty(msg.getNickName()) ? msg.getSender() : msg.getNickName();
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.sym_action_chat;
        // setWhen takes milliseconds, so the message timestamp, counted in seconds, is multiplied
        // by 1000; auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(MessageInfoUtil.getDisplayText(msg))
                .setWhen(msg.getTimestamp() * 1000)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Same sender, same id: two messages from one sender both post under the hash of that
        // sender string, and the second replaces the first; a null sender becomes the text "null".
        int id = String.valueOf(msg.getSender()).hashCode();
        synchronized (mShownIds) {
            mShownIds.add(id);
        }
        manager.notify(id, builder.build());
    }

    /**
     * Removes the message notifications shown so far.
     */
    public void cancelTimeout() {
        Context context = TUIKit.getAppContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (mShownIds) {
            for (int id : mShownIds) {
                if (manager != null) {
                    manager.cancel(id);
                }
            }
            mShownIds.clear();
        }
    }
}
