/*
 * Lists evaluation entries in a RecyclerView. Each row shows its content, prefixed with a
 * shop-reply label when userType is 2, a formatted time, and a nested three-column grid of images
 * through ImgAdapter. Long-pressing a row opens a confirmation dialog whose callback is this
 * adapter. Confirming the dialog opens ChatReport1Activity with fromType "3".
 */
package com.ralmevo.zj_b.workbench.evaluate;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.chat_record.ChatReport1Activity;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter implements DailogUtils.DialogCallback {

    /**
     * Starts empty, so getItemCount returns 0 before setdata is called. If setdata is passed null,
     * getItemCount will throw.
     */
    private List<EvaluateDetailsBean.DataBean.ListBean> list = new ArrayList<>();


    private Context context;

    DetailsAdapter(Context context) {
        this.context = context;
    }

    public void setdata(List<EvaluateDetailsBean.DataBean.ListBean> pageList) {
        // Keeps the caller's list reference and redraws every row.
        this.list = pageList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.details_item, parent, false);
        return new DetailsAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        DetailsAdapter.ViewHolder viewHolder = (DetailsAdapter.ViewHolder) holder;
        // userType 2 marks a reply from the shop, shown with the "shop reply" prefix.
        if (list.get(i).getUserType() == 2) {
            viewHolder.tv_content.setText("店家回复 :" + list.get(i).getEvaluateContent());
        } else {
            viewHolder.tv_content.setText(list.get(i).getEvaluateContent());
        }

        viewHolder.tv_time.setText(Utils.getTimeFormatText(list.get(i).getCreateTime()));
        // A fresh layout manager and ImgAdapter are set on every bind, because a recycled row may
        // still hold another entry's images.
        viewHolder.recycler.setLayoutManager(new GridLayoutManager(context, 3));
        ImgAdapter imgAdapter = new ImgAdapter(context);
        imgAdapter.setdata(list.get(i).getImgs());
        if (!CheckUtil.IsEmpty(list.get(i).getImgs())) {
            viewHolder.recycler.setAdapter(imgAdapter);
        } else {
            // Clearing the adapter stops a recycled row from showing the images of its previous
            // entry.
            viewHolder.recycler.setAdapter(null);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                popExitApp();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * 举报确认对话框
     */
    private void popExitApp() {
        // Request code 2001 ties this dialog to the matching branch in onConfirm. Any other code
        // does nothing there.
        DailogUtils dialogBuilder = new DailogUtils();
        dialogBuilder
                .setContent("是否举报该议价")
                .setRightBtnText("确定")
                .dialog(context, 2001, this).show();

    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode) {
        switch (requestCode) {
            case 2001:
                // The report screen is started from the adapter's context.
                Intent intent = new Intent(context, ChatReport1Activity.class);
                intent.putExtra("fromType", "3");
                context.startActivity(intent);
                break;
            default:
                break;

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's time text, content text and the nested RecyclerView for images.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time, tv_content;
        RecyclerView recycler;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            recycler = itemView.findViewById(R.id.recycler);

        }
    }
}
