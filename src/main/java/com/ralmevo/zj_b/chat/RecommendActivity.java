/*
 * Shows a pull-to-refresh, load-more list of items the shop can recommend in a chat, fetched from
 * the server one page at a time. initView wires the list and the refresh layout and asks for page
 * 1. A refresh resets pageIndex to 1, and a load-more advances it only while totalPage allows.
 * onResponse and onError share pageIndex, totalPage and pageList: a failed page is rolled back so
 * the next load-more asks for it again, page 1 replaces the rows, and later pages are appended.
 */
package com.ralmevo.zj_b.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Picks one of the shop's own goods or posts to recommend in the open chat. The list comes from
 * /shopkeeper/im/ShopRecommend, page by page; a tap is handled by RecommendAdapter, which stores
 * the card for the chat to send and closes this screen.
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView empty_text;
    private RecommendAdapter adapter;
    /**
     * 1-based; totalPage is taken from the last successful response.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 until an answer with data arrives, so a load-more before that only stops the footer
     * and shows the no-more toast.
     */
    private int totalPage;
    /**
     * Rows of every page loaded so far, in request order; passed to the adapter after each
     * successful answer.
     */
    private List<RecommendBean.DataBean.ListBean> pageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView also sets up the action bar and sends the first request, so nothing else is
        // needed here.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("推荐内容");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        empty_text = findViewById(R.id.empty_text);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageIndex 3, 4 <= 3 fails, so no request is sent
                // and only the toast shows.
                if (pageIndex + 1 <= totalPage) {
                    pageIndex++;
                    initData();
                } else {
                    // The footer has to be stopped here, because no response will come to stop it.
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort(getResources().getString(R.string.no_more_date));
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes onResponse clear pageList
                // before adding the new rows.
                pageIndex = 1;
                initData();
            }
        });
        initData();
    }

    private void initData() {
        // pageNum is the 1-based pageIndex. The answer comes back through onResponse or onError,
        // with this path as urlKey.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("pageNum", String.valueOf(pageIndex))
                        .addParams("pageSize", ConstantUtil.PAGE_SIZE),
                "/shopkeeper/im/ShopRecommend", this);
        // The loading dialog is shown once the request is queued, and both callbacks dismiss it.
        Utils.showDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left_imageview) {
            finish();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String urlKey) {
        try {
            Utils.dismissDialog(this);
            // Both finish calls run because the callback cannot tell whether a refresh or a
            // load-more started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Undoes the advance made in onLoadMore so the same page is asked for again. Example:
            // a load-more from 2 to 3 fails and pageIndex returns to 2. Page 1 is never lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
        } catch (Exception er) {
        }
    }

    @Override
    public void onResponse(String response, int id, String urlKey) {
        Utils.dismissDialog(this);
        try {
            switch (urlKey) {
                case "/shopkeeper/im/ShopRecommend":
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A rejected answer is handled like a network error: the page number is rolled
                    // back and the rows already shown stay.
                    if (!NetUtils.checkNetResult(response)) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        return;
                    }
                    RecommendBean bean = GsonUtils.fromJson(response, RecommendBean.class);
                    // Either data or its list may be missing, and in both cases no rows are added.
                    List<RecommendBean.DataBean.ListBean> list =
                            bean.getData() == null ? null : bean.getData().getList();
                    // Page 1, from the first load or a refresh, replaces the rows; later pages are
                    // appended to them.
                    if (pageIndex == 1) {
                        pageList.clear();
                    }
                    if (list != null) {
                        pageList.addAll(list);
                    }
                    // totalPage keeps its previous value when data is absent.
                    if (bean.getData() != null) {
                        totalPage = bean.getData().getTotalPage();
                    }
                    adapter.setdata(pageList);
                    // The empty text follows the whole accumulated list, not just the last page.
                    empty_text.setVisibility(pageList.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
