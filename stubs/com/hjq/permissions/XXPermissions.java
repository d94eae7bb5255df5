// Stand-in for XXPermissions (com.hjq.permissions), not served here: only the members this project calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the asked permissions. When all are held, hasPermission(all, true) is called at once.
 * Otherwise the missing ones are asked from the system and the caller is told now which are held
 * (hasPermission(held, false), when some are) and which are not (noPermission(missing, never));
 * never is true only when the system would no longer show the request and the user already
 * refused it once in this process.
 */
public class XXPermissions {
    private static final int REQUEST_CODE = 0x4A1;
    private static final List<String> refused = new ArrayList<>();

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        boolean never = true;
        for (String permission : denied) {
            if (!refused.contains(permission)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                never = false;
            }
        }
        refused.removeAll(denied);
        refused.addAll(denied);
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, false);
        }
        callback.noPermission(denied, never);
    }

    /** Opens the system page of this app's permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
