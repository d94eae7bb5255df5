/*
 * Binds 拼单 list rows and lets the user end an ongoing one. queryType is fixed per adapter: 2 shows
 * a disabled 已结束 button, any other value an enabled 结束 button. Tapping the button stores that
 * row's position and button in shared fields and opens a confirm dialog. Confirming with request
 * code 2001 sends a GET to the stop path, and a good reply restyles the button and drops the row.
 * Tapping a row opens ColleagerActivity with its id.
 */
package com.ralmevo.zj_b.workbench.collage;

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

public class CollegeAdapter extends RecyclerView.Adapter<CollegeAdapter.ViewHolder> implements NetUtils.Callback, DailogUtils.DialogCallback{
    /**
     * Starts empty, so getItemCount is 0 until setdata is called.
     */
    private List<CollegeListBean.DataBean.ListBean> list = new ArrayList<>();
    private Context context;
    private int queryType;

    public CollegeAdapter(Context context,int queryType) {
        this.context = context;
        this.queryType=queryType;
    }
    /**
     * Keeps the caller's list reference rather than a copy, so removals in onResponse also change
     * the caller's list. The list must be non-null, because getItemCount calls size on it.
     */
    public void setdata(List<CollegeListBean.DataBean.ListBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public CollegeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_college, parent, false);
        return new CollegeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
       if(!CheckUtil.IsEmpty(list.get(position).getLookView() + "")){
           Glide.with(context).load(list.get(position).getLookView())
                   .apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL))
                   .into(holder.goods_img);
       } else {
           // Clearing cancels any Glide load still pending for this recycled view before the
           // placeholder is set, so an earlier item's image cannot land on this row later.
           Glide.with(context).clear(holder.goods_img);
           holder.goods_img.setImageResource(R.mipmap.defalt_sfang);
       }
       if(!CheckUtil.IsEmpty(list.get(position).getCollageName())){
           holder.name.setText(list.get(position).getCollageName());
       } else {
           // Reset so a recycled row does not keep its previous item's name.
           holder.name.setText("");
       }
       // alonePrice becomes the 门店价 per-item text and collagePrice the main price, both converted
       // through Utils.fenToYuan.
       holder.yuan_price.setText("门店价¥"+ Utils.fenToYuan(list.get(position).getAlonePrice()+"")+"/件");
       holder.dan_price.setText("¥"+ Utils.fenToYuan(list.get(position).getCollagePrice()+""));
       holder.stock.setText("库存："+list.get(position).getCollageTotal());
       holder.time.setText(list.get(position).getCreateTime());

       // The button is restyled on every bind because holders are reused across rows and both
       // tabs' states.
       if(queryType==2){
           holder.state.setText("已结束");
           holder.state.setBackground(context.getDrawable(R.drawable.gradient_yuan_gray3));
           holder.state.setEnabled(false);
       }else {
           holder.state.setText("结束");
           holder.state.setBackground(context.getDrawable(R.drawable.gradient_yuan_blue3));
           holder.state.setEnabled(true);
       }
       // The listener captures the position at bind time. notifyDataSetChanged after a removal
       // rebinds every row, so positions are refreshed before the next tap.
       holder.state.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               pos=position;
               view=holder.state;
               popFinishTip();
           }
       });
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Log.e("ContentValues", "onBindViewHolder: "+list.get(position).getId() );
               Intent intent=new Intent(context,ColleagerActivity.class);
               // Sent as the "id" extra that ColleagerActivity reads with getLongExtra.
               intent.putExtra("id",list.get(position).getId());
               context.startActivity(intent);
           }
       });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shared by all rows. They are set on a state tap and read when the dialog confirms and when
     * the reply arrives, so a later tap changes which row the pending reply acts on.
     */
    private int pos;
    private TextView view;

    private void popFinishTip() {
        // 2001 is the only request code onConfirm acts on; onCancel does nothing.
        new DailogUtils().setContent("结束活动后，已被购买的商品仍将继续进行，确定提前结束本次活动吗？").dialog(context,2001, this).show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private YLCircleImageView goods_img;
        private TextView name;
        private TextView state;
        private TextView stock;
        private TextView time;
        private TextView dan_price;
        private TextView yuan_price;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            state = (TextView) itemView.findViewById(R.id.state);
            stock = (TextView) itemView.findViewById(R.id.stock);
            dan_price = (TextView) itemView.findViewById(R.id.dan_price);
            yuan_price = (TextView) itemView.findViewById(R.id.yuan_price);
            time = (TextView) itemView.findViewById(R.id.time);
            goods_img = (YLCircleImageView) itemView.findViewById(R.id.goods_img);
        }
    }
    private void finishCollage() {
        Log.e("TAG", "finishCollage: "+list.get(pos).getId());
        // The path, including its trailing slash, is also the key onResponse matches.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("id",list.get(pos).getId()+""), "/shopkeeper/work/stopCollage/", this);
        Utils.showDialog(context);
    }

    @Override
    public void onError(Call call, Exception e, int requestCode, String method) {
        try {
            // Only the loading dialog is closed; no error is shown to the user.
            Utils.dismissDialog(context);
        } catch (Exception s) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode, String method) {
        Utils.dismissDialog(context);
        switch (method) {
            case "/shopkeeper/work/stopCollage/":
                if (!NetUtils.checkNetResult(response)) {
                    break;
                }
                // On code 20000 the button is restyled, then the row at pos is removed and every
                // row rebinds.
                view.setBackground(context.getDrawable(R.drawable.gradient_yuan_gray3));
                view.setText("已结束");
                list.remove(pos);
                ToastUtils.showShort("操作成功");
                notifyDataSetChanged();
                break;
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when an earlier row is removed.
        return position;
    }

    /**
     * 确定 取消
     * @param requestCode
     */
    @Override
    public void onConfirm(int requestCode) {
        switch (requestCode) {
            case 2001:
                finishCollage();
                break;

        }
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
