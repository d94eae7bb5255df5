/*
 * Shows one status tab of the shop's order list, with pull-to-refresh and paging. The position
 * given to the constructor is also stored in the arguments and read back in onCreateView, and
 * getTypeByPosition maps it to the status parameter of each request. getData asks for page
 * pageIndex of that status. onResponse clears pageList on page 1, appends the page, records
 * totalPage and passes the list to the adapter. Refresh and onResume reset pageIndex to 1,
 * load-more raises it while it is below totalPage, and onError lowers it again so the failed page
 * is asked for next time.
 */
package com.ralmevo.zj_b.workbench.order;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.workbench.collage.OrderListBean;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OrderQueryFragment extends Fragment implements NetUtils.Callback {

    /**
     * Taken from each successful response; until the first one it is 0, so load-more reports that
     * no more data exists.
     */
    private int totalPage;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page number counted from 1 and sent as pageNum. getData and both callbacks share it, so it
     * must be changed before getData runs.
     */
    private int pageIndex = 1;
    /**
     * Holds every loaded page; the adapter refers to this same list.
     */
    private List<OrderListBean.DataBean.ListBean> pageList = new ArrayList<>();
    private OrderQueryAdapter adapter;
    private static final String TAG = null;
    private int position;

    /**
     * Used when the system recreates the fragment. position then comes back from the arguments.
     */
    public OrderQueryFragment() {

    }

    /**
     * Putting position in the arguments too means the value survives when the system rebuilds the
     * fragment with the no-argument constructor.
     */
    public OrderQueryFragment(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads position from the arguments rather than the field, so both construction paths end
        // with the same value. Arguments must therefore be set before the view is created.
        position = getArguments().getInt("position");
        View view = inflater.inflate(R.layout.fragment_order_query, container, false);
        initeView(view);
        getData();
        return view;
    }

    private void initeView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The delayed call ends the spinner after 3000 ms at the latest; the response or
                // error callback ends it sooner.
                refreshLayout.finishLoadMore(3000);
                // Traced: with totalPage 3 and pageIndex 3, no request is made and the toast is
                // shown.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }
            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(3000);
                pageIndex = 1;
                getData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderQueryAdapter(getActivity(), position);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1, which replaces the list on response.
        pageIndex = 1;
        getData();
    }

    /**
     * 通过eventbus发送类型为103的事件
     */
    private void testChangData() {
        EventbusData eventbusData = new EventbusData().setType(103);
        EventBus.getDefault().post(eventbusData);
    }

    private void getData() {
        // Positions 1 to 7 map to the same digit and 8 maps to "9"; any other position leaves the
        // type as "".
        String typeByPosition = getTypeByPosition();
        GetBuilder getBuilder = NetUtils.getHttpGetBuilder()
                .addParams("status", typeByPosition)
                .addParams("pageNum", String.valueOf(pageIndex))
                .addParams("pageSize", ConstantUtil.PAGE_SIZE);

        Log.e("DSDSDSDD", "getData: " + typeByPosition + "pos" + position);
        NetUtils.getDataByGet(getBuilder, "/shopkeeper/order/getList", this);
        // The dialog is shown after the request is queued, and onResponse or onError closes it.
        Utils.showDialog(getActivity());
    }

    private String getTypeByPosition() {
        String type = "";
        switch (position) {
            case 1:
                type = "1";
                break;
            case 2:
                type = "2";
                break;
            case 3:
                type = "3";
                break;
            case 4:
                type = "4";
                break;
            case 5:
                type = "5";
                break;
            case 6:
                type = "6";
                break;
            case 7:
                type = "7";
                break;
            case 8:
                type = "9";
                break;
        }
        return type;
    }


    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(getActivity());
            // Undoes the increment made in onLoadMore so the same page is requested again; page 1
            // is never lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(getActivity());
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            switch (url) {
                case "/shopkeeper/order/getList":
                    OrderListBean orderListBean = new Gson().fromJson(response, OrderListBean.class);
                    if (orderListBean.getCode() == 20000) {
                        // Page 1 replaces the list and later pages add to it; after a refresh
                        // returning 10 orders and one load-more returning 10, pageList holds 20.
                        if (pageIndex == 1) {
                            pageList.clear();
                        }
                        // A parse failure or missing data throws into the catch below before
                        // anything is added, so the list stays as it was.
                        pageList.addAll(orderListBean.getData().getList());
                        totalPage = orderListBean.getData().getTotalPage();
                        adapter.setdata(pageList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
