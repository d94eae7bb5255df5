/*
 * Shows contacts under sticky letter headers and turns a tapped row into either a chat or a chosen
 * contact card. Rows come from setData as CNPinyin wrappers. getHeaderId and
 * onBindHeaderViewHolder both read each wrapper's first character, so the header id and the header
 * text come from the same value. On tap, the static ConstantUtil.IS_INTENT flag picks the mode.
 * When it is set, the row opens ChatActivity for that contact. Otherwise the contact is written
 * into static ConstantUtil card fields and FriendActivity is closed.
 */
package com.ralmevo.zj_b.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.Constants;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.ChatActivity;
import com.ralmevo.zj_b.message.FriendActivity;
import com.ralmevo.zj_b.message.bean.FriendBookBean;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.search_pinyin.CNPinyin;
import com.ralmevo.zj_b.utils.search_pinyin.HeaderHolder;
import com.ralmevo.zj_b.utils.search_pinyin.StickyHeaderAdapter;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.wxapi.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class AdrBookAdapter extends RecyclerView.Adapter<AdrBookHolder> implements StickyHeaderAdapter<HeaderHolder> {

    /**
     * Used by Glide for avatars and to start ChatActivity.
     */
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<CNPinyin<FriendBookBean>> cnPinyinList = new ArrayList<>();

    public AdrBookAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference as given and redraws every row.
     */
    public void setData(List<CNPinyin<FriendBookBean>> cnPinyinList) {
        this.cnPinyinList = cnPinyinList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cnPinyinList.size();
    }

    @Override
    public AdrBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdrBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public long getHeaderId(int position) {

        // The header id is the row's first character taken as a number, the same value
        // onBindHeaderViewHolder shows as text.
        return cnPinyinList.get(position).getFirstChar();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        viewholder.tv_header.setText(String.valueOf(cnPinyinList.get(position).getFirstChar()));
    }

    @Override
    public void onBindViewHolder(AdrBookHolder holder, int position) {
        // data is the FriendBookBean wrapped by this pinyin entry.
        FriendBookBean contact = cnPinyinList.get(position).data;
        // Ids starting with the shopkeeper prefix mark merchant accounts; the same test sets
        // CARD_TYPE to 2 in the card branch below.
        if(contact.getId().startsWith("shopkeeper")) {
            // Merchant contacts get a suffix after the remark or nickname
            holder.name.setText((CheckUtil.IsEmpty(contact.getRemark()) ? "" + contact.getNickname() : contact.getRemark()) + " (商家)");
        }else{
            // A non-empty remark wins over the nickname.
            holder.name.setText(CheckUtil.IsEmpty(contact.getRemark()) ? "" + contact.getNickname() : contact.getRemark());
        }
        Glide.with(context).load(contact.getAvatarurl()).into(holder.header_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ButtonUtils.isFastClick reports a repeated tap.
                if (ButtonUtils.isFastClick()) return;
                // IS_INTENT is global static state. True opens a chat; false picks this contact as
                // a shared card.
                if (ConstantUtil.IS_INTENT) {
                    ChatInfo info=new ChatInfo();
                    // Type 1 is passed as a literal here, where UserSearchAdapter passes V2TIM_C2C
                    // for the same field.
                    info.setType(1);
                    info.setId(contact.getId());
                    // The chat title uses the remark first, otherwise the nickname, without the
                    // merchant suffix shown in the row.
                    info.setChatName(CheckUtil.IsEmpty(contact.getRemark())?contact.getNickname():contact.getRemark());
                    // Resets the global CHAT_SETTYPE to 0 before ChatActivity opens, as
                    // UserSearchAdapter also does.
                    Constants.CHAT_SETTYPE = 0;
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("chatInfo", info);
                    // NEW_TASK lets the start succeed even when the adapter's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Pick this contact as a card to share and return to the caller
                    ConstantUtil.CUSTOM_TYPE = "1";
                    ConstantUtil.IS_AUTO = true;

                    // Each card field is written only when its source is not empty, so an empty
                    // value leaves the earlier card's value in place.
                    if (!CheckUtil.IsEmpty(contact.getNickname())) {
                        ConstantUtil.CARD_NICKNAME = contact.getNickname();
                    }

                    if (!CheckUtil.IsEmpty(contact.getId())) {
                        // CARD_TYPE follows the id prefix: 2 for shopkeeper ids, 1 otherwise; it
                        // is left as it was when the id is empty.
                        ConstantUtil.CARD_USERID = ""+contact.getId();
                        if (contact.getId().startsWith("shopkeeper")) {
                            ConstantUtil.CARD_TYPE = "2";
                        } else {
                            ConstantUtil.CARD_TYPE = "1";
                        }
                    }

                    if (!CheckUtil.IsEmpty(contact.getAvatarurl())) {
                        ConstantUtil.CARD_HEADIMG = contact.getAvatarurl();
                    }

                    // Clears IS_SHARED, then closes FriendActivity through the app's
                    // ActivityManager.
                    ConstantUtil.IS_SHARED = false;
                    ActivityManager.getActivityManager().finishActivity(FriendActivity.class);
                }
            }
        });
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));

    }

}
