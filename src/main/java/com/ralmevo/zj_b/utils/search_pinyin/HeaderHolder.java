/*
 * Wraps a header row and resolves, once in the constructor, the TextView that binding code later
 * writes the letter into, so adapters can use tv_header without knowing the header layout. The
 * lookup order matters: an explicit id wins over the first TextView found by a depth-first walk,
 * and only when neither exists is a padded, coloured TextView built.
 */
package com.ralmevo.zj_b.utils.search_pinyin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;

/**
 * The letter header of a sticky-header list. The text goes to the TextView with id tv_header;
 * a header layout without one gets its first TextView used, or a TextView added.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {

    /**
     * Never null, since findHeaderText returns a TextView on every path.
     */
    public final TextView tv_header;

    public HeaderHolder(View itemView) {
        super(itemView);
        tv_header = findHeaderText(itemView);
    }

    private static TextView findHeaderText(View itemView) {
        View byId = itemView.findViewById(R.id.tv_header);
        if (byId instanceof TextView) {
            return (TextView) byId;
        }
        TextView first = firstTextView(itemView);
        if (first != null) {
            return first;
        }
        TextView tv = new TextView(itemView.getContext());
        // Giving the created view this id lets a later findViewById(R.id.tv_header) on the same
        // row find it.
        tv.setId(R.id.tv_header);
        float density = itemView.getResources().getDisplayMetrics().density;
        // Padding is 16 dp across and 4 dp down; at density 3 that is 48 px and 12 px.
        int h = (int) (16 * density);
        int v = (int) (4 * density);
        tv.setPadding(h, v, h, v);
        tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_333333));
        tv.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.utils_header_bg));
        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).addView(tv, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return tv;
    }

    /**
     * Preorder walk: the view itself counts first, then each child subtree in order, and the first
     * match stops the search.
     */
    private static TextView firstTextView(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = firstTextView(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
