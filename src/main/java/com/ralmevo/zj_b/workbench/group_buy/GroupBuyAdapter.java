/*
 * Binds a page of group-buy activities to rows and lets the user end an activity early. Each row's
 * look depends on queryType, fixed at construction: status 1 shows sold count, stock and an end
 * button; 2 shows a full bar and a grey ended label; 3 shows stock only, with the button hidden.
 * Ending shares the fields pos and view: the row's button records them and opens a confirm dialog,
 * onConfirm sends the stop request, and onResponse restyles that button and drops the row. Tapping
 * a row opens GroupDetailsActivity with the row id and the type set through settype.
 */
package com.ralmevo.zj_b.workbench.group_buy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.ralmevo.zj_b.utils.view.DailogUtils;

import ezy.ui.view.RoundButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GroupBuyAdapter extends RecyclerView.Adapter<GroupBuyAdapter.ViewHolder> implements NetUtils.Callback, DailogUtils.DialogCallback {
    private Context context;
    /**
     * type is forwarded to the details screen; pos and view hold the row and button of the end
     * request in flight, read back in finishGroupBuy and onResponse.
     */
    private int type, pos;
    private TextView view;
    private List<GroupBuyBean.DataBean.ListBean> list = new ArrayList<>();
    private int queryType;

    public GroupBuyAdapter(Context context, int queryType) {
        this.context = context;
        this.queryType = queryType;
    }

    /**
     * Keeps the caller's list object rather than a copy, so rows removed in onResponse also leave
     * the list the fragment holds and appends to.
     */
    public void setdata(List<GroupBuyBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * GroupBuyFragment passes its own query type here, so in that flow type equals queryType.
     */
    public void settype(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_buy, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (list.size() > 0) {
            if (!StringUtils.isEmpty("" + list.get(position).getLookView())) {
                Glide.with(context)
                        .load(list.get(position).getLookView())
                        .apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL))
                        .into(holder.goods_img);
            } else {
                // Clearing any pending Glide load keeps a recycled row from later receiving the
                // image of the row it showed before.
                Glide.with(context).clear(holder.goods_img);
                holder.goods_img.setImageResource(R.mipmap.defalt_sfang);
            }
            if (!StringUtils.isEmpty(list.get(position).getActivityName())) {
                holder.name.setText(list.get(position).getActivityName());
            } else {
                holder.name.setText("");
            }
            holder.type.setText(list.get(position).getActivityNumber() + "人团");
            holder.price.setText("￥" + Utils.fenToYuan("" + list.get(position).getActivityPrice()));
            switch (queryType) {//状态(1进行中，2已结束，3待发布)
                case 1:
                    holder.start_time.setText(list.get(position).getStartTime() + "开始");
                    // Sold count is the shop total minus the remaining activity total; for
                    // shopTotal 10 and activityTotal 4 the row reads 6 taken, 4 left, and the bar
                    // shows 6 of 10.
                    int stock = list.get(position).getShopTotal() - list.get(position).getActivityTotal();
                    holder.stock.setText("已抢" + stock + "件/" + "剩" + list.get(position).getActivityTotal() + "件");
                    holder.progressBar.setMax(list.get(position).getShopTotal());
                    holder.progressBar.setProgress(stock);
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setText("结束");
                    holder.state.setBackground(context.getDrawable(R.drawable.gradient_yuan_blue3));

                    // The listener captures this binding's position; a tap stores it and the
                    // button in shared fields because neither the dialog callback nor the network
                    // callback receives a row argument.
                    holder.state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pos = position;
                            view = holder.state;
                            popFinishTip();
                        }
                    });
                    break;
                case 2:
                    holder.start_time.setText(list.get(position).getStartTime() + "开始");
                    holder.stock.setText("库存 :" + list.get(position).getActivityTotal() + "件");
                    holder.progressBar.setMax(list.get(position).getActivityTotal());
                    // ProgressBar caps progress at its max, so the bar is full whenever
                    // activityTotal is 100 or less; with 200 it is half full.
                    holder.progressBar.setProgress(100);
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setText("已结束");
                    holder.state.setBackground(context.getDrawable(R.drawable.gradient_yuan_gray3));
                    break;
                case 3:
                    holder.start_time.setText(list.get(position).getStartTime() + "开始");
                    holder.stock.setText("库存 :" + list.get(position).getActivityTotal() + "件");
                    holder.progressBar.setMax(list.get(position).getActivityTotal());
                    holder.progressBar.setProgress(0);
                    // Type-3 rows hide the button, so the end flow can start only from type-1
                    // rows, the one case that sets a click listener on it.
                    holder.state.setVisibility(View.GONE);

                    break;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GroupDetailsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                }
            });
        }
    }

    private void popFinishTip() {
        // Dialog id 2001 is the value onConfirm matches to start the stop request.
        new DailogUtils().setContent("结束活动后，已被购买的商品仍将继续进行，确定提前结束本次活动吗？").dialog(context, 2001, this).show();
    }

    private void finishGroupBuy() {
        // Sends the id of the row recorded in pos; the loading dialog stays up until onResponse or
        // onError dismisses it.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("id", "" + list.get(pos).getId()), "/shopkeeper/work/stopActivity/", this);
        Utils.showDialog(context);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(context);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(context);
        switch (url) {
            case "/shopkeeper/work/stopActivity/":
                // When NetUtils.checkNetResult rejects the reply, the list and the button stay as
                // they were.
                if (!NetUtils.checkNetResult(response)) {
                    break;
                }
                view.setBackground(context.getDrawable(R.drawable.gradient_yuan_gray3));
                view.setText("已结束");
                // Removing pos shifts later rows up by one; the full notifyDataSetChanged rebinds
                // them so the positions their listeners captured match again.
                list.remove(pos);
                notifyDataSetChanged();
                ToastUtils.showShort("操作成功");

                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private YLCircleImageView goods_img;
        private TextView name, price, stock;
        private RoundButton type, start_time, state;
        private ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            goods_img = view.findViewById(R.id.goods_img);
            progressBar = view.findViewById(R.id.progressBar);
            type = view.findViewById(R.id.type);
            price = view.findViewById(R.id.price);
            start_time = view.findViewById(R.id.start_time);
            state = view.findViewById(R.id.state);
            stock = view.findViewById(R.id.stock);
        }
    }

    @Override
    public void onConfirm(int dialogId) {
        // Only dialog 2001 acts here; onCancel does nothing, so a cancel leaves pos and view set
        // but unused.
        switch (dialogId){
            case 2001:
                finishGroupBuy();
                break;
        }
    }

    @Override
    public void onCancel(int dialogId) {

    }
}
