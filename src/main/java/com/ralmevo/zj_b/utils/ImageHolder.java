/*
 * ViewHolder whose item view is itself the ImageView; the constructor's cast needs an ImageView,
 * which ImageAdapter.onCreateHolder supplies.
 */
package com.ralmevo.zj_b.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
