// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: only the members this project calls.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A date/time picker: one wheel for each of year, month, day, hour, minute, second that the type
 * array turns on, starting at the current time. Confirm hands the picked Date to the
 * OnTimeSelectListener; the fields without a wheel keep the start time's values.
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final String[] DEFAULT_LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar start = Calendar.getInstance();
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        // This stub never reads lunarCalendar and always shows Gregorian numbers, while the
        // library's picker shows lunar wheels when that flag is set.
        boolean[] type = options.type == null ? new boolean[6] : options.type;
        for (int i = 0; i < 6; i++) {
            if (i < type.length && type[i]) {
                String label = options.timeLabels != null && i < options.timeLabels.length
                        && options.timeLabels[i] != null ? options.timeLabels[i] : DEFAULT_LABELS[i];
                wheels[i] = addWheel(label);
            }
        }
        setWheel(0, numbers(START_YEAR, END_YEAR, false), start.get(Calendar.YEAR) - START_YEAR);
        setWheel(1, numbers(1, 12, false), start.get(Calendar.MONTH));
        setWheel(3, numbers(0, 23, true), start.get(Calendar.HOUR_OF_DAY));
        setWheel(4, numbers(0, 59, true), start.get(Calendar.MINUTE));
        setWheel(5, numbers(0, 59, true), start.get(Calendar.SECOND));
        updateDays(start.get(Calendar.DAY_OF_MONTH) - 1);
        // The days follow the picked year and month.
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(index -> updateDays(currentDayIndex()));
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(index -> updateDays(currentDayIndex()));
        }
    }

    private void setWheel(int field, List<String> items, int index) {
        if (wheels[field] != null) {
            wheels[field].setCyclic(false);
            wheels[field].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[field].setCurrentItem(index);
        }
    }

    private int currentDayIndex() {
        return wheels[2] == null ? start.get(Calendar.DAY_OF_MONTH) - 1 : wheels[2].getCurrentItem();
    }

    private void updateDays(int dayIndex) {
        int max = pickedMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheel(2, numbers(1, max, false), Math.min(dayIndex, max - 1));
    }

    /** The first day of the picked year and month. */
    private Calendar pickedMonth() {
        Calendar c = (Calendar) start.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            c.set(Calendar.YEAR, START_YEAR + wheels[0].getCurrentItem());
        }
        if (wheels[1] != null) {
            c.set(Calendar.MONTH, wheels[1].getCurrentItem());
        }
        return c;
    }

    private static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits && i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    @Override
    protected void returnData() {
        Calendar c = pickedMonth();
        int day = wheels[2] != null ? wheels[2].getCurrentItem() + 1 : start.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (wheels[3] != null) {
            c.set(Calendar.HOUR_OF_DAY, wheels[3].getCurrentItem());
        }
        if (wheels[4] != null) {
            c.set(Calendar.MINUTE, wheels[4].getCurrentItem());
        }
        if (wheels[5] != null) {
            c.set(Calendar.SECOND, wheels[5].getCurrentItem());
        }
        c.set(Calendar.MILLISECOND, 0);
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), getSubmitView());
        }
    }
}
