/*
 * Callback for a text field's selection start and end whenever its cursor or selection moves.
 */
package com.ralmevo.zj_b.utils.view;

public interface CursorPosChang {
    void cursorPos(int selStar,int selEnd);
}
