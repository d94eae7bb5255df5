/*
 * RecyclerView adapter that shows one row per order entry, using only the first item in each
 * entry's detail list. For that item it shows the cover image, title, price and quantity, plus the
 * delivery method taken from the entry itself. An optional consult label, set through setConsult,
 * shares a text view with the refund status. Each setter rebinds the whole list.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {

    /**
     * Holds the reference passed to setdata, so later changes to that list show up on the next
     * rebind.
     */
    private List<OrderDetailBean.DataBean> list;
    private Context context;

    public OrderDetailAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void setdata(List<OrderDetailBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Optional label text for the shared status view; null or empty means none.
     */
    private String consult;

    public void setConsult(String consult) {
        this.consult = consult;
        notifyDataSetChanged();
    }

    @Override

    public OrderDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_order_detail3, viewGroup, false);
        ViewHolder myHolder = new ViewHolder(inflate);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(OrderDetailAdapter.ViewHolder holder, int position) {
        // Each entry must have at least one detail item, since index 0 is read without a check.
        List<OrderDetailBean.DataBean.DetailListBean> detailList = list.get(position).getDetailList();

        if (!CheckUtil.IsEmpty(consult)) {
            holder.tv_consult_types.setVisibility(View.VISIBLE);
            holder.tv_consult_types.setText(consult);
        }
        // Runs after the consult check and decides the final text and visibility: status 2 or 3
        // shows a refund label, and any other status hides the view even when a consult label was
        // set.
        if (detailList.get(0).getDetailStatus() == 2) {
            holder.tv_consult_types.setVisibility(View.VISIBLE);
            holder.tv_consult_types.setText("退款中");
        } else if (detailList.get(0).getDetailStatus() == 3) {
            holder.tv_consult_types.setVisibility(View.VISIBLE);
            holder.tv_consult_types.setText("退款完成");
        } else {
            holder.tv_consult_types.setVisibility(View.GONE);
        }

        if (!CheckUtil.IsEmpty(list.get(position))) {
            // Shows the placeholder while loading and requests the image at original size rather
            // than the view's size.
            Glide.with(context).load(detailList.get(0).getCover()).apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL)).into(holder.goods_img);

            if (!StringUtils.isEmpty(detailList.get(0).getTitle())) {
                holder.name.setText(detailList.get(0).getTitle());
            } else {
                holder.name.setText("");
            }
            // The unit price is turned into a string, converted by Utils.fenToYuan and prefixed
            // with a yuan sign.
            holder.price.setText("￥" + Utils.fenToYuan(detailList.get(0).getUnitPrice() + ""));
            holder.num.setText("x" + detailList.get(0).getBuyNum());
            // Delivery type 1 shows logistics; every other value shows self-pickup.
            if (list.get(position).getDeliveryType() == 1) {
                holder.phone.setText("服务方式 : 物流");
            } else {
                holder.phone.setText("服务方式 : 自提");

            }


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, which is only stable while the list order does not change.
        return position;
    }


    /**
     * Looks up each row view once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, price, num, phone, tv_consult_types;
        private YLCircleImageView goods_img;

        public ViewHolder(View v) {
            super(v);
            goods_img = v.findViewById(R.id.goods_img);
            name = v.findViewById(R.id.name);
            phone = (TextView) v.findViewById(R.id.phone);
            price = v.findViewById(R.id.price);
            num = v.findViewById(R.id.num);

            tv_consult_types = v.findViewById(R.id.tv_consult_types);


        }
    }

}
