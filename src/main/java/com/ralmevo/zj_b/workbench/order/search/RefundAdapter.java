/*
 * Binds refund records to order-card rows and opens the order detail screen on tap. setdata swaps
 * in the caller's list and refreshes. Each bind fills the order number, creation date, a
 * receiver-or-explanation title, goods name, unit price, line total, quantity and cover image. It
 * also attaches a click listener that launches OrderDetailActivity with type 1 and the order id as
 * a string.
 */
package com.ralmevo.zj_b.workbench.order.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.collage.RefundBean;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.ViewHolder> {
     private Context context;
     /**
      * Starts as an empty list so getItemCount returns 0 before any setdata call.
      */
     private List<RefundBean.DataBean.ListBean> list = new ArrayList<>();

    public RefundAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list without copying; RefundFragment passes its own pageList, so later
     * changes to that list show after a notify.
     */
    public void setdata(List<RefundBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_query, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // When the record checks as empty, no view is updated and a recycled holder keeps the
        // previous row's values; the click listener below is still attached.
        if (!CheckUtil.IsEmpty(list.get(i))) {
            if (!CheckUtil.IsEmpty(list.get(i).getOrderNo())) {
                viewHolder.orderNum.setText("订单编号:" + list.get(i).getOrderNo());
            }
            // The create time is parsed with TimeUtils' default pattern and written back as
            // year-month-day only.
            Date date = TimeUtils.string2Date(list.get(i).getCreateTime());
            viewHolder.date.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
            // Shows the receiver name when present, otherwise the refund explanation text.
            if(!CheckUtil.IsEmpty(list.get(i).getDetermineName())){
                viewHolder.tv_title.setText("收货人:" + list.get(i).getDetermineName());
            }else{
                viewHolder.tv_title.setText(list.get(i).getRefundExplain());
            }
            viewHolder.goodsName.setText(list.get(i).getTitle());
            viewHolder.price_single.setText("￥ "+ Utils.fenToYuan(list.get(i).getUnitPrice() + ""));
            // The line total is quantity times unit price in the same integer unit before
            // conversion; for example, 3 items at 1250 give 3750, which then goes through
            // fenToYuan for display.
            int total = list.get(i).getBuyNum()*list.get(i).getUnitPrice();
            viewHolder.price.setText("￥" + Utils.fenToYuan(total + ""));
            viewHolder.goods_num.setText("x" + list.get(i).getBuyNum());
            viewHolder.total_num.setText("共" + list.get(i).getBuyNum() + "件");
            // Target.SIZE_ORIGINAL makes Glide load the image at its own full size instead of the
            // view's size; the placeholder shows until loading ends.
            Glide.with(context).load(list.get(i).getCover()).apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL)).into(viewHolder.goods_img);
        }
        // The listener keeps this bind's index i and reads that record when tapped; the order id
        // is concatenated with an empty string to send it as text.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("id",list.get(i).getOrderId()+"");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches the row's views once per holder so binding does not search the view tree each time;
     * control_btn is bound to the refund-specific button id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView orderNum;
        private TextView date;
        private TextView control_btn;
        private TextView tv_title;
        private TextView remarks;
        private TextView reset_price;
        private TextView price;
        private YLCircleImageView goods_img;
        private TextView goods_num;
        private TextView price_single;
        private TextView goodsName;
        private TextView total_num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            orderNum = itemView.findViewById(R.id.orderNum);
            date = itemView.findViewById(R.id.date);
            control_btn = itemView.findViewById(R.id.control_btn_refund);
            remarks = itemView.findViewById(R.id.remarks);
            reset_price = itemView.findViewById(R.id.reset_price);
            price = itemView.findViewById(R.id.price);
            goods_img = itemView.findViewById(R.id.goods_img);
            goods_num = itemView.findViewById(R.id.goods_num);
            price_single = itemView.findViewById(R.id.price_single);
            goodsName = itemView.findViewById(R.id.goodsName);
            total_num = itemView.findViewById(R.id.total_num);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
