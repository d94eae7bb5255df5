/*
 * Binds collage rows (image, name, store and collage prices, stock, creation time, state button)
 * and lets the user end an active collage early. Tapping the state button stores the row index in
 * pos and the button in view, then opens a confirmation dialog with request code 2001. onConfirm
 * sends "/shopkeeper/work/stopCollage/" with that row's id. On a successful result, onResponse
 * greys the button, removes row pos and rebinds. Tapping a row opens ColleagerActivity with the
 * row's id. With queryType 2, every row is shown as ended and its button is disabled.
 */
package com.ralmevo.zj_b.workbench.collage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CollegesAdapter extends RecyclerView.Adapter<CollegesAdapter.ViewHolder> implements NetUtils.Callback, DailogUtils.DialogCallback {
    /**
     * setdata replaces this field with the caller's list object, so list.remove in onResponse also
     * removes the row from the fragment's dataList.
     */
    private List<CollegeListBean.DataBean.ListBean> list = new ArrayList<>();
    private Context context;
    /**
     * 2 shows rows as ended with a disabled button; any other value shows an active "结束" button.
     */
    private int queryType;
    /**
     * Index of the row whose state button was tapped last. finishCollage and onResponse both read
     * it, so only one stop request is tracked at a time.
     */
    private int pos;

    public CollegesAdapter(Context context, int queryType) {
        this.context = context;
        this.queryType = queryType;
    }

    /**
     * Takes the list by reference and redraws every row.
     */
    public void setdata(List<CollegeListBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_college, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The concatenation turns a null lookView into the string "null". Only the image load
        // depends on this check.
        if (!CheckUtil.IsEmpty("" + list.get(i).getLookView())) {
            // Loads at original size, with the default picture shown until the load completes.
            Glide.with(context).load(list.get(i).getLookView()).apply(new RequestOptions().
                    placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL)).into(holder.goods_img);
        } else {
            // Clearing cancels any earlier load on this recycled holder, so it cannot replace the
            // default image afterwards.
            Glide.with(context).clear(holder.goods_img);
            holder.goods_img.setImageResource(R.mipmap.defalt_sfang);
        }
            // When the name is empty, the TextView keeps whatever text it already had.
            if (!CheckUtil.IsEmpty(list.get(i).getCollageName())) {
                holder.name.setText(list.get(i).getCollageName());
            }
            holder.yuan_price.setText("门店价¥" + Utils.fenToYuan("" + list.get(i).getAlonePrice()) + "/件");
            holder.dan_price.setText("¥" + Utils.fenToYuan("" + list.get(i).getCollagePrice()));
            holder.stock.setText("库存：" + list.get(i).getCollageTotal());
            holder.time.setText(list.get(i).getCreateTime());
            // The state button's text, background and enabled flag are set on every bind, so
            // recycled holders do not carry them over.
            if (queryType == 2) {
                holder.state.setText("已结束");
                holder.state.setBackground(context.getDrawable(R.drawable.gradient_yuan_gray3));
                holder.state.setEnabled(false);
            } else {
                holder.state.setText("结束");
                holder.state.setBackground(context.getDrawable(R.drawable.gradient_yuan_blue3));
                holder.state.setEnabled(true);
            }
            //提前结束
            holder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both i and holder.state are captured at bind time. The full notify after a
                    // removal rebinds the rows, so these captured values are refreshed.
                    pos = i;
                    view = holder.state;
                    popFinishTip();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row click also uses the index captured at bind time to choose the id it
                    // sends.
                    Log.e("ContentValues", "onBindViewHolder: " + list.get(i).getId());
                    Intent intent = new Intent(context, ColleagerActivity.class);
                    intent.putExtra("id", list.get(i).getId());
                    context.startActivity(intent);

                }
            });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The state button from the last tap; it is set before the dialog opens and restyled in
     * onResponse.
     */
    private TextView view;
    //结束活动提示弹窗
    private void popFinishTip() {
        // 2001 is the request code the dialog passes back to onConfirm and onCancel.
        new DailogUtils().setContent("结束活动后，已被购买的商品仍将继续进行，确定提前结束本次活动吗？")
                .dialog(context, 2001 ,this).show();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after a removal the rows below take new ids.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, state, stock, dan_price, yuan_price, time;
        private YLCircleImageView goods_img;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            state = view.findViewById(R.id.state);
            stock = view.findViewById(R.id.stock);
            dan_price = view.findViewById(R.id.dan_price);
            yuan_price = view.findViewById(R.id.yuan_price);
            time = view.findViewById(R.id.time);
            goods_img = view.findViewById(R.id.goods_img);
        }
    }

    //结束拼团活动
    private void finishCollage(){
        // Depends on pos being set by the state button's click; the id sent is that of
        // list.get(pos).
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("id", ""+list.get(pos).getId()), "/shopkeeper/work/stopCollage/", this);
        Utils.showDialog(context);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            // Only the dialog is dismissed. The button and the list stay unchanged, so the user
            // can tap again.
            Utils.dismissDialog(context);
        } catch (Exception e2) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(context);
        switch (url) {
            case "/shopkeeper/work/stopCollage/":
                // When checkNetResult rejects the response, nothing is restyled or removed.
                if (!NetUtils.checkNetResult(response)) {
                    break;
                }
                // On code 20000 the row at pos is removed and later rows shift up by one. The full
                // notify rebinds them so their click handlers capture the new indices.
                view.setBackground(context.getDrawable(R.drawable.gradient_yuan_gray3));
                view.setText("已结束");
                list.remove(pos);
                notifyDataSetChanged();

                ToastUtils.showShort("操作成功");

                break;
        }
    }

    @Override
    public void onConfirm(int requestCode) {
        // Only code 2001 triggers the stop request; any other code is ignored.
        if(requestCode == 2001){
            finishCollage();
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }



}
