/*
 * Binds notice entries to rows of notice_list_item, each with a cover image, a title, a time and a
 * short text. setdata swaps in the list the activity passes and redraws every row.
 * onBindViewHolder reads the item at the given position and fills its row, hiding the cover when
 * the item has no image.
 */
package com.ralmevo.zj_b.message.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setdata is first called.
     */
    private List<NoticeListBean.DataBean.ListBean> list = new ArrayList<>();

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it later appear after
     * the next notify.
     */
    public void setdata(List<NoticeListBean.DataBean.ListBean> beanList) {
        list = beanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows are recycled, so the three texts are reset before binding. Without this, a row
        // could keep text from the item it showed before.
        viewHolder.notice_service_time.setText("");
        viewHolder.notice_service_briefly.setText("");
        viewHolder.notice_service_title.setText("");
        // Both branches fill the same three texts and differ only in the cover. When pushImg is
        // not empty, the cover is made visible and loaded through Glide with defalt_sfang as the
        // placeholder. Otherwise it is set to GONE, so the row takes no space for it.
        if (!CheckUtil.IsEmpty(list.get(position).getPushImg())) {
            viewHolder.notice_service_cover.setVisibility(View.VISIBLE);
            if (!CheckUtil.IsEmpty(list.get(position).getPushImg())) {
                RequestOptions options = new RequestOptions().
                        placeholder(R.mipmap.defalt_sfang);
                Glide.with(context).load(list.get(position).getPushImg()).
                        apply(options).into(viewHolder.notice_service_cover);
            }
            // The time text is Utils.getTimeFormatText applied to the raw createTime string. Each
            // empty field is left cleared rather than set.
            if (!CheckUtil.IsEmpty(list.get(position).getCreateTime())) {
                viewHolder.notice_service_time.setText(Utils.getTimeFormatText(list.get(position).getCreateTime()));
            }
            if (!CheckUtil.IsEmpty(list.get(position).getPushActivitycontent())) {
                viewHolder.notice_service_briefly.setText(list.get(position).getPushActivitycontent());
            }
            if (!CheckUtil.IsEmpty(list.get(position).getPushActivitytitle())) {
                viewHolder.notice_service_title.setText(list.get(position).getPushActivitytitle());
            }
        } else {
            viewHolder.notice_service_cover.setVisibility(View.GONE);
            if (!CheckUtil.IsEmpty(list.get(position).getCreateTime())) {
                viewHolder.notice_service_time.setText(Utils.getTimeFormatText(list.get(position).getCreateTime()));
            }
            if (!CheckUtil.IsEmpty(list.get(position).getPushActivitycontent())) {
                viewHolder.notice_service_briefly.setText(list.get(position).getPushActivitycontent());
            }
            if (!CheckUtil.IsEmpty(list.get(position).getPushActivitytitle())) {
                viewHolder.notice_service_title.setText(list.get(position).getPushActivitytitle());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four views once per inflated row, so binding does not search the layout again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private YLCircleImageView notice_service_cover;
        private TextView notice_service_title, notice_service_time, notice_service_briefly;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            notice_service_time = itemView.findViewById(R.id.notice_service_time);
            notice_service_cover = itemView.findViewById(R.id.notice_service_cover);
            notice_service_title = itemView.findViewById(R.id.notice_service_title);
            notice_service_briefly = itemView.findViewById(R.id.notice_service_briefly);
        }
    }
}
