/*
 * Holds one activity, set once through of and read through getActivity. The constructor is
 * private, so of is the only way to build one.
 */
package com.ralmevo.zj_b.takephoto.model;

import android.app.Activity;

/**
 * The activity a TakePhoto call works for.
 */
public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
