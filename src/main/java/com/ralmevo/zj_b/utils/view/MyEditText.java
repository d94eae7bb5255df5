/*
 * An EditText that forwards each selection change to one registered CursorPosChang listener.
 */
package com.ralmevo.zj_b.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

    private CursorPosChang cursorPosChang;

    public MyEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 当我们的光标发生变化时的事件
     * @param selStart 选择的开始位置
     * @param selEnd   选择的结束位置
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Selection changes can fire before any listener is added, so the null check prevents a
        // crash.
        if (cursorPosChang!=null){
            cursorPosChang.cursorPos(selStart,selEnd);
        }
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one and null removes it.
     */
    public void addCursorPosListener(CursorPosChang cursorPosChang) {
        this.cursorPosChang = cursorPosChang;
    }
}
