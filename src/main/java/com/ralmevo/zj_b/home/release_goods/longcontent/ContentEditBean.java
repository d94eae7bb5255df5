/*
 * Serializable holder for one editable content entry: a string type, its content text and, for
 * video entries, a thumbnail address. Each setter returns this, so an entry can be built in one
 * chained expression.
 */
package com.ralmevo.zj_b.home.release_goods.longcontent;

import java.io.Serializable;

/**
 * @describe EditText的类
 */
public class ContentEditBean implements Serializable {

    private String type;
    private String content;
    private String videoImg;//视频的缩略图地址

    public String getVideoImg() {
        return videoImg;
    }

    public ContentEditBean setVideoImg(String videoImg) {
        this.videoImg = videoImg;
        return this;
    }

    public String getType() {
        return type;
    }

    public ContentEditBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ContentEditBean setContent(String content) {
        this.content = content;
        return this;
    }


}
