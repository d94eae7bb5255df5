// Stand-in for Tencent TPNS push (com.tencent.android.tpush), not served here: only the members
// this project calls. No push server: the accounts bound to this device are kept in memory, and a
// push click is an Intent that carries the extras written by clickIntent().
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    /** Intent extras that mark an activity as opened by tapping a notification. */
    public static final String EXTRA_MSG_ID = "tpns_click_msg_id";
    public static final String EXTRA_TITLE = "tpns_click_title";
    public static final String EXTRA_CONTENT = "tpns_click_content";
    public static final String EXTRA_CUSTOM_CONTENT = "tpns_click_custom_content";

    public enum AccountType {
        UNKNOWN(0),
        CUSTOM(1),
        PHONE_NUMBER(1002),
        EMAIL(1003);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final Set<String> accounts = new LinkedHashSet<>();
    private static String token;

    /** Registers this device with the push service; the callback gets the device token. */
    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        synchronized (accounts) {
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token, 0);
                }
            });
        }
    }

    /** The device token, or null before registerPush. */
    public static String getToken(Context context) {
        synchronized (accounts) {
            return token;
        }
    }

    /** Returns the click that opened this activity, or null when it was not opened from a push. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_MSG_ID)) {
            return null;
        }
        return new XGPushClickedResult(intent.getLongExtra(EXTRA_MSG_ID, 0),
                intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_CUSTOM_CONTENT),
                activity.getClass().getName());
    }

    /** Builds the Intent that tapping a notification would start. */
    public static Intent clickIntent(Context context, Class<? extends Activity> target, long msgId,
                                     String title, String content, String customContent) {
        return new Intent(context, target)
                .putExtra(EXTRA_MSG_ID, msgId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_CUSTOM_CONTENT, customContent);
    }

    /** Unbinds every account and binds this one. */
    public static void clearAndAppendAccount(Context context, String account, int accountType) {
        synchronized (accounts) {
            accounts.clear();
            if (account != null && !account.isEmpty()) {
                accounts.add(account);
            }
        }
    }

    public static void delAccount(Context context, String account) {
        synchronized (accounts) {
            accounts.remove(account);
        }
    }

    /** The accounts now bound to this device. */
    public static List<String> getBoundAccounts() {
        synchronized (accounts) {
            return new ArrayList<>(accounts);
        }
    }
}
