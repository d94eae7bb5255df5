package com.ralmevo.zj_b.chat.chat_record;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of report reasons, one name per row. Taps are handled by the screens through
 * ItemClickSupport, so the rows carry no listener of their own.
 */
public class ChatReport1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    private List<ChatReportBean.DataBean> list = new ArrayList<>();

    public ChatReport1Adapter(Activity context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and redraws every row; null shows no rows.
     */
    public void setdata(List<ChatReportBean.DataBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_report1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).report_name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView report_name;

        ViewHolder(View itemView) {
            super(itemView);
            report_name = itemView.findViewById(R.id.report_name);
        }
    }
}
