/*
 * A lazily loaded fragment that shows a RecyclerView backed by OutListAdapter. onCreateView
 * inflates the layout and marks the fragment prepared before calling lazyLoad. lazyLoad sets up
 * the list only when the inherited isVisible flag is also true, and each call that passes that
 * gate builds and attaches a fresh adapter.
 */
package com.ralmevo.zj_b.workbench.wallet.capital;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.view.LazyFragment;

public class OutListFragment extends LazyFragment implements View.OnClickListener{

    private View view;
    private RecyclerView recyclerView;
    private boolean isPrepared;

    public static OutListFragment newInstance() {
        return new OutListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_out_list, container, false);
        // Must be set before lazyLoad runs, or the gate returns early and this call never sets up
        // the list.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        OutListAdapter adapter = new OutListAdapter(getActivity(), 1);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // 填充各控件的数据
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
