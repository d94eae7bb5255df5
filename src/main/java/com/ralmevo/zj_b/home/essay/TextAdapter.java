/*
 * Binds each string of the list to a text_item row that shows either a Glide picture or a JzvdStd
 * video player, and makes only one of the two visible. An entry with a space is treated as a
 * picture and uses its second space-separated token. Otherwise an entry containing "mp4" goes to
 * the player, and any other entry is loaded as a picture. Tapping a picture opens it in an XPopup
 * image viewer.
 */
package com.ralmevo.zj_b.home.essay;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 说说适配器
 */
public class TextAdapter extends RecyclerView.Adapter {

    private ArrayList<String> list;
    private Context context;
    private List<Object> objects = new ArrayList<>();


    public TextAdapter(Context context, ArrayList<String> e) {
        this.list = e;
        this.context = context;
        notifyDataSetChanged();

    }

    /**
     * Replaces the object list and refreshes every row, but the row binding below reads only list,
     * not this one.
     */
    public void setdata(List<Object> objectsList) {
        this.objects = objectsList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false);
        HomeViewHolder viewHolder = new HomeViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("TAG", "onBindViewHolder: ----- "+list.get(position).length() );

        HomeViewHolder homeViewHolder=(HomeViewHolder)holder;
        Log.e("TAG", "onBindViewHolder: --"+list.get(position)+"--" );
        // The space test comes first, so "a b.mp4" is shown as the picture "b.mp4" and is not
        // played.
        if(list.get(position).contains(" ")){
            // Both visibilities are set on every bind because holders are recycled and may still
            // be showing the other view.
            homeViewHolder.jz.setVisibility(View.GONE);
            homeViewHolder.img.setVisibility(View.VISIBLE);
            String[] split = list.get(position).split(" ");
            Glide.with(context).load(split[1]).into(homeViewHolder.img);
        }else{
            if (list.get(position).contains("mp4")) {
                homeViewHolder.img.setVisibility(View.GONE);
                homeViewHolder.jz.setVisibility(View.VISIBLE);
                // The whole entry becomes the video URL, with an empty title. The early return
                // leaves the hidden image's click listener as it was.
                homeViewHolder.jz.setUp(list.get(position), "");
                return;
            } else {
                homeViewHolder.jz.setVisibility(View.GONE);
                homeViewHolder.img.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position)).into(homeViewHolder.img);
            }
        }
        homeViewHolder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception from building or showing the viewer is printed, and the tap then
                // does nothing.
                try {
                    new XPopup.Builder(context)
                            .asImageViewer((ImageView) homeViewHolder.img,

                                    list.get(position).contains(" ") ? list.get(position).split(" ")[1] : list.get(position),
                                    new ImageLoader())
                            .show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class HomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private JzvdStd jz;


        public HomeViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            jz = itemView.findViewById(R.id.jz);

        }
    }


}
