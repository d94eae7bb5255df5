/*
 * Binds a list of evaluation records into rows of R.layout.evaluate_item. Each row loads the
 * avatar and goods image with Glide, shows the nickname, formatted creation time, content, brief
 * and price, and shows a shop-reply line only when the record has one. A single text set through
 * setdata(String) is then applied to the review line of every row. Row clicks are forwarded with
 * their position to the listener given to setListener. Both setdata methods refresh all rows.
 */
package com.ralmevo.zj_b.workbench.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.order.order_detail.OnClickItemHistoryBase;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before data arrives; setdata(List) swaps in the
     * caller's list reference rather than copying it.
     */
    private List<EvaluateBean.DataBean.ListBean>list=new ArrayList<>();
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnClickItemHistoryBase OnClickItemHistoryBase;

    public void setdata(List<EvaluateBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnClickItemHistoryBase listener) {
        this.OnClickItemHistoryBase = listener;
    }

    EvaluateAdapter(Context context) {
        this.context = context;
    }
    /**
     * Shared by every row rather than held per record; when non-empty it overwrites the review
     * line in onBindViewHolder.
     */
    private String text;
    public void setdata(String text){
        this.text=text;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.evaluate_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(context).load(list.get(position).getIcon()).into(viewHolder.notice_service_shopLogo);
        Glide.with(context).load(list.get(position).getGoodsImg()).into(viewHolder.iv_pushImg);
        viewHolder.notice_service_shopName.setText(list.get(position).getNickName());
        viewHolder.notice_service_time.setText(Utils.getTimeFormatText(list.get(position).getCreateTime()));
        viewHolder.tv_content.setText(list.get(position).getEvaluateContent());
        // Rows are recycled, so the else branch must hide the review view; without it, a row
        // reused from a record that had a shop reply would keep showing that reply.
        if (!CheckUtil.IsEmpty(list.get(position).getShopEva())) {
            viewHolder.tv_Review.setVisibility(View.VISIBLE);
            viewHolder.tv_Review.setText("店家回评 : " + list.get(position).getShopEva());
        }else {
            viewHolder.tv_Review.setVisibility(View.GONE);
        }
        viewHolder.tv_shop_context.setText(list.get(position).getGoodsBriefly());
        // The price is appended to an empty string to turn it into text before it is passed to
        // Utils.fenToYuan, and the result is prefixed with the currency sign.
        viewHolder.tv_shop_price.setText("￥"+ Utils.fenToYuan(list.get(position).getGoodsPrice()+""));
        // This runs after the shop-reply branch, so a non-empty text replaces the shop reply's
        // wording; visibility is not touched here, so the line stays hidden for records without a
        // shop reply.
        if (!CheckUtil.IsEmpty(text)) {
            viewHolder.tv_Review.setText("买家回评 : " +text);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickItemHistoryBase != null) {
                    // Passes the position captured at bind time, not one looked up at click time.
                    OnClickItemHistoryBase.onitem(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView notice_service_shopLogo;
        private ImageView iv_pushImg;
        private TextView notice_service_shopName;
        private TextView notice_service_time, tv_content, tv_Review, tv_shop_context,
                tv_shop_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            notice_service_shopLogo = itemView.findViewById(R.id.notice_service_shopLogo);
            iv_pushImg = itemView.findViewById(R.id.iv_pushImg);
            notice_service_shopName = itemView.findViewById(R.id.notice_service_shopName);
            notice_service_time = itemView.findViewById(R.id.notice_service_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_Review = itemView.findViewById(R.id.tv_Review);
            tv_shop_context = itemView.findViewById(R.id.tv_shop_context);
            tv_shop_price = itemView.findViewById(R.id.tv_shop_price);
        }
    }
}
