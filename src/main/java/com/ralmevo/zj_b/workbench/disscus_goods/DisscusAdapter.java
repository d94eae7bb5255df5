/*
 * Binds bargaining items into item_disscus rows with image, name, price, stock and time, and opens
 * a detail screen chosen by article type when a row is tapped. Unless the adapter's type is 2,
 * each row's state button can end the item. The flow runs from a tap on the button to
 * popFinishTip's confirm dialog with id 2001, then through onConfirm to finishGroupBuy, which GETs
 * /shopkeeper/work/stopMessage, and finally to onResponse, which removes the row. The fields pos
 * and view carry the tapped row from the click to that response.
 */
package com.ralmevo.zj_b.workbench.disscus_goods;

import android.app.Dialog;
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
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * description:议价商品的适配器
 */
public class DisscusAdapter extends RecyclerView.Adapter<DisscusAdapter.ViewHolder> implements NetUtils.Callback, DailogUtils.DialogCallback {


    private Context context;
    /**
     * setdata assigns the caller's list by reference, so onResponse's remove also changes the list
     * the caller holds.
     */
    private List<DisscusBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Type 2 renders every state button as ended and disabled. Any other value shows an enabled
     * end button.
     */
    private int type;

    public DisscusAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Rebinds every row. There is no diffing, so the whole visible list is redrawn.
     */
    public void setdata(List<DisscusBean.DataBean.ListBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_disscus, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Concatenation turns null into "null", so this skips only an empty lookView. Such a
        // row shows the placeholder image.
        if (!StringUtils.isEmpty("" + list.get(position).getLookView())) {
            Glide.with(context)
                    .load(list.get(position).getLookView())
                    .apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL))
                    .into(holder.goods_img);
        } else {
            Glide.with(context).clear(holder.goods_img);
            holder.goods_img.setImageResource(R.mipmap.defalt_sfang);
        }
            // Type 1 is a short post, named by its text; an empty text leaves the name blank.
            // Other types use articleTitle.
            if(list.get(position).getArticleType()==1){//短文
                if(!StringUtils.isEmpty(list.get(position).getArticleText())){
                    holder.name.setText(list.get(position).getArticleText());
                } else {
                    holder.name.setText("");
                }
            }else {//长文
                holder.name.setText(list.get(position).getArticleTitle());
            }

            // The price goes through Utils.fenToYuan as a string and gets a ¥ prefix. Stock is
            // prefixed with the stock label.
            holder.dan_price.setText("¥" + Utils.fenToYuan("" + list.get(position).getPrice()));
            holder.stock.setText("库存：" + list.get(position).getStock());
            holder.time.setText(list.get(position).getCreateTime());

            if (type == 2) {
                holder.state.setText("已结束");
                holder.state.setBackground(context.getDrawable(R.drawable.gradient_yuan_gray3));
                holder.state.setEnabled(false);
            } else {
                holder.state.setText("结束");
                holder.state.setBackground(context.getDrawable(R.drawable.gradient_yuan_blue3));
                holder.state.setEnabled(true);
            }
            // The position is captured at bind time. After a removal, notifyDataSetChanged rebinds
            // every row, so each listener gets its new position before the next tap.
            holder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = position;
                    view = holder.state;
                    popFinishTip();
                }
            });

        // Returns early when ButtonUtils.isFastClick reports true. Otherwise type 1 opens
        // DisscusMoodinfoActivity and any other type opens DisscusLongInfoActivity, each with the
        // item id as "id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                    // 短文跳转
                if (list.get(position).getArticleType() == 1) {
                    Intent intent = new Intent(context, DisscusMoodinfoActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    context.startActivity(intent);
                }    else{
                    Intent intent = new Intent(context, DisscusLongInfoActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    Log.e("TAG", "onClick: "+ list.get(position).getId());
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows above it are removed.
        return position;
    }

    private void popFinishTip() {
        // Confirming with id 2001 routes through onConfirm to finishGroupBuy. Cancel does nothing,
        // and pos and view keep the tapped row.
        Dialog dailogUtils = new DailogUtils().setContent("结束活动后，已被购买的商品仍将继续进行，确定提前结束本次活动吗？")
                .dialog(context, 2001, this);
        dailogUtils.show();
    }

    /**
     * Set by the state button's click, then read by finishGroupBuy and onResponse. A second tap
     * before the response arrives overwrites both.
     */
    private TextView view;
    private int pos;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name, state, stock, dan_price, yuan_price, time;
        private YLCircleImageView goods_img;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            state = view.findViewById(R.id.state);
            stock = view.findViewById(R.id.stock);
            dan_price = view.findViewById(R.id.dan_price);
            time = view.findViewById(R.id.time);
            goods_img = view.findViewById(R.id.goods_img);
            yuan_price = view.findViewById(R.id.yuan_price);
        }
    }

    /**
     * 结束活动的网络请求
     */
    private void finishGroupBuy() {
        // The id is read from list at pos when the user confirms, not when the button was tapped.
        GetBuilder builder = NetUtils.getHttpGetBuilder()
                .addParams("id", "" + list.get(pos).getId());
        Log.e("ContentValues", "finishGroupBuy: " + list.get(pos).getId());
        NetUtils.getDataByGet(builder, "/shopkeeper/work/stopMessage", this);
        Utils.showDialog(context);
    }

    @Override
    public void onError(Call call, Exception e, int id, String path) {
        Log.e("TAG", "onError: " + e.toString());
        try {
            // Only dismisses the dialog. The row and its button stay unchanged on failure.
            Utils.dismissDialog(context);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(context);
        try {
            switch (url) {
                case "/shopkeeper/work/stopMessage":
                    if (!NetUtils.checkNetResult(response)) {
                        break;
                    }
                    // The row is removed only on code 20000. view and pos still refer to the last
                    // tapped row.
                    view.setBackground(context.getDrawable(R.drawable.gradient_yuan_gray3));
                    view.setText("已结束");
                    list.remove(pos);
                    ToastUtils.showShort("操作成功");
                    notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfirm(int id) {
        // Only dialog id 2001 triggers the stop request.
        switch (id) {
            case 2001:
                finishGroupBuy();
                break;
        }
    }

    @Override
    public void onCancel(int id) {

    }

}
