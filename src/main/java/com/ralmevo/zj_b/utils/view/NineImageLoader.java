/*
 * Loads nine-grid images with Glide into the given ImageView, showing a placeholder while loading.
 */
package com.ralmevo.zj_b.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzy.ninegrid.NineGridView;
import com.ralmevo.zj_b.R;

public class NineImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // Glide.with(imageView) ties the request to the view's lifecycle, and SIZE_ORIGINAL loads
        // the full-resolution image instead of one sized to the view.
        Glide.with(imageView).load(url).apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Always null, so the grid never gets a cached bitmap from this loader.
        return null;
    }
}
