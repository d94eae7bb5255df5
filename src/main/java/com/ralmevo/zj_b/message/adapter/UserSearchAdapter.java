/*
 * Lists chat users found by a search, marks the search key inside each name, and opens a
 * one-to-one chat when a row is tapped. setdata swaps in both the rows and the key, while setKey
 * changes only the key; both redraw every row. Binding passes the name through highlight, which
 * HTML-escapes the text and wraps each match in a blue font tag. RichText then renders that markup
 * into the name view.
 */
package com.ralmevo.zj_b.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.ralmevo.zj_b.GlobalVariable;
import com.ralmevo.zj_b.MyApplication;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.ChatActivity;
import com.ralmevo.zj_b.sqlite.entity1.ChatUserHistory;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class UserSearchAdapter extends RecyclerView.Adapter<UserSearchAdapter.ViewHolder> {
    
    private Context context;
    private List<ChatUserHistory> list = new ArrayList<>();
    /**
     * Starts as an empty string rather than null because highlight calls key.isEmpty(); an empty
     * key leaves names unmarked.
     */
    private String key = "";

    public UserSearchAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * Keeps the caller's list reference as given rather than a copy.
     */
    public void setdata(List<ChatUserHistory> list, String key) {
        this.list = list;
        this.key = key;
        notifyDataSetChanged();
    }
    
    public void setKey(String key) {
        this.key = key;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_user_search, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Highlight the search key inside the user name
        RichText.fromHtml(highlight(list.get(position).getUser_name(), key))
                .into(holder.user_name);
        // In Glide, Integer.MIN_VALUE is SIZE_ORIGINAL, so the avatar is requested at its own
        // size; the placeholder shows until it loads.
        Glide.with(context).load(list.get(position).getUser_img())
                .apply(new RequestOptions()
                .placeholder(R.mipmap.defalt_sfang).override(Integer.MIN_VALUE)).into(holder.user_head);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row again by the position captured at bind time, so the tap opens the
                // user that row was bound with.
                ChatInfo chatinfo = new ChatInfo();
                chatinfo.setType(V2TIMConversation.V2TIM_C2C);
                chatinfo.setId(list.get(position).getUser_id());
                chatinfo.setChatName(list.get(position).getUser_name());
                com.ralmevo.zj_b.Constants.CHAT_SETTYPE = 0;
                // Starting from the application context needs NEW_TASK, which the next lines add.
                Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
                intent.putExtra("chatInfo", chatinfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(intent);
            }
        });
    }

    /**
     * Escapes each plain segment and the key separately, so markup in a name is shown as text
     * while the font tags still render. Matching is case-sensitive. For example, text "a<ab" with
     * key "ab" gives "a&lt;" followed by "ab" in blue. An empty key returns escaped text at once;
     * without that, indexOf("") would match at start forever.
     */
    private static String highlight(String text, String key) {
        if (key.isEmpty()) return TextUtils.htmlEncode(text);
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int idx;
        while ((idx = text.indexOf(key, start)) >= 0) {
            sb.append(TextUtils.htmlEncode(text.substring(start, idx)))
                    .append("<font color=\"#2B86FE\">").append(TextUtils.htmlEncode(key)).append("</font>");
            // Moving past the whole match skips overlaps: in "aaa" with key "aa", only the first
            // two letters are marked and the last "a" is plain.
            start = idx + key.length();
        }
        // Escapes and appends the tail after the last match, or the whole text when nothing
        // matched.
        sb.append(TextUtils.htmlEncode(text.substring(start)));
        return sb.toString();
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
      private TextView user_name;
      private CircleImageView user_head;
        
        public ViewHolder(View v) {
            super(v);
            user_name = v.findViewById(R.id.user_name);
            user_head = v.findViewById(R.id.user_head);
        }
    }

}
