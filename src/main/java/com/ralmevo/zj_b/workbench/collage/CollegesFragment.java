/*
 * Shows the paged collage list for query type 2, fetched from "/shopkeeper/work/getCollageList/",
 * with rows drawn by CollegesAdapter as ended. Page 1 is requested by the first setup,
 * pull-to-refresh and onResume. Load-more asks for the next page while pageIndex is below
 * totalPage. onResponse parses the JSON with Gson, replaces dataList on page 1 or appends to it
 * otherwise, and passes the list to the adapter. onError only dismisses the dialog and steps
 * pageIndex back, with no toast.
 */
package com.ralmevo.zj_b.workbench.collage;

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
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CollegesFragment extends Fragment implements NetUtils.Callback{
    /**
     * Sent as the "type" query parameter and passed to CollegesAdapter as queryType, where 2
     * disables the stop button.
     */
    private int type=2;
    private View view;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CollegeListBean collegeListBean;
    private CollegesAdapter collegeAdapter;
    /**
     * Shared by reference with the adapter, so a row the adapter removes is also gone from this
     * list.
     */
    private List<CollegeListBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * The 1-based page number sent as pageNum. Load-more raises it first, and onError lowers it
     * again.
     */
    private int pageIndex;
    /**
     * Stays 0 until the first successful response, so an early load-more reports that there is no
     * more data.
     */
    private int totalPage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (View) inflater.inflate(R.layout.fragment_colleges, container, false);
        initView();
        return view;
    }
    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout.setEnableRefresh(true);//是否启用动态刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用加载功能

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both calls close the header after a delay in milliseconds, not when the response
                // arrives.
                refreshLayout.finishRefresh(5000);
                refreshLayout.finishRefresh(3000);
                pageIndex=1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(5000);
                // For example, with totalPage 2 and pageIndex 1, page 2 is requested. A further
                // pull-up then stops at the toast.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getData();
                }else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }
        });

        pageIndex=1;
        getData();
        collegeAdapter = new CollegesAdapter(getActivity(), type);
        recyclerView.setAdapter(collegeAdapter);
    }

    private void getData() {
        // The path must match the case label in onResponse, because responses are dispatched by
        // url.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("type", String.valueOf(type))
                .addParams("pageNum", String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE), "/shopkeeper/work/getCollageList/", this);
        Log.e("TAG", "initView: "+type );
        // Dismissed in both onError and onResponse.
        Utils.showDialog(getActivity());
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(getActivity());
            // Rolls back a load-more increment, so the same page is requested again. Page 1 is
            // never lowered.
            if(pageIndex>1){//上一页
                pageIndex--;
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(getActivity());
        // Only JsonSyntaxException is caught here. A response without a data object raises a
        // different exception, which leaves this method.
        try {
            switch (url) {
                case "/shopkeeper/work/getCollageList/":
                    Log.e("TAG", "success: 成功进入" );
                    collegeListBean = new Gson().fromJson(response, CollegeListBean.class);
                    Log.e("TAG", "success:  alsdlasjdlajsldjalsjd " );
                    // Any other code leaves dataList and totalPage as they were.
                    if(collegeListBean.getCode()==20000){
                        // Page 1 replaces the rows, while later pages add theirs after the rows
                        // already loaded.
                        if(pageIndex==1){
                            dataList.clear();
                        }
                        Log.e("TAG", "success集合长度: " +collegeListBean.getData().getList().size());
                        totalPage = collegeListBean.getData().getTotalPage();
                        dataList.addAll(collegeListBean.getData().getList());
                        Log.e("TAG", "success: changdu"+dataList.size());
                        collegeAdapter.setdata(dataList);
                        collegeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (JsonSyntaxException ignored) {
            ignored.printStackTrace();
        }
    }


    //更新拼团列表
    @Override
    public void onResume() {
        // onResume follows onCreateView, so on first display page 1 is requested both from
        // initView and here.
        super.onResume();
        // Reloads from page 1, which clears the list before adding.
        pageIndex=1;
        getData();
    }

}
