/*
 * Shows a drop-down popup with a shadow, listing city search results through AdrSelectAdapter3 in
 * the show_fold_list layout. Tapping a row passes the row position and the type given at
 * construction to the callback, then closes the popup. The position indexes the dataList the
 * caller supplied, so the caller maps it back to its own list.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.ItemClickSupport;

import java.util.List;

public class CitySearchResultShow extends PartShadowPopupView {
    private List<CityBean.DataBean> dataList;
    private RecyclerView recyclerView;
    private SearchCallBack callBack;
    /**
     * Passed back unchanged with every tap, so one callback can tell which popup produced the
     * click.
     */
    private int type;

    public CitySearchResultShow(Context context, List<CityBean.DataBean> dataList, SearchCallBack callBack, int type) {
        super(context);
        this.callBack = callBack;
        this.type = type;
        this.dataList = dataList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AdrSelectAdapter3 adrSelectAdapter3 = new AdrSelectAdapter3(getContext(), dataList);
        recyclerView.setAdapter(adrSelectAdapter3);
        // Clicks are handled at the RecyclerView level through ItemClickSupport rather than inside
        // the adapter. The popup dismisses itself after reporting each click.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                callBack.resultOnClick(position, type);
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.show_fold_list;
    }

    /**
     * Implemented by whoever opens the popup. Position is the row index in the supplied list.
     */
    public interface SearchCallBack {
        void resultOnClick(int position, int type);
    }
}
