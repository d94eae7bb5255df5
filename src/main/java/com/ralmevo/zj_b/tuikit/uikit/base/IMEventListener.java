package com.ralmevo.zj_b.tuikit.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * IM events that TUIKit hands on to the app (see TUIKit.addIMEventListener).
 */
public abstract class IMEventListener {

    /**
     * A message reached the logged-in user.
     */
    public void onNewMessage(V2TIMMessage msg) {
    }
}
