/*
 * XPopup image loader that displays images through Glide without disk or memory caching and
 * fetches files with the same Glide download call as ImageLoader.
 */
package com.ralmevo.zj_b.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class ImageLoaderNoCach implements XPopupImageLoader {
    /**
     * Every display therefore fetches the image again.
     */
    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        // 不使用磁盘和内存缓存
        Glide.with(imageView).load(uri)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)).into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        File file = null;
        try {
            // The no-cache options are not applied here; the call blocks until the download ends
            // and returns null on any exception.
            file = Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
