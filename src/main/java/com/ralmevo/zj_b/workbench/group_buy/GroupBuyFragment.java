/*
 * Shows one status of group-buy activities as a paged, pull-to-refresh list. The status given to
 * the constructor is stored in the arguments, read back in onCreateView and sent as the type of
 * every list request. pageIndex and totalPage drive paging: refresh resets to page 1, load-more
 * steps forward until totalPage, and onResponse either replaces dataList on page 1 or appends to
 * it. dataList is handed to GroupBuyAdapter as the same object, so rows the adapter removes also
 * leave it.
 */
package com.ralmevo.zj_b.workbench.group_buy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GroupBuyFragment extends Fragment implements NetUtils.Callback {
    private View view;
    private RecyclerView recyclerView;
    private GroupBuyAdapter collegeAdapter;

    private int type = 0;
    private List<GroupBuyBean.DataBean.ListBean> dataList = new ArrayList<>();
    private int totalPage;//总页数
    private SmartRefreshLayout refreshLayout;
    private int pageIndex;

    public GroupBuyFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }
    /**
     * The framework re-creates fragments through a public no-argument constructor. type then comes
     * back from the arguments.
     */
    public GroupBuyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // type must be set before initView, which sends the first request and builds the adapter
        // with it.
        type = getArguments().getInt("type");
        view = inflater.inflate(R.layout.fragment_group_buy, container, false);
        initView();
        return view;
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The delay closes the refresh header after three seconds, whether or not the
                // reply has arrived.
                refreshLayout.finishRefresh(3000);
                pageIndex = 1;
                getData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(3000);
                // totalPage is 0 until a reply arrives, so load-more before that only shows the
                // no-more toast; with totalPage 3, pages 2 and 3 load and the next pull shows it.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getData();
                } else {
                    refreshLayout.finishLoadMore(3000);
                    ToastUtils.showShort("没有更多数据了");
                }
            }
        });
        // The first page is requested before the adapter is created; onResponse fills it through
        // collegeAdapter.
        pageIndex = 1;
        getData();
        collegeAdapter = new GroupBuyAdapter(getActivity(), type);
        recyclerView.setAdapter(collegeAdapter);
    }


    private void getData() {
        // pageNum counts from 1, matching pageIndex being reset to 1 on refresh and at start.
        GetBuilder getBuilder = NetUtils.getHttpGetBuilder()
                .addParams("type", String.valueOf(type))
                .addParams("pageNum", String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE);
        Log.e("TAG", "initView第二次: "+type);

        NetUtils.getDataByGet(getBuilder, "/shopkeeper/work/getGroupList/", this);
        Utils.showDialog(getActivity());
    }


    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(getActivity());
            // Stepping back undoes the increment made before a failed load-more, so the next pull
            // asks for the same page again; page 1 is never lowered.
            if (pageIndex > 1) pageIndex--;
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(getActivity());
        try {
            switch (url) {
                case "/shopkeeper/work/getGroupList/":
                    GroupBuyBean bean = new Gson().fromJson(response, GroupBuyBean.class);
                    // Only code 20000 changes the list; other codes leave dataList and totalPage
                    // as they were.
                    if (bean.getCode() == 20000) {
                        // Page 1 replaces the list and later pages append, so a refresh doesn't
                        // duplicate rows.
                        if (pageIndex == 1)
                            dataList.clear();
                        totalPage = bean.getData().getTotalPage();
                        dataList.addAll(bean.getData().getList());

                        collegeAdapter.setdata(dataList);
                        collegeAdapter.settype(type);
                        collegeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Exception e) {
            // A reply that Gson can't parse fails before dataList is cleared, so the list shown
            // stays as it was.
            e.printStackTrace();
        }
    }
}
