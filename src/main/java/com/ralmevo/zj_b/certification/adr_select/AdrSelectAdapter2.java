/*
 * Shows a list of city name strings in item_used_city rows, marking only the first row with an
 * image. setdata swaps in a new list and refreshes; taps on a row do nothing here.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

public class AdrSelectAdapter2 extends RecyclerView.Adapter<AdrSelectAdapter2.ViewHolder> {
    /**
     * setdata keeps the given list object rather than copying it.
     */
    private List<String> list = new ArrayList<>();

    private Context context;

    public AdrSelectAdapter2(Context context) {
        this.context = context;
    }

    public void setdata(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //调用LayoutInflater的inflate方法将item_used_city转换为view对象
        View view = LayoutInflater.from(context).inflate(R.layout.item_used_city, viewGroup, false);
        return new AdrSelectAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Both branches are set because rows are recycled; for ["A", "B"], row 0 shows the mark
        // and row 1 hides it.
        viewHolder.mark.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.city_name.setText(list.get(position));
        // The empty listener makes the row clickable but gives a tap no effect.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView city_name;
        private ImageView mark;

        public ViewHolder(View itemView) {
            super(itemView);
            city_name = (TextView) itemView.findViewById(R.id.city_name);
            mark = (ImageView) itemView.findViewById(R.id.mark);
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions and shift whenever the list changes.
        return i;
    }
}
