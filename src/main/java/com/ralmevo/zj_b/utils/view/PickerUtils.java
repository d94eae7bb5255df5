package com.ralmevo.zj_b.utils.view;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Date;

/**
 * Fluent helper for the date picker:
 * {@code new PickerUtils().setContext(activity).setCallback(cb).setType(2001).popTimePicker().show()}.
 * The picked date goes to {@link CallbackOne#selctSucess(Date, View, int)} together with the type
 * given to setType, so one screen can tell its date fields apart.
 */
public class PickerUtils {

    private Activity context;
    private CallbackOne callback;
    private int type;

    /**
     * Result of a picker that yields an object rather than a date.
     */
    public interface Callback {
        void selctSucess(Object o, View v, int type);
    }

    /**
     * Result of the date picker.
     */
    public interface CallbackOne {
        void selctSucess(Date date, View v, int type);
    }

    public PickerUtils setContext(Activity context) {
        this.context = context;
        return this;
    }

    public PickerUtils setCallback(CallbackOne callback) {
        this.callback = callback;
        return this;
    }

    public PickerUtils setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Builds a year-month-day picker; show() on the result opens it. The type is the one set
     * before this call.
     */
    public TimePickerView popTimePicker() {
        final int pickType = type;
        final CallbackOne cb = callback;
        return new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (cb != null) {
                    cb.selctSucess(date, v, pickType);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }
}
