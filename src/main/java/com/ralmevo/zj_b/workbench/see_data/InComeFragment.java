/*
 * Loads and shows the shop's income figures through two GET requests that share this fragment as
 * their callback. onStart sends both requests each time the tab starts, reading whatever startTime
 * and endTime hold at that moment. The date pickers only change those two fields and their labels.
 * The confirm button checks them and asks again for the range total alone. onResponse tells the
 * replies apart by url and ignores any reply whose code is not 20000.
 */
package com.ralmevo.zj_b.workbench.see_data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * Income tab of the data screen. It shows the shop's total income and withdrawable balance
 * (/shopkeeper/work/getAccount/) and the order amount of a chosen date range
 * (/shopkeeper/work/getOrderTotalAmount), the last seven days until the user picks others. All
 * amounts arrive in fen and are shown in yuan.
 */
public class InComeFragment extends Fragment implements View.OnClickListener, NetUtils.Callback {

    private TextView start_time;
    private TextView end_time;
    private Button confirm_btn;
    private TextView income_num;
    private TextView withdrawal_num;
    private TextView range_num;
    /**
     * Holds yyyy-MM-dd text sent as the query params; initView fills both before onStart first
     * reads them.
     */
    private String startTime = "";
    private String endTime = "";
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_in_come, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        start_time = view.findViewById(R.id.start_time);
        end_time = view.findViewById(R.id.end_time);
        confirm_btn = view.findViewById(R.id.confirm_btn);
        income_num = view.findViewById(R.id.income_num);
        withdrawal_num = view.findViewById(R.id.withdrawal_num);
        range_num = view.findViewById(R.id.range_num);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        // The range starts as the last seven days, today included.
        Calendar cal = Calendar.getInstance();
        endTime = TimeUtils.date2String(cal.getTime(), "yyyy-MM-dd");
        // Going back -6 rather than -7 because the end day counts: a range ending on the 10th
        // starts on the 4th, seven days in all.
        cal.add(Calendar.DAY_OF_MONTH, -6);
        startTime = TimeUtils.date2String(cal.getTime(), "yyyy-MM-dd");
        start_time.setText(startTime);
        end_time.setText(endTime);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a return to the tab refreshes both figures using the range last
        // picked, not the initial one.
        getAccountData();
        getRangeData();
    }

    /**
     * 商家端-收入-账户
     */
    private void getAccountData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/work/getAccount/", this);
        // The loading dialog opens once the request has been queued; onResponse and onError both
        // dismiss it.
        Utils.showDialog(getActivity());
    }

    /**
     * 商家端-收入-时间段内订单金额
     */
    private void getRangeData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("startTime", startTime)
                .addParams("endTime", endTime), "/shopkeeper/work/getOrderTotalAmount", this);
        Utils.showDialog(getActivity());
    }

    private void popTimePicker(final int type) {
        // 101 sets the start date and 102 the end date.
        new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker gives a full Date, but only year, month and day are kept, matching
                // the setType flags below.
                String format = TimeUtils.date2String(date, "yyyy-MM-dd");
                // Any type other than 101 is taken as the end date.
                if (type == 101) {
                    startTime = format;
                    start_time.setText(startTime);
                } else {
                    endTime = format;
                    end_time.setText(endTime);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build()
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time:
                popTimePicker(101);
                break;
            case R.id.end_time:
                popTimePicker(102);
                break;
            case R.id.confirm_btn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // Checked here because the request sends these strings as they are.
                if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                    Toast.makeText(getActivity(), "未选择选择的时间段", Toast.LENGTH_SHORT).show();
                    return;
                }
                // yyyy-MM-dd compares in date order as text.
                if (startTime.compareTo(endTime) > 0) {
                    Toast.makeText(getActivity(), "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the range total is asked for again; the account figures wait for the next
                // onStart.
                getRangeData();
                break;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        // A failure only closes the dialog, and any exception from that is swallowed; the labels
        // keep their previous text.
        try {
            Utils.dismissDialog(getActivity());
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        // Dismissed before parsing, so the dialog closes even when the body isn't JSON or the code
        // is a failure.
        Utils.dismissDialog(getActivity());
        try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 when code is missing, which also fails this check and leaves the
            // labels unchanged.
            if (json.optInt("code") != 20000) {
                return;
            }
            // The cases are the same path strings the two get methods request, trailing slash
            // included; a reply under any other url changes nothing.
            switch (url) {
                case "/shopkeeper/work/getAccount/":
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    // optInt gives 0 for a missing field, so that figure then shows zero; + ""
                    // turns the fen number into the String that fenToYuan takes.
                    income_num.setText(Utils.fenToYuan(data.optInt("income") + ""));
                    withdrawal_num.setText(Utils.fenToYuan(data.optInt("withdrawalAmount") + ""));
                    break;
                case "/shopkeeper/work/getOrderTotalAmount":
                    // data is the total in fen.
                    range_num.setText(Utils.fenToYuan(json.optLong("data") + ""));
                    break;
            }
        } catch (Exception e) {
            // Parse errors are only logged; the labels keep whatever they showed before.
            e.printStackTrace();
        }
    }
}
