/*
 * Shows one month's order list and that month's total income. The month title comes from the
 * "text" argument. initView turns the title into the first and last day of the month, then sends
 * two GET requests: a paged detail list and an unpaged total amount. Both requests report to the
 * same onResponse and onError, which tell them apart by url. pageIndex and totalPage drive paging.
 * pageList collects the rows of all loaded pages and is the list the adapter displays. A pull to
 * refresh or load more sends both requests again.
 */
package com.ralmevo.zj_b.workbench.verification;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class VerificationFragment extends Fragment implements NetUtils.Callback {

    private VerificationAdapter adapter;
    private RecyclerView recyclerView;
    private static final String TAG = null;
    private SmartRefreshLayout refreshLayout;
    private int pageIndex = 1;
    private int totalPage;
    /**
     * Shared with the adapter through setdata. It is cleared only when page 1 arrives.
     */
    private List<VerificationListBean.DataBean.ListBean> pageList = new ArrayList<>();
    private TextView tv_price;
    private TextView tv_time;
    private String firstDay;
    private String lastDay;

    public static VerificationFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("text", text);
        VerificationFragment fragment = new VerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_verification, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        Log.e(TAG, "onTabSelected: " + getArguments().getString("text"));
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tv_price = rootView.findViewById(R.id.tv_price);
        tv_time = rootView.findViewById(R.id.tv_time);
        tv_time.setText(getArguments().getString("text"));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Sets a 3 second timeout for the spinner. onResponse or onError close it sooner.
                refreshlayout.finishLoadMore(3000);
                // totalPage is one past pageIndex only when the last page came back full, so this
                // check stops once a short page is seen.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    initData();
                    initDatas();
                } else {
                    refreshlayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(3000);
                // Resetting to 1 makes onResponse clear pageList before adding the fresh first
                // page.
                pageIndex = 1;
                initData();
                initDatas();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VerificationAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        String szTime = getArguments().getString("text");
        // A title like year年5月 becomes year-5-. split("-") drops the trailing empty string,
        // leaving the year and "5" for the two day helpers.
        String inputDate = szTime.replace("年","-").replace("月","-");
        firstDay = getFirstDayOfMonth(inputDate);
        lastDay = getLastDayOfMonth(inputDate);
        Log.e(TAG, "initView: "+firstDay+lastDay);
        initData();
        initDatas();
    }

    /**
     * Requests page pageIndex of the detail list for the firstDay to lastDay range.
     * ConstantUtil.PAGE_SIZE_THREE is sent as the status.
     */
    private void initData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("pageNum", String.valueOf(pageIndex))
                        .addParams("pageSize", ConstantUtil.PAGE_SIZE)
                        .addParams("status", ConstantUtil.PAGE_SIZE_THREE)
                        .addParams("startTime", firstDay)
                        .addParams("endTime", lastDay)
                , "/shopkeeper/work/getDetailList", this);
        Utils.showDialog(getActivity());
    }

    /**
     * Requests the total amount for the same date range and status, without paging.
     */
    private void initDatas() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("status", ConstantUtil.PAGE_SIZE_THREE)
                        .addParams("startTime", firstDay)
                        .addParams("endTime", lastDay)
                , "/shopkeeper/work/getOrderTotalAmount", this);
        Utils.showDialog(getActivity());
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(getActivity());
            // Steps the page back after a failed load-more, so the next load-more asks for the
            // same page again. Page 1 and the total request leave pageIndex alone.
            if (pageIndex > 1 && "/shopkeeper/work/getDetailList".equals(url)) {
                pageIndex--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(getActivity());
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Both requests share this callback, so the url decides how the body is parsed: with
            // Gson into VerificationListBean, or as a JSONObject for the total.
            switch (url) {
                case "/shopkeeper/work/getDetailList":
                    VerificationListBean listBean = new Gson().fromJson(response, VerificationListBean.class);
                    // 20000 is the code treated as success. Any other code leaves the list and
                    // totalPage unchanged.
                    if (listBean.getCode() == 20000) {
                        if (pageIndex == 1) {
                            pageList.clear();
                        }
                        pageList.addAll(listBean.getData().getList());
                        // With PAGE_SIZE 10, a page of 10 rows at pageIndex 2 sets totalPage to 3,
                        // so load-more stays allowed. A page of 4 rows sets it to 2, and the next
                        // load-more shows the no-more-data toast.
                        totalPage = listBean.getData().getList().size() < Integer.parseInt(ConstantUtil.PAGE_SIZE) ? pageIndex : pageIndex + 1;
                        adapter.setdata(pageList);
                    }
                    break;
                case "/shopkeeper/work/getOrderTotalAmount":
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.optInt("code") == 20000) {
                        // optInt returns 0 when data is missing or not a number, so the label then
                        // shows the conversion of 0.
                        int totalAmount = jsonObject.optInt("data");
                        tv_price.setText("总收入" + Utils.fenToYuan(totalAmount + ""));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFirstDayOfMonth(String dateStr) {

        String[] dateParts = dateStr.split("-");
        int year = Integer.parseInt(dateParts[0]); // 年
        int month = Integer.parseInt(dateParts[1]); // 月
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // getMinimum of DAY_OF_MONTH is 1, so this always returns the 1st of the given month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }


    public static String getLastDayOfMonth(String dateStr) {

        String[] dateParts = dateStr.split("-");
        int year = Integer.parseInt(dateParts[0]); // 年
        int month = Integer.parseInt(dateParts[1]); // 月
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Setting day 1 before the month stops overflow. Otherwise, on the 31st, setting April
        // would roll over into May, and getActualMaximum would return May's 31. With day 1, April
        // gives 30, and February gives 28 or 29 for the given year.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }
}
