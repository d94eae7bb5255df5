// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: only the members this project calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/** The settings a picker builder hands to the picker it builds; 0 colours mean the default. */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String titleText = "";
    public int titleColor;
    public int titleSize;
    public int titleBgColor;
    public int cancelColor;
    public int submitColor;
    public int dividerColor;
    public int textColorCenter;
    public int contentTextSize;
    public float lineSpacingMultiplier;
    public boolean outSideCancelable = true;
    public boolean isDialog;
    /** Labels after the three option wheels. */
    public String[] optionLabels = new String[3];
    public boolean centerLabel = true;
    /** Which of year, month, day, hour, minute, second the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Labels after the year ... second wheels; null keeps the default. */
    public String[] timeLabels = new String[6];
    public boolean lunarCalendar;
}
