/*
 * Shows a read-only grid of image paths or URLs for the mood preview, loading each into an
 * item_img cell with Glide and opening an XPopup full-screen viewer when a cell is tapped. The
 * list passed to the constructor or to setdata is kept by reference, so later changes to it show
 * only after another notify call.
 */
package com.ralmevo.zj_b.home.release_goods.preview;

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

import java.util.ArrayList;
import java.util.List;

public class MoodImgAdapter extends RecyclerView.Adapter<MoodImgAdapter.ViewHolder> {

    private Context context;
    private List<String> datas = new ArrayList<>();


    public MoodImgAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setdata(List<String> data) {
        this.datas = data;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item_img cell also has a delete button, so every bind hides it and no image can be
        // removed here.
        holder.delete_item.setVisibility(View.GONE);
        Glide.with(context).load(datas.get(position)).into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer uses the position captured at bind time. Passing holder.img lets the
                // popup open from that thumbnail.
                new XPopup.Builder(context).asImageViewer(
                        holder.img,
                        datas.get(position),
                        new ImageLoader()).show();
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView img;
        private ImageView delete_item;


        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            delete_item = itemView.findViewById(R.id.delete_item);


        }
    }


}
