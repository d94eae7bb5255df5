/*
 * Shows the shop manager's push messages in a paged list with pull-to-refresh and load-more. Every
 * load goes through initData, which requests page pageIndex of the push-list endpoint and shows a
 * progress dialog. The NetUtils callbacks dismiss that dialog, stop the refresh indicators, and
 * then either merge the page into pageList or undo the page step. pageIndex moves before each
 * request and is rolled back on failure, while totalPage from the last good response bounds
 * load-more. Page 1 replaces the list, later pages append to it, and the same list object is
 * handed to ShopAdapter.
 */
package com.ralmevo.zj_b.message.shop_manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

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

public class ShopManagerActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {
    private RecyclerView recyclerView;
    private ShopAdapter shopAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Page to request next, counted from 1; it is set back to 1 on refresh and on each later
     * onStart.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 until a response arrives, so a load-more before then fails the check in onLoadMore
     * and only shows the no-more toast.
     */
    private int totalPage;
    /**
     * Accumulates every loaded page; ShopAdapter holds this same list, so clearing it here also
     * empties the adapter's data.
     */
    private List<PushShopBean.DataBean.ListBean> pageList = new ArrayList<>();
    /**
     * True only until the first onStart.
     */
    private boolean firstStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager);
        // initView also sends the first data request.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_manager;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("店长消息");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopAdapter = new ShopAdapter(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageIndex 3, the check 4 <= 3 fails, so loading
                // stops and the no-more-data toast shows.
                if ((pageIndex + 1) <= totalPage) {
                    // The page advances before the request; onError and onResponse step it back if
                    // the load fails.
                    pageIndex++;
                    // The delayed message stops the load-more spinner after 3000 ms, even if no
                    // network callback has stopped it yet.
                    handler.sendEmptyMessageDelayed(1006, 3000);//结束加载更多
                    initData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort(getResources().getString(R.string.no_more_date));
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                handler.sendEmptyMessageDelayed(1005, 3000);//结束下拉刷新
                // Reset after posting the fallback message and before initData, which reads
                // pageIndex when it builds the request.
                pageIndex = 1;
                initData();
            }
        });
        recyclerView.setAdapter(shopAdapter);

        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 1 each time the activity becomes visible again. The first start relies
        // on the request from initView.
        if (firstStart) {
            firstStart = false;
            return;
        }
        pageIndex = 1;
        initData();
    }

    /**
     * Runs the delayed fallbacks posted by onLoadMore and onRefresh: 1005 ends the refresh and
     * 1006 ends the load-more. The no-argument constructor binds it to the looper of the thread
     * that creates the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
     * 获取推送列表信息
     */
    private void initData() {
        // pageSize comes from ConstantUtil, and the callbacks only handle the tag equal to this
        // endpoint path.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("pageNum", String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE), "/shopkeeper/im/getPushShopList", this);
        Utils.showDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;

        }
    }

    /**
     * On a network failure, stops both indicators and undoes the page step, so the next load-more
     * asks for the same page again; any exception raised here is swallowed.
     */
    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        try {
            Utils.dismissDialog(this);
            switch (tag) {
                case "/shopkeeper/im/getPushShopList":
                    refreshLayout.finishRefresh();//结束下拉刷新
                    refreshLayout.finishLoadMore();//结束加载更多
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String tag) {
        // Dismissed before parsing, so the dialog closes even if parsing throws.
        Utils.dismissDialog(this);
        try {
            switch (tag) {
                case "/shopkeeper/im/getPushShopList":
                    refreshLayout.finishRefresh();//结束下拉刷新
                    refreshLayout.finishLoadMore();//结束加载更多
                    // A result that NetUtils.checkNetResult rejects undoes the page step and
                    // leaves the list as it was.
                    if (!NetUtils.checkNetResult(response)) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        return;
                    }

                    PushShopBean result = GsonUtils.fromJson(response, PushShopBean.class);
                    // A response without data is handled the same way.
                    if (result.getData() == null) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        return;
                    }
                    // Page 1 (first load, refresh or return to the activity) replaces the list;
                    // later pages append to it.
                    if (pageIndex == 1) {
                        pageList.clear();
                    }
                    // Updated on each good response, so later load-more checks use the latest page
                    // count.
                    totalPage = result.getData().getTotalPage();
                    pageList.addAll(result.getData().getList());
                    // Passes the same list object again; setdata then refreshes every row.
                    shopAdapter.setdata(pageList);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
