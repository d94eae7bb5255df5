package com.ralmevo.zj_b.wxapi;

import android.app.Activity;

import com.ralmevo.zj_b.utils.AllActivitiesHolder;

/**
 * Closes live screens by class, e.g. the open chat after its friend was deleted or blacklisted.
 * It works on the screens AllActivitiesHolder keeps, which is every BaseActivity.
 */
public class ActivityManager {

    private static ActivityManager instance;

    private ActivityManager() {
    }

    public static synchronized ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Finishes every live instance of the class; nothing happens when none is open.
     */
    public void finishActivity(Class<?> cls) {
        // find skips instances already finishing, so each pass finishes a new one until none is
        // left. The same instance coming back (a finish the system has not applied yet) ends the
        // loop.
        Activity last = null;
        Activity activity;
        while ((activity = AllActivitiesHolder.find(cls)) != null && activity != last) {
            activity.finish();
            last = activity;
        }
    }
}
