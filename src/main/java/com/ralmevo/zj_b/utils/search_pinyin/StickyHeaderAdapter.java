package com.ralmevo.zj_b.utils.search_pinyin;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by a RecyclerView adapter whose rows fall into sections. Rows with the same header
 * id next to each other form one section; a negative id means no header.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}
