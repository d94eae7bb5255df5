/*
 * Shows a paged list of order messages fetched from "/shopkeeper/im/getOrderNews", with
 * pull-to-refresh and load-more. initData requests the current pageIndex, and the reply arrives in
 * onResponse or onError, matched by urlKey. Those methods close the spinners and the progress
 * dialog, and either add the page to pageList or step pageIndex back. totalPage from the last good
 * reply decides whether load-more may ask for another page.
 */
package com.ralmevo.zj_b.message.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderActivity extends BaseActivity implements View.OnClickListener,
        NetUtils.Callback {
    private RecyclerView recyclerView;
    private OrderAdapter orderAdapter;
    private SmartRefreshLayout refreshLayout;
    private int pageIndex = 1;
    private int totalPage;
    /**
     * Delayed messages sent by the gestures: 1005 closes the refresh spinner and 1006 the
     * load-more spinner 3000 ms later, even if the reply has not arrived by then.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1005:
                    refreshLayout.finishRefresh();
                    break;
                case 1006:
                    refreshLayout.finishLoadMore();
                    break;
            }
        }
    };

    /**
     * Pages collected so far. OrderAdapter keeps a reference to this same list after setdata.
     */
    private List<OrderListNumBean.DataBean.ListBean> pageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("订单消息");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();

        findViewById(R.id.rl_left_imageview).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new OrderAdapter(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//开启下拉刷新
        refreshLayout.setEnableLoadMore(true);//开启上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 2, pageIndex 1 moves to 2 and loads it. At pageIndex 2, page 3
                // would exceed totalPage, so the spinner is closed with a toast. totalPage is 0
                // until a first reply arrives, so load-more stops here until then.
                if (pageIndex + 1 <= totalPage) {
                    pageIndex++;
                    handler.sendEmptyMessageDelayed(1006, 3000);
                    initData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort(getResources().getString(R.string.no_more_date));
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                handler.sendEmptyMessageDelayed(1005, 3000);//传入handler
                pageIndex = 1;
                initData();
            }
        });
        recyclerView.setAdapter(orderAdapter);
        // On first launch, this request and the one in onStart both ask for page 1. Each reply
        // clears pageList before adding, so the list holds a single copy of page 1.
        initData();
    }

    private void initData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("pageNum", String.valueOf(pageIndex))
                        .addParams("pageSize", ConstantUtil.PAGE_SIZE),
                "/shopkeeper/im/getOrderNews", this);
        Utils.showDialog(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 1 whenever the screen becomes visible again, for example after
        // returning from an order detail.
        pageIndex = 1;
        initData();
    }

    @Override
    public void onError(Call call, Exception e, int statusCode, String urlKey) {
        try {
            Utils.dismissDialog(this);
            switch (urlKey) {
                case "/shopkeeper/im/getOrderNews":
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Moves back from the page that failed. If page 4 fails, pageIndex returns to
                    // 3 and the next load-more requests 4 again; page 1 stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
            }
        } catch (Exception er) {
        }

    }


    @Override
    public void onResponse(String response, int statusCode, String urlKey) {
        Utils.dismissDialog(this);
        try {
            switch (urlKey) {
                case "/shopkeeper/im/getOrderNews":
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A reply rejected by NetUtils.checkNetResult rolls pageIndex back as onError
                    // does.
                    if (!NetUtils.checkNetResult(response)) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        return;
                    }
                    OrderListNumBean baseEntity = GsonUtils.fromJson(response, OrderListNumBean.class);
                    // A reply without data returns here, leaving pageList, totalPage and pageIndex
                    // as they were.
                    if (baseEntity.getData() == null) {
                        return;
                    }
                    // Page 1 replaces the list, and later pages append to it before the adapter is
                    // told to redraw.
                    if (pageIndex == 1) {
                        pageList.clear();
                    }
                    totalPage = baseEntity.getData().getTotalPage();
                    pageList.addAll(baseEntity.getData().getList());
                    orderAdapter.setdata(pageList);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }
}
