/*
 * Shows a shop's interaction counts (likes, collections, shares, comments, clicks, exposure) and a
 * line chart of order totals over the last seven days. Two requests run when the view is built and
 * again on the first time it becomes visible: one to "/shopkeeper/work/relationData" for the
 * counts and one to "/shopkeeper/order/getOrderDataInfo" for the chart. The user can pick a
 * first-level type, then a second-level type and a date range, and confirm to fetch filtered
 * counts. Picking a first-level type fetches the second-level list, and that response opens the
 * second picker. Every response arrives in onResponse, which branches on the request path. The
 * chart handling shares the values list and the split/anInt fields that getSevenDayData computes.
 */
package com.ralmevo.zj_b.workbench.see_data;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as the click listener for the four selectors and the confirm button, as the network
 * callback for every request it sends, and as the chart's selection listener.
 */
public class AnalysisFragment extends Fragment implements View.OnClickListener, NetUtils.Callback, OnChartValueSelectedListener {

    /**
     * Selector labels; type2's text is also what the confirm check reads.
     */
    private TextView type1;
    private TextView type2;
    private TextView start_time;
    private TextView end_time;
    /**
     * Fixed first-level labels; a label's index plus one becomes type1Id.
     */
    private List<String> type1List = new ArrayList<>();
    /**
     * Second-level labels, rebuilt from each relationList response so index i matches
     * twoTypeBean.getData().get(i).
     */
    private List<String> type2List = new ArrayList<>();
    /**
     * Sent as the "type" and "id" request parameters; an empty string means that filter is not
     * set.
     */
    private String type1Id = "";
    private String type2Id = "";
    /**
     * "yyyy-MM-dd" strings written by the time picker; empty until the user picks a date.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Count labels filled from the relationData response.
     */
    private TextView zan_num;
    private TextView collection_num;
    private TextView share_num;
    private TextView comment_num;
    private TextView click_num;
    private TextView look_num;
    /**
     * Latest parsed second-level list; null until the first relationList response, so the type2
     * selector does nothing before then.
     */
    private TwoTypeBean twoTypeBean;
    private LineChart chart;
    /**
     * Year, month and day parts of the date seven days ago, written by getSevenDayData and read in
     * onResponse to find the month's length.
     */
    private String[] split;
    /**
     * Day-of-month cursor that starts at the day seven days ago and is advanced as onResponse
     * fills chart slots.
     */
    private int anInt;
    /**
     * Kept so lazyLoad can rebuild the chart from the same view.
     */
    private View view;
    private LineDataSet set1;


    /**
     * isViewCreated is set only after initView has bound the views and started the requests, so
     * lazyLoad cannot run against unbound fields.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_analysis, container, false);
        initView(view);
        isViewCreated = true;
        return view;
    }

    /**
     * Binds the views, then requests unfiltered counts, sets up the chart and requests the
     * seven-day data. initChart runs before getSevenDayData so the chart field is set by the time
     * that response touches the axis.
     */
    private void initView(View view) {
        type1 = view.findViewById(R.id.type1);
        type2 = view.findViewById(R.id.type2);
        start_time = view.findViewById(R.id.start_time);
        end_time = view.findViewById(R.id.end_time);
        zan_num = view.findViewById(R.id.zan_num);
        collection_num = view.findViewById(R.id.collection_num);
        share_num = view.findViewById(R.id.share_num);
        comment_num = view.findViewById(R.id.comment_num);
        click_num = view.findViewById(R.id.click_num);
        look_num = view.findViewById(R.id.look_num);

        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        getData();

        initChart(view);

        //获取时间 更新图表数据
        getSevenDayData();


        // The order of these labels fixes the ids: the first gives type1Id "1", the third gives
        // "3".
        type1List.add("议价");
        type1List.add("拼单");
        type1List.add("直购");
    }


    /**
     * Any exception thrown while handling a click is caught and printed, so a failing picker does
     * not crash the screen.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.type1:
                    popPckerType(201);
                    break;
                case R.id.type2:
                    // The second-level picker has nothing to show until a relationList response
                    // has been parsed.
                    if (twoTypeBean == null) {
                        Log.e("TAG", "twoTypeBean: " + "Null");
                        return;
                    }
                    popPckerType(202);
                    break;
                case R.id.start_time:
                    popTimePicker(101);
                    break;
                case R.id.end_time:
                    popTimePicker(102);
                    break;
                case R.id.confirm_btn:
                    // Before confirming, type2's label must be non-empty, the two dates must be
                    // both set or both empty, and the two type ids must be both set or both empty.
                    if (CheckUtil.IsEmpty(type2.getText().toString())) {
                        Toast.makeText(getActivity(), "请先选择类型", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!checkTime()) {
                        ToastUtils.showShort("请先正确选择时间");
                        break;
                    }
                    if (!checkType()) {
                        ToastUtils.showShort("请先正确选择类型");
                        break;
                    }
                    getPreviewData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false only when exactly one of type1Id and type2Id is empty. Choosing a first level
     * resets type2Id, so type1Id "2" with type2Id "" fails until a second-level item is picked.
     */
    private boolean checkType() {
        if (CheckUtil.IsEmpty(type1Id) && StringUtils.isEmpty(type2Id)) {
            return true;
        } else if (CheckUtil.IsEmpty(type1Id) || StringUtils.isEmpty(type2Id)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Same rule for dates: both empty or both set passes, and one alone fails. The two dates are
     * not compared with each other.
     */
    private boolean checkTime() {
        if (CheckUtil.IsEmpty(startTime) && CheckUtil.IsEmpty(endTime)) {
            return true;
        } else if (CheckUtil.IsEmpty(startTime) || CheckUtil.IsEmpty(endTime)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the current filters as they stand, empty strings included. The loading dialog shown
     * here is dismissed in onResponse or onError.
     */
    private void getPreviewData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("beginTime", startTime)
                        .addParams("endTime", endTime)
                        .addParams("id", type2Id)
                        .addParams("type", type1Id),
                "/shopkeeper/work/relationData",
                this);
        Utils.showDialog(getActivity());
    }

    /**
     * Same endpoint as getPreviewData with every filter empty, giving the unfiltered counts.
     */
    public void getData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("beginTime", "")
                        .addParams("endTime", "")
                        .addParams("id", "")
                        .addParams("type", ""),
                "/shopkeeper/work/relationData",
                this);
        Utils.showDialog(getActivity());
    }

    /**
     * The path keeps its trailing slash; it must match the case label in onResponse character for
     * character, or the response is ignored.
     */
    private void getType2Data() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("type", type1Id),
                "/shopkeeper/work/relationList/",
                this);
        Utils.showDialog(getActivity());
    }

    /**
     * End date is today. Start is today's day-of-year minus 7, which the lenient Calendar carries
     * into an earlier month or year when needed; day 3 of the year becomes -4, which lands in late
     * December of the previous year.
     */
    private void getSevenDayData() {
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        Log.e("TAG", "getSevenDayData: " + format);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
        Date time = calendar.getTime();
        String format1 = new SimpleDateFormat("yyyy-MM-dd").format(time);
        // The day is parsed to an int and written back without padding, so a day part "05" is sent
        // as 5 while the month keeps its zero. anInt also seeds the gap filling in onResponse.
        split = format1.split("-");
        anInt = Integer.parseInt(split[2]);
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("endTime", format)
                        .addParams("startTime", split[0] + "-" + split[1] + "-" + anInt),
                "/shopkeeper/order/getOrderDataInfo",
                this);
        Utils.showDialog(getActivity());
    }


    /**
     * Only dismisses the loading dialog; any exception from dismissing is ignored, and the labels
     * and chart keep their previous contents.
     */
    @Override
    public void onError(Call call, Exception e, int id, String url) {
        Log.e("TAG", "onError: " + e.toString());
        try {
            Utils.dismissDialog(getActivity());
        } catch (Exception e1) {

        }
    }

    /**
     * Dismisses the dialog first, then branches on the path the request was sent to; a path with
     * no matching case is ignored.
     */
    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(getActivity());
        switch (url) {
            case "/shopkeeper/work/relationList/":
                // The list is cleared before refilling so type2List stays index-aligned with the
                // new bean. The second picker then opens without another tap.
                twoTypeBean = GsonUtils.fromJson(response, TwoTypeBean.class);
                // 重新加载二级类型,避免与 twoTypeBean 的下标错位
                type2List.clear();
                for (int i = 0; i < twoTypeBean.getData().size(); i++) {
                    type2List.add(twoTypeBean.getData().get(i).getFeedContent());

                }
                popPckerType(202);
                break;
            case "/shopkeeper/work/relationData":
                try {
                    // optInt yields 0 for a missing key. If "data" is absent, optJSONObject
                    // returns null, and the resulting exception is caught, leaving the labels
                    // unchanged.
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.optJSONObject("data");
                    int click = data.optInt("click");
                    int collection = data.optInt("collection");
                    int comments = data.optInt("comments");
                    int exposure = data.optInt("exposure");
                    int likes = data.optInt("likes");
                    int share = data.optInt("share");
                    zan_num.setText(likes + "");
                    collection_num.setText(collection + "");
                    share_num.setText(share + "");
                    comment_num.setText(comments + "");
                    click_num.setText(click + "");
                    look_num.setText(exposure + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/order/getOrderDataInfo":
                // values is cleared so points from an earlier load are not mixed with the new
                // ones.
                SevenDayBean sevenDayBean = GsonUtils.fromJson(response, SevenDayBean.class);
                // 重新加载时不保留上一次的数据点
                values.clear();
                // The Y-axis maximum starts at 10 and rises to the largest totalNum; totals 3, 25
                // and 8 give 25.
                int maxTotal = 10;
                for (int i = 0; sevenDayBean.getData() != null && i < sevenDayBean.getData().size(); i++) {
                    if (maxTotal<sevenDayBean.getData().get(i).getTotalNum()){
                        maxTotal=sevenDayBean.getData().get(i).getTotalNum();
                    }
                }
                Log.e("TAG", "onResponse: " + anInt);
                // With exactly seven entries, each entry becomes a point in response order.
                // Otherwise seven day slots are filled starting at anInt, and days the response
                // lacks get 0.
                if (!CheckUtil.IsEmpty(sevenDayBean.getData())) {
                    if (sevenDayBean.getData().size() == 7) {
                        for (int i = 0; i < sevenDayBean.getData().size(); i++) {

                            float totalNum = sevenDayBean.getData().get(i).getTotalNum();
                            // Reparses the "yyyy-MM-dd" date and formats it as "dd" to get the day
                            // of the month as an int.
                            int dd = (int) Float.parseFloat(TimeUtils.date2String(TimeUtils.string2Date(sevenDayBean.getData().get(i).getDate(), "yyyy-MM-dd"), "dd"));
                            values.add(new Entry(dd, totalNum));

                        }
                    } else {
                        Calendar startDay = Calendar.getInstance();
                        // The month in split is 1-based, so 1 is subtracted for Calendar. Setting
                        // day 1 and reading the actual maximum gives the month's length.
                        startDay.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, 1);
                        int monthDays = startDay.getActualMaximum(Calendar.DAY_OF_MONTH);
                        // Example with a 30-day month, anInt 28 and data on days 29 and 2: the
                        // slots are 28→0, 29→value, 30→0, then 31 wraps to 1→0, 2→value, 3→0, 4→0.
                        for (int i = 0; i < 7; i++) {
                            if (anInt > monthDays) {
                                anInt = 1;
                            }
                            boolean hasView = false;
                            int dd = 0;
                            // Looks for the first entry whose day equals the cursor; on a match,
                            // dd is reused to hold that entry's index.
                            for (int j = 0; j < sevenDayBean.getData().size(); j++) {
                                dd = (int) Float.parseFloat(TimeUtils.date2String(TimeUtils.string2Date(sevenDayBean.getData().get(j).getDate(), "yyyy-MM-dd"), "dd"));
                                if (dd == anInt) {
                                    hasView = true;
                                    dd = j;
                                    break;
                                }
                            }
                            if (hasView) {
                                float totalNum = sevenDayBean.getData().get(dd).getTotalNum();
                                int ddd = (int) Float.parseFloat(TimeUtils.date2String(TimeUtils.string2Date(sevenDayBean.getData().get(dd).getDate(), "yyyy-MM-dd"), "dd"));
                                values.add(new Entry(ddd, totalNum));
                                anInt++;
                            } else {
                                values.add(new Entry(anInt, 0));
                                anInt++;
                            }
                        }
                    }
                }
                // Every x is overwritten with its slot index 0 to 6, so the points fit the fixed X
                // range set in initChart whatever days they stand for.
                for (int i = 0; i < values.size(); i++) {
                    values.get(i).setX(i);
                }
                // The Y range is set before setChartData so the redraw uses the new maximum.
                YAxis leftAxis = chart.getAxisLeft();
                leftAxis.setAxisMaximum(maxTotal);
                leftAxis.setAxisMinimum(0);
                setChartData();
                break;
        }

    }

    /**
     * 201 opens the first-level list and 202 the second-level one; the selection callback uses the
     * same code to decide which fields to update.
     */
    private void popPckerType(int type) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (type) {
                    case 201:
                        // type2Id is cleared so an old second-level id is never sent with a new
                        // first level. The second-level list is then fetched, and its response
                        // opens the 202 picker.
                        type1Id = (options1 + 1) + "";
                        type2Id = "";
                        type1.setText(type1List.get(options1));
                        getType2Data();
                        type2.setVisibility(View.VISIBLE);
                        break;
                    case 202:
                        type2.setText(type2List.get(options1));
                        // Relies on type2List having been built from this same twoTypeBean, so the
                        // option index selects the matching id.
                        type2Id = twoTypeBean.getData().get(options1).getId() + "";
                        break;

                }
            }
        }).setTitleText("经营范围")
                .setLineSpacingMultiplier(1.9f)
                .setTitleColor(getResources().getColor(R.color.text_333333))
                .setDividerColor(getResources().getColor(R.color.line))
                .setTextColorCenter(getResources().getColor(R.color.text_333333))
                .setCancelColor(getResources().getColor(R.color.text_333333))
                .setSubmitColor(Color.parseColor("#378AFA"))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        if (type == 201) {
            pvOptions.setPicker(type1List);
        } else if (type == 202) {
            pvOptions.setPicker(type2List);
        }
        pvOptions.show();
    }

    /**
     * 101 sets the start date and 102 the end date. The boolean array shows only the year, month
     * and day columns.
     */
    private void popTimePicker(int type) {
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.e("SSSS", "onTimeSelect: ");
                switch (type) {
                    case 101:
                        startTime = TimeUtils.date2String(date, "yyyy-MM-dd");
                        start_time.setText(startTime);
                        break;
                    case 102:
                        endTime = TimeUtils.date2String(date, "yyyy-MM-dd");
                        end_time.setText(endTime);
                        break;
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.0f)
                .setLunarCalendar(false)
                .build();

        // When the picker has a dialog, its content is stretched full width and anchored with its
        // window at the bottom of the screen.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    /**
     * The X axis is fixed to 0..6 to match the seven slots, and the left axis starts at 0..20
     * until a response resets its maximum. The right axis is off. Calling this again from lazyLoad
     * reapplies the settings and keeps the existing dataset.
     */
    private void initChart(View view) {
        chart = view.findViewById(R.id.chart);
        chart.setBackgroundColor(Color.WHITE);
        // 不显示描述
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        //设置监听
        chart.setOnChartValueSelectedListener(this);

        chart.setDrawGridBackground(false);

        //设置是否可以拖拽
        chart.setDragEnabled(true);
        //表是否支持x/y轴缩放
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.parseColor("#0291FA"));
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisMaximum(6);
        xAxis.setAxisMinimum(0);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        //设置格子为虚线
        leftAxis.enableGridDashedLine(5f, 10f, 0f);
        //网格基本参数设置
        leftAxis.setGridColor(Color.parseColor("#B5B5B5"));
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setAxisLineColor(Color.parseColor("#0291FA"));
        leftAxis.setAxisLineWidth(1f);

        leftAxis.setAxisMaximum(20);
        leftAxis.setAxisMinimum(0);

        // Runs with whatever values holds, which may be empty on the first call, so the dataset
        // exists before any response arrives.
        setChartData();
        //执行动画
        chart.animateX(1500);
        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        // The legend stays but draws no form marker.
        l.setForm(Legend.LegendForm.NONE);
    }

    /**
     * The list that onResponse fills and setChartData hands to the dataset.
     */
    ArrayList<Entry> values = new ArrayList<>();

    /**
     * Reuses the chart's first dataset when one exists and only swaps in the new values. Otherwise
     * it builds a styled cubic line with a fill and attaches it as the chart's only dataset.
     */
    private void setChartData() {
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.invalidate();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");
            //折线类型
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawIcons(false);
            set1.setHighlightEnabled(false);
            // 设置颜色
            set1.setColor(Color.parseColor("#2B85FD"));
            //折线宽度
            set1.setLineWidth(1f);
            //不画坐标上的点
            set1.setDrawCircles(false);
            // Inverts whatever value-label setting the new dataset starts with.
            set1.setDrawValues(!set1.isDrawValuesEnabled());
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // Fills down to the left axis minimum, which this class always sets to 0.
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            //设置填充颜色
            set1.setFillColor(Color.parseColor("#D5E6FD"));
            //chart 数据集合
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // 添加进去
            LineData data = new LineData(dataSets);
            chart.setData(data);
            chart.invalidate();
            chart.notifyDataSetChanged();
        }
    }

    /**
     * The listener is registered on the chart, but selections have no effect, and highlighting is
     * turned off on the dataset.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Visibility can be reported before onCreateView, in which case lazyLoad finds isViewCreated
     * false and loads nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Both flags must be true for lazyLoad to run.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;

    /**
     * Repeats the initial loads, then clears both flags. isViewCreated is only set again by
     * onCreateView, so this reload runs at most once per created view.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            getData();
            initChart(view);
            //获取时间 更新图表数据
            getSevenDayData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
            Log.e("TAG", "lazyLoad: 可见状态下加载数据");
        }
    }
}
