/*
 * Shows a list of media strings as images in a RecyclerView, one mood_item row per string. Tapping
 * a row opens the same image in a full-screen XPopup viewer. An entry is either a plain path or a
 * space-separated pair whose second token is the path to load, and entries containing ".mp4" are
 * shown blank.
 */
package com.ralmevo.zj_b.home.essay;

import android.content.Context;
import android.util.Log;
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

/**
 * 说说适配器
 */
public class MoodAdapter extends RecyclerView.Adapter {
     private List<Object> objects = new ArrayList<>();

    private ArrayList<String> list;
    private Context context;

    /**
     * The list is kept by reference, not copied, so the caller's later changes to it appear after
     * the next notify call.
     */
    public MoodAdapter(Context context, ArrayList<String> e) {
        this.list = e;
        this.context = context;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.mood_item, parent, false);
        HomeViewHolder viewHolder = new HomeViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row content is chosen in this order: a video entry first, then a spaced pair, then a
        // plain path.
        Log.e("TAG", "onBindViewHolder: ----- "+list.get(position).length() );

        HomeViewHolder homeViewHolder=(HomeViewHolder)holder;
        Log.e("TAG", "onBindViewHolder: --"+list.get(position)+"--" );

        // Holders are reused, so a video row must clear any image and click listener that an
        // earlier row left behind. It returns before a new listener is set.
        if (list.get(position).contains(".mp4")) {
            Glide.with(context).clear(homeViewHolder.img);
            homeViewHolder.img.setOnClickListener(null);
            return;
        }

        // For the entry "a b", split gives ["a", "b"] and "b" is loaded; an entry without a space
        // is loaded whole.
        if(list.get(position).contains(" ")){
            String[] split = list.get(position).split(" ");
            Glide.with(context).load(split[1]).into(homeViewHolder.img);
        }else{
            Glide.with(context).load(list.get(position)).into(homeViewHolder.img);
        }
        homeViewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i <objects.size() ; i++) {
                    Log.e("TAG", "onClick: "+objects.get(i));
                }

                // The viewer picks its path by the same rule as the load above and opens from this
                // row's ImageView.
                new XPopup.Builder(context)
                        .asImageViewer((ImageView)homeViewHolder.img,
                                list.get(position).contains(" ") ? list.get(position).split(" ")[1] : list.get(position),
                                new ImageLoader())
                        .show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class HomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public HomeViewHolder(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);

        }
    }

}
