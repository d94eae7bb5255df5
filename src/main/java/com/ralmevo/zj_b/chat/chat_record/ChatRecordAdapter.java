/*
 * Shows search results over stored chat history in a RecyclerView. Each row gets the sender
 * avatar, the message and sender text with the search key highlighted, and a relative send time.
 * setdata and setKey both replace the whole list and redraw; setKey also swaps the highlight key,
 * while setdata keeps the last one. Tapping a row looks the message up by id in the full database
 * history and stores that index in GlobalVariable.CHAT_POSITION. It then sets
 * Constants.CHAT_SETTYPE and opens ChatActivity with the ChatInfo given at construction, so both
 * globals are written before the start call.
 */
package com.ralmevo.zj_b.chat.chat_record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralmevo.zj_b.GlobalVariable;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.ChatActivity;
import com.ralmevo.zj_b.sqlite.DbController;
import com.ralmevo.zj_b.sqlite.entity1.MsgHistory;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordAdapter extends RecyclerView.Adapter<ChatRecordAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until data is set. setdata and setKey keep the
     * caller's list reference itself.
     */
    private  List<MsgHistory> list=new ArrayList<>();
    /**
     * Search text to highlight; it survives setdata calls and is replaced only by setKey.
     */
    private  String key="";
    private ChatInfo chatInfo;

    /**
     * chatInfo is not used for display; it is only forwarded to ChatActivity when a row is tapped.
     */
    public ChatRecordAdapter(Context context,ChatInfo chatInfo) {
        this.context = context;
        this.chatInfo=chatInfo;
    }

    public void setdata( List<MsgHistory> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public void setKey( String key, List<MsgHistory> list){
        this.key=key;
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_record, arg0, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ChatRecordAdapter.ViewHolder holder, int position) {
        // The placeholder shows while the avatar loads, and SIZE_ORIGINAL asks Glide to decode the
        // image at its full size.
        Glide.with(context).load(list.get(position).getSender_img()).apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL)).into(holder.header_img);
        // Message, sender and key are HTML-escaped the same way before matching. A key like "a<b"
        // then matches the escaped text "a&lt;b", and user text cannot add markup to the generated
        // HTML.
        String msg = TextUtils.htmlEncode(list.get(position).getMsg());
        String sender=TextUtils.htmlEncode(list.get(position).getSender());
        String encodedKey = TextUtils.htmlEncode(key);
        // Highlight the search key in the message and sender
        String render = msg.replace(encodedKey, "<font color=\"#2B86FE\">" + encodedKey + "</font>");
        String  render1 = sender.replace(encodedKey, "<font color=\"#2B86FE\">" + encodedKey + "</font>");
        RichText.fromHtml(render).into(holder.user_name);
        RichText.fromHtml(render1).into(holder.chat_desc);
        // sendtime must be a decimal epoch-millisecond string, since Long.parseLong throws on
        // anything else. The parsed time is turned into a span relative to now.
        holder.chat_time.setText(TimeUtils.getFriendlyTimeSpanByNow(Long.parseLong(list.get(position).getSendtime())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Find this message's position in the full history so the chat can scroll to it
                List<MsgHistory>  list= DbController.getInstance(context).searchAll();
                for (int i=0;i<list.size();i++){
                    if(list.get(i).getMsg_id().equals(ChatRecordAdapter.this.list.get(position).getMsg_id())){
                        GlobalVariable.CHAT_POSITION=i;
                        break;
                    }
                }
                // Set where ChartFragment reads it, before ChatActivity is started.
                com.ralmevo.zj_b.Constants.CHAT_SETTYPE=111;
                Intent intent=new Intent(context, ChatActivity.class);
                intent.putExtra("chatInfo",chatInfo);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView chat_time,user_name,chat_desc;
        private CircleImageView header_img;

        public ViewHolder(View itemView) {
            super(itemView);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            chat_desc = (TextView) itemView.findViewById(R.id.chat_desc);
            header_img = itemView.findViewById(R.id.header_img);
        }
    }
}
