/*
 * Shows friend applications with an accept button on each row, and opens
 * FriendApplyControlActivity with the full details of an incoming one. Binding sets the avatar,
 * the name (nickname, else user id) and the wording, then picks the button text by application
 * type. A tap on the accept button stores its view and position in the textView and pos fields.
 * doResponse then reads them to accept that application and relabels the button on success.
 * setdata keeps the caller's list reference.
 */
package com.ralmevo.zj_b.message.apply;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendApplyListAdapter extends RecyclerView.Adapter<FriendApplyListAdapter.ViewHolder> {

    private Context context;
    private List<V2TIMFriendApplication> list = new ArrayList<>();
    /**
     * The last tapped row's position and button, read by doResponse when it is called.
     */
    private int pos;
    private TextView textView;

    public FriendApplyListAdapter(Context context) {
        this.context = context;
    }
    
    public void setdata(List<V2TIMFriendApplication> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_friend_apply, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        V2TIMFriendApplication item = list.get(position);
        
        // In Glide, Integer.MIN_VALUE is SIZE_ORIGINAL, so the avatar loads at its own size behind
        // a placeholder.
        Glide.with(context).load(item.getFaceUrl())
                .apply(new RequestOptions()
                .placeholder(R.mipmap.defalt_sfang)
                .override(Integer.MIN_VALUE)).into(holder.header_img);
        // Falls back to the user id when the nickname is null or empty.
        holder.userName.setText(TextUtils.isEmpty(item.getNickname()) ? item.getUserID() : item.getNickname());
        holder.applyDesc.setText(item.getAddWording());
        Resources resources = context.getResources();
        // Incoming applications get the agree label and a tap handler; the literal type 3 gets the
        // accepted label and no handler.
        switch (item.getType()) {
            case V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN:
                holder.passBtn.setText(resources.getString(R.string.request_agree));
                holder.passBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ButtonUtils.isFastClick()) return;
                        // The tapped view is the pass button itself, cast so doResponse can
                        // relabel it.
                        textView = (TextView)v;
                        // position is the one captured when this row was bound.
                        pos = position;
                        doResponse();
                    }
                });
                break;
            case 3:
                holder.passBtn.setText(resources.getString(R.string.request_accepted));
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastClick()) return;
                // Only incoming applications open the detail screen; the application is passed
                // whole as a Serializable extra, which FriendApplyControlActivity reads back under
                // "data".
                if (list.get(position).getType() != V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) return;
                ActivityUtils.startActivity(new Intent(context, FriendApplyControlActivity.class)
                .putExtra("data", (Serializable) list.get(position)));
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return list.size();
    }
    
    private void doResponse() {
        // Accept type 1: agree and add the applicant as a friend
        final TextView button = textView;
        // pos is read right away, when the request is made, so its value at tap time picks the
        // application.
        V2TIMManager.getFriendshipManager().acceptFriendApplication(list.get(pos), 1, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                // Only the button text changes; the row's stored type stays as it was until the
                // list is loaded again.
                button.setText(context.getResources().getString(R.string.request_accepted));
            }
            
            @Override
            public void onError(int code, String desc) {
            
            }
        });
        
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows shift.
        return position;
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView passBtn, userName, applyDesc;
        private CircleImageView header_img;
        
        public ViewHolder(View v) {
            super(v);
            header_img = v.findViewById(R.id.header_img);
            passBtn = v.findViewById(R.id.passBtn);
            userName = v.findViewById(R.id.userName);
            applyDesc = v.findViewById(R.id.applyDesc);
        }
    }

}
