package com.ralmevo.zj_b.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Permission helpers of the app itself (the generated dispatchers use their own PermissionUtils).
 */
public class PermissionUtils {

    /**
     * Opens this app's page in the system settings, where a permission denied for good can be
     * turned back on.
     */
    public static void toAppSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
