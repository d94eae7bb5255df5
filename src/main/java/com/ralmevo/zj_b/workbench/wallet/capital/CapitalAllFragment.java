/*
 * Loads one tab of paged fund-detail records for a chosen month and shows them with a total order
 * count. The type argument (1, 2 or 3) chooses which filter getData sends to the detail-list
 * endpoint. The chosen date, page index and total page count are shared state that the refresh,
 * load-more, date picker and network callbacks all read and change. A refresh, a new date or a
 * lazy load goes back to page 1, and onResponse then clears the gathered records before adding new
 * ones. Load-more moves to the next page only while the current page is below the server's total.
 */
package com.ralmevo.zj_b.workbench.wallet.capital;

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
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.LazyFragment;

import ezy.ui.view.RoundButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class CapitalAllFragment extends LazyFragment implements View.OnClickListener, NetUtils.Callback{

    private SmartRefreshLayout refreshLay;
    private RecyclerView recyclerView;
    private CapitalAllAdapter adapter;
    private TextView timeBtn;
    private RoundButton total;
    //筛选日期 "yyyy-MM-dd"
    private String time =  "";
    /**
     * lazyLoad returns early until this is true, so it never touches views before initView has
     * run.
     */
    private boolean isPrepared;//判断当前View是否准备
    private int type = 0; // 1 全部明细 2.收入 3.冻结
    /**
     * One-based page number, sent as pageNum.
     */
    private int pageIndex = 1;
    /**
     * Set from each response. It stays zero until the first response, so a load-more before then
     * shows the no-more message.
     */
    private int totalPage;
    /**
     * Records from every page fetched since the last page-1 response. The adapter gets this list
     * by reference.
     */
    private List<CaptialDataBean.DataBean.ListBean> pageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading type from the arguments restores it when the system rebuilds the fragment
        // through the empty constructor.
        type = getArguments().getInt("type");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_capital_all, container, false);
        // This is set before lazyLoad runs, so the first load can go ahead if the fragment is
        // already visible.
        isPrepared = true;
        initView(view);
        lazyLoad();//加载数据
        return view;
    }

    /**
     * Used when the system recreates the fragment; type then comes back from the arguments.
     */
    public CapitalAllFragment() {
    }

    public CapitalAllFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The arguments keep type across recreation, which the field alone would not.
        setArguments(bundle);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        refreshLay = (SmartRefreshLayout) view.findViewById(R.id.refreshLay);
        timeBtn = (TextView) view.findViewById(R.id.timeBtn);
        total = (RoundButton)view.findViewById(R.id.total);

        timeBtn.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter  = new CapitalAllAdapter(getActivity(), type);
        recyclerView.setAdapter(adapter);

        // The default filter is today, and the button shows the current year and month.
        time = TimeUtils.date2String(new Date(),"yyyy-MM-dd");
        String timeStr = TimeUtils.date2String(new Date(),"yyyy年MM月");
        timeBtn.setText(timeStr);

        refreshLay.setEnableRefresh(true);//啟用下拉刷新
        refreshLay.setEnableLoadMore(true);//啟用上拉加載

        refreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed after five seconds at the latest, whether or not the reply
                // has arrived.
                refreshLayout.finishRefresh(5000);
                pageIndex = 1;
                getData();
            }
        });

        refreshLay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(5000);
                //上拉加載
                if (pageIndex < totalPage) {
                    pageIndex ++;
                    getData();
                } else {
                    // The call with no argument ends the load-more spinner at once, instead of
                    // after the five-second delay above.
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeBtn:
                popTimePicker();
                break;
        }
    }

    //請求數據
    private void getData() {
        // All three types call the same endpoint. Type 1 sends no type parameter, type 2 sends
        // type=1 and type 3 sends type=4.
        if (type == 1) {//全部明细
            NetUtils.getDataByGet( NetUtils.getHttpGetBuilder()
                    .addParams("time",time)
                    .addParams("pageNum",String.valueOf(pageIndex))
                    .addParams("pageSize", ConstantUtil.PAGE_SIZE),"/shopkeeper/work/getDetailList", this);
        } else if (type == 2){//收入
            NetUtils.getDataByGet( NetUtils.getHttpGetBuilder()
                    .addParams("type", String.valueOf(1))
                    .addParams("time",time)
                    .addParams("pageNum",String.valueOf(pageIndex))
                    .addParams("pageSize", ConstantUtil.PAGE_SIZE),"/shopkeeper/work/getDetailList", this);
        } else if (type == 3) {//冻结
            NetUtils.getDataByGet( NetUtils.getHttpGetBuilder()
                    .addParams("type", String.valueOf(4))
                    .addParams("time",time)
                    .addParams("pageNum",String.valueOf(pageIndex))
                    .addParams("pageSize", ConstantUtil.PAGE_SIZE),"/shopkeeper/work/getDetailList", this);
            Utils.showDialog(getActivity());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        try {
            Utils.dismissDialog(getActivity());
            // A failed load steps the page back, so the next load-more asks for the same page
            // again. Page 1 stays at 1.
            if (pageIndex > 1) {
                pageIndex --;
            }
        } catch (Exception z) {

        }
    }

    @Override
    public void onResponse(String response, int id, String tag) {
        Utils.dismissDialog(getActivity());
        // A malformed body or missing data is caught and logged, and the shown list stays as it
        // was.
        try {
            switch (tag) {
                case "/shopkeeper/work/getDetailList": //資金明細
                    CaptialDataBean result  = GsonUtils.fromJson(response,CaptialDataBean.class);
                    // Every page reply carries the total page count and the total order count, so
                    // both refresh on each load.
                    totalPage = result.getData().getTotalPage();
                    total.setText("订单数："+result.getData().getTotal()+"单");
                    // Page 1 clears the old records first, so a refresh or a new month replaces
                    // the list instead of adding to it.
                    if (pageIndex == 1){
                        pageList.clear();
                    }
                    pageList.addAll(result.getData().getList());
                    adapter.setdata(pageList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {
        // Data loads only when the views are built and the fragment is visible.
        if (!isPrepared || !isVisible) {//所需参数被初始化完毕和控件可以操作时才去加载数据
            return;
        }
        // Each lazy load queries page 1 of today's date, and the button shows that month.
        time = TimeUtils.date2String(new Date(),"yyyy-MM-dd");
        timeBtn.setText(TimeUtils.date2String(new Date(),"yyyy年MM月"));
        pageIndex = 1;
        getData();//請求數據
    }


    /**
     * The picker shows only year and month columns. The chosen date becomes time, and the list
     * starts again from page 1.
     */
    private void popTimePicker() {
        //时间选择器
        TimePickerView pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String timeStr = TimeUtils.date2String(date,"yyyy年MM月");
                time = TimeUtils.date2String(date,"yyyy-MM-dd");
                timeBtn.setText(timeStr);
                pageIndex = 1;
                getData();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .setLabel("年","月",null,null,null,null)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.0f)
                .setLunarCalendar(false)
                .build();


        Dialog mDialog = pvCustomTime.getDialog();
        // In dialog mode, the picker's container spans the full width with no side margins.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);

            // The window slides in with the picker animation and sits at the bottom of the screen.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
        pvCustomTime.show();
    }
}
