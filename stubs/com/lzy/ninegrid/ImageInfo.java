// Stand-in for NineGridView (com.lzy.ninegrid), not served here: only the members this project calls.
package com.lzy.ninegrid;

import java.io.Serializable;

/** One picture of a NineGridView: a small one to show in the grid and a big one to preview. */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
