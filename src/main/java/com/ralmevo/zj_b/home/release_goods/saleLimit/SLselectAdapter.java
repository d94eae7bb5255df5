/*
 * Shows the picked sub-categories as name tiles in a RecyclerView. setdata swaps in the caller's
 * list and redraws the tiles. Each bind then reads the name at that position from whatever list is
 * current.
 */
package com.ralmevo.zj_b.home.release_goods.saleLimit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.ralmevo.zj_b.R;

/**
 * Tiles of the sale-limit categories picked so far, one name per tile.
 */
public class SLselectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    /**
     * Starts empty so getItemCount returns 0 before setdata is called; setdata keeps it non-null
     * afterwards too.
     */
    private List<SaleLimitDataBean.DataBean.ChildrenBeanX> list = new ArrayList<>();

    public SLselectAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and redraws every tile.
     */
    public void setdata(List<SaleLimitDataBean.DataBean.ChildrenBeanX> list) {
        // A null argument becomes an empty list, so list.size() and list.get() never meet null.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sl_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).selectName.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so a caller that changes that list must call
        // setdata or a notify method before the next layout.
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView selectName;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            selectName = itemView.findViewById(R.id.selectName);
        }
    }
}
