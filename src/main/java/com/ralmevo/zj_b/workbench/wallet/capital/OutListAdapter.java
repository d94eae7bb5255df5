/*
 * A RecyclerView adapter that inflates item_outlist rows. setdata stores the given list and asks
 * the view to refresh, but the row count is fixed at ten and binding leaves each row as inflated,
 * so the list's contents never reach the screen.
 */
package com.ralmevo.zj_b.workbench.wallet.capital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;

import java.util.List;

public class OutListAdapter extends RecyclerView.Adapter<OutListAdapter.ViewHolder> {
    private Context context; // 上下文
    private List<String> list;

    public OutListAdapter(Context context, int type) {
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list, then notifies so the RecyclerView rebuilds its rows.
     */
    public void setdata(List<String> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = null;
        v = LayoutInflater.from(context).inflate(R.layout.item_outlist, parent, false);
        OutListAdapter.ViewHolder viewHolder = new OutListAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Ten rows, whether or not setdata was called and however long the list is.
        return 10;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int postion) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView orderNum;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
