package com.ralmevo.zj_b.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every BaseActivity that is alive, in the order they were created. BaseActivity adds itself in
 * onCreate and removes itself in onDestroy.
 */
public class AllActivitiesHolder {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addAct(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void removeAct(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /**
     * The newest live instance of the class, or null.
     */
    public static Activity find(Class<?> cls) {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
