/*
 * Shows one page of a list backed by CashOutAdapter and answers the pull-to-refresh callbacks of
 * IncomeActivity.RefCallback. The list is set up lazily: onCreateView marks the view as ready and
 * calls lazyLoad, which builds the RecyclerView only once the inherited isVisible flag is also
 * true.
 */
package com.ralmevo.zj_b.workbench.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.view.LazyFragment;

public class CashOutingFragment extends LazyFragment implements IncomeActivity.RefCallback {

    private View view;
    private boolean isPrepared;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    /**
     * Any message closes the refresh stored by onRefresh; it arrives after the 2000 ms delay set
     * there, so refreshLayout has been assigned by then.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshLayout.finishRefresh();
        }
    };

    public static CashOutingFragment getInstance() {
        CashOutingFragment fragment = new CashOutingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cash_outing, container, false);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list, and the second argument is not kept by
        // CashOutAdapter.
        CashOutAdapter orderListAdapter = new CashOutAdapter(getActivity(), 1);
        recyclerView.setAdapter(orderListAdapter);
    }

    @Override
    protected void lazyLoad() {
        // Both the inflated view and visibility are required, since initView looks up the
        // RecyclerView inside view.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        handler.sendEmptyMessageDelayed(101, 2000);
    }
}
