/*
 * Shows short or long toasts from any thread. show takes the kit's application context, falling
 * back to MyApplication's, and when neither is set it logs a warning instead of showing anything.
 */
package com.ralmevo.zj_b.tuikit.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralmevo.zj_b.MyApplication;
import com.ralmevo.zj_b.tuikit.uikit.TUIKit;

/**
 * Shows a Toast on the main thread from any thread, with the application context.
 */
public class ToastUtil {

    private static final String TAG = ToastUtil.class.getSimpleName();

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        Context context = TUIKit.getAppContext() != null ? TUIKit.getAppContext() : MyApplication.getAppContext();
        if (context == null) {
            TUIKitLog.w(TAG, "no context for toast: " + message);
            return;
        }
        final Context appContext = context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, duration).show();
            }
        };
        // On the main thread the toast is made at once; from any other thread it is posted to a
        // main-looper Handler, since a Toast must be made on a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
