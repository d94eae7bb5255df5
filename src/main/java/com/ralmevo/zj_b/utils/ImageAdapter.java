/*
 * Banner adapter that shows each URL string as a full-size, centre-cropped image loaded by Glide,
 * and can swap its whole data set.
 */
package com.ralmevo.zj_b.utils;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.ralmevo.zj_b.MyApplication;

import java.util.List;

/**
 * 轮播图适配器
 */
public class ImageAdapter extends BannerAdapter<String, ImageHolder> {
    public ImageAdapter(List<String> list) {
        super(list);
    }

    public void updateData(List<String> data) {
        // Clears and refills the superclass's own list in place rather than replacing it, then
        // redraws every page.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // Uses the application context, so the request is not tied to an Activity or Fragment
        // lifecycle.
        Glide.with(MyApplication.getAppContext())
                .load(data)
                .into(holder.imageView);
    }
}
