/*
 * Binds recommended goods into cards and turns a tap on a card into a selection handed back
 * through shared static state. setdata installs the list, and onBindViewHolder picks what each
 * card shows from the item's showType. The click listener writes the chosen item's id, image, text
 * and prices into static fields of ConstantUtil, sets Constants.CHAT_SETTYPE to 0, shows a toast
 * and finishes RecommendActivity. Nothing is sent from this class; the selection exists only in
 * those static fields, and each click overwrites them.
 */
package com.ralmevo.zj_b.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Constants;
import com.ralmevo.zj_b.utils.Utils;

import ezy.ui.view.RoundButton;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {


    /**
     * Starts empty, so getItemCount returns 0 before setdata runs; setdata stores the caller's
     * list object itself, not a copy.
     */
    private List<RecommendBean.DataBean.ListBean> list = new ArrayList<>();
    private Context                                             context;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and rebinds every row. The list must not be null, since getItemCount
     * calls size() on it.
     */
    public void setdata(List<RecommendBean.DataBean.ListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.commend_item, parent, false);
        //注意是将View返回给ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // showType picks the layout: 0 hides the price and stock rows, 1 and 3 show a current
        // price with a fixed per-piece unit, and 2 and 4 also show the before price in tv_people.
        // A value outside 0 to 4 matches no block, so a recycled holder keeps the content it was
        // last bound with.
        final RecommendBean.DataBean.ListBean data = list.get(position);
        if (!CheckUtil.IsEmpty(data)) {

            // Type 0 shows only image, label and text. Both rows are hidden explicitly because a
            // recycled holder may come from a priced row where they were made visible.
            if (data.getShowType() == 0) {
                Glide.with(context).load(data.getImg()).into(viewHolder.goods_img);
                viewHolder.type.setText("线下");
                viewHolder.name.setText(data.getContent());
                viewHolder.layout_price.setVisibility(View.GONE);
                viewHolder.layout_num.setVisibility(View.GONE);
            }

            // Types 1 and 3 share one layout and differ only in the label text.
            if (data.getShowType() == 1 || data.getShowType() == 3) {
                Glide.with(context).load(data.getImg()).into(viewHolder.goods_img);
                if (data.getShowType() == 1) {
                    viewHolder.type.setText("议价");
                } else {
                    viewHolder.type.setText("直购");
                }
                Glide.with(context).load(data.getImg()).into(viewHolder.goods_img);
                viewHolder.name.setText(data.getContent());
                viewHolder.layout_price.setVisibility(View.VISIBLE);
                viewHolder.layout_num.setVisibility(View.VISIBLE);

                // The price is turned into a string by concatenation both for the check and for
                // Utils.fenToYuan, which takes a string; the result is prefixed with ¥.
                if (!CheckUtil.IsEmpty("" + data.getNowPrice())) {
                    viewHolder.price.setText("¥" + Utils.fenToYuan("" + data.getNowPrice()));
                }
                // For these two types tv_people holds a fixed unit text instead of a before price.
                viewHolder.tv_people.setText("元/件");
                if (!CheckUtil.IsEmpty(data.getStock())) {
                    viewHolder.tv_num.setText("库存 : " + data.getStock());
                }
            }
            // Types 2 and 4 bind the same fields. tv_people shows the before price, passed through
            // Utils.fenToYuan like the current price and framed as a per-piece store price.
            if (data.getShowType() == 2) {
                Glide.with(context).load(data.getImg()).into(viewHolder.goods_img);
                viewHolder.type.setText("拼单");
                viewHolder.name.setText(data.getContent());
                viewHolder.layout_price.setVisibility(View.VISIBLE);
                viewHolder.layout_num.setVisibility(View.VISIBLE);

                if (!CheckUtil.IsEmpty(data.getNowPrice() + "")) {
                    viewHolder.price.setText("¥" + Utils.fenToYuan(data.getNowPrice() + ""));
                }

                if (!CheckUtil.IsEmpty(data.getStock() + "")) {
                    viewHolder.tv_num.setText("库存 :" + data.getStock());
                }

                if (!CheckUtil.IsEmpty(data.getBeforePrice() + "")) {
                    viewHolder.tv_people.setText("门店价¥" + Utils.fenToYuan(data.getBeforePrice() + "") + "/件");
                }

            }
            if (data.getShowType() == 4) {
                Glide.with(context).load(data.getImg()).into(viewHolder.goods_img);
                viewHolder.type.setText("拼团");
                viewHolder.name.setText(data.getContent());
                viewHolder.layout_price.setVisibility(View.VISIBLE);
                viewHolder.layout_num.setVisibility(View.VISIBLE);

                if (!CheckUtil.IsEmpty(data.getNowPrice() + "")) {
                    viewHolder.price.setText("¥" + Utils.fenToYuan(data.getNowPrice() + ""));
                }

                if (!CheckUtil.IsEmpty(data.getStock())) {
                    viewHolder.tv_num.setText("库存 :" + data.getStock());
                }

                if (!CheckUtil.IsEmpty(data.getBeforePrice() )) {
                    viewHolder.tv_people.setText("门店价¥" + Utils.fenToYuan(data.getBeforePrice() + "") + "/件");
                }
            }
        }

        // Only showType 1 takes the shorter path, with CUSTOM_TYPE "3" and ACTIVITY_TYPE 0. Every
        // other type uses CUSTOM_TYPE "2" and also fills the original price, relation type and id,
        // shop id, feed id and recommend_type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getShowType() == 1) {
                    ChatInfo chatInfo1 = new ChatInfo();
                    chatInfo1.setType(1);
                    ConstantUtil.CUSTOM_TYPE = "3";
                    ConstantUtil.ID = list.get(position).getRelationId() + "";
                    ConstantUtil.IMAGE_URL = list.get(position).getImg();
                    ConstantUtil.TEXT = list.get(position).getContent();
                    ConstantUtil.PRICE = Utils.fenToYuan(list.get(position).getNowPrice() + "");
                    ConstantUtil.ACTIVITY_TYPE = 0;
                    ConstantUtil.IS_AUTO = true;

                    com.ralmevo.zj_b.Constants.CHAT_SETTYPE = 0;

                    Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                    // blankj's ActivityUtils finishes RecommendActivity by class, so the adapter
                    // needs no reference to the activity.
                    ActivityUtils.finishActivity(RecommendActivity.class);

                } else {
                    ChatInfo chatInfo1 = new ChatInfo();
                    chatInfo1.setType(1);
                    ConstantUtil.CUSTOM_TYPE = "2";
                    ConstantUtil.ID = list.get(position).getRelationId() + "";
                    ConstantUtil.IMAGE_URL = list.get(position).getImg();
                    ConstantUtil.TEXT = list.get(position).getContent();
                    ConstantUtil.PRICE = Utils.fenToYuan(list.get(position).getNowPrice() + "");//现价
                    // Unlike PRICE on the line above, ORIGINAL_PRICE is the raw before price
                    // turned into a string, not passed through Utils.fenToYuan.
                    ConstantUtil.ORIGINAL_PRICE = list.get(position).getBeforePrice() + "";//原价

                    ConstantUtil.RELATION_TYPE = list.get(position).getRelationType();
                    ConstantUtil.RELATION_ID = list.get(position).getRelationId();//商品标识id
                    ConstantUtil.SHOP_ID = list.get(position).getShopId();//商品对应的商家id
                    ConstantUtil.FEED_ID = list.get(position).getId();//商品id
                    // GOODSUNIT is reset on each selection so a unit left by an earlier selection
                    // does not carry over.
                    ConstantUtil.GOODSUNIT = "";


                    // Maps showType to recommend_type: 0 to "4", 1 to "5", 2 to "2", 3 to "1", 4
                    // to "3". Any other showType leaves recommend_type as the previous selection
                    // set it.
                    switch (list.get(position).getShowType()) {
                        case 0:
                            ConstantUtil.recommend_type = "4";
                            break;
                        case 1:
                            ConstantUtil.recommend_type = "5";
                            break;
                        case 2:
                            ConstantUtil.recommend_type = "2";
                            break;
                        case 3:
                            ConstantUtil.recommend_type = "1";
                            break;
                        case 4:
                            ConstantUtil.recommend_type = "3";
                            break;
                    }
                    ConstantUtil.IS_AUTO = true;

                    com.ralmevo.zj_b.Constants.CHAT_SETTYPE = 0;

                    Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                    ActivityUtils.finishActivity(RecommendActivity.class);
                }
            }
        });
    }


    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Caches each inflated row's child views so binding avoids repeated findViewById; layout_price
     * and layout_num are the containers toggled by showType.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        YLCircleImageView           goods_img;
        TextView            name;
        RoundButton         type;
        TextView            price;
        TextView            tv_people;
        TextView            stock;
        TextView            tv_num;
        ProgressBar         progressBar;
        LinearLayout        layout_price;
        LinearLayout        layout_num;


        public ViewHolder(View view) {
            super(view);
            goods_img = view.findViewById(R.id.goods_img);
            name = view.findViewById(R.id.name);
            type = view.findViewById(R.id.type);
            price = view.findViewById(R.id.price);
            tv_people = view.findViewById(R.id.tv_people);
            stock = view.findViewById(R.id.stock);
            tv_num = view.findViewById(R.id.tv_num);
            progressBar = view.findViewById(R.id.progressBar);
            layout_price = view.findViewById(R.id.layout_price);
            layout_num = view.findViewById(R.id.layout_num);

        }
    }

}
