/*
 * Binds bank cards to rows that show a masked number, a bank name, a logo and a card colour, and
 * lets the user delete a card from its row. A delete tap stores the row position in pos and opens
 * a confirm dialog. onConfirm with request 2001 sends the delete request for the card at pos, and
 * a successful reply removes that card locally and redraws. Because one pos field is shared by the
 * tap, the request and the reply, the position chosen at tap time is the one removed when the
 * reply arrives. The adapter acts as both the dialog callback and the network callback for this
 * flow.
 */
package com.ralmevo.zj_b.workbench.wallet.bank_card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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

import org.json.JSONObject;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.ViewHolder>  implements DailogUtils.DialogCallback, NetUtils.Callback{


    private Context context;
    /**
     * setdata stores the caller's list itself, not a copy, so a removal here also removes the
     * entry from the list the activity holds.
     */
    private List<BankCardListBean.DataBean> list = new ArrayList<>();
    /**
     * Position of the row whose delete button was tapped last. deleteBank and the delete reply
     * both read it.
     */
    private int pos = 0;

    public BankListAdapter(Context context) {
        this.context = context;
    }

    public void setdata(List<BankCardListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // An empty list has no rows to bind, so this guard only skips work.
        if (list.size() > 0) {

            if (!CheckUtil.IsEmpty(list.get(position).getCardNo())) {
                // Only the last four digits are shown. For example, "6222021234567890" shows as
                // "**** **** **** 7890". A number of four or fewer characters clears the text.
                if (list.get(position).getCardNo().length() > 4) {
                    holder.bank_num.setText("**** **** **** " + list.get(position).getCardNo().substring(list.get(position).getCardNo().length() - 4));
                } else {
                    holder.bank_num.setText("");
                }
            } else {
                holder.bank_num.setText("");
            }

            // The name selects both the logo and the card colour, so both are skipped when the
            // name is empty.
            if (!CheckUtil.IsEmpty(list.get(position).getName())) {
                // This one full bank name is shown as a shorter display name. Every other name is
                // shown as received.
                if (list.get(position).getName().equals("中国农业银行股份有限公司")) {
                    holder.bank_name.setText("农业银行");
                } else {
                    holder.bank_name.setText(list.get(position).getName());
                }

                // color is passed to Glide as the image to load, and bcg is resolved as a colour
                // resource for the card background.
                int color = Utils.getBankLogoByBankName(list.get(position).getName());
                int bcg = Utils.getBankBcgByBankName(list.get(position).getName());
                // The placeholder shows while the logo loads, and SIZE_ORIGINAL loads the image at
                // its own size rather than the view's size.
                Glide.with(context).load(color)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.defalt_sfang)
                                .override(Target.SIZE_ORIGINAL))
                        .into(holder.bank_logo);

                holder.cardView.setCardBackgroundColor(context.getResources().getColor(bcg));
            }


            // The listener is set again on every bind, so a recycled holder deletes the row it
            // currently shows.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = position;
                    popDelet();
                }
            });
        }
    }



    private void popDelet() {
        // Request code 2001 comes back in onConfirm and marks the answer as belonging to this
        // delete dialog.
        new DailogUtils()
                .setContent("确认要删除此张银行卡")
                .setTitle("提示")
                .setRightBtnColor(context.getResources().getColor(R.color.blue_0291FA))
                .dialog(context, 2001, this)
                .show();
    }

    @Override
    public void onConfirm(int request) {
        switch (request) {
            case 2001:
                deleteBank();
                break;
        }
    }

    @Override
    public void onCancel(int request) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void deleteBank() {
        // The card's id is sent as the "id" query parameter, and the path doubles as the tag
        // checked in onResponse.
        NetUtils.getDataByGet( NetUtils.getHttpGetBuilder().addParams("id","" + list.get(pos).getId()), "/shopkeeper/work/deleteBank", this);
        Utils.showDialog(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView bank_num, bank_name, deleteBtn;
        private ImageView bank_logo;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            bank_num = (TextView) itemView.findViewById(R.id.bank_num);
            bank_name = (TextView) itemView.findViewById(R.id.bank_name);
            bank_logo = (ImageView) itemView.findViewById(R.id.bank_logo);
            deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }


    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        try {
            Utils.dismissDialog(context);
        } catch (Exception z) {

        }
    }

    @Override
    public void onResponse(String response, int id, String tag) {
        Utils.dismissDialog(context);
        switch (tag) {
            case "/shopkeeper/work/deleteBank":

                try {
                    JSONObject json = new JSONObject(response);
                    int i = json.optInt("code");
                    // Only code 20000 removes the row. A body that fails to parse is caught and
                    // logged, and the list is left unchanged.
                    if (i == 20000) {
                        ToastUtils.showShort("删除成功");
                        // The list is shared with the activity's response data, so the card also
                        // leaves that data, and item-click positions stay aligned with the rows.
                        list.remove(pos);
                        // A full redraw rebinds every row, which also gives each delete listener
                        // its new position.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes when the rows above it are removed.
        return position;
    }
}
