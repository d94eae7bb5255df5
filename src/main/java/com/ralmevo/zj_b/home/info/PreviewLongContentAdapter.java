/*
 * Renders a read-only preview of a long post made of ContentBean.DataBean blocks, one row per
 * block, showing a video player, an image or text according to the block's type. The edit field in
 * each row layout is always hidden. Each row stores its position in view tags so the click
 * listeners read the position at click time. A video tap opens VideoPlayActivity, and an image tap
 * opens an XPopup image viewer.
 */
package com.ralmevo.zj_b.home.info;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Constants;
import com.ralmevo.zj_b.utils.ImageLoaderNoCach;
import com.ralmevo.zj_b.utils.activity.VideoPlayActivity;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.MyEditText;

import java.util.ArrayList;
import java.util.List;

public class PreviewLongContentAdapter extends RecyclerView.Adapter<PreviewLongContentAdapter.ViewHolder> {
    private List<ContentBean.DataBean> list = new ArrayList<>();
    private Context context;
    /**
     * Set to 0 by setdata and incremented once per bind.
     */
    private int initNum = 0;

    public PreviewLongContentAdapter(Context context, List<ContentBean.DataBean> list) {
        this.context = context;
        // Keeps the caller's list object itself, so later changes to it show up after a notify.
        this.list = list;

    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void setdata(List<ContentBean.DataBean> list) {
        this.list = list;
        initNum = 0;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        ViewHolder holder;
        holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.long_content, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.edit.setVisibility(View.GONE);
        Log.e("TAG", "onBindViewHolder: " + list.get(position).getType());
        // The type is turned into a string before matching: "3" is video, "2" image and "1" text;
        // any other type changes no visibility, so a reused holder keeps what its last bind set.
        switch ("" + list.get(position).getType()) {
            case "3":
                //video
                holder.img.setVisibility(View.GONE);
                holder.video_lay.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                // The block's content is the video URL; the poster image is loaded from that URL
                // with Constants.FIRST_VIDEO_IMG appended.
                holder.videoplayer.setUp(list.get(position).getContent(), "", 0);
                Glide.with(holder.videoplayer.getContext())
                        .load(list.get(position).getContent() + Constants.FIRST_VIDEO_IMG)
                        .into((holder.videoplayer.posterImageView));
                break;
            case "2":
                //picture
                holder.img.setVisibility(View.VISIBLE);
                holder.video_lay.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                Glide.with(context).load(list.get(position).getContent()).into(holder.img);
                break;
            case "1":
                //text
                holder.text.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.video_lay.setVisibility(View.GONE);
                // Non-empty text is shown, null content hides the text view, and an empty string
                // clears the text but keeps the view visible.
                if (!CheckUtil.IsEmpty(list.get(position).getContent())) {
                    holder.text.setText(list.get(position).getContent());
                } else if (list.get(position).getContent() == null) {
                    holder.text.setVisibility(View.GONE);
                } else {
                    holder.text.setText("");
                }

                break;
        }
        // The position tag is rewritten on every bind, so a recycled holder's listeners use the
        // block it currently shows.
        holder.img.setTag(position);
        holder.video_lay.setTag(position);
        holder.video_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastClick()) return;
                int position = (int) holder.video_lay.getTag();
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // Passes the video URL and its poster URL, built the same way as in the bind
                // above.
                intent.putExtra("video_url", list.get(position).getContent());
                intent.putExtra("video_img", list.get(position).getContent() + Constants.FIRST_VIDEO_IMG);
                ActivityUtils.startActivity(intent);
            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastClick()) return;
                int position = (int) holder.img.getTag();
                // Opens a viewer over the tapped image; images are loaded through
                // ImageLoaderNoCach.
                new XPopup.Builder(context)
                        .asImageViewer(holder.img, list.get(position).getContent(), new ImageLoaderNoCach()).show();
            }
        });
        initNum++;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so it changes when blocks are inserted or removed.
        return i;
    }

    /**
     * Holds one row's views; videImg is declared but never looked up in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img,videImg;
        private MyEditText edit;
        private JzvdStd videoplayer;
        private RelativeLayout video_lay;
        private TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            edit = itemView.findViewById(R.id.edit);
            videoplayer = itemView.findViewById(R.id.videoplayer);
            video_lay =itemView.findViewById(R.id.video_lay);
            text = itemView.findViewById(R.id.text);
        }
    }



}
