/*
 * Works out which runtime permissions a TakePhoto call needs, requests the missing ones and acts
 * on the answer. checkPermission is asked first: it returns GRANTED when nothing is missing,
 * otherwise it starts a request tagged with REQUEST_CODE and returns WAIT. The activity then
 * passes its request result to onRequestPermissionsResult. It passes the returned type to
 * handlePermissionsResult along with the saved InvokeParam, which re-runs the held-back call or
 * reports failure. Only a method named onPickFromCapture needs any permission; every other method
 * gets GRANTED at once.
 */
package com.ralmevo.zj_b.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralmevo.zj_b.takephoto.app.TakePhoto;
import com.ralmevo.zj_b.takephoto.model.InvokeParam;
import com.ralmevo.zj_b.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions of the TakePhoto calls. Taking a picture needs the camera permission when
 * the app declares it (Android then refuses the camera intent without it) and, before Android 10,
 * storage write when declared. Picking from the gallery goes through the system picker and needs
 * none.
 */
public class PermissionManager {

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    /**
     * Tags requests from checkPermission so that onRequestPermissionsResult can tell them apart
     * from the activity's other requests.
     */
    private static final int REQUEST_CODE = 2308;

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        // Only needed permissions that are not yet granted are requested; e.g. a capture on
        // Android 9 with both declared and camera already granted asks only for storage write.
        for (String p : permissionsFor(activity, method)) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        // The answer arrives later in the activity's onRequestPermissionsResult, so the call
        // cannot go on here.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /**
     * The answer to a request made by checkPermission; NOT_NEED for other requests.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        // Android gives empty arrays when the request interaction was interrupted; that counts as
        // a refusal.
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * GRANTED runs the held-back call; DENIED tells the user and the listener.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam == null) {
                return;
            }
            try {
                // Runs the held-back method with its saved target and arguments; an exception
                // thrown inside it arrives as InvocationTargetException and is reported to the
                // listener.
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.takeFail(null, "调用失败");
                }
            }
        } else if (type == TPermissionType.DENIED) {
            Toast.makeText(activity, "没有相机或存储权限，无法继续", Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.takeFail(null, "没有权限");
            }
        }
    }

    private static List<String> permissionsFor(Activity activity, Method method) {
        List<String> list = new ArrayList<>();
        // Gallery picks and a null method need no permission, and the empty list makes
        // checkPermission return GRANTED.
        if (method == null || !method.getName().equals("onPickFromCapture")) {
            return list;
        }
        List<String> declared = declared(activity);
        if (declared.contains(Manifest.permission.CAMERA)) {
            list.add(Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && declared.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list;
    }

    private static List<String> declared(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none; that case and a failed
            // lookup both give an empty list, so nothing is requested.
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
