/*
 * Shows a shop's engagement counters for a chosen date range and a line chart of daily totals over
 * the last seven days. Loading runs from onStart, and from lazyLoad when the page becomes visible
 * after its view exists: it requests the counter summary, sets up the chart, then requests the
 * seven-day series, with this fragment as the NetUtils callback. onResponse picks the handler by
 * URL path, so each request path must match a case label exactly. The seven-day handler refills
 * the shared values list, and setChartData pushes it into the chart's single dataset. Each request
 * shows a dialog that onResponse or onError dismisses.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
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
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

public class OverViewFragment extends Fragment implements View.OnClickListener, OnChartValueSelectedListener, NetUtils.Callback {

    private TextView start_time;
    private TextView end_time;
    /**
     * Both start empty, so the first counter request sends empty range parameters; only the date
     * picker sets them, as yyyy-MM-dd.
     */
    private String startTime = "";
    private String endTime = "";
    private Button confirm_btn;
    private TextView look_num;
    private TextView click_num;
    private TextView comment_num;
    private TextView share_num;
    private TextView collection_num;
    private TextView zan_num;
    /**
     * Year, month and day of the date seven days back, set by getSevenDayData and read in
     * onResponse to find that month's length.
     */
    private String[] dateParts;
    private LineChart chart;
    private LineDataSet set1;

    /**
     * isViewCreated and isUIVisible must both be true before lazyLoad loads anything.
     */
    private boolean isViewCreated; // 界面是否已创建完毕
    private boolean isUIVisible;    //界面是否可见


    @Override
    public void onStart() {
        super.onStart();

        getPreviewData();
        // initChart runs before getSevenDayData so chart is assigned before the seven-day response
        // writes to its axis.
        initChart(view);
        getSevenDayData();
    }

    /**
     * Day of month of the first charted day; onResponse advances it while filling gaps, and each
     * getSevenDayData call resets it.
     */
    private int startDay;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 获取view
        view = inflater.inflate(R.layout.fragment_over_view, container, false);

        // A failure in initView is only logged, so the view is still returned and isViewCreated is
        // still set.
        try {
            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isViewCreated = true; // 标志位 视图已经初始化完毕
        return view;
    }


    /**
     * 初始化view
     */
    private void initView(View view) throws ParseException {
        start_time = view.findViewById(R.id.start_time);
        end_time = view.findViewById(R.id.end_time);
        zan_num = view.findViewById(R.id.zan_num);
        collection_num = view.findViewById(R.id.collection_num);
        share_num = view.findViewById(R.id.share_num);
        comment_num = view.findViewById(R.id.comment_num);
        click_num = view.findViewById(R.id.click_num);
        look_num = view.findViewById(R.id.look_num);
        confirm_btn = view.findViewById(R.id.confirm_btn);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
    }

    /**
     * 商家端-数据-数据情况
     */
    private void getPreviewData() {
        // The path string must equal the matching case label in onResponse, because responses are
        // dispatched by URL.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("beginTime", startTime)
                .addParams("endTime", endTime), "/shopkeeper/work/getData/", this);
        Utils.showDialog(getActivity());
    }

    private void getSevenDayData() {
        long currTimeMillis = System.currentTimeMillis();
        String currTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currTimeMillis));

        Calendar cal = Calendar.getInstance();
        // Subtracting 7 from DAY_OF_YEAR relies on Calendar rolling across month and year bounds,
        // so on the 3rd of a month the start date falls in the previous month.
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 7);
        Date d = cal.getTime();
        String sevenDayTime = new SimpleDateFormat("yyyy-MM-dd").format(d);
        dateParts = sevenDayTime.split("-");
        startDay = Integer.parseInt(dateParts[2]);
        // The start day is sent as a plain int from startDay, so day 5 goes out as "5" rather than
        // "05".
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("endTime", currTime)
                .addParams("startTime", dateParts[0] + "-" + dateParts[1] + "-" + startDay), "/shopkeeper/order/getOrderDataInfo", this);
        Utils.showDialog(getActivity());
    }


    /**
     * On failure only the loading dialog is closed; counters and chart keep their previous
     * content.
     */
    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(getActivity());
        } catch (Exception e1) {

        }

    }

    @Override
    public void onResponse(String response, int id, String url) {
        // The dialog is dismissed before parsing, so it closes even when parsing below throws.
        Utils.dismissDialog(getActivity());
        try {


            switch (url) {
                case "/shopkeeper/work/getData/":
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If "data" is missing, optJSONObject gives null and the next call throws
                        // into the inner catch, leaving the counters unchanged.
                        JSONObject data = jsonObject.optJSONObject("data");
                        int clickNum = data.optInt("click");
                        int collectionNum = data.optInt("collection");
                        int commentsNum = data.optInt("comments");
                        int exposureNum = data.optInt("exposure");
                        int likesNum = data.optInt("likes");
                        int shareNum = data.optInt("share");
                        // Appending "" turns the int into a String, so the CharSequence overload
                        // of setText is used rather than the resource-id one.
                        zan_num.setText(likesNum + "");
                        collection_num.setText(collectionNum + "");
                        share_num.setText(shareNum + "");
                        comment_num.setText(commentsNum + "");
                        click_num.setText(clickNum + "");
                        look_num.setText(exposureNum + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "/shopkeeper/order/getOrderDataInfo":
                    SevenDayBean sevenDayBean = GsonUtils.fromJson(response, SevenDayBean.class);
                    // 重新加载时不保留上一次的数据点
                    values.clear();
                    // maxY starts at 10 so the y axis spans at least 0 to 10; totals of 3, 12 and
                    // 7 give 12.
                    int maxY = 10;
                    for (int i = 0; sevenDayBean.getData() != null && i < sevenDayBean.getData().size(); i++) {
                        if (maxY < sevenDayBean.getData().get(i).getTotalNum()) {
                            maxY = sevenDayBean.getData().get(i).getTotalNum();
                        }
                    }
                    Log.e("TAG", "onResponse: " + startDay);
                    if (!CheckUtil.IsEmpty(sevenDayBean.getData())) {
                        // With exactly seven entries they are charted in response order, with no
                        // lookup by date.
                        if (sevenDayBean.getData().size() == 7) {
                            for (int i = 0; i < sevenDayBean.getData().size(); i++) {
                                float totalNum = (float) sevenDayBean.getData().get(i).getTotalNum();
                                String data = sevenDayBean.getData().get(i).getDate();
                                Date string2Date = TimeUtils.string2Date(data, "yyyy-MM-dd");
                                String date2String = TimeUtils.date2String(string2Date, "dd");
                                // The day of month is read back from its two-digit "dd" text, so
                                // "09" becomes 9.
                                int day = (int) Float.parseFloat(date2String);
                                values.add(new Entry(day, totalNum, null));
                            }
                        } else {


                            Calendar monthCal = Calendar.getInstance();
                            monthCal.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]) - 1, 1);
                            // Length of the start date's month, used below to wrap startDay back
                            // to 1.
                            int monthDays = monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);
                            // Builds seven points starting at startDay, using the returned total
                            // for a day when present and 0 when absent. Starting at 29 in a 30-day
                            // month, the days visited are 29, 30, 1, 2, 3, 4, 5.
                            for (int i = 0; i < 7; i++) {
                                boolean isHas = false;
                                int index = -1;
                                // Entries are matched on day of month only, and the first match
                                // wins.
                                for (int j = 0; j < sevenDayBean.getData().size(); j++) {
                                    String data = sevenDayBean.getData().get(j).getDate();
                                    Date string2Date = TimeUtils.string2Date(data, "yyyy-MM-dd");
                                    String date2String = TimeUtils.date2String(string2Date, "dd");
                                    int day = (int) Float.parseFloat(date2String);
                                    if (day == startDay) {
                                        isHas = true;
                                        index = j;
                                        break;
                                    }
                                }
                                if (isHas) {
                                    float totalNum = (float) sevenDayBean.getData().get(index).getTotalNum();
                                    String data = sevenDayBean.getData().get(index).getDate();
                                    Date string2Date = TimeUtils.string2Date(data, "yyyy-MM-dd");
                                    String date2String = TimeUtils.date2String(string2Date, "dd");
                                    int day = (int) Float.parseFloat(date2String);
                                    values.add(new Entry(day, totalNum, null));
                                    startDay++;
                                } else {
                                    values.add(new Entry(startDay, 0, null));
                                    startDay++;
                                }
                                if (startDay > monthDays) {
                                    startDay = 1;
                                }

                            }

                        }
                    }
                    // X is replaced by list position 0 to 6, so day numbers such as 29, 30, 1 plot
                    // as 0, 1, 2 in order. When the data list is null or empty, values stays empty
                    // and the chart is cleared.
                    for (int i = 0; i < values.size(); i++) {
                        Entry entry = values.get(i);
                        entry.setX(i);
                    }
                    // The new maximum is set before setChartData so the redraw uses it.
                    YAxis left = chart.getAxisLeft();
                    left.setAxisMaximum(maxY);
                    left.setAxisMinimum(0);
                    setChartData();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A null bean ends up here after values was cleared, and setChartData is skipped, so
            // the chart is not redrawn.
            e.printStackTrace();
        }
    }

    /**
     * 日期选择
     */
    private void popTimePicker(int type) {
        TimePickerView timePickerView = null;
        TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format;
                // Code 101 sets the start date and 102 the end date; picking one only updates the
                // field and its label, and nothing is requested until confirm.
                switch (type) {
                    case 101:

                        format = TimeUtils.date2String(date, "yyyy-MM-dd");
                        startTime = format;
                        start_time.setText(startTime);

                        break;
                    case 102:
                        format = TimeUtils.date2String(date, "yyyy-MM-dd");
                        endTime = format;
                        end_time.setText(endTime);
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.0f)
                .setLunarCalendar(false);
        timePickerView = pvTime.build();
        Dialog mDialog = timePickerView.getDialog();

        // When the picker provides a dialog, its content is stretched to full width and the window
        // is anchored to the bottom with a slide animation.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        timePickerView.show();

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
                // A tap too soon after the previous one is ignored, so repeated taps do not fire
                // duplicate requests.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // The check reads the labels rather than the fields; both must hold text.
                if (StringUtils.isEmpty(end_time.getText().toString()) || StringUtils.isEmpty(start_time.getText().toString())) {
                    Toast.makeText(getActivity(), "未选择选择的时间段", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Confirm reloads only the counters; the chart always covers the last seven days
                // from today.
                getPreviewData();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every onStart and lazyLoad, reconfiguring the same chart each time.
     */
    private void initChart(View view) {
        chart = view.findViewById(R.id.chart);
        chart.setBackgroundColor(0xFFFFFFFF);
        // 设置描述内容
        chart.getDescription().setEnabled(false);

        chart.setTouchEnabled(true);

        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);

        // 允许拖动和缩放
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // 沿着X轴或者Y轴，设置双指缩放
        chart.setPinchZoom(true);

        // 设置图表底部x轴属性
        XAxis xAxis = chart.getXAxis();

        xAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.parseColor("#0291FA"));
        xAxis.setAxisLineWidth(1f);
        // The visible x range is 0 to 6, matching the positions onResponse places points at.
        xAxis.setAxisMaximum(6f);
        xAxis.setAxisMinimum(0f);
        // 设置y轴
        YAxis leftYAxis = chart.getAxisLeft();
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);

        leftYAxis.enableGridDashedLine(5f, 10f, 0f);
        leftYAxis.setGridColor(Color.parseColor("#B5B5B5"));
        leftYAxis.setGridLineWidth(0.5f);
        leftYAxis.setAxisLineColor(Color.parseColor("#0291FA"));
        leftYAxis.setAxisLineWidth(1f);
        // Placeholder maximum, replaced by maxY once the seven-day response arrives.
        leftYAxis.setAxisMaximum(20f);
        leftYAxis.setAxisMinimum(0f);

        // Draws whatever values holds at this point, which is empty before the first seven-day
        // response.
        setChartData();
        chart.animateX(1500);

        // 设置 图例的样式
        Legend l = chart.getLegend();

        l.setForm(Legend.LegendForm.NONE);

    }

    /**
     * Shared by onResponse and setChartData; the first setChartData call passes this list to the
     * new dataset.
     */
    ArrayList<Entry> values = new ArrayList<>();

    private void setChartData() {
        // When the chart already holds data, the existing dataset is given the new values and the
        // chart is told to refresh; otherwise a styled dataset is created.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.invalidate();
            chart.notifyDataSetChanged();
        } else {
            // 创建一个数据集,并给它一个类型
            set1 = new LineDataSet(values, "");
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawIcons(false);
            set1.setHighlightEnabled(false);
            set1.setColor(Color.parseColor("#2B85FD"));
            set1.setLineWidth(1.0f);

            set1.setDrawCircles(false);

            set1.setDrawValues(!set1.isDrawValuesEnabled());

            set1.setDrawFilled(true);
            // 填充区域以左侧y轴最小值为底
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill reaches down to the left axis minimum, which onResponse sets to 0.
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            set1.setFillColor(Color.parseColor("#D5E6FD"));
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            // 创建数据

            LineData data = new LineData(dataSets);

            chart.setData(data);
            chart.invalidate();
            chart.notifyDataSetChanged();
        }

    }

    /**
     * Selection callbacks do nothing; highlighting is turned off on the dataset anyway.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Visibility reported by the hosting pager; becoming visible triggers lazyLoad, and becoming
     * hidden only clears the flag.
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
     * 视图是否已经初始化完毕
     * 当前页面是否可见。
     *
     *
     *                                               lazyLoad 进行懒加载
     */
    private void lazyLoad() {
        // A hint that arrives before onCreateView loads nothing here, and onStart still performs a
        // load.
        if (isViewCreated && isUIVisible) {
            getPreviewData();
            initChart(view);
            getSevenDayData();
            // 数据加载完毕,恢复标志位
            isViewCreated = false;
            isUIVisible = false;
            Log.e("TAG", "lazyLoad: 可见状态下加载数据");
        }

    }
}
