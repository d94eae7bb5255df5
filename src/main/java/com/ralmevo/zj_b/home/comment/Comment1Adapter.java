/*
 * Shows a RecyclerView list of first-level comments, each with an avatar, nickname, text, like
 * count and reply count, and handles the actions on a row. setdata hands in the list that every
 * bind reads by position. Taps on the reply count, on the view-all link, and on the reply option
 * of the row dialog open Comment2Activity with the row bean and a type of 1 or 2. Like taps record
 * the row in the shared pos and textView fields and call zan, whose GET reply flows back into
 * onResponse to update that row's like state. A long press opens a delete confirmation through
 * DailogUtils.
 */
package com.ralmevo.zj_b.home.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.core.BasePopupView;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.chat_record.ChatReport1Activity;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Comment1Adapter extends RecyclerView.Adapter<Comment1Adapter.ViewHolder> implements NetUtils.Callback, DailogUtils.DialogCallback {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setdata is called.
     */
    private List<OneCommentBean.DataBean.ListBean> list = new ArrayList<>();
    private TextView textView;
    private PopupWindow popupWindow;
    private BasePopupView clsedDialog;
    /**
     * Position of the last row whose like or reply-count button was tapped; onResponse reads it to
     * know which row to update.
     */
    private int pos;
    private onClickMyTextView onClickMyTextView;

    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    public Comment1Adapter(Context context) {
        this.context = context;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show only after another
     * notify; a null list would make getItemCount throw.
     */
    public void setdata(List<OneCommentBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_all_comment, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The avatar loads at its original size, with the default image shown while it loads.
        Glide.with(context).load(list.get(position).getReplyHead()).apply(
                new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL))
                .into(holder.user_head);

        // Empty content or nickname clears that TextView.
        if (!CheckUtil.IsEmpty(list.get(position).getContent())) {
            holder.comment.setText(list.get(position).getContent());
        } else {
            // Setting empty text is needed because the holder is recycled and would otherwise keep
            // the previous row's text.
            holder.comment.setText("");
        }
        if (!CheckUtil.IsEmpty(list.get(position).getReplyName())) {
            holder.nickName.setText(list.get(position).getReplyName());
        } else {
            holder.nickName.setText("");
        }

        // secondLevel is the reply count: 0 hides the view-all link, while 3, for example, shows
        // 查看全部3条回复, and comment_num below shows the same number.
        if (list.get(position).getSecondLevel() == 0) {
            holder.comments2.setVisibility(View.GONE);
        } else {
            holder.comments2.setVisibility(View.VISIBLE);
            holder.comments2.setText("查看全部" + list.get(position).getSecondLevel() + "条回复");
        }

        holder.zan_num2.setText(list.get(position).getLikes() + "");
        // likeType 1 shows the zan2 icon and any other value shows zanbtn; the text is the row's
        // likes count.
        holder.zan_num2.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(list.get(position).getLikeType() == 1 ? R.mipmap.zan2 : R.mipmap.zanbtn), null, null, null);
        holder.comment_num.setText(  list.get(position).getSecondLevel() + "");


        //查看全部二级评论
        holder.comments2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // Type 2 is passed here, and type 1 is passed from the reply-count and reply
                // paths; the row bean goes in as a Serializable extra.
                Intent intent = new Intent(context, Comment2Activity.class);
                intent.putExtra("type", 2);
                intent.putExtra("data", (Serializable) list.get(position));
                ActivityUtils.startActivity(intent);
            }
        });

        holder.comment_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                pos = position;
                Intent intent = new Intent(context, Comment2Activity.class);
                intent.putExtra("type", 1);
                intent.putExtra("data", (Serializable) list.get(position));
                ActivityUtils.startActivity(intent);
            }
        });

        //点赞
        holder.zan_num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's view and position go into the shared fields that zan reads when
                // it builds the request.
                textView = holder.zan_num2;
                pos = position;
                zan();
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMyTextView != null) {

                    onClickMyTextView.myTextViewClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the row's click listener does not
                // also run.
                popExitApp();
                return true;
            }
        });

        // 举报 / 回复 选择框

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMyTextView != null) {
                    onClickMyTextView.myTextViewClick(position);
                }
                // Each tap builds a new bottom dialog from choice_layout with report, reply and
                // cancel options.
                final Dialog mCameraDialog = new Dialog(context, R.style.my_dialog);
                LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                        R.layout.choice_layout, null);
                TextView report = (TextView) root.findViewById(R.id.report);
                TextView reply = (TextView) root.findViewById(R.id.reply);
                TextView cancel = (TextView) root.findViewById(R.id.cancel);
                mCameraDialog.setCanceledOnTouchOutside(true);
                mCameraDialog.setContentView(root);
                Window dialogWindow = mCameraDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's
                // natural height, which then becomes the window height.
                root.measure(0, 0);
                lp.height = root.getMeasuredHeight();
                lp.alpha = 9f; // 透明度
                dialogWindow.setAttributes(lp);
                mCameraDialog.show();

                report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Report opens ChatReport1Activity with fromType 3 through
                        // context.startActivity, while the reply paths go through ActivityUtils.
                        Intent intent = new Intent(context, ChatReport1Activity.class);
                        intent.putExtra("fromType", "3");
                        context.startActivity(intent);
                        mCameraDialog.dismiss();
                    }
                });
                reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Comment2Activity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("data", (Serializable) list.get(position));
                        ActivityUtils.startActivity(intent);
                        mCameraDialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCameraDialog.dismiss();
                    }
                });
            }
        });
    }

    private void popExitApp() {
        DailogUtils dialog = new DailogUtils();
        // The adapter is the dialog's callback, and the request code 2001 identifies this dialog.
        dialog.setContent("是否删除该评论").setRightBtnText("确定").dialog(context, 2001, this).show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //点赞
    private void zan() {
        // The reply acts on the row and count that were tapped, even when another row was tapped
        // in the meantime.
        final int row = pos;
        final TextView rowZan = textView;
        NetUtils.Callback reply = new NetUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id, String tag) {
                // Errors go straight to the shared handler, which only closes the loading dialog.
                Comment1Adapter.this.onError(call, e, id, tag);
            }

            @Override
            public void onResponse(String response, int id, String tag) {
                // pos is switched to this request's row only while the shared handler runs and is
                // then put back; for example, tap row 2, tap row 5, and when the reply for row 2
                // arrives pos becomes 2, row 2 is updated, and pos returns to 5.
                int pending = pos;
                pos = row;
                textView = rowZan;
                Comment1Adapter.this.onResponse(response, id, tag);
                pos = pending;
            }
        };

        // likeType 0 means not yet liked, so the add path is called, and any other value calls the
        // cancel path; both send the row id as commentId and show a loading dialog that the
        // wrapper callback's handlers close.
        if (list.get(pos).getLikeType() == 0) {
            NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                    .addParams("commentId", list.get(pos).getId() + ""), "/shopkeeper/homepage/addCommentLikes/", reply);
            Utils.showDialog(context);
        } else {
            NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("commentId", list.get(pos).getId() + ""),
                    "/shopkeeper/homepage/cancelCommentLikes/", reply);
            Utils.showDialog(context);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String requestCode) {
        try {
            Utils.dismissDialog(context);
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String requestCode) {
        // The dialog closes first, so it goes away even when parsing fails below.
        Utils.dismissDialog(context);

        switch (requestCode) {
            case "/shopkeeper/homepage/addCommentLikes/":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when code is missing, which counts as failure here, like any
                    // value other than 20000.
                    if (jsonObject.optInt("code") != 20000) {
                        Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only a row still marked unliked is changed: likeType becomes 1 before
                        // the text is set, so the ternary picks Utils.addZan, and the filled zan2
                        // icon replaces zanbtn.
                        if (list.get(pos).getLikeType() == 0) {
                            list.get(pos).setLikeType(list.get(pos).getLikeType() == 0 ? 1 : 0);
                            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zan2), null, null, null);
                            textView.setText(list.get(pos).getLikeType() == 0 ? Utils.cancelZan(textView) : Utils.addZan(textView));
                            list.get(pos).setLikeType(1);
                            Log.e("ContentValues", "code: " + jsonObject.optString("message"));
                        }
                    }
                } catch (Exception e) {
                    // A malformed response is only logged, and the row is left as it was.
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/homepage/cancelCommentLikes/":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Cancel applies only on code 20000 for a row still marked liked: it sets the
                    // text from Utils.cancelZan, shows the zanbtn icon and stores likeType 0,
                    // while a failure leaves the row unchanged without a toast.
                    if (jsonObject.optInt("code") == 20000 && list.get(pos).getLikeType() == 1) {
                        textView.setText(Utils.cancelZan(textView));
                        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zanbtn), null, null, null);
                        list.get(pos).setLikeType(0);
                        Log.e("ContentValues", "code: " + jsonObject.optString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }


    @Override
    public long getItemId(int position) {
        // Item ids equal adapter positions.
        return position;
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode) {//确定

    }


    /**
     * Looks up the row's views once per inflated item so that binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView comments2;//查看全部回复
        private YLCircleImageView user_head;//用户头像
        private TextView zan_num2;//点赞
        private TextView comment_num;//回复
        private TextView share_num;//分享
        private TextView comment;//评论内容
        private TextView nickName;//评论人昵称


        public ViewHolder(View itemView) {
            super(itemView);
            comments2 = (TextView) itemView.findViewById(R.id.comments2);
            zan_num2 = (TextView) itemView.findViewById(R.id.zan_num2);
            comment_num = (TextView) itemView.findViewById(R.id.comment_num);
            share_num = (TextView) itemView.findViewById(R.id.share_num);
            comment = (TextView) itemView.findViewById(R.id.comment);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            user_head = itemView.findViewById(R.id.user_head);
        }
    }

    public interface onClickMyTextView {

        /**
         * Receives the adapter position of the tapped row.
         */
        void myTextViewClick(int pos);
    }
}
