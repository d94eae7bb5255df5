/*
 * Holds the name text and round avatar views of one address-book row, looked up once when the
 * holder is created so binding does not search the view tree again.
 */
package com.ralmevo.zj_b.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;

public  class AdrBookHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final CircleImageView header_img;

    public AdrBookHolder(View v) {
        super(v);
        name = v.findViewById(R.id.name);
        header_img = v.findViewById(R.id.header_img);
    }

}
