/*
 * Binds a page of order summaries to RecyclerView rows. setdata swaps in the list and refreshes.
 * For each order that has detail lines, onBindViewHolder reads the first detail line and fills the
 * row: a refund tag from its status, a label from the order status and sub-status, then number,
 * date, note, receiver, title, prices, counts and cover image. It also sets a click handler that
 * opens OrderDetailActivity with the order's ids, statuses, delivery fields and times as extras.
 * Rows without detail lines are cleared so a recycled view keeps nothing from an earlier row. A
 * nested second adapter inflates another item layout.
 */
package com.ralmevo.zj_b.workbench.order;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.workbench.collage.OrderListBean;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderQueryAdapter extends RecyclerView.Adapter<OrderQueryAdapter.ViewHolder> {
    private Context context;
    private int queryType;
    private List<OrderListBean.DataBean.ListBean> list = new ArrayList<>();

    public OrderQueryAdapter(Context context, int queryType) {
        this.context = context;
        this.queryType = queryType;
    }

    /**
     * Stores the caller's list itself; OrderQueryFragment passes its pageList here, so both refer
     * to the same list.
     */
    public void setdata(List<OrderListBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_query1, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Uses the position as the item id, which only matters if stable ids are switched on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderQueryAdapter.ViewHolder holder, int position) {
        OrderListBean.DataBean.ListBean listBean = list.get(position);
        // Everything below reads detailList.get(0), so rows with no detail lines are blanked in
        // the else branch instead.
        if (!CheckUtil.IsEmpty(listBean.getDetailList())){

            List<OrderListBean.DataBean.ListBean.DetailListBean> detailList = list.get(position).getDetailList();
            OrderListBean.DataBean.ListBean.OrderDeliveryBean orderDelivery = list.get(position).getOrderDelivery();
            // Only the first detail line decides: status 3 shows 退款完成, 2 shows 退款中, and any other
            // value hides the tag.
            if (detailList.get(0).getDetailStatus() ==3){
                holder.shop_consult.setVisibility(View.VISIBLE);
                holder.shop_consult.setText("退款完成");
            } else if (detailList.get(0).getDetailStatus() ==2){
                holder.shop_consult.setVisibility(View.VISIBLE);
                holder.shop_consult.setText("退款中");
            }else {
                holder.shop_consult.setVisibility(View.GONE);
            }

            // Order status picks the label. For status 1 the sub-status 1, 2 or 3 chooses between
            // three labels, and for status 4 any of those sub-statuses gives 已完成. Other values set
            // no text here.
            switch (list.get(position).getOrderStatus()){
                case 0:
//                    待付款
                    holder.control_btn.setText("待付款");
                    break;
                case 1:
                    if (listBean.getStatusDetails() == 1) {
//                        组队中
                        holder.control_btn.setText("待组队");
                    }
                    if (listBean.getStatusDetails() == 2) {
//                        待取货
                        holder.control_btn.setText("待取货");
                    }
                    if (listBean.getStatusDetails() == 3) {
//                        待发货
                        holder.control_btn.setText("待发货");
                    }
                    break;
                   case 2:
                    holder.control_btn.setText("已发货");
                    break;

                case 3:
                    holder.control_btn.setText("已关闭");
                    break;
                case 4:
                    if (listBean.getStatusDetails() == 1 ||
                            listBean.getStatusDetails() == 2||listBean.getStatusDetails() == 3)
                    holder.control_btn.setText("已完成");
                    break;

            }
            // Appending "" turns the order number into text before the emptiness check.
            if (!CheckUtil.IsEmpty(list.get(position).getOrderNo()+"")) holder.orderNum.setText("订单编号 :" + list.get(position).getOrderNo());
            // Parses createTime with the utility library's default pattern and shows only the
            // year-month-day part.
            Date strToDate = TimeUtils.string2Date(list.get(position).getCreateTime());
            holder.date.setText(TimeUtils.date2String(strToDate,"yyyy-MM-dd"));
            if (!CheckUtil.IsEmpty(list.get(position).getGeneralNotes())){
                holder.remarks.setVisibility(View.VISIBLE);
                holder.remarks.setText("客户备注 :"+list.get(position).getGeneralNotes());
            }else {
                holder.remarks.setVisibility(View.GONE);
            }
            // orderDelivery is read without a null check, so every order that has detail lines
            // must carry a delivery object. An empty receiver name shows the placeholder 用户昵称
            // instead.
            if (!CheckUtil.IsEmpty(orderDelivery.getReceiverName())){
                holder.shop_user.setText("收货人: " + orderDelivery.getReceiverName());
            }else{
                holder.shop_user.setText("收货人: " + "用户昵称");
            }
            holder.goodsName.setText(detailList.get(0).getTitle());
            // Unit price and pay amount are turned into text and passed through Utils.fenToYuan
            // before the ￥ sign is added.
            holder.price_single.setText("￥ " + Utils.fenToYuan(detailList.get(0).getUnitPrice()+""));
            holder.price.setText("￥" + Utils.fenToYuan(list.get(position).getPayAmount()+""));
            // Both counts come from the first detail line alone, so an order with several lines
            // shows only that line's quantity.
            holder.goods_num.setText("x" + detailList.get(0).getBuyNum());//购买件数
            holder.total_num.setText("共" + detailList.get(0).getBuyNum() + "件");
            Glide.with(context).load(detailList.get(0).getCover()).apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL)).into(holder.goods_img);
            //订单点击跳转到订单详情页
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtils.isFastClick()){ return;}
                    Intent it = new Intent(context, OrderDetailActivity.class);//点击整体条目时跳转到订单详情页面
                    it.putExtra("order", list.get(position).getOrderStatus());//订单状态
                    it.putExtra("status", list.get(position).getStatusDetails());//具体状态
                    it.putExtra("deliveryType", list.get(position).getDeliveryType());//配送类型
                    it.putExtra("id", "" + detailList.get(0).getOrderId());//订单id
                    it.putExtra("determineTime",list.get(position).getOrderDelivery().getDetermineTime());
                    Log.e("TAG", "onClick: "+list.get(position).getOrderDelivery().getDetermineTime() );
                    // Rows from this list always send type 0.
                    it.putExtra("type", 0);
                    it.putExtra("detailType", detailList.get(0).getDetailType()+"");//商品类型
                    it.putExtra("arriveTime",list.get(position).getOrderDelivery().getArriveTime());
                    it.putExtra("endtime",list.get(position).getEndTime());
                    context.startActivity(it);
                }
            });


        } else {
            // Each field set in the branch above is reset here, because a recycled holder would
            // otherwise show the previous order.
            holder.shop_consult.setVisibility(View.GONE);
            holder.remarks.setVisibility(View.GONE);
            holder.orderNum.setText("");
            holder.date.setText("");
            holder.control_btn.setText("");
            holder.shop_user.setText("");
            holder.goodsName.setText("");
            holder.price_single.setText("");
            holder.price.setText("");
            holder.goods_num.setText("");
            holder.total_num.setText("");
            // Clearing the Glide request first cancels any cover still loading into this recycled
            // view, so it cannot overwrite the placeholder later.
            Glide.with(context).clear(holder.goods_img);
            holder.goods_img.setImageResource(R.mipmap.defalt_sfang);
            // With no listener, tapping a blank row opens nothing.
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView orderNum, date,control_btn,remarks,price,goodsName,shop_user,price_single,goods_num,total_num,shop_consult;
        private YLCircleImageView goods_img;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            orderNum = itemView.findViewById(R.id.orderNum);
            date = itemView.findViewById(R.id.date);
            control_btn = itemView.findViewById(R.id.control_btn);
            remarks = itemView.findViewById(R.id.remarks);
            price = itemView.findViewById(R.id.price);
            goods_img = itemView.findViewById(R.id.goods_img);
            goods_num = itemView.findViewById(R.id.goods_num);
            price_single = itemView.findViewById(R.id.price_single);
            goodsName = itemView.findViewById(R.id.goodsName);
            shop_user = itemView.findViewById(R.id.shop_user);
            total_num = itemView.findViewById(R.id.total_num);
            shop_consult = itemView.findViewById(R.id.shop_consult);


        }
    }








    /**
     * An inner, non-static class, so each instance is tied to an enclosing OrderQueryAdapter.
     */
    class OrderQueryAdapter2 extends RecyclerView.Adapter<OrderQueryAdapter2.ViewHolder> {
        private Context context;
        private int queryType;
        private List<String> list;

        public OrderQueryAdapter2(Context context) {
            this.context = context;
        }

        public void setdata(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_query2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 2;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private YLCircleImageView img;

            public ViewHolder(View itemView) {
                super(itemView);

            }
        }



    }
}
