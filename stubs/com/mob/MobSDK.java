// Stand-in for MobSDK (com.mob), not served here: only the members this project calls. Keeps the
// application context and whether the user agreed to the privacy policy; sharing needs the
// agreement.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static boolean policyGranted;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The application context: the one given to init, else the running application. */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                context = (Context) app;
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
