/*
 * Binds the shop manager's push messages to the rows of a RecyclerView. Each row is inflated from
 * one item layout that holds two alternative sub-layouts. The activity hands its list in through
 * setdata, which keeps that list reference and redraws every row. onBindViewHolder then picks a
 * sub-layout for each row by whether the message has an image URL. The image card shows title,
 * formatted time, a Glide-loaded cover, activity name and content; the text row shows the content
 * in brackets, the time and the activity content.
 */
package com.ralmevo.zj_b.message.shop_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is raw-typed, so onBindViewHolder casts each holder to the private ViewHolder that
 * onCreateViewHolder creates.
 */
public class ShopAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setdata is first called.
     */
    private List<PushShopBean.DataBean.ListBean> list = new ArrayList<>();

    public ShopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes appear
     * after the next notify; notifyDataSetChanged rebinds every visible row.
     */
    public void setdata(List<PushShopBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.shop_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A non-empty image URL chooses the image card; otherwise the text-only row is used.
        if (!CheckUtil.IsEmpty(list.get(position).getPushImg())) {
            // Both visibilities are set on every bind because rows are recycled and may have shown
            // the other variant before.
            viewHolder.layout_shop.setVisibility(View.VISIBLE);
            viewHolder.layout_shop_item.setVisibility(View.GONE);
            //标题
            if (!CheckUtil.IsEmpty(list.get(position).getPushContent()))
                viewHolder.notice_order_title.setText(list.get(position).getPushContent());
            else
                viewHolder.notice_order_title.setText("");
            //时间
            if (!CheckUtil.IsEmpty(list.get(position).getCreateTime()))
                viewHolder.notice_order_time.setText(Utils.getTimeFormatText(list.get(position).getCreateTime()));
            else
                viewHolder.notice_order_time.setText("");
            //图片
            if (!CheckUtil.IsEmpty(list.get(position).getPushImg())) {
                // The placeholder shows while Glide loads, and into() on the same view replaces
                // any load still pending from the row's earlier use.
                Glide.with(context).load(list.get(position).getPushImg()).apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang)).into(viewHolder.notice_order_cover);
            }

            // As with title and time above, an empty field writes an empty string, so a recycled
            // row does not keep another message's text.
            if (!CheckUtil.IsEmpty(list.get(position).getPushActivitytitle()))
                viewHolder.notice_order_activityName.setText(list.get(position).getPushActivitytitle());
            else
                viewHolder.notice_order_activityName.setText("");
            //内容
            if (!CheckUtil.IsEmpty(list.get(position).getPushActivitycontent()))
                viewHolder.notice_order_briefly.setText(list.get(position).getPushActivitycontent());
            else
                viewHolder.notice_order_briefly.setText("");

        } else {
            // Text-only variant, used for messages without an image URL.
            viewHolder.layout_shop.setVisibility(View.GONE);
            viewHolder.layout_shop_item.setVisibility(View.VISIBLE);
            //标题
            if (!CheckUtil.IsEmpty(list.get(position).getPushContent()))
                viewHolder.notice_order_title.setText(list.get(position).getPushContent());
            // Wraps the push content in brackets; for example, content Audit passed becomes 【Audit
            // passed】.
            viewHolder.tv_authentication.setText("【" + list.get(position).getPushContent() + "】");
            //时间
            viewHolder.tv_create_time.setText(Utils.getTimeFormatText(list.get(position).getCreateTime()));
            //内容
            viewHolder.tv_title_shop.setText(list.get(position).getPushActivitycontent());
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list most recently passed to setdata.
        return list.size();
    }

    /**
     * Looks up the views of both sub-layouts once per inflated row, so binding needs no further
     * findViewById calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView notice_order_title;
        private TextView notice_order_time;
        private YLCircleImageView notice_order_cover;
        private TextView notice_order_activityName;
        private TextView notice_order_briefly;
        private TextView tv_authentication;
        private TextView tv_create_time;
        private LinearLayout layout_shop;
        private ConstraintLayout layout_shop_item;
        private TextView tv_title_shop;

        public ViewHolder(View view) {
            super(view);
            notice_order_title = (TextView) view.findViewById(R.id.notice_order_title);
            notice_order_time = (TextView) view.findViewById(R.id.notice_order_time);
            notice_order_cover = (YLCircleImageView) view.findViewById(R.id.notice_order_cover);
            notice_order_activityName = (TextView) view.findViewById(R.id.notice_order_activityName);
            notice_order_briefly = (TextView) view.findViewById(R.id.notice_order_briefly);
            tv_authentication = (TextView) view.findViewById(R.id.tv_authentication);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            // These are the two containers toggled in onBindViewHolder; exactly one of them is
            // visible after each bind.
            layout_shop = (LinearLayout) view.findViewById(R.id.layout_shop);
            layout_shop_item = (ConstraintLayout) view.findViewById(R.id.layout_shop_item);
            tv_title_shop = (TextView) view.findViewById(R.id.tv_title_shop);
        }

    }
}
