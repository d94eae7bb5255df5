/*
 * Shows a paged list of shop evaluations with pull-to-refresh and load-more. pageIndex and
 * totalPage are shared by the refresh listener, initData and both network callbacks. initData
 * requests the current page. onResponse clears the list on page 1 and appends on later pages, then
 * gives the accumulated list to EvaluateAdapter. Tapping a row opens EvaluateDetailsActivity for a
 * result, and onActivityResult passes any returned content back to the adapter.
 */
package com.ralmevo.zj_b.workbench.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.order.order_detail.OnClickItemHistoryBase;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EvaluateAdapter evaluateAdapter;
    /**
     * One-based number of the page most recently requested.
     */
    private int pageIndex = 1;
    /**
     * Total page count from the last successful response. It is 0 before any response, so
     * load-more is refused until then, because 1 + 1 <= 0 is false.
     */
    private int totalPage;
    /**
     * Ends the refresh (1005) or load-more (1006) animation three seconds after it was started, in
     * addition to the callbacks ending it directly.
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
                default:
                    break;
            }
        }
    };
    private List<EvaluateBean.DataBean.ListBean> pageList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("查看评价");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        evaluateAdapter = new EvaluateAdapter(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadMore(true);//启用加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With pageIndex 2 and totalPage 3, 3 <= 3, so page 3 is requested. At pageIndex
                // 3, 4 > 3, so loading stops with the no-more-data toast.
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
                handler.sendEmptyMessageDelayed(1005, 3000);
                // Resetting to page 1 before the request makes onResponse clear the list instead
                // of appending.
                pageIndex = 1;
                initData();
            }
        });
        recyclerView.setAdapter(evaluateAdapter);
        initData();
        evaluateAdapter.setListener(new OnClickItemHistoryBase() {
            @Override
            public void onitem(View view, int position) {
                Intent intent = new Intent(context, EvaluateDetailsActivity.class);
                // position indexes pageList, which is the same list last given to the adapter.
                intent.putExtra("id", "" + pageList.get(position).getId());
                // Request code 1 is what onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });

    }


    private void initData() {
        GetBuilder getBuilder = NetUtils.getHttpGetBuilder()
                .addParams("pageNum", String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE);
        NetUtils.getDataByGet(getBuilder, "/shopkeeper/work/shopEvaluateList", EvaluateActivity.this);
        Utils.showDialog(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(EvaluateActivity.this);
            switch (url) {
                case "/shopkeeper/work/shopEvaluateList":
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A failed load-more steps the page back, so the next load-more asks for the
                    // same page again. The index never drops below 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e1) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, including on return from details, and
        // requests page 1 again, which replaces the list.
        pageIndex = 1;
        // On first launch this follows the page-1 request that initView already sent from
        // onCreate.
        initData();//初始化数据
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        try {
            switch (url) {
                case "/shopkeeper/work/shopEvaluateList":
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A result that NetUtils.checkNetResult rejects also steps the page back, as
                    // in onError.
                    if (NetUtils.checkNetResult(response)) {
                        EvaluateBean evaluateBean = GsonUtils.fromJson(response, EvaluateBean.class);
                        // A null data object returns early. The list is unchanged, and pageIndex
                        // is not stepped back.
                        if (evaluateBean.getData() == null) {
                            return;
                        }
                        if (pageIndex == 1) {
                            pageList.clear();
                        }
                        //设置总页数
                        totalPage = evaluateBean.getData().getTotalPage();
                        // A null list in the response throws here and is caught below, so the
                        // adapter is not updated.
                        pageList.addAll(evaluateBean.getData().getList());
                        evaluateAdapter.setdata(pageList);
                        Log.e("TAG", "onResponse: 集合添加成功" + pageList.size());

                    } else if (pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取返回值
        if (requestCode == 1) {
            if (resultCode == 2) {
                // data is read without a null check, so result code 2 has to arrive with an
                // Intent.
                String refresh = data.getStringExtra("content");
                if (!CheckUtil.IsEmpty(refresh)) {
                    // Non-empty returned content is passed to the adapter's String overload of
                    // setdata.
                    evaluateAdapter.setdata(refresh);
                }
            }
        }
    }
}
