/*
 * Shows a paged, pull-to-refresh list of records from the shopexpireList endpoint, drawn by
 * HomeAdapter. Loading is lazy: the first request goes out only once the view exists and the
 * fragment is visible. Refresh, load-more and EventBus events each set pageIndex or showType and
 * then call getData. The shared onResponse and onError callbacks then replace or extend pageList
 * and close the refresh indicators.
 */
package com.ralmevo.zj_b.home.history;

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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.HomeAdapter;
import com.ralmevo.zj_b.home.HomeListData;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.LazyFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史记录Fragment
 */

public class HistoryFragment extends LazyFragment implements NetUtils.Callback {

    /**
     * Set only after initView, so lazyLoad cannot send a request before refreshLay and the adapter
     * exist.
     */
    private boolean isPrepared;

    private View view;
    private RecyclerView recyclerView;
    /**
     * 1-based page to request next. It is rolled back when a later page fails.
     */
    private int pageIndex = 1;
    private SmartRefreshLayout refreshLay;
    /**
     * Stays 0 until the first response, so load-more sends nothing before any data arrives.
     */
    private int totalPage;
    private HomeAdapter adapter;
    private List<HomeListData.DataBean.ListBean> pageList = new ArrayList<>();
    /**
     * Sent as the "day" parameter. Events 5013 and 5003 switch it between "1" and "0".
     */
    private String showType = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history, container, false);

        initView();
        isPrepared = true;
        lazyLoad();

        return view;
    }

    private void initView() {
        // The check avoids a second registration if the view is recreated while this fragment
        // instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLay = (SmartRefreshLayout) view.findViewById(R.id.refreshLay);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeAdapter(getActivity(),1);
        recyclerView.setAdapter(adapter);
        refreshLay.setEnableRefresh(true);//启用刷新
        refreshLay.setEnableLoadMore(true);//启用加载


        //下拉刷新
        refreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The 5000 ms finish is only a fallback, because onResponse and onError close the
                // indicator as soon as the request ends.
                refreshLay.finishRefresh(5000);
                pageIndex =1;
                getData();

            }
        });
        //上拉加载
        refreshLay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLay.finishLoadMore(5000);
                // With totalPage 3 and pageIndex 3, no request is sent and the footer closes at
                // once.
                if(pageIndex<totalPage) {
                    pageIndex++;
                    getData();
                }else{
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    /**
     * 接收Eventbus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData event) {
        // Either event type restarts at page 1, so onResponse replaces the list instead of
        // appending to it.
        switch (event.getType()) {
            case 5013:
                showType="1";
                pageIndex =1;
                getData();
                break;
            case 5003:

                showType="0";
                pageIndex =1;
                getData();
                break;

        }

    }
    private void getData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("day", showType)
                        .addParams("pageNum", String.valueOf(pageIndex)).addParams("pageSize", ConstantUtil.PAGE_SIZE)
                , "/shopkeeper/homepage/shopexpireList/", this);
        Utils.showDialog(getActivity());
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(getActivity());
            // Undoes the load-more increment so the same page is requested next time. Page 1 stays
            // 1.
            if (pageIndex>1) pageIndex--;
            refreshLay.finishLoadMore();
            refreshLay.finishRefresh();
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(getActivity());
        try {
            refreshLay.finishLoadMore();
            refreshLay.finishRefresh();
            switch (url) {
                case "/shopkeeper/homepage/shopexpireList/":
                    refreshLay.finishLoadMore();
                    refreshLay.finishRefresh();
                    HomeListData data = new Gson().fromJson(response, HomeListData.class);
                    totalPage = data.getData().getTotalPage(); //设置最大页数

                    // Page 1 clears the old rows first, and later pages are appended. For example,
                    // two full pages give 2 × PAGE_SIZE rows.
                    if (pageIndex==1){pageList.clear();}
                    pageList.addAll(data.getData().getList());
                    // The whole of pageList is passed on each response, so the adapter gets all
                    // loaded pages, not just the newest one.
                    adapter.setdata(pageList);
                    adapter.notifyDataSetChanged();


                    break;
            }
        } catch (Exception e) {
            // A parse failure or an unexpected response shape also undoes the page step and only
            // shows a toast; the rows already shown stay.
            if(pageIndex>1)
                pageIndex--;
            ToastUtils.showShort("数据加载失败");
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold; isVisible comes from LazyFragment.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
