package com.ralmevo.zj_b;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric runs each test with a new MyApplication in one process (it picks this class by its
 * name). Glide refuses a new tag id once a request has used one and utilcode keeps the first Application, so both
 * are reset here before MyApplication sets them up as in a new process.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.blankj.utilcode.util.Utils.init(this);
        super.onCreate();
    }
}
