/*
 * Binds each second-level reply, with its avatar, name, text, like count and icon, to a row, and
 * lets each row's like count add or cancel a like for that reply. The adapter is its own
 * NetUtils.Callback. A tap records the row position and count view in pos and textView, and zan()
 * chooses the endpoint from that reply's likeType and wraps the callback so the reply is applied
 * to the tapped row. onResponse changes the item's likeType, icon and count only on code 20000.
 * setdata installs the list, which may be the caller's own list.
 */
package com.ralmevo.zj_b.home.comment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Comment2Adapter extends RecyclerView.Adapter<Comment2Adapter.ViewHolder> implements NetUtils.Callback {
    private List<TwoCommentBean.DataBean.ListBean> list = new ArrayList<>();
    private Context context;
    /**
     * Row that onResponse updates. The click handler sets it, and zan's wrapper sets it to the
     * tapped row for the length of each response.
     */
    private int pos;
    /**
     * Like-count view of the row that onResponse updates; it is swapped in step with pos.
     */
    private TextView textView;

    public Comment2Adapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list object itself, so later changes the caller makes to it show after the
     * next notify.
     */
    public void setdata(List<TwoCommentBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_comment2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The placeholder shows until the avatar loads; SIZE_ORIGINAL loads the image at its full
        // size.
        Glide.with(context).load(list.get(position).getReplyHead()).apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL)).into(holder.user_head);

        // Empty names and contents are set to "" so that a recycled row does not keep the previous
        // reply's text.
        if (!CheckUtil.IsEmpty(list.get(position).getReplyName())) {
            holder.user_name.setText(list.get(position).getReplyName());
        } else {
            holder.user_name.setText("");
        }

        if (!CheckUtil.IsEmpty(list.get(position).getContent())) {
            holder.comment.setText(list.get(position).getContent());
        } else {
            holder.comment.setText("");
        }
        holder.zan_num.setText(list.get(position).getLikes() + "");
        // likeType 0 shows the plain icon; any other value shows the liked icon.
        holder.zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(list.get(position).getLikeType() == 0 ? R.mipmap.zanbtn : R.mipmap.zan2), null, null, null);
        // A new listener is attached on every bind, capturing that bind's position and holder.
        holder.zan_num.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView = holder.zan_num;
                pos = position;
                zan();

            }
        });

    }

    private void zan() {
        // The reply acts on the row and count that were tapped, even when another row was tapped
        // in the meantime.
        final int row = pos;
        final TextView rowZan = textView;
        NetUtils.Callback reply = new NetUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id, String tag) {
                Comment2Adapter.this.onError(call, e, id, tag);
            }

            @Override
            public void onResponse(String response, int id, String tag) {
                int pending = pos;
                pos = row;
                textView = rowZan;
                Comment2Adapter.this.onResponse(response, id, tag);
                pos = pending;
            }
        };
        // The endpoint follows this reply's current likeType: 0 adds a like, and anything else
        // cancels it. Each branch opens the loading dialog, which onError or onResponse closes.
        if (list.get(pos).getLikeType() == 0) {
            NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                            .addParams("commentId", list.get(pos).getId() + "")
                    , "/shopkeeper/homepage/addCommentLikes/", reply);
            Utils.showDialog(context);
        } else {
            NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                            .addParams("commentId", list.get(pos).getId() + "")
                    , "/shopkeeper/homepage/cancelCommentLikes/", reply);
            Utils.showDialog(context);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(context);
        } catch (Exception ex) {
        }
    }

    /**
     * pos and textView must point at the tapped row on entry; zan's wrapper ensures this for like
     * replies.
     */
    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(context);
        switch (url) {
            case "/shopkeeper/homepage/addCommentLikes/":

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success requires code 20000; any other code shows the failure toast.
                    if (jsonObject.optInt("code") == 20000) {
                        // Applies only if the reply is still unliked, so a repeated success reply
                        // does not raise the count twice.
                        if (list.get(pos).getLikeType() == 0) {
                            // Sets likeType to 1 before the text is built, so the ternary below
                            // always uses Utils.addZan.
                            list.get(pos).setLikeType(list.get(pos).getLikeType() == 0 ? 1 : 0);
                            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zan2), null, null, null);
                            textView.setText(list.get(pos).getLikeType() == 0 ? Utils.cancelZan(textView) : Utils.addZan(textView));
                            list.get(pos).setLikeType(1);
                            Log.e("ContentValues", "code: " + jsonObject.optString("message"));
                        }

                    } else {
                        Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/homepage/cancelCommentLikes/": {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-20000 code leaves the row unchanged. On success, the count is lowered
                    // only if the reply is currently liked, and its likeType is then reset to 0.
                    if (jsonObject.optInt("code") == 20000) {
                        if (list.get(pos).getLikeType() == 1) {
                            textView.setText(Utils.cancelZan(textView));
                            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zanbtn), null, null, null);
                            list.get(pos).setLikeType(0);
                            Log.e("ContentValues", "code: " + jsonObject.optString("message"));

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }


    }

    /**
     * Holds the four views that onBindViewHolder fills for each reply row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private YLCircleImageView user_head;
        private TextView user_name, comment, zan_num;

        public ViewHolder(View itemView) {
            super(itemView);
            user_head = itemView.findViewById(R.id.user_head);
            user_name = itemView.findViewById(R.id.user_name);
            comment = itemView.findViewById(R.id.comment);
            zan_num = itemView.findViewById(R.id.zan_num);


        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the item id.
        return position;
    }
}
