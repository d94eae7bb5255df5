// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: only the members this project calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date picked on a TimePickerView when its confirm is tapped. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
