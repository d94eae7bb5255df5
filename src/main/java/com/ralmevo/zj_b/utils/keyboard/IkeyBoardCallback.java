package com.ralmevo.zj_b.utils.keyboard;

/**
 * Implemented by an Activity registered with KeyBoardEventBus.
 */
public interface IkeyBoardCallback {

    void onKeyBoardShow();

    void onKeyBoardHidden();
}
