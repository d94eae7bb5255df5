/*
 * Holds the device's IM user id and auto-login flag in a lazily created singleton backed by
 * SharedPreferences. getInstance reads both values once, on its first call; each setter updates
 * the field and writes it back asynchronously with apply. While TUIKit has no context, reads and
 * writes skip the preferences, so the values stay false and null.
 */
package com.ralmevo.zj_b.tuikit.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmevo.zj_b.tuikit.uikit.TUIKit;

/**
 * The IM user of this device: its id and whether it logs in by itself on the next start. Kept in
 * the "tuikit_user_info" preferences once TUIKit has a context.
 */
public class UserInfo {

    private static final String PREFS = "tuikit_user_info";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_USER_ID = "user_id";

    private static UserInfo sUserInfo;

    private boolean autoLogin;
    private String userId;

    public static synchronized UserInfo getInstance() {
        // Values are loaded only when the instance is created; a first call before TUIKit.init
        // keeps the defaults, and later calls do not reread them.
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
            SharedPreferences sp = prefs();
            if (sp != null) {
                sUserInfo.autoLogin = sp.getBoolean(KEY_AUTO_LOGIN, false);
                sUserInfo.userId = sp.getString(KEY_USER_ID, null);
            }
        }
        return sUserInfo;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_USER_ID, userId).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = TUIKit.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
