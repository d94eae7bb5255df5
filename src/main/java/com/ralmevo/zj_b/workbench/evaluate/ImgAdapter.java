/*
 * Shows a list of media strings as images or videos. An entry containing a space is read as a
 * pair, and its second space-separated part is loaded as an image. An entry containing "mp4" goes
 * to a JzvdStd player, and any other entry is loaded directly as an image URL. Tapping an image
 * cell opens a full-screen XPopup viewer, which picks the URL by the same space rule.
 */
package com.ralmevo.zj_b.workbench.evaluate;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.Constants;
import com.ralmevo.zj_b.utils.ImageLoader;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Empty until setdata is called; setdata swaps in the caller's list reference.
     */
    private List<String> list=new ArrayList<>();
    public void setdata(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    ImgAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.img_item, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImgViewHolder viewHolder = (ImgViewHolder) holder;
        Log.e("TAG", "onBindViewHolder: " + list.get(position));
        // Both views are reset on every bind because holders are recycled; without this, a cell
        // that last showed a video would keep the player visible.
        viewHolder.img.setVisibility(View.VISIBLE);
        viewHolder.jz.setVisibility(View.GONE);
        if(list.get(position).contains(" ")){
            viewHolder.jz.setVisibility(View.GONE);

            // For example, "a b" splits into ["a", "b"], and "b" is loaded.
            String[] split = list.get(position).split(" ");
            Glide.with(context).load(split[1]).into(viewHolder.img);
        }else  {
//            视频
            if (list.get(position).contains("mp4")){
                viewHolder.img.setVisibility(View.GONE);
                viewHolder.jz.setVisibility(View.VISIBLE);
                viewHolder.jz.setUp(list.get(position),"");
                // When this cell's entry ends in ".mp4", sizes the player from its dimensions.
                // Its poster is that URL plus Constants.FIRST_VIDEO_IMG.
                for (int i = 0; i < list.size(); i++) {
                    if(i == position && list.get(i).endsWith(".mp4")){
                        int[] widthHeight = Utils.getImageWidthHeight(list.get(i));
                        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewHolder.jz.getLayoutParams();
                        // The cast requires the player's layout params to be
                        // LinearLayout.LayoutParams; the measured size and those params are passed
                        // to Utils.params with the argument 2.
                        viewHolder.jz.setLayoutParams(Utils.params(widthHeight,linearParams,2));
                        viewHolder.jz.setUp(list.get(i), "");
                        Glide.with(context).load(list.get(i)+ Constants.FIRST_VIDEO_IMG).into(viewHolder.jz.posterImageView);
                        break;
                    }
                }
                // Returning here skips the click listener below, so video cells never open the
                // image viewer.
                return;
            }else {
                Glide.with(context).load(list.get(position)).into(viewHolder.img);
            }
        }
        // A new listener is set on each bind and replaces the old one; it reads the list entry
        // again when tapped.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onBindViewHolder: --"+list.get(position)+"--");
                if(list.get(position).contains(" ")){
                    String[] split = list.get(position).split(" ");
                    new XPopup.Builder(context)
                            .asImageViewer(viewHolder.img, split[1], new ImageLoader()) //单个图片预览
                            .show();
                }else {
                    new XPopup.Builder(context)
                            .asImageViewer(viewHolder.img, list.get(position), new ImageLoader()) //单个图片预览
                            .show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds both the image view and the player, since one cell layout serves both kinds of entry.
     */
    private class ImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private JzvdStd jz;

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            jz = itemView.findViewById(R.id.jz);
        }
    }
}
