/*
 * Lists first-level sale-limit categories by name and keeps one selected row in pos. The selected
 * row is drawn bold at text size 15 and every other row normal at 13. A tap stores the row and
 * redraws all rows so the old selection loses its style. It then reports the index and the
 * RecyclerView given at construction to the Callback.
 */
package com.ralmevo.zj_b.home.release_goods.saleLimit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

public class SLOneAdapter extends RecyclerView.Adapter<SLOneAdapter.ViewHolder> {

    private Context context;
    private List<SaleLimitDataBean.DataBean> oneList = new ArrayList<>();
    /**
     * -1 means no row is selected, so every row is drawn normal until the first tap.
     */
    private int pos = -1;
    private RecyclerView recyclerView;
    private Callback callback;


    public interface Callback {
        void ItemClickLisner(int pos, RecyclerView recyclerView);

    }

    public SLOneAdapter(Context context, RecyclerView recyclerView, Callback callback) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    public void setdata(List<SaleLimitDataBean.DataBean> list) {
        // The list is kept by reference, not copied. pos is not reset, so the same index stays
        // highlighted in the new list.
        this.oneList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_salelimit_one, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (oneList.size() > 0) {
            holder.text.setText(oneList.get(position).getName());

            if (pos == position) {
                holder.text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.text.setTextSize(15);
            } else {
                holder.text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.text.setTextSize(13);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Example: with pos 0, tapping row 2 sets pos to 2, and the full redraw
                        // makes row 2 bold at 15 and row 0 normal at 13.
                        pos = position;
                        notifyDataSetChanged();
                        // An exception from the callback is caught and printed after the new
                        // selection has already been drawn.
                        callback.ItemClickLisner(position,recyclerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return oneList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);

        }
    }


}
