package com.ralmevo.zj_b.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View type that CustomDialog.Builder.getPickerViewView(int) casts a layout view to. No caller
 * uses any member of its own, so it is a plain View that layouts can name.
 */
public class PickersView extends View {

    public PickersView(Context context) {
        super(context);
    }

    public PickersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
