/*
 * Shows one tab of bargaining items, filtered by type (1 ongoing, 2 ended), loaded page by page
 * from /shopkeeper/work/getMessageList. Pull-to-refresh resets pageIndex to 1, and load-more
 * increments it while it is below totalPage. onResponse replaces dataList on page 1 and appends on
 * later pages, then hands the same dataList to DisscusAdapter. pageIndex and totalPage are shared
 * by the two listeners, getData, onError and onResponse.
 */
package com.ralmevo.zj_b.workbench.disscus_goods;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * description: 议价
 */
public class DisscusFragment extends Fragment implements NetUtils.Callback {

    private View view;
    private RecyclerView recyclerView;
    private DisscusAdapter disscusAdapter;
    /**
     * Sent as the request's type parameter and passed to the adapter, where 2 renders ended rows.
     */
    private int type = 0;//1：进行中 2：已结束
    private List<DisscusBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * The page being requested, starting at 1. The listeners change it before calling getData, and
     * onError rolls it back.
     */
    private int pageIndex;
    private SmartRefreshLayout refreshLayout;
    /**
     * Taken from each successful response. It stays 0 until the first one arrives, so load-more
     * shows the no-more toast before then.
     */
    private int totalPage;

    /**
     * Used when the system recreates the fragment; type then comes back from the arguments.
     */
    public DisscusFragment() {
    }

    /**
     * Also stores type in the arguments, because onCreateView reads it from there rather than from
     * the field.
     */
    public DisscusFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With the no-argument constructor and no arguments set, getArguments returns null and
        // this line throws.
        type = getArguments().getInt("type");
        view = inflater.inflate(R.layout.fragment_disscus, container, false);
        initView();
        return view;
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setEnableRefresh(true);/*启用下拉刷新*/
        refreshLayout.setEnableLoadMore(true);/*启用上拉加载*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // The refresh animation is closed after a fixed 3000 ms, not when the response
                // arrives.
                refreshLayout.finishRefresh(3000);
                pageIndex = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(3000);
                // Example: with totalPage 3, loading from pageIndex 2 requests page 3. At
                // pageIndex 3 it only shows the no-more toast.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getData();
                } else {
                    refreshLayout.finishLoadMore(3000);
                    ToastUtils.showShort("没有更多数据了");

                }
            }
        });

        /*请求数据*/
        pageIndex = 1;
        // The request starts before the adapter is attached. onResponse uses disscusAdapter, so it
        // relies on the callback arriving after the next two lines run.
        getData();
        disscusAdapter = new DisscusAdapter(getActivity(), type);
        recyclerView.setAdapter(disscusAdapter);


    }

    /**
     * 请求数据
     */
    private void getData() {

        GetBuilder builder = NetUtils.getHttpGetBuilder()
                .addParams("type",String.valueOf( type))
                .addParams("pageNum",String.valueOf(pageIndex))
                .addParams("pageSize",ConstantUtil.PAGE_SIZE);
        Log.e("TAG", "initView第二次: "+type);
        NetUtils.getDataByGet(builder, "/shopkeeper/work/getMessageList", this);
        Utils.showDialog(getActivity());
    }


    @Override
    public void onError(Call call, Exception e, int id, String path) {
        try {
            Utils.dismissDialog(getActivity());
            // Undoes the increment made by load-more. For example, a failed page 3 sets pageIndex
            // back to 2, so the next load-more asks for page 3 again.
            if (pageIndex > 1) pageIndex--;
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(getActivity());
        try {
            DisscusBean bean;
            switch (url) {
                case "/shopkeeper/work/getMessageList":
                    bean = new Gson().fromJson(response, DisscusBean.class);
                    if (bean.getCode() == 20000) {
                        // Page 1 replaces the list, so a refresh drops old rows; later pages
                        // append.
                        if (pageIndex == 1)
                            dataList.clear();
                        totalPage = bean.getData().getTotalPage();
                        dataList.addAll(bean.getData().getList());
                        // Passes the same dataList object each time, which the adapter keeps by
                        // reference and removes ended rows from.
                        disscusAdapter.setdata(dataList);
                        disscusAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
