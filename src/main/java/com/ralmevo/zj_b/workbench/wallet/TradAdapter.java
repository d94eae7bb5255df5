/*
 * Binds trading order rows for a RecyclerView. Each row shows a cover image loaded with Glide, the
 * title, the payment time, a state label chosen from queryType, and the pay amount run through
 * Utils.fenToYuan. The owning fragment passes its list in through setdata, which swaps the list
 * reference and redraws every row. Tapping a row opens OrderDetailActivity for that row's order
 * id.
 */
package com.ralmevo.zj_b.workbench.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;
import com.ralmevo.zj_b.workbench.wallet.trading.TradingListBean;

import java.util.ArrayList;
import java.util.List;

public class TradAdapter extends RecyclerView.Adapter<TradAdapter.ViewHolder> {
    private Context context;
    /**
     * Set once in the constructor: 0 labels every row "交易中", and any other value labels it "结算中".
     */
    private int queryType=0;
    private List<TradingListBean.DataBean.ListBean> list = new ArrayList<>();

    public TradAdapter(Context context, int queryType) {
        this.context = context;
        this.queryType = queryType;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later edits the caller makes to that
     * same list appear after the next notify call.
     */
    public void setdata(List<TradingListBean.DataBean.ListBean> list){
        this.list=list;
        notifyDataSetChanged();
    }


    @Override
    public TradAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trad, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TradAdapter.ViewHolder viewHolder, final int i) {
        if (list.size()>0){
            Glide.with(context).load(list.get(i).getCover()).into(viewHolder.goods_img);
            // A null title and an empty title both leave the name blank. The null check must come
            // first because concatenating null gives the string "null", which StringUtils.isEmpty
            // would accept as text.
            if (list.get(i).getTitle() != null && !StringUtils.isEmpty(list.get(i).getTitle()+"")) {
                viewHolder.user_name.setText(list.get(i).getTitle() + "");
            } else {
                viewHolder.user_name.setText("");
            }
            if (!StringUtils.isEmpty(list.get(i).getPayTime())){
                viewHolder.date.setText(list.get(i).getPayTime());
            } else {
                viewHolder.date.setText("");
            }
            if (queryType==0){
                viewHolder.order_state.setText("交易中");
            }else{
                viewHolder.order_state.setText("结算中");
            }
            // The amount goes through its string form; the price text is only set when that string
            // is non-empty.
            if (!StringUtils.isEmpty(list.get(i).getPayAmount()+"")){
                viewHolder.price.setText(Utils.fenToYuan(list.get(i).getPayAmount()+""));
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ButtonUtils.isFastClick returns true, the tap is ignored and no detail
                    // screen is started.
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    // The order id is sent as a string extra under "id", taken from the position
                    // captured when this row was bound.
                    intent.putExtra("id", ""+list.get(i).getOrderId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so a row's id changes whenever rows are inserted or removed
        // ahead of it.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private YLCircleImageView goods_img;
        private TextView user_name;
        private TextView price;
        private TextView date;
        private TextView order_state;
        /**
         * Looks up the five child views once per inflated row, so binding only has to set their
         * contents.
         */
        public ViewHolder(View view) {
            super(view);
            goods_img=view. findViewById(R.id.goods_img);
            price=view. findViewById(R.id.price);
            date=view. findViewById(R.id.date);
            order_state=view. findViewById(R.id.order_state);
            user_name=view. findViewById(R.id.user_name);
        }
    }
}
