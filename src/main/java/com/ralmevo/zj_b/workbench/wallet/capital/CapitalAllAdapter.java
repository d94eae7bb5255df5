/*
 * Shows one fund-detail record per row: receiver, title, pay time, order number, amount, and
 * whether the order came online or offline. setdata replaces the whole list, and the fragment
 * passes in its growing page list. queryType is fixed at construction and only decides whether the
 * order-state label is made visible.
 */
package com.ralmevo.zj_b.workbench.wallet.capital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CapitalAllAdapter extends RecyclerView.Adapter<CapitalAllAdapter.ViewHolder>{

    private Context context;
    /**
     * setdata keeps the caller's list itself, so records the fragment appends show up after the
     * next notify.
     */
    private List<CaptialDataBean.DataBean.ListBean> list = new ArrayList<>();
    private int queryType;

    public CapitalAllAdapter(Context context,int queryType) {
        this.context = context;
        this.queryType = queryType;
    }

    public void setdata (List<CaptialDataBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_capitalall, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (!CheckUtil.IsEmpty(list.get(position).getReceiverName() + "")) {
            holder.nickName.setText(list.get(position).getReceiverName() + "");
        } else {
            holder.nickName.setText("");
        }
        if (list.get(position).getTitle() != null && !StringUtils.isEmpty(list.get(position).getTitle() + "")) {
            holder.name.setText(list.get(position).getTitle() + "");
        } else {
            holder.name.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getPayTime())) {
            holder.time.setText(list.get(position).getPayTime());
        } else {
            holder.time.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getOrderNo() + "")) {
            holder.orderNum.setText(list.get(position).getOrderNo() + "");
        }
        // The amount is turned into a string and formatted by Utils.fenToYuan before display.
        holder.price.setText(Utils.fenToYuan(list.get(position).getPayAmount() + ""));

        // Any delivery type above zero shows as online, and zero or below shows as offline.
        if (list.get(position).getDeliveryType() > 0) {
            holder.orderFrom.setText("线上");
        } else {
            holder.orderFrom.setText("线下");
        }

        // Only adapters built with queryType 3 make the order-state label visible.
        if (queryType == 3) {
            holder.order_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNum, name, nickName, time, orderFrom, price, order_state;

        public ViewHolder(View itemView) {
            super(itemView);

            orderNum = (TextView) itemView.findViewById(R.id.orderNum);
            name = (TextView) itemView.findViewById(R.id.name);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            time = (TextView) itemView.findViewById(R.id.time);
            orderFrom = (TextView) itemView.findViewById(R.id.orderFrom);
            price = (TextView) itemView.findViewById(R.id.price);
            order_state = (TextView) itemView.findViewById(R.id.order_state);
        }
    }
}
