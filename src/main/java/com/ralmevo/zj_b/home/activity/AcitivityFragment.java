/*
 * Shows a paged shop activity list with pull-to-refresh and load-more, filtered by a "day" value
 * that EventBus events switch. getData sends pageIndex and showType with this fragment as the
 * callback, and onResponse or onError update the shared pageIndex, totalPage and pageList. The
 * first page replaces the list, and later pages are appended. A parse failure on a response is
 * caught and treated like a request error.
 */
package com.ralmevo.zj_b.home.activity;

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

public class AcitivityFragment extends LazyFragment implements NetUtils.Callback {
    private SmartRefreshLayout refreshLay;
    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    private int pageIndex = 1;
    private int totalPage;
    private boolean isPrepared;
    private List<HomeListData.DataBean.ListBean> pageList = new ArrayList<>();
    private String showType = "0";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //第一步：绑定碎片的布局文件
        View view = inflater.inflate(R.layout.fragment_acitivity, container, false);
        initView(view);
        // Set after initView and before lazyLoad, so lazyLoad's guard sees a ready view.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        refreshLay = view.findViewById(R.id.refreshLay);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeAdapter(getActivity(),1);
        recyclerView.setAdapter(adapter);
        refreshLay.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLay.setEnableLoadMore(true);//是否启用上拉加载功能
        //监听刷新
        refreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshLay.finishRefresh(5000);
                // The list is not cleared here. onResponse clears it when pageIndex is 1.
                pageIndex = 1;
                getData();
            }
        });
        //加载更多
        refreshLay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshLay.finishLoadMore(5000);
                // totalPage is 0 before any response, so load-more from page 1 only shows the
                // toast. With totalPage 4, pages 2 to 4 can still be fetched.
                if (pageIndex >= totalPage) {
                    refreshlayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                } else {
                    pageIndex ++;
                    getData();
                }
            }
        });

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData msg) {
        switch (msg.getType()) {
            // Event types 5012 and 5002 set the day filter to "1" or "0" and reload from page 1.
            case 5012:
                showType = "1";
                pageIndex = 1;
                getData();
                break;
            case 5002:
                showType = "0";
                pageIndex = 1;
                getData();
                break;
            default:
                break;
        }
    }
    private void getData() {

        // The path doubles as the tag that onResponse switches on.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("day", showType)
                        .addParams("pageNum", String.valueOf(pageIndex))
                        .addParams("pageSize", ConstantUtil.PAGE_SIZE)
                , "/shopkeeper/homepage/shopactivityList/", this);
        Utils.showDialog(getActivity());

    }
    @Override
    public void onError(Call call, Exception e, int id,String tag) {
        try {
        Utils.dismissDialog(getActivity());
        // Reverts the load-more increment. Example: page 2 fails, so pageIndex returns to 1.
        if(pageIndex>1)
            pageIndex--;
            refreshLay.finishRefresh();
            refreshLay.finishLoadMore();
        }catch (Exception ex){}

    }

    @Override
    public void onResponse(String response, int id, String tag) {
        Utils.dismissDialog(getActivity());
        // Both indicators are closed before parsing, so they also close when the response cannot
        // be parsed.
        try{
            refreshLay.finishRefresh();
            refreshLay.finishLoadMore();
        switch (tag) {
            case "/shopkeeper/homepage/shopactivityList/":
                refreshLay.finishLoadMore();
                refreshLay.finishRefresh();
                HomeListData pointData = new Gson().fromJson(response, HomeListData.class);
                totalPage = pointData.getData().getTotalPage();
                // Uses the current pageIndex. If it changed before this response arrived, the
                // clear-or-append decision follows the new value.
                if (pageIndex == 1)
                    pageList.clear();
                pageList.addAll(pointData.getData().getList());
                adapter.setdata(pageList);
                adapter.notifyDataSetChanged();
        }}catch (Exception ex){
            // Any exception from parsing or from a missing data object rolls the page back the
            // same way onError does.
            if(pageIndex>1)
                pageIndex--;
            ToastUtils.showShort("数据加载失败");
        }
    }
    @Override
    protected void lazyLoad() {
        // isVisible is inherited from LazyFragment. Without both flags the first load waits for a
        // later lazyLoad call.
        if (!isPrepared || !isVisible) {
            //如果不满足这两个条件 不加载数据
            return;
        }
        getData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
