/*
 * Shows refund records loaded page by page from the getRefundList endpoint into a RefundAdapter.
 * Each getData call sends the current pageIndex and the constant page size and shows a progress
 * dialog. The fragment is its own callback: both callbacks close the dialog, and on success
 * onResponse either replaces pageList (page 1) or adds to it. Pull to refresh resets to page 1,
 * and load-more advances while pageIndex is below totalPage, which is estimated from the size of
 * the last page.
 */
package com.ralmevo.zj_b.workbench.order.search;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.collage.RefundBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RefundFragment extends Fragment implements NetUtils.Callback {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;//下拉刷新
    private ClassicsHeader header;
    private ClassicsFooter footer;
    /**
     * One-based page counter shared by every request; onError steps it back after a failed page
     * beyond the first.
     */
    private int pageIndex = 1;
    /**
     * Not reported by the server: onResponse sets it to pageIndex when the last page came back
     * short, else to pageIndex + 1.
     */
    private int totalPage;
    private RefundAdapter adapter;
    /**
     * Collects every loaded page; the adapter holds this same list after setdata.
     */
    private List<RefundBean.DataBean.ListBean> pageList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund, container, false);
        // Views and the adapter must exist before getData, because its response writes to
        // refreshLayout and adapter.
        initeView(view);
        getData();
        return view;
    }

    private void initeView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        header = view.findViewById(R.id.header);
        recyclerView = view.findViewById(R.id.recyclerView);
        footer = view.findViewById(R.id.footer);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The 3000 ms finish works as a time limit for the animation; onResponse ends it
                // sooner when data arrives.
                refreshLayout.finishRefresh(3000);
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(3000);
                // Example with a page size of 10: page 2 returned 10 items, so totalPage is 3 and
                // loading moves on to page 3; had page 2 returned 7, totalPage stays 2 and the
                // else branch ends loading with a toast.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RefundAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * onStart runs before onResume, so each time the fragment becomes visible two page-1 requests
     * are sent, plus the one from onCreateView on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        pageIndex = 1;
        getData();
    }

    private void getData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("pageNum", String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE), "/shopkeeper/order/refund/getRefundList", this);
        // The dialog is shown after the request is queued; both onResponse and onError dismiss it.
        Utils.showDialog(getActivity());
    }

    @Override
    public void onError(Call call, Exception e, int id, String message) {
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        try {
            Utils.dismissDialog(getActivity());
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again; page 1 is left as it is.
            if (pageIndex > 1) {
                pageIndex--;
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public void onResponse(String response, int id, String message) {
        Utils.dismissDialog(getActivity());
        try {
            // Both gestures are ended before parsing, so a parse failure below still stops the
            // spinners.
            refreshLayout.finishRefresh();//加载完成
            refreshLayout.finishLoadMore();//加载完成
            // The message is matched against the request path that getData passed to getDataByGet.
            switch (message) {
                case "/shopkeeper/order/refund/getRefundList":
                    RefundBean orderListBean = new Gson().fromJson(response, RefundBean.class);
                    Log.e("TAG", "onResponse: " + orderListBean.getCode());
                    // Only a response code of 20000 updates the list; any other code leaves
                    // pageList and totalPage unchanged.
                    if (orderListBean.getCode() == 20000) {
                        Log.e("TAG", "onResponse: 进入成功");
                        // Page 1 replaces earlier results, whether it came from a pull refresh or
                        // a lifecycle reload; later pages are appended.
                        if (pageIndex == 1) {
                            pageList.clear();
                        }
                        pageList.addAll(orderListBean.getData().getList());
                        // A page shorter than PAGE_SIZE marks the end and a full page allows one
                        // more, so a total that is an exact multiple of the page size ends only
                        // after one extra empty request.
                        totalPage = orderListBean.getData().getList().size() < Integer.parseInt(ConstantUtil.PAGE_SIZE) ? pageIndex : pageIndex + 1;
                        adapter.setdata(pageList);
                        adapter.notifyDataSetChanged();
                    }

                    break;

            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
