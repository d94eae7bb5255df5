/*
 * Shows a paged shop message list in a pull-to-refresh RecyclerView. Loads are started by view
 * creation, start, resume, refresh and load-more gestures, and EventBus events that switch the
 * "day" filter. Every load goes through getData, which requests pageIndex and returns through
 * onResponse or onError. pageIndex, totalPage, pageList and responsePage are shared by those
 * paths. A response for page 1 replaces the list, and any later page is appended to it.
 */
package com.ralmevo.zj_b.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmevo.zj_b.R;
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

public class HomeFragment extends LazyFragment implements NetUtils.Callback {


    private SmartRefreshLayout refreshLay;
    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    /**
     * 1-based page to request next. Load-more raises it, refresh, resume and filter events reset
     * it to 1, and onError lowers it again.
     */
    private int pageIndex = 1;
    private int totalPage;
    private boolean isPrepared;
    private List<HomeListData.DataBean.ListBean> pageList = new ArrayList<>();
    /**
     * Sent as the "day" query parameter: "0" by default, switched to "1" or back to "0" by
     * onGetMessageEvent.
     */
    private String showType = "0";
    private String likeType;
    private BasePopupView loadingPopupView;
    /**
     * Page number of the request whose response is being handled. It is set by that request's
     * callback, so the decision to clear the list does not depend on pageIndex having changed
     * meanwhile.
     */
    private int responsePage = 1;
    /**
     * Delayed messages that close the indicators 3 seconds after a gesture: 1001 ends load-more
     * and 1002 ends refresh, even if the response has not arrived yet.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    refreshLay.finishLoadMore();
                    break;
                case 1002:
                    refreshLay.finishRefresh();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //第一步：绑定碎片的布局文件
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must be set before lazyLoad runs, or its guard would skip the load.
        isPrepared = true;
        initView(view);
        lazyLoad();
        getData();
        return view;
    }


    private void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        refreshLay = view.findViewById(R.id.refreshLay);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeAdapter(getActivity(), 1);
        recyclerView.setAdapter(adapter);
        refreshLay.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLay.setEnableLoadMore(true);//是否启用上拉加载功能
        //监听刷新
        refreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after 5 s at the latest. The 3 s handler message or
                // a response usually closes it sooner.
                refreshLay.finishRefresh(5000);
                handler.sendEmptyMessageDelayed(1002, 3000);
                pageIndex = 1;
                // The list is emptied at once, so stale rows do not stay in pageList while page 1
                // is loading.
                pageList.clear();
                getData();
            }
        });
        //加载更多
        refreshLay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshLay.finishLoadMore(5000);
                // totalPage is 0 until the first response arrives, so pageIndex 1 >= 0 and no
                // extra page is requested. Example: with totalPage 3 and pageIndex 3, the user
                // only sees the toast.
                if (pageIndex >= totalPage) {
                    refreshlayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                } else {
                    pageIndex++;
                    handler.sendEmptyMessageDelayed(1001, 3000);
                    getData();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground restarts from page 1. That response clears pageList before
        // adding rows.
        pageIndex = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData msg) {

        // Event types 5011 and 5001 set the day filter and reload from page 1, so the first
        // response replaces the old list.
        switch (msg.getType()) {
            case 5011:
                showType = "1";
                pageIndex = 1;
                getData();
                break;
            case 5001:
                showType = "0";
                pageIndex = 1;
                getData();
                break;
            default:
                break;
        }
    }

    private void getData() {

        // Captured per call, so the callback reports the page it actually asked for.
        final int requestPage = pageIndex;
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("day", showType)
                        .addParams("pageNum", String.valueOf(pageIndex))
                        .addParams("pageSize", ConstantUtil.PAGE_SIZE)
                , "/shopkeeper/homepage/shopMessageList/", new NetUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id, String tag) {
                        HomeFragment.this.onError(call, e, id, tag);
                    }

                    @Override
                    public void onResponse(String response, int id, String tag) {
                        responsePage = requestPage;
                        HomeFragment.this.onResponse(response, id, tag);
                    }
                });
        // The loading dialog is dismissed in both onResponse and onError.
        Utils.showDialog(getActivity());

    }

    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        try {
        Utils.dismissDialog(getActivity());
        // Undoes the load-more increment. Example: a failed request for page 3 sets pageIndex back
        // to 2, so the next load-more asks for page 3 again.
        if(pageIndex>1)
            pageIndex--;
            refreshLay.finishLoadMore();
            refreshLay.finishRefresh();
        }catch (Exception ex){}
    }

    @Override
    public void onResponse(String response, int id, String tag) {
        Utils.dismissDialog(getActivity());
        switch (tag) {
            case "/shopkeeper/homepage/shopMessageList/":
                refreshLay.finishLoadMore();
                refreshLay.finishRefresh();
                // Parses the whole body into HomeListData. totalPage then bounds later load-more
                // gestures.
                HomeListData homeData = new Gson().fromJson(response, HomeListData.class);
                totalPage = homeData.getData().getTotalPage();
                // Page 1 replaces the rows, and any other page is appended after the rows already
                // shown.
                if (responsePage == 1)
                    pageList.clear();
                pageList.addAll(homeData.getData().getList());
                adapter.setdata(pageList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyFragment. A load only starts once the view exists and the
        // fragment is visible.
        if (!isPrepared || !isVisible) {
            //如果不满足这两个条件 不加载数据
            return;
        }
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView so events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        getData();
    }
}
