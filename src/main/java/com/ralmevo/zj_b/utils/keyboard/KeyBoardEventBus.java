package com.ralmevo.zj_b.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells registered activities when the soft keyboard opens or closes. The keyboard is taken as
 * open when the visible part of the window is more than a quarter of the screen shorter than the
 * window itself. Only activities that implement IkeyBoardCallback are called.
 */
public class KeyBoardEventBus {

    private static final KeyBoardEventBus INSTANCE = new KeyBoardEventBus();

    private final Map<Activity, Watcher> watchers = new HashMap<>();

    public static KeyBoardEventBus getDefault() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        if (activity == null || !(activity instanceof IkeyBoardCallback) || watchers.containsKey(activity)) {
            return;
        }
        Watcher watcher = new Watcher(activity.getWindow().getDecorView(), (IkeyBoardCallback) activity);
        watchers.put(activity, watcher);
        watcher.root.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
    }

    public void unregister(Activity activity) {
        Watcher watcher = watchers.remove(activity);
        if (watcher != null) {
            watcher.root.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        }
    }

    private static class Watcher implements ViewTreeObserver.OnGlobalLayoutListener {
        final View root;
        final IkeyBoardCallback callback;
        boolean shown;

        Watcher(View root, IkeyBoardCallback callback) {
            this.root = root;
            this.callback = callback;
        }

        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            if (height <= 0) {
                return;
            }
            boolean nowShown = height - visible.bottom > height / 4;
            if (nowShown != shown) {
                shown = nowShown;
                if (shown) {
                    callback.onKeyBoardShow();
                } else {
                    callback.onKeyBoardHidden();
                }
            }
        }
    }
}
