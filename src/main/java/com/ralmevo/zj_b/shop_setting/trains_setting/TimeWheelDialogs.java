package com.ralmevo.zj_b.shop_setting.trains_setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with four wheels (start hour, start minute, end hour, end minute) for adding one
 * business-hours span to the spans already set. Confirm hands "HH:mm至HH:mm" to the callback,
 * for example "09:30至18:00", unless the span is empty, already in the list or overlaps one of
 * the listed spans.
 */
public class TimeWheelDialogs extends BottomPopupView {
    private WheelView wv1, wv2, wv3, wv4;
    private List<String> hours = new ArrayList<>();
    private List<String> mins = new ArrayList<>();
    /**
     * The wheels start on index 0, so each value starts as "00" and follows its wheel.
     */
    private String oneTime = "00", twoTime = "00", threeTime = "00", fouTime = "00";
    private Activity context;
    private Callback callback;
    /**
     * The spans already chosen, read only; the caller adds the new one in its callback.
     */
    private List<String> times = new ArrayList<>();

    public TimeWheelDialogs(Context context) {
        super(context);
    }

    public TimeWheelDialogs(Activity context, Callback callback, List<String> times) {
        super(context);
        this.context = context;
        this.callback = callback;
        if (times != null) {
            this.times = times;
        }
    }

    public interface Callback {
        void selectTime(String time);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_time_wheel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        wv1 = findViewById(R.id.wv1);
        wv2 = findViewById(R.id.wv2);
        wv3 = findViewById(R.id.wv3);
        wv4 = findViewById(R.id.wv4);

        getData();

        setData(wv1, 0, hours);
        setData(wv2, 1, mins);
        setData(wv3, 2, hours);
        setData(wv4, 3, mins);

        findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = Integer.parseInt(oneTime) * 60 + Integer.parseInt(twoTime);
                int end = Integer.parseInt(threeTime) * 60 + Integer.parseInt(fouTime);
                if (start == end) {
                    ToastUtils.showShort("时间选择错误,请重新选择");
                    return;
                }
                String time = oneTime + ":" + twoTime + "至" + threeTime + ":" + fouTime;
                if (times.contains(time)) {
                    ToastUtils.showShort("该营业时间已添加");
                    return;
                }
                if (overlaps(start, end)) {
                    ToastUtils.showShort("营业时间不能重叠");
                    return;
                }
                if (callback != null) {
                    callback.selectTime(time);
                }
                dismiss();
            }
        });
    }

    /**
     * True when [start, end) shares a minute with a listed span. A span whose end is before its
     * start runs past midnight and is taken as two pieces, e.g. 22:00至06:00 as 22:00-24:00 and
     * 00:00-06:00. Listed entries that are not in the "HH:mm至HH:mm" form are skipped.
     */
    private boolean overlaps(int start, int end) {
        for (String t : times) {
            int[] other = parse(t);
            if (other == null) {
                continue;
            }
            for (int[] a : pieces(start, end)) {
                for (int[] b : pieces(other[0], other[1])) {
                    if (a[0] < b[1] && b[0] < a[1]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private List<int[]> pieces(int start, int end) {
        List<int[]> list = new ArrayList<>();
        if (start < end) {
            list.add(new int[]{start, end});
        } else {
            list.add(new int[]{start, 24 * 60});
            list.add(new int[]{0, end});
        }
        return list;
    }

    private int[] parse(String t) {
        if (t == null) {
            return null;
        }
        String[] parts = t.split("至");
        if (parts.length != 2) {
            return null;
        }
        try {
            String[] a = parts[0].trim().split(":");
            String[] b = parts[1].trim().split(":");
            int start = Integer.parseInt(a[0]) * 60 + Integer.parseInt(a[1]);
            int end = Integer.parseInt(b[0]) * 60 + Integer.parseInt(b[1]);
            if (start == end) {
                return null;
            }
            return new int[]{start, end};
        } catch (Exception e) {
            return null;
        }
    }

    private void getData() {
        // Zero-padded to two digits: hours 00 to 23, minutes 00 to 59.
        for (int i = 0; i < 24; i++) {
            hours.add(i < 10 ? "0" + i : i + "");
        }
        for (int i = 0; i < 60; i++) {
            mins.add(i < 10 ? "0" + i : i + "");
        }
    }

    private void setData(WheelView wv, int pos, List<String> data) {
        wv.setCyclic(false);
        wv.setAdapter(new ArrayWheelAdapter(data));
        wv.setDividerType(WheelView.DividerType.FILL);
        wv.setTextSize(16);
        wv.setItemsVisibleCount(5);
        wv.setCurrentItem(0);
        wv.setLineSpacingMultiplier(2.5f);
        wv.setGravity(Gravity.CENTER);
        wv.setTextColorCenter(getResources().getColor(R.color.black));
        wv.setTypeface(Typeface.DEFAULT_BOLD);

        wv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                switch (pos) {
                    case 0:
                        oneTime = data.get(index);
                        break;
                    case 1:
                        twoTime = data.get(index);
                        break;
                    case 2:
                        threeTime = data.get(index);
                        break;
                    case 3:
                        fouTime = data.get(index);
                        break;
                }
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 55% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.55f);
    }
}
