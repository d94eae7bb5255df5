/*
 * Lists the shop's black-listed entries loaded by BlackListActivity and lets the user remove one
 * through the server. The remove button stores the row position in pos and opens a confirm dialog.
 * onConfirm calls deleteBlack, which sends the entry's blackSub to the delete endpoint and shows a
 * loading dialog; onResponse then drops the row. The list is the activity's pageList itself, so a
 * removal here also removes the row from the activity's accumulated pages.
 */
package com.ralmevo.zj_b.chat.black_list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

//黑名单二号
public class BlackListAdapter2 extends RecyclerView.Adapter<BlackListAdapter2.ViewHolder> implements DailogUtils.DialogCallback, NetUtils.Callback {


    /**
     * Replaced by setdata with the caller's list object, which successful deletions shrink in
     * place.
     */
    private List<BlackListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * -1 until a remove tap. deleteBlack reads it to build the request, and onResponse reads it
     * again to remove the row, so both act on the row tapped last.
     */
    private int                                   pos  = -1;
    private Context                     context;

    public BlackListAdapter2(Context context) {
        this.context = context;
    }

    public void setdata(List<BlackListBean.DataBean.ListBean> list) {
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
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Loads the entry's logo at original size, since Integer.MIN_VALUE is Glide's
        // SIZE_ORIGINAL.
        Glide.with(context)
                .load(list.get(position).getLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Integer.MIN_VALUE))
                .into(holder.user_head);
        // An entry without a name shows its blackSub instead.
        if (!CheckUtil.IsEmpty(list.get(position).getName())) {
            holder.user_name.setText(list.get(position).getName());
        } else {
            holder.user_name.setText(list.get(position).getBlackSub());
        }

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index the row had at bind time, captured by this listener.
                pos = position;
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

    @Override
    public void onConfirm(int value) {
        deleteBlack();
    }

    @Override
    public void onError(Call call, Exception e, int i, String tag) {
        try {
            // A failure only closes the loading dialog and shows a retry toast. The row stays, and
            // any exception thrown here is swallowed.
            Utils.dismissDialog(context);
            ToastUtils.showShort("操作失败，请重试");
        } catch (Exception w) {
        }
    }

    @Override
    public void onResponse(String response, int i, String tag) {
        Utils.dismissDialog(context);
        // The tag is the request path. Only the delete endpoint is handled, and the row is removed
        // only on code 20000.
        switch (tag) {
            case "/shopkeeper/shop/deleteBlackById/":
                try {
                    JSONObject o = new JSONObject(response);
                    if (o.optInt("code") == 20000) {
                        ToastUtils.showShort("操作成功");
                        list.remove(pos);
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort("操作失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private void deleteBlack() {
        Log.e("TAG", "deleteBlack: "+list.get(pos).getBlackSub() );
        // The id parameter is the entry's blackSub, the same value shown when the entry has no
        // name. The loading dialog is closed in onResponse or onError.
        NetUtils.getDataByGet (NetUtils.getHttpGetBuilder().addParams("id",String.valueOf(list.get(pos).getBlackSub())), "/shopkeeper/shop/deleteBlackById/", this);
        Utils.showDialog(context);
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
