package com.ralmevo.zj_b.tuikit.uikit.base;

/**
 * Result of a chat-kit operation, called on the main thread.
 */
public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
