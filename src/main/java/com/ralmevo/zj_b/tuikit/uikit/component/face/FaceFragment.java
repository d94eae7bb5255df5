/*
 * Builds the emoji panel in code: a grid showing FaceManager's emoji list, with a delete key under
 * it. Taps go to the OnEmojiClickListener set with setListener. It is read at tap time, so it may
 * be set before or after the view is made; with none set, taps do nothing. Each cell shows the
 * emoji's character and keeps its text code as the content description.
 */
package com.ralmevo.zj_b.tuikit.uikit.component.face;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevo.zj_b.tuikit.uikit.utils.ScreenUtil;

import java.util.List;

/**
 * The emoji panel: a grid of the built-in emoji and a delete key. It is a framework Fragment,
 * added with Activity.getFragmentManager().
 */
public class FaceFragment extends Fragment {

    private OnEmojiClickListener mListener;

    public void setListener(OnEmojiClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        // The list is fetched once per view creation and shared by the adapter and the click
        // handler, so a position means the same entry in both.
        final List<Emoji> emojis = FaceManager.getEmojiList();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F6F6F6"));

        GridView grid = new GridView(context);
        // Seven columns: the 28 built-in emoji fill four rows.
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size();
            }

            @Override
            public Object getItem(int position) {
                return emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused when it is a TextView; every property is set again so
                // nothing from its previous position remains.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                int pad = ScreenUtil.dp(context, 6);
                cell.setPadding(0, pad, 0, pad);
                cell.setText(emojis.get(position).getUnicode());
                // The text code serves as the spoken description for accessibility.
                cell.setContentDescription(emojis.get(position).getFilter());
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onEmojiClick(emojis.get(position));
                }
            }
        });
        // The grid is fixed at 200dp high; rows beyond that scroll inside it.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp(context, 200)));

        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dp(context, 10);
        // The delete key has twice as much padding across (20dp) as up and down (10dp), which
        // widens its touch area.
        delete.setPadding(pad * 2, pad, pad * 2, pad);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEmojiDelete();
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Aligns the delete key to the end edge of the vertical root.
        lp.gravity = Gravity.END;
        root.addView(delete, lp);
        return root;
    }

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        /** A custom face of group groupIndex was picked (the app configures no custom faces). */
        void onCustomFaceClick(int groupIndex, Emoji emoji);
    }
}
