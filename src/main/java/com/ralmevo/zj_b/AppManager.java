package com.ralmevo.zj_b;

import android.app.Activity;

import com.ralmevo.zj_b.utils.AllActivitiesHolder;

/**
 * Looks up live screens in the stack that BaseActivity keeps in AllActivitiesHolder.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * The live instance of the class, or null when none is open.
     */
    public Activity getActivity(Class<?> cls) {
        return AllActivitiesHolder.find(cls);
    }
}
