/*
 * Shows the paged collage list for query type 1, fetched from "/shopkeeper/work/getCollageList/"
 * through NetUtils, with this fragment receiving the results. The pull-to-refresh gesture, the
 * first setup and onResume all request page 1. Load-more raises pageIndex only while it is below
 * the totalPage value from the last response. onResponse parses the JSON with Gson, clears
 * dataList when page 1 arrives, appends the rows and hands the same list to CollegeAdapter.
 * onError steps pageIndex back, so a failed load-more asks for the same page the next time.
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

public class CollegeFragment extends Fragment implements NetUtils.Callback {
    private CollegeListBean collegeListBean;
    private CollegeAdapter collegeAdapter;
    /**
     * Rows from every page loaded so far, in order; this same list object is given to the adapter
     * after each response.
     */
    private List<CollegeListBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * The 1-based page number sent as pageNum. Load-more raises it before the request, and onError
     * lowers it again.
     */
    private int pageIndex;
    /**
     * Taken from the last successful response and 0 until one arrives, so a load-more before then
     * goes to the "no more data" branch.
     */
    private int totalPage;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Sent as the "type" query parameter and given to the adapter; CollegesFragment uses 2 for the
     * same endpoint.
     */
    private int type=1;
    private View view;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (View) inflater.inflate(R.layout.fragment_college, container, false);
        // initView finds its widgets through the view field, so view must be assigned before this
        // call.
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
                // Both calls close the header on a timer in milliseconds, not from onResponse.
                refreshLayout.finishRefresh(5000);
                refreshLayout.finishRefresh(3000);
                pageIndex = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(5000);
                // For example, with totalPage 3 and pageIndex 2, page 3 is requested. With
                // pageIndex 3, no request is sent and the footer closes with a toast.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }
        });


        pageIndex = 1;
        getData();
        collegeAdapter = new CollegeAdapter(getActivity(), type);
        Log.e("TAG", "initView: " + type);
        recyclerView.setAdapter(collegeAdapter);
    }

    private void getData() {
        // Results come back to onResponse keyed by this path string, so it must stay identical to
        // the case label there.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("type", String.valueOf(type))
                .addParams("pageNum", String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE), "/shopkeeper/work/getCollageList/", this);
        // The loading dialog is dismissed in both onError and onResponse.
        Utils.showDialog(getActivity());
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            // Page 1 is never lowered, so pageIndex stays at 1 or above.
            if (pageIndex > 1) {
                pageIndex--;
            }
            Utils.dismissDialog(getActivity());
            ToastUtils.showShort(e.getMessage());
        } catch (Exception e2) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(getActivity());
        try {
            switch (url) {
                case "/shopkeeper/work/getCollageList/":
                    collegeListBean = new Gson().fromJson(response, CollegeListBean.class);
                    // Any other code dismisses the dialog but leaves dataList and totalPage
                    // unchanged.
                    if (collegeListBean.getCode() == 20000) {
                        // A page-1 response replaces the list, while later pages append. After
                        // pages 1 and 2, dataList holds both pages' rows until the next refresh.
                        if (pageIndex == 1) {
                            dataList.clear();
                        }
                        totalPage = collegeListBean.getData().getTotalPage();
                        Log.e("TAG", "success 集合长度: " +collegeListBean.getData().getList().size());
                        dataList.addAll(collegeListBean.getData().getList());

                        collegeAdapter.setdata(dataList);
                            Log.e("TAG", "success: 长度" + dataList.size());

                            collegeAdapter.notifyDataSetChanged();

                    }
                    break;

            }
        } catch (Exception ignored) {
            // A parse failure or a missing data object ends up here and is only printed, so the
            // list stays as it was.
            ignored.printStackTrace();
        }
    }





    //更新拼团列表
    @Override
    public void onResume() {
        // In the lifecycle onResume follows onCreateView, so on first display page 1 is requested
        // both from initView and here.
        super.onResume();
        // Reloads from page 1, so the list is cleared first.
        pageIndex = 1;
        getData();
    }
}
