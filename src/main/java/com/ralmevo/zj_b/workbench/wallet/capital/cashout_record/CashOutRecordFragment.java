/*
 * Shows the merchant's withdrawal records for a chosen month as a paged list. onCreateView binds
 * views and seeds the query date with today, then lazyLoad requests the first page once the
 * fragment is prepared and visible. getData sends the date and page to the server, and onResponse
 * either replaces or extends pageList, depending on pageIndex, before handing it to
 * CashOutAdapter. Picking a month in the bottom picker resets paging to page one and requests
 * again.
 */
package com.ralmevo.zj_b.workbench.wallet.capital.cashout_record;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.LazyFragment;
import com.ralmevo.zj_b.workbench.wallet.CashOutAdapter;
import com.zhy.http.okhttp.builder.GetBuilder;

import ezy.ui.view.RoundButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class CashOutRecordFragment extends LazyFragment implements View.OnClickListener, NetUtils.Callback {

    private View view;
    private RecyclerView recyclerView;
    private TextView date_tv;
    private RoundButton total;

    private CashOutAdapter adapter;
    /**
     * Date sent as createTime, formatted yyyy-MM-dd; it starts empty until initView fills it with
     * today.
     */
    private String date_d = "";
    /**
     * One-based page number sent as pageNum; on page 1 the response replaces pageList instead of
     * appending to it.
     */
    private int pageIndex = 1;
    private int totalPage;
    private List<CashOutRecordBean.DataBean.ListBean> pageList = new ArrayList<>();


    private boolean isPrepared;

    public static CashOutRecordFragment newInstance() {
        return new CashOutRecordFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cash_out_record, container, false);
        isPrepared = true;
        // initView has to run before lazyLoad, because getData reads date_d and onResponse writes
        // to total and adapter, which are only assigned there.
        initView();
        lazyLoad();
        return view;
    }

    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        date_tv = (TextView) view.findViewById(R.id.date_tv);
        total = view.findViewById(R.id.total);

        view.findViewById(R.id.dateBtn).setOnClickListener(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CashOutAdapter(getActivity(), 1);
        recyclerView.setAdapter(adapter);


        //获取系统当前时间，并将其赋值到 日期 控件
        date_d = TimeUtils.date2String(new Date(), "yyyy-MM-dd");
        // The label shows only year and month while date_d keeps the full day, so the label and
        // the query value differ in format.
        String date = TimeUtils.date2String(new Date(), "yyyy年MM月");
        date_tv.setText(date);
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // 填充各控件的数据
        getData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dateBtn:
                popTimePicker();
                break;
        }
    }


    private void getData() {
        GetBuilder builder = NetUtils.getHttpGetBuilder().
                addParams("createTime", date_d)
                .addParams("pageNum", String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE);
        NetUtils.getDataByGet(builder, "/shopkeeper/work/getdrawalList/", this);
        // The progress dialog is dismissed in both onResponse and onError.
        Utils.showDialog(getActivity());
    }


    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(getActivity());
            // Steps pageIndex back by one after a failed request when it is above 1; at page 1 it
            // stays put.
            if (pageIndex > 1)
                pageIndex--;
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(getActivity());
        try {
            switch (url) {
                case "/shopkeeper/work/getdrawalList/":
                    CashOutRecordBean bean = GsonUtils.fromJson(response, CashOutRecordBean.class);
                    // Only code 20000 updates the list; any other code leaves the previous rows
                    // and counters untouched.
                    if (bean.getCode() == 20000) {
                        totalPage = bean.getData().getTotalPage();
                        total.setText("订单数：" + bean.getData().getTotal() + "单");
                        // The first page clears older rows and later pages append, e.g. two pages
                        // of ten records leave twenty in pageList.
                        if (pageIndex == 1) {
                            pageList.clear();
                        }
                        pageList.addAll(bean.getData().getList());
                        adapter.setdata(pageList);
                        adapter.notifyDataSetChanged();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出时间选择框
     */
    private void popTimePicker() {
        //时间选择器
        TimePickerView pickerView = new TimePickerBuilder(
                getActivity(),
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String d = TimeUtils.date2String(date, "yyyy年MM月");
                        date_d = TimeUtils.date2String(date, "yyyy-MM-dd");
                        // 当前日期
                        date_tv.setText(d);
                        // Resetting to page 1 before getData makes the response replace the old
                        // month's rows instead of appending to them.
                        pageIndex = 1;
                        getData();
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .setLabel("年", "月", "日", null, null, null)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3.0f)
                .setLunarCalendar(false)
                .build();

        // 选择框贴底显示
        Dialog mDialog = pickerView.getDialog();
        // The layout adjustments are made only when the picker was built as a dialog and returns
        // one; otherwise show() uses the default layout.
        if (mDialog != null) {

            // Full-width, content-height container anchored to the bottom of the dialog, with side
            // margins zeroed so the picker spans the screen edge to edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
                //改成Bottom,底部显示
            }
        }

        pickerView.show();
    }


}
