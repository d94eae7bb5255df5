/*
 * Shows images from a list of strings in a RecyclerView, loading each one with Glide into its
 * item's ImageView. Tapping an item opens an XPopup image viewer that starts from that view. The
 * adapter keeps the caller's list rather than a copy, so after changing the list the caller must
 * use RecyclerView's notify methods.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.ImageLoader;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.util.List;

public class PicturesAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> list;

    public PicturesAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pictures, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each bind loads list.get(position) into the holder's image, and the click listener below
        // captures the same position.
        Glide.with(context).load(list.get(position)).into(viewHolder.iv_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without opening the viewer when ButtonUtils.isFastClick() returns true.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                //大图模式查看图片
                new XPopup.Builder(context)
                        .asImageViewer(viewHolder.iv_img, list.get(position), new ImageLoader())
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the item's ImageView once, when the holder is created, so later binds reuse it
     * without searching the view tree.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
