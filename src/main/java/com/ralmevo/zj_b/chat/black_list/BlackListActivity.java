/*
 * Shows the shop's black list as server-side pages with pull-to-refresh and load-more. initView
 * attaches a BlackListAdapter2 and requests page 1. Each fetch goes through getBlackListData, and
 * its result arrives in onResponse or onError, because this activity is the NetUtils.Callback.
 * pageIndex is the page in flight, and pageList holds the rows loaded so far and is the same list
 * object the adapter draws from. totalPage from the last response caps load-more.
 */
package com.ralmevo.zj_b.chat.black_list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.tuikit.uikit.modules.contact.ContactItemBean;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BlackListActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private static final String TAG = BlackListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private List<ContactItemBean> mData = new ArrayList<>();
    private BlackListAdapter2 blackListAdapter;
    private SmartRefreshLayout refreshLay;
    /**
     * 1-based page number. A fetch sends the current value, so it is changed before
     * getBlackListData and stepped back on failure.
     */
    private int                                     pageIndex = 1;
    /**
     * Handed to the adapter by reference, so rows the adapter removes after a delete also
     * disappear from here.
     */
    private List<BlackListBean.DataBean.ListBean>   pageList  = new ArrayList<>();
    /**
     * 0 until the first response arrives; with 0, load-more sends nothing, because pageIndex 1 >=
     * 0.
     */
    private int         totalPage;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        initView();

    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("黑名单");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLay = (SmartRefreshLayout) findViewById(R.id.refreshLay);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        blackListAdapter = new BlackListAdapter2(this);
        recyclerView.setAdapter(blackListAdapter);

        /**
         * 下拉刷新和上拉加载
         */
        refreshLay.setEnableRefresh(true);
        refreshLay.setEnableLoadMore(true);
        // 监听事件
        refreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the indicator after a 5000 ms delay whether or not the response has
                // arrived; a refresh always restarts from page 1.
                refreshLay.finishRefresh(5000);
                pageIndex = 1;
                getBlackListData();

            }
        });
        refreshLay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLay.finishLoadMore(5000);

                // With totalPage 3 and pageIndex 3, no request is sent and the footer closes at
                // once. With pageIndex 2, it becomes 3 and page 3 is fetched.
                if (pageIndex >= totalPage) {
                    refreshLayout.finishLoadMore();
                } else {
                    pageIndex++;
                    getBlackListData();

                }
            }
        });

        //初始化列表数据
        getBlackListData();
    }

    private void getBlackListData() {

        // The path string also serves as the tag onResponse switches on, so the two must stay
        // identical. The loading dialog shown next is closed in onResponse or onError.
        NetUtils.getDataByGet (NetUtils.getHttpGetBuilder()
                .addParams("pageNum",String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE), "/shopkeeper/shop/getBlackList/", this);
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

    @Override
    public void onError(Call call, Exception e, int i, String tag) {
        try {
            // Undoes the load-more increment so the same page is requested again next time; page 1
            // stays at 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            Utils.dismissDialog(this);
            ToastUtils.showShort(e.getMessage());
        } catch (Exception w) {
        }
    }

    @Override
    public void onResponse(String response, int i, String tag) {
        Utils.dismissDialog(this);
        try {
            switch (tag) {
                case "/shopkeeper/shop/getBlackList/":
                    BlackListBean blackListBean = GsonUtils.fromJson(response, BlackListBean.class);
                    // totalPage is taken from every page's response, so a shrinking list also
                    // lowers the load-more limit.
                    totalPage = blackListBean.getData().getTotalPage();
                    // Page 1 replaces the accumulated rows and later pages append. A parse failure
                    // steps the page back like onError and redraws the list.
                    if (pageIndex == 1) {
                        pageList.clear();
                    }
                    pageList.addAll(blackListBean.getData().getList());
                    blackListAdapter.setdata(pageList);
                    blackListAdapter.notifyDataSetChanged();

                    break;
            }
        } catch (Exception e) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            blackListAdapter.notifyDataSetChanged();
            ToastUtils.showShort("数据异常，请重试");
        }
    }
}
