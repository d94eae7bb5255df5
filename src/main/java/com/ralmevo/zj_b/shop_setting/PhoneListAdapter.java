/*
 * Shows a list of phone-number strings, one per row, and starts a dial for the tapped number.
 * Callers hand it a list through setdata, and each bind sets the row text and a click listener
 * that reads the same list at the bound position.
 */
package com.ralmevo.zj_b.shop_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PhoneUtils;
import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneListAdapter extends RecyclerView.Adapter<PhoneListAdapter.ViewHolder> {
    private int positions;
    private List<String> list = new ArrayList<>();
    private String city;
    private Context context;

    public PhoneListAdapter(Context context){
        this.context = context;
    }
    /**
     * 更新电话列表显示.
     */
    public void setdata(List<String> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView item_phone_list;

        public ViewHolder(View view){
            super(view);
            item_phone_list = (TextView) view.findViewById(R.id.item_phone_list);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_phone_list,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        holder.item_phone_list.setText(list.get(position));
        // The listener captures this bind's position and reads the list field when clicked.
        // Because notifyDataSetChanged rebinds every row, after setdata each row dials the entry
        // at that position in the new list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PhoneUtils.dial opens the dialer with the number filled in rather than placing
                // the call directly.
                PhoneUtils.dial(list.get(position));
            }
        });
    }
    @Override
    public int getItemCount(){
        return list.size();
    }
    @Override
    public long getItemId(int position){
        // Ids are just row positions, so an item's id changes whenever rows shift.
        return position;
    }
}
