/*
 * Offers a bottom popup for picking a time range on four wheels: start hour, start minute, end
 * hour and end minute. getData builds zero-padded hour and minute labels. setData binds those
 * labels to the wheels and records each selection into one of four string fields according to the
 * wheel's index. The confirm button assembles the range and passes it to the callback.
 */
package com.ralmevo.zj_b.shop_setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

public class TimeWheelDialog extends BottomPopupView {
    private WheelView wv1,wv2,wv3,wv4;
    private List<String> hours = new ArrayList<>();
    private List<String> mins = new ArrayList<>();
    /**
     * Each field holds the label last selected on its wheel and stays empty until that wheel
     * reports a selection.
     */
    private String oneTime = "", twoTime = "", threeTime = "", fouTime = "";
    private Activity context;
    private Callback callback;

    public TimeWheelDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the activity and the callback that the confirm button calls.
     */
    public TimeWheelDialog(Activity context, Callback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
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

        setData(wv1,0,hours);
        setData(wv2,1,mins);
        setData(wv3,2,hours);
        setData(wv4,3,mins);

        findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field means the wheel was never moved, so it falls back to index 5,
                // "05", the same item setCurrentItem(5) shows at start.
                if (StringUtils.isEmpty(oneTime)) {
                    oneTime = hours.get(5);
                }
                if (StringUtils.isEmpty(twoTime)) {
                    twoTime = mins.get(5);
                }
                if (StringUtils.isEmpty(threeTime)) {
                    threeTime = hours.get(5);
                }
                if (StringUtils.isEmpty(fouTime)) {
                    fouTime = mins.get(5);
                }

                // Only an identical start and end is rejected: 05:05 to 05:05 compares "0505" with
                // "0505". An end earlier than the start, such as 22:00 to 06:00, passes.
                if ((oneTime + twoTime).equals(threeTime + fouTime)) {
                    ToastUtils.showShort("时间选择错误,请重新选择");
                    return;
                }

                // The result joins start and end with 至, for example "09:30至18:00".
                callback.selectTime(oneTime + ":" + twoTime + "至" + threeTime + ":" + fouTime);
                dismiss();
            }
        });
    }

    private void getData() {
        // Hours become "00" to "23" and minutes "00" to "59". Two digits per part keep the
        // concatenated comparison in confirm unambiguous, so "1"+"11" and "11"+"1" cannot both
        // read "111".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mins.add("0" + i);
            } else {
                mins.add(i + "");
            }
        }
    }

    /**
     * pos chooses which of the four fields the listener writes. data is the same list the wheel
     * displays, so the reported index maps straight to a label.
     */
    private void setData(WheelView wv,int pos,List<String> data){
        wv.setCyclic(false);
        wv.setAdapter(new ArrayWheelAdapter(data));
        wv.setDividerType(WheelView.DividerType.FILL);
        wv.setTextSize(16);
        wv.setItemsVisibleCount(5);
        // Every wheel starts at index 5, which confirm assumes for any wheel left untouched.
        wv.setCurrentItem(5);
        wv.setLineSpacingMultiplier(2.5f);
        wv.setGravity(Gravity.CENTER);
        wv.setTextColorCenter(getResources().getColor(R.color.black));
        wv.setTypeface(Typeface.DEFAULT_BOLD);

        wv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                switch (pos){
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
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 55% of the window height, for example 1100 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.55f);
    }
}
