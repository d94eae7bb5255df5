// Stand-in for NineGridView (com.lzy.ninegrid), not served here: only the members this project calls.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The pictures of a NineGridView; override onImageItemClick to react to a tapped picture. */
public class NineGridViewAdapter {
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo == null ? new ArrayList<>() : imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** Called when the picture at index is tapped. */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
