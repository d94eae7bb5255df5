/*
 * Shows a paged list of trading orders inside a pull-to-refresh layout, in one of two modes picked
 * by type: 0 for orders in trading and 1 for orders in settlement. Pulling down resets to page 1,
 * and pulling up asks for the next page until totalPage is reached. Both paths go through getData,
 * which sends a GET with the page number, the page size and a status derived from type. The
 * response handler replaces pageList on page 1 or appends to it, and hands that same list to
 * TradAdapter. The first load runs only once lazyLoad finds the view built and the fragment
 * visible.
 */
package com.ralmevo.zj_b.workbench.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.ralmevo.zj_b.utils.view.LazyFragment;
import com.ralmevo.zj_b.workbench.wallet.trading.TradingListBean;

import ezy.ui.view.RoundButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 交易中
 */
public class TradingFragment extends LazyFragment implements NetUtils.Callback {
    private View view;
    private boolean isPrepared;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TradAdapter adapter;
    private int type = 0;//1 结算中   0 交易中 默认交易中
    private int pageIndex = 1;
    private List<TradingListBean.DataBean.ListBean> pageList = new ArrayList<>();
    private int totalPage;
    private RoundButton total;

    /**
     * Used when the system recreates the fragment; type then comes back from the arguments.
     */
    public TradingFragment() {
    }

    /**
     * Also stores type in the arguments bundle, because onCreateView reads type only from there.
     * This is what keeps the mode when the fragment is recreated through the empty constructor.
     */
    public TradingFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        view = inflater.inflate(R.layout.fragment_trading, container, false);
        // isPrepared must be true before lazyLoad runs; otherwise the first load would be skipped
        // when the view is created.
        isPrepared = true;
        initView();
        lazyLoad();
        return view;
    }

    private void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        total = view.findViewById(R.id.total);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Schedules the loading indicator to close after 5000 ms; onResponse and onError
                // close it earlier when the request ends.
                refreshlayout.finishLoadMore(5000);
                // For example, with totalPage 3, once pageIndex reaches 3 no request is sent and
                // only the toast appears.
                if (pageIndex >= totalPage) {
                    refreshlayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                } else {
                    pageIndex++;
                    getData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(5000);
                pageIndex = 1;
                getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TradAdapter(getActivity(), type);
        recyclerView.setAdapter(adapter);
    }


    private void getData() {
        // Type 0 sends status 3, type 1 sends status 2, and any other type sends status 0.
        int orderStatus = 0;
        if (type == 0) {//交易中
            orderStatus = 3;
        }
        if (type == 1) {//结算中
            orderStatus = 2;
        }
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("pageNum", String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE).addParams("status", "" + orderStatus), REQUEST_TRADINGLIST, this);
        Utils.showDialog(getActivity());
    }


    private final String REQUEST_TRADINGLIST = "/shopkeeper/work/getDetailList";

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
    }

    @Override
    public void onError(Call call, Exception e, int id, String requestUrl) {
        try {
            Utils.dismissDialog(getActivity());
            // Steps back the page counter that onLoadMore advanced, so the next pull-up asks for
            // the same page again. Page 1 is never stepped below 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        } catch (Exception exception) {
        }
    }

    @Override
    public void onResponse(String response, int id, String requestUrl) {
        Utils.dismissDialog(getActivity());
        try {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            switch (requestUrl) {
                case REQUEST_TRADINGLIST:
                    TradingListBean bean = new Gson().fromJson(response, TradingListBean.class);
                    // The count shown comes from the response's total, not from the number of rows
                    // loaded so far.
                    total.setText("订单数：" + bean.getData().getTotal() + "单");
                    totalPage = bean.getData().getTotalPage();

                    // Page 1 means a first load or a refresh, so earlier rows are dropped before
                    // the new page is added; later pages only append.
                    if (pageIndex == 1) {
                        pageList.clear();
                    }
                    pageList.addAll(bean.getData().getList());
                    // After the first call, the adapter holds pageList itself, so the clear and
                    // addAll above already change its rows and this call mainly triggers a redraw.
                    adapter.setdata(pageList);
                    adapter.notifyDataSetChanged();

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
