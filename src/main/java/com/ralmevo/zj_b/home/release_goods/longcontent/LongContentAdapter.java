/*
 * Runs a RecyclerView of ContentEditBean rows, each of type "text", "img" or "video". Text rows
 * show an editable MyEditText, or a read-only TextView once setType(true) is in force. While the
 * user types, the text is copied back into the bean at the row's tag position. Focus and cursor
 * moves go to FoucsCallBack, and pressing delete in an empty row posts EventbusData type 501 when
 * more than one row exists. Image taps open an XPopup viewer and video taps start
 * VideoPlayActivity. The adapter-wide binding flag stops that copy-back while onBindViewHolder
 * sets the text itself.
 */
package com.ralmevo.zj_b.home.release_goods.longcontent;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.ImageLoaderNoCach;
import com.ralmevo.zj_b.utils.activity.VideoPlayActivity;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.CursorPosChang;
import com.ralmevo.zj_b.utils.view.MyEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LongContentAdapter extends RecyclerView.Adapter<LongContentAdapter.ViewHolder> {

    /**
     * The constructor and setdata store the caller's list reference, and afterTextChanged writes
     * into those same beans through setContent.
     */
    private List<ContentEditBean> list = new ArrayList<>();
    private Context context;
    private FoucsCallBack callBack;
    /**
     * Counts binds since the last setdata.
     */
    private int initNum = 0;
    /**
     * True while a row binds. Text watchers skip changes made then.
     */
    private boolean binding = false;
    /**
     * When true, text rows bind as a read-only TextView for preview. Otherwise they bind as the
     * editable field.
     */
    private boolean isText = false;

    public LongContentAdapter(Context context, List<ContentEditBean> list, FoucsCallBack callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;

    }

    /**
     * The rebinds that follow fill the EditTexts without copying that text back into the beans.
     */
    public void setdata(List<ContentEditBean> list) {
        this.list = list;
        initNum = 0;
        notifyDataSetChanged();
    }

    /**
     * Nothing is notified here, so rows already on screen keep their old mode until they are bound
     * again.
     */
    public void setType(boolean text) {
        isText = text;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_longcontent, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set before any setText below, so the text watchers see this bind's own changes and
        // ignore them.
        binding = true;

        // A type other than these three changes no visibility, so the row keeps whatever state its
        // recycled holder last had.
        switch (list.get(position).getType()) {
            case "text":
                if (isText) {
                    holder.edit.setVisibility(View.GONE);
                    holder.text.setVisibility(View.VISIBLE);
                    holder.img.setVisibility(View.GONE);
                    holder.video_lay.setVisibility(View.GONE);
                    // 预览界面
                    if (!StringUtils.isEmpty(list.get(position).getContent())) {
                        holder.text.setText(list.get(position).getContent());
                    } else if (list.get(position).getContent() == null) {
                        holder.text.setVisibility(View.GONE);
                    } else {
                        holder.text.setText("");
                    }

                } else {
                    holder.img.setVisibility(View.GONE);
                    holder.video_lay.setVisibility(View.GONE);
                    holder.edit.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(list.get(position).getContent())) {
                        holder.edit.setText(list.get(position).getContent());
                    } else if (list.get(position).getContent() == null) {
                        holder.edit.setVisibility(View.GONE);
                    } else {
                        holder.edit.setText("");
                    }
                }

                break;
            case "img":
                holder.img.setVisibility(View.VISIBLE);
                holder.video_lay.setVisibility(View.GONE);
                holder.edit.setVisibility(View.GONE);
                // For img rows, the content string is the source Glide loads.
                Glide.with(context).load(list.get(position).getContent()).into(holder.img);
                break;
            case "video":
                holder.img.setVisibility(View.GONE);
                holder.video_lay.setVisibility(View.VISIBLE);
                holder.edit.setVisibility(View.GONE);
                // For video rows, content holds the video itself, so only getVideoImg is loaded
                // here as the cover.
                Glide.with(context).load(list.get(position).getVideoImg()).into(holder.videImg);
                break;
        }
        // The listeners read these tags when an event fires rather than capturing position, so a
        // recycled holder always acts on the row it was bound to last.
        holder.edit.setTag(position);
        holder.img.setTag(position);
        holder.video_lay.setTag(position);

        //当新增一个对象的时候，那就让光标显示在这里
        if (position == list.size() - 1) {
            if (list.get(position).getType().equals("text")) {
                holder.edit.setFocusable(true);
                holder.edit.setFocusableInTouchMode(true);
                holder.edit.requestFocus();
                // This reads the field after the setText above, so the cursor lands at the end of
                // the bound content.
                String content = holder.edit.getText().toString();
                holder.edit.setSelection(content.length());
            }
        }

        holder.edit.addCursorPosListener(new CursorPosChang() {
            @Override
            public void cursorPos(int oldPos, int newPos) {
                // This only acts for the last row. It tells the callback whether the cursor sat at
                // the end of the text (oldPos equal to its length) before it moved.
                int tag = (int) holder.edit.getTag();
                if (tag == list.size() - 1) {
                    if (holder.edit.getText().toString().length() == oldPos) {
                        callBack.isEndEditFoucs(true);
                    } else {
                        callBack.isEndEditFoucs(false);
                    }
                }
            }
        });

        holder.edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Reports the row that gained focus as its current tag position.
                    callBack.foucsCallBack((Integer) holder.edit.getTag());
                }

            }
        });

        // A one-element array lets the watcher and the key listener below share a length value
        // that both can change.
        int[] textLength = {0};

        // Removing the watcher from the previous bind stops watchers from piling up on a recycled
        // holder.
        if (holder.textWatcher != null) {
            holder.edit.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {

                // Changes arriving while a row binds come from setText, not from typing, so they
                // are skipped.
                if (binding) {
                    return;
                }
                int tag = (Integer) holder.edit.getTag();
                textLength[0] = holder.edit.getText().toString().length();
                // This guard skips a stale tag that points past the end after the list has shrunk,
                // for example after setdata with fewer rows.
                if (tag < list.size()) {
                    if (holder.edit.getText() != null) {
                        list.get(tag).setContent(holder.edit.getText().toString());
                    }
                }
            }
        };
        holder.edit.addTextChangedListener(holder.textWatcher);

        holder.edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts on DEL key-down only. If the field is empty and more than one row exists,
                // the key posts event 501 and is consumed (returns true). With a single row, or
                // with text present, the key passes through.
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    textLength[0] = holder.edit.getText().toString().length();
                    if (textLength[0] <= 0 && list.size() > 1) {
                        EventBus.getDefault().post(new EventbusData().setType(501));
                        return true;
                    }
                    textLength[0]--;
                }
                return false;
            }
        });
        holder.video_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) holder.video_lay.getTag();
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // The row's content is passed as "video_url" and its cover as "video_img".
                intent.putExtra("video_url", list.get(tag).getContent());

                intent.putExtra("video_img", list.get(tag).getVideoImg());
                ActivityUtils.startActivity(intent);
            }
        });

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) holder.img.getTag();
                // Opens the viewer from holder.img, using the row's content as the image source
                // and ImageLoaderNoCach to load it.
                new XPopup.Builder(context)
                        .asImageViewer(holder.img, list.get(tag).getContent(), new ImageLoaderNoCach())
                        .show();
            }
        });
        // Counts binds since the last setdata.
        initNum++;
        // Cleared only here, at the end, so user typing after the bind is copied back into the
        // bean again.
        binding = false;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows shift.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img, videImg;
        private MyEditText edit;
        private RelativeLayout video_lay;
        private TextView text;
        /**
         * Kept on the holder so the next bind can remove it before adding a new one.
         */
        private TextWatcher textWatcher;


        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            edit = itemView.findViewById(R.id.edit);
            videImg = itemView.findViewById(R.id.videImg);
            video_lay = itemView.findViewById(R.id.video_lay);
            text = itemView.findViewById(R.id.text);
        }
    }

}
