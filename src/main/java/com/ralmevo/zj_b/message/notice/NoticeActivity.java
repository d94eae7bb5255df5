/*
 * Shows a paged list of notices fetched from "/shopkeeper/im/getPushNoticeList", with
 * pull-to-refresh and load-more. initData requests the current pageIndex, and the reply comes back
 * through onResponse or onError, matched by its urlKey. onResponse appends each page to pageList,
 * clearing it first for page 1, stores totalPage and hands the list to NoticeAdapter. pageIndex is
 * moved forward before a load-more request and moved back when that request fails, so the failed
 * page is asked for again next time.
 */
package com.ralmevo.zj_b.message.notice;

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

public class NoticeActivity extends BaseActivity implements View.OnClickListener,
        NetUtils.Callback {

    private RecyclerView recyclerView;
    private NoticeAdapter noticeAdapter;
    private SmartRefreshLayout refreshLayout;
    private int pageIndex = 1;
    /**
     * Page count from the last successful reply. It starts at 0, so load-more ends at the toast
     * until a first page has arrived.
     */
    private int totalPage;
    /**
     * Fallback timers: 1005 ends the refresh spinner and 1006 ends the load-more spinner 3000 ms
     * after the gesture, whether or not a reply has come in. When the reply comes first, the later
     * message just calls finish again.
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
     * Every page loaded so far. setdata gives the adapter this same list object, so later clear
     * and addAll calls change what the adapter reads.
     */
    private List<NoticeListBean.DataBean.ListBean> pageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();

        findViewById(R.id.rl_left_imageview).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new NoticeAdapter(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//开启下拉刷新
        refreshLayout.setEnableLoadMore(true);//开启上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, pageIndex 2 moves to 3 and requests it. At pageIndex 3, page 4
                // would be needed, so the spinner is closed and a toast shown instead.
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
                // Pull-down restarts from page 1, and onResponse then clears pageList before
                // adding the new first page.
                handler.sendEmptyMessageDelayed(1005, 3000);//传入handler
                pageIndex = 1;
                initData();
            }
        });
        recyclerView.setAdapter(noticeAdapter);
    }

    private void initData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("pageNum", String.valueOf(pageIndex))
                        .addParams("pageSize", ConstantUtil.PAGE_SIZE),
                "/shopkeeper/im/getPushNoticeList", this);
        Utils.showDialog(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("公告");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible the list reloads from page 1; this is also the
        // first load after onCreate.
        pageIndex = 1;
        initData();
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
    public void onError(Call call, Exception e, int statusCode, String urlKey) {
        try {
            Utils.dismissDialog(this);
            switch (urlKey) {
                case "/shopkeeper/im/getPushNoticeList":
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Undoes the increment made by onLoadMore. If page 3 fails, pageIndex goes
                    // back to 2 and the next load-more asks for page 3 again; page 1 is never
                    // lowered.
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
                case "/shopkeeper/im/getPushNoticeList":
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A reply that NetUtils.checkNetResult rejects, or one without data, rolls
                    // pageIndex back the same way as onError.
                    if (!NetUtils.checkNetResult(response)) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        return;
                    }
                    NoticeListBean baseEntity = GsonUtils.fromJson(response, NoticeListBean.class);
                    if (baseEntity.getData() == null) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        return;
                    }
                    // Page 1 replaces the list, and later pages are appended after the rows
                    // already shown.
                    if (pageIndex == 1) {
                        pageList.clear();
                    }
                    totalPage = baseEntity.getData().getTotalPage();
                    pageList.addAll(baseEntity.getData().getList());
                    noticeAdapter.setdata(pageList);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }
}
