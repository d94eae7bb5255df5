/*
 * Binds order entries into a RecyclerView list. Each row shows receiver, title, amount, pay time,
 * order number and determine time. Tapping a row opens the order detail screen with that order's
 * id. The list starts empty and is replaced as a whole through setdata, which triggers a full
 * redraw.
 */
package com.ralmevo.zj_b.workbench.verification;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class VerificationAdapter extends RecyclerView.Adapter<VerificationAdapter.ViewHolder> {

    private Context context;
    private List<VerificationListBean.DataBean.ListBean> list = new ArrayList<>();

    public VerificationAdapter(Context context) {
        this.context = context;

    }

    /**
     * Stores the caller's list itself, not a copy, so the caller can append to it and call setdata
     * again with the same object.
     */
    public void setdata(List<VerificationListBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public VerificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VerificationAdapter.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.verification_item, parent, false);
        viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Appending "" turns the name into a String before the emptiness check and before display.
        if (!CheckUtil.IsEmpty(list.get(position).getReceiverName() + "")) {
            holder.nickName.setText(list.get(position).getReceiverName() + "");
        } else {
            holder.nickName.setText("");
        }
        holder.name.setText(list.get(position).getTitle());
        // The amount is passed as text to Utils.fenToYuan for display.
        holder.price.setText(Utils.fenToYuan(list.get(position).getPayAmount() + ""));
        if(!StringUtils.isEmpty(list.get(position).getPayTime())) {
            holder.time.setText(list.get(position).getPayTime());
        } else {
            holder.time.setText("");
        }
        // Unlike the other fields, there is no else branch here, so an empty order number leaves
        // the view's previous text as it is.
        if(!StringUtils.isEmpty(list.get(position).getOrderNo()+"")) {
            holder.orderNum.setText(list.get(position).getOrderNo() + "");
        }
        if(!StringUtils.isEmpty(list.get(position).getDetermineTime())) {
            holder.orderFrom.setText(list.get(position).getDetermineTime());
        } else {
            holder.orderFrom.setText("");
        }
        // The listener captures the bind-time position and reads the order id when tapped. The id
        // is sent as a String extra under "id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("id",list.get(position).getOrderId()+"");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the six TextViews of verification_item so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNum;
        private TextView name;
        private TextView nickName;
        private TextView time;
        private TextView orderFrom;
        private TextView price;

        public ViewHolder(View view) {
            super(view);
            orderNum = (TextView) view.findViewById(R.id.orderNum);
            name = (TextView) view.findViewById(R.id.name);
            nickName = (TextView) view.findViewById(R.id.nickName);
            time = (TextView) view.findViewById(R.id.time);
            orderFrom = (TextView) view.findViewById(R.id.orderFrom);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}
