/*
 * Lists black-listed contacts held by the Tencent IM SDK and lets the user remove one after
 * confirming. A tap on a row's remove button records that row in pos and opens a dialog. onConfirm
 * then calls the SDK's deleteFromBlackList for that contact and, on success, removes the row. pos
 * is the only state passed from the tap to the confirmation, so it is set before the dialog opens.
 */
package com.ralmevo.zj_b.chat.black_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.tuikit.uikit.modules.contact.ContactItemBean;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> implements DailogUtils.DialogCallback {


    /**
     * Starts empty. setdata stores the caller's list object, which the delete callback later
     * changes in place.
     */
    private List<ContactItemBean> list = new ArrayList<>();
    /**
     * -1 until a remove tap; afterwards holds the adapter position read at tap time, for
     * deleteBlack.
     */
    private int                   pos  = -1;
    private Context               context;

    public BlackListAdapter(Context context) {
        this.context = context;
    }

    public void setdata(List<ContactItemBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_blacklist, parent, false);
        //注意是将View返回给ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the avatar is loaded at full size; the
        // placeholder shows until it arrives.
        Glide.with(context)
                .load(list.get(position).getAvatarurl())
                .apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Integer.MIN_VALUE))
                .into(holder.user_head);
        // A contact without a nickname is shown by its id.
        if (!CheckUtil.IsEmpty(list.get(position).getNickname())) {
            holder.user_name.setText(list.get(position).getNickname());
        } else {
            holder.user_name.setText(list.get(position).getId());
        }

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current index even after earlier rows moved.
                // NO_POSITION means the row is not currently laid out, so the tap is ignored.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                pos = current;
                creatDeleteDialog();
            }
        });
    }

    private void creatDeleteDialog() {
        new DailogUtils()
                .setContent("要将该好友解除黑名单？")
                .setTitle("提示")
                .setRightBtnText("解除")
                .dialog(context, 2001, this);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onCancel(int value) {

    }

    /**
     * The dialog code passed back is not checked, so any confirmation runs the deletion.
     */
    @Override
    public void onConfirm(int value) {
        deleteBlack();
    }

    private void deleteBlack() {
        List<String> users = new ArrayList<String>();
        // The item is read before the asynchronous call so the success callback removes that
        // contact even if positions shift while the request is pending.
        final ContactItemBean item = list.get(pos);
        users.add(item.getId());
        V2TIMManager.getFriendshipManager().deleteFromBlackList(users, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                // indexOf finds the row's present index. -1 means it is already gone and nothing
                // changes; otherwise only that row is removed and animated.
                int index = list.indexOf(item);
                if (index >= 0) {
                    list.remove(index);
                    notifyItemRemoved(index);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private CircleImageView user_head;
        private TextView        user_name;
        private TextView        remove;

        public ViewHolder(View view) {
            super(view);
            user_head = view.findViewById(R.id.user_head);
            user_name = view.findViewById(R.id.user_name);
            remove = view.findViewById(R.id.remove);
        }


    }


}
