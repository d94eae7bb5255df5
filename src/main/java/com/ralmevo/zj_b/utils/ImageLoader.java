/*
 * Lets XPopup load images through Glide, both into a view and as a downloaded file.
 */
package com.ralmevo.zj_b.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class ImageLoader implements XPopupImageLoader {
    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView).load(uri).into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        File file = null;
        try {
            // submit().get() blocks until the download ends, so call this off the main thread; any
            // exception yields null.
            file = Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
