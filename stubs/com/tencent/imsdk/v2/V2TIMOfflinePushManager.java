// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

/** Keeps whether the app is in the background and the unread count to show on its badge then. */
public class V2TIMOfflinePushManager {
    private boolean background;
    private int badgeCount;

    V2TIMOfflinePushManager() {
    }

    /** The app went to the background with unreadCount unread messages (the push badge). */
    public void doBackground(int unreadCount, V2TIMCallback callback) {
        synchronized (this) {
            background = true;
            badgeCount = unreadCount;
        }
        V2TIMManager.ok(callback);
    }

    /** The app came back to the foreground; the badge is cleared. */
    public void doForeground(V2TIMCallback callback) {
        synchronized (this) {
            background = false;
            badgeCount = 0;
        }
        V2TIMManager.ok(callback);
    }

    public synchronized boolean isInBackground() {
        return background;
    }

    public synchronized int getBadgeCount() {
        return badgeCount;
    }
}
