/*
 * Binds cash-out record entries to rows of the item_cashout layout in a RecyclerView. setdata
 * swaps in a whole list and redraws every row. Each bound row shows the bank card tail, the
 * creation time and the total amount passed through Utils.fenToYuan.
 */
package com.ralmevo.zj_b.workbench.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.wallet.capital.cashout_record.CashOutRecordBean;

import java.util.ArrayList;
import java.util.List;

public class CashOutAdapter extends RecyclerView.Adapter<CashOutAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setdata is first called; setdata then replaces
     * this reference with the caller's list.
     */
    private List<CashOutRecordBean.DataBean.ListBean> list = new ArrayList<>();
    private Context context;

    /**
     * The type argument is accepted but neither stored nor read.
     */
    public CashOutAdapter(Context context, int type) {
        this.context = context;
    }

    public void setdata(List<CashOutRecordBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public CashOutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cashout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(CashOutAdapter.ViewHolder holder, final int position) {
        if (list.size() > 0) {
            // Only the last four characters of the card number are shown, and only when it is
            // longer than four. A shorter or empty number clears the label text.
            if (!StringUtils.isEmpty(list.get(position).getCardNo()) && list.get(position).getCardNo().length() > 4) {
                // Example: a card number 12345678 has length 8, so substring(4) yields 5678, which
                // is appended to the fixed prefix.
                holder.card_num.setText("提现至银行卡尾号" + list.get(position).getCardNo().substring(list.get(position).getCardNo().length() - 4));
            } else {
                holder.card_num.setText("");
            }
            if (!StringUtils.isEmpty(list.get(position).getCreateTime())) {
                holder.time.setText(list.get(position).getCreateTime());
            } else {
                // Clearing the label keeps a recycled row from showing a previous entry's time
                // when this entry has none.
                holder.time.setText("");
            }
            // Concatenating an empty string turns the integer totalAmount into the string that
            // Utils.fenToYuan takes.
            holder.money.setText(Utils.fenToYuan(list.get(position).getTotalAmount() + ""));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView money, time, card_num;

        public ViewHolder(View view) {
            super(view);
            money = view.findViewById(R.id.money);
            time = view.findViewById(R.id.time);
            card_num = view.findViewById(R.id.card_num);
        }

    }
}
