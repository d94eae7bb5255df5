/*
 * Lists seven fixed help-topic titles in a RecyclerView, one per row. Tapping any row opens
 * WebActivity with no extras, so every topic opens the same screen.
 */
package com.ralmevo.zj_b.shop_setting.help;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.WebActivity;

public class ShopHelpAdapter extends RecyclerView.Adapter<ShopHelpAdapter.ViewHolder> {
    private Context context;
    /**
     * Fixed topic titles: the array length is the item count, and each row position indexes
     * straight into this array.
     */
    private String[] data=new String[]{"规则处罚","账号管理", "店铺管理","商品管理","交易管理","客户管理","资产管理"};


    public ShopHelpAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.typeName.setText(data[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries nothing about the tapped position, so which row was tapped is
                // not passed on.
                ActivityUtils.startActivity(new Intent(context, WebActivity.class));
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.length;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView typeName;

        public ViewHolder(View itemView) {
            super(itemView);
            // typeName is looked up once per holder, so binding a row only has to set its text.
            typeName=itemView.findViewById(R.id.typeName);
        }
    }

}
