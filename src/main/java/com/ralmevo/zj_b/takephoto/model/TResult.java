/*
 * Holds the pictures from one pick. Both factories turn a null list or a null image into an empty
 * list, so getImages never returns null.
 */
package com.ralmevo.zj_b.takephoto.model;

import java.util.ArrayList;

/**
 * The pictures of one pick.
 */
public class TResult {

    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images == null ? new ArrayList<TImage>() : images);
    }

    /**
     * A null image gives an empty result, whose getImage then returns null.
     */
    public static TResult of(TImage image) {
        ArrayList<TImage> list = new ArrayList<>();
        if (image != null) {
            list.add(image);
        }
        return new TResult(list);
    }

    /** The first picture, or null. */
    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
