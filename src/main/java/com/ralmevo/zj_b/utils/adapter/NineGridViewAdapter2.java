package com.ralmevo.zj_b.utils.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.ralmevo.zj_b.utils.ImageLoader;

import java.util.List;

/**
 * The pictures of a feed row's nine-grid. A tap opens the tapped picture's large version in the
 * image viewer, growing from the tapped cell.
 */
public class NineGridViewAdapter2 extends NineGridViewAdapter {

    public NineGridViewAdapter2(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        if (index < 0 || index >= imageInfo.size()) {
            return;
        }
        ImageInfo info = imageInfo.get(index);
        String url = info.getBigImageUrl() != null ? info.getBigImageUrl() : info.getThumbnailUrl();
        View cell = nineGridView.getChildAt(index);
        ImageView srcView = cell instanceof ImageView ? (ImageView) cell : null;
        new XPopup.Builder(context)
                .asImageViewer(srcView, url, new ImageLoader())
                .show();
    }
}
