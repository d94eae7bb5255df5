/*
 * Shows a list of ContentEditBean entries as image or video tiles chosen by each entry's type. An
 * "img" entry shows its content as a picture and opens the XPopup image viewer on tap. A "video"
 * entry shows its thumbnail and starts VideoPlayActivity with the video URL and thumbnail. Each
 * bind writes its position into the view tags, and the click handlers read it back to pick the
 * entry. The item count comes only from list, while datas and isText are stored by their setters.
 */
package com.ralmevo.zj_b.workbench.collage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentEditBean;
import com.ralmevo.zj_b.home.release_goods.longcontent.FoucsCallBack;
import com.ralmevo.zj_b.utils.ImageLoaderNoCach;
import com.ralmevo.zj_b.utils.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class DanTuanAdapter extends RecyclerView.Adapter<DanTuanAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor or setdata, not copied.
     */
    private List<ContentEditBean> list = new ArrayList<>();
    private List<String> datas = new ArrayList<>();
    private Context context;
    /**
     * Reset to 0 by setdata and raised by one on each bind, so it counts binds since the last
     * setdata.
     */
    private int initNum = 0;
    private boolean isText = false;
    private FoucsCallBack callBack;

    public DanTuanAdapter(Context context, List<ContentEditBean> list, FoucsCallBack callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }
    public void setdata(List<ContentEditBean> list) {
        this.list = list;
        initNum = 0;
        notifyDataSetChanged();

    }

    /**
     * Replaces datas and redraws. The row count still comes from list alone.
     */
    public void setdataImg(List<String> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Only stores the flag; unlike the other setters, it does not trigger a redraw.
     */
    public void setType(boolean isText){
        this.isText = isText;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_longcontent, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The concatenation turns a null type into "null". That matches neither case, so both
        // views keep the visibility from the holder's last bind.
        switch ("" + list.get(i).getType()){
            case "img":
                holder.img.setVisibility(View.VISIBLE);
                holder.video_lay.setVisibility(View.GONE);
                // For an image entry, content holds the picture source; for a video entry, it
                // holds the video URL passed on click.
                Glide.with(context).load(list.get(i).getContent()).into(holder.img);
                break;
            case "video":
                holder.img.setVisibility(View.GONE);
                holder.video_lay.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(i).getVideoImg()).into(holder.videImg);
                break;
        }

        // The tags carry the bound position, so a click uses the index from this holder's latest
        // bind.
        holder.img.setTag(i);
        holder.video_lay.setTag(i);

        holder.video_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was stored as an int, so it unboxes back to the position set at bind
                // time.
                int pos = (int) holder.video_lay.getTag();
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("video_url" ,list.get(pos).getContent());
                intent.putExtra("video_img" ,list.get(pos).getVideoImg());
                ActivityUtils.startActivity(intent);
            }
        });

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) holder.img.getTag();
                // Opens the picture full-screen, using holder.img as the source view and
                // ImageLoaderNoCach to load it.
                new XPopup.Builder(context)
                        .asImageViewer(holder.img, list.get(pos).getContent(), new ImageLoaderNoCach())
                        .show();
            }
        });

        // Runs after the listeners are set, once per bind whatever the entry's type.
        initNum ++;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img ,delete_item;
        private RelativeLayout video_lay;
        private ImageView videImg;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            videImg = view.findViewById(R.id.videImg);
            video_lay = view.findViewById(R.id.video_lay);
            // delete_item is looked up here but not changed during bind.
            delete_item = view.findViewById(R.id.delete_item);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever entries before them are added or removed.
        return position;
    }


}
