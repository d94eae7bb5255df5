/*
 * Binds order messages to rows of order_list_item and opens the order detail screen when a row is
 * tapped. setdata swaps in the list the activity passes and redraws all rows. onBindViewHolder
 * fills the title, time, cover, activity name and short text from the item at that position, then
 * sets the row's click listener.
 */
package com.ralmevo.zj_b.message.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Empty until setdata is called, so no rows show before the first reply.
     */
    private List<OrderListNumBean.DataBean.ListBean> list = new ArrayList<>();

    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the caller's list object itself and redraws every row.
     */
    public void setdata(List<OrderListNumBean.DataBean.ListBean> beanList) {
        list = beanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each text field and the cover are set when the value is non-empty and cleared otherwise.
        // The cover uses a placeholder while loading.
        if (!CheckUtil.IsEmpty(list.get(position).getPushContent())) {
            viewHolder.notice_order_title.setText(list.get(position).getPushContent());
        } else {
            viewHolder.notice_order_title.setText("");
        }
        if (!CheckUtil.IsEmpty(list.get(position).getCreateTime())) {
            // The raw createTime string is passed to Utils.getTimeFormatText and the result shown.
            viewHolder.notice_order_time.setText(Utils.getTimeFormatText(list.get(position).getCreateTime()));
        } else {
            viewHolder.notice_order_time.setText("");
        }

        if (!CheckUtil.IsEmpty(list.get(position).getPushImg())) {
            RequestOptions options = new RequestOptions().
                    placeholder(R.mipmap.defalt_sfang);
            Glide.with(context).load(list.get(position).getPushImg()).apply(options).
                    into(viewHolder.notice_order_cover);
        } else {
            // Clearing the Glide request for a recycled row stops an image still loading for its
            // previous item from landing here. The placeholder is then shown directly.
            Glide.with(context).clear(viewHolder.notice_order_cover);
            viewHolder.notice_order_cover.setImageResource(R.mipmap.defalt_sfang);
        }
        if (!CheckUtil.IsEmpty(list.get(position).getPushActivitytitle())) {
            viewHolder.notice_order_activityName.setText(list.get(position).getPushActivitytitle());
        } else {
            viewHolder.notice_order_activityName.setText("");
        }
        if (!CheckUtil.IsEmpty(list.get(position).getPushActivitycontent())) {
            viewHolder.notice_order_briefly.setText(list.get(position).getPushActivitycontent());
        } else {
            viewHolder.notice_order_briefly.setText("");
        }
        // A new listener is set on every bind, replacing the one from the row's earlier item. The
        // tapped item's pushRelationId is turned into text by string concatenation, so a value of
        // 42 is sent as "42" under the extra key "id" to OrderDetailActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("id", "" + list.get(position).getPushRelationId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five views once per inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private YLCircleImageView notice_order_cover;
        private TextView notice_order_title, notice_order_time, notice_order_activityName,
                notice_order_briefly;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            notice_order_title = itemView.findViewById(R.id.notice_order_title);
            notice_order_time = itemView.findViewById(R.id.notice_order_time);
            notice_order_cover = itemView.findViewById(R.id.notice_order_cover);
            notice_order_activityName = itemView.findViewById(R.id.notice_order_activityName);
            notice_order_briefly = itemView.findViewById(R.id.notice_order_briefly);
        }
    }
}
