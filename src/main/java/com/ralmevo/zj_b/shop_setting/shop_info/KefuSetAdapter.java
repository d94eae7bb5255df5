/*
 * Renders each customer-service entry as a name-and-phone row and runs editing, saving and
 * deleting through confirmation dialogs and HTTP calls. A row with an empty name starts in edit
 * mode with its save button showing; a named row is read-only and shows the edit and delete
 * controls. Tapping save or delete stores the row in pos and opens a DailogUtils dialog with code
 * 2002 or 2001, and onConfirm then sends the matching request. A server code of 20000 finishes the
 * hosting activity, which requires context to be an Activity.
 */
package com.ralmevo.zj_b.shop_setting.shop_info;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.ralmevo.zj_b.utils.view.TextUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class KefuSetAdapter extends RecyclerView.Adapter<KefuSetAdapter.ViewHolder> implements DailogUtils.DialogCallback, NetUtils.Callback {

    private Context context;
    /**
     * Replaced by reference in setData. It starts empty, so getItemCount returns 0 until data is
     * set.
     */
    private List<KefuListBean.DataBean> kefuList = new ArrayList<>();
    /**
     * Row of the most recent save or delete tap, read when the dialog is confirmed. All rows share
     * this one field, so the latest tap wins.
     */
    private int pos = 0;
    /**
     * name and phone are copied only after every input check passes, and updataKefu sends them.
     */
    private String name = "";
    private String phone = "";


    public KefuSetAdapter(Context context) {
        this.context = context;
        super.notifyDataSetChanged();
    }

    /**
     * Stores the caller's list as-is, without copying it; the caller then calls
     * notifyDataSetChanged itself.
     */
    public void setData(List<KefuListBean.DataBean> data) {
        this.kefuList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kefu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A null or empty name marks a new blank row, which is shown with save visible and the
        // edit and delete controls hidden.
        if (StringUtils.isEmpty(kefuList.get(position).getName())) {
            holder.saveBtn.setVisibility(View.VISIBLE);
            holder.controlBtn.setVisibility(View.GONE);
        } else {
            holder.saveBtn.setVisibility(View.GONE);
            holder.controlBtn.setVisibility(View.VISIBLE);
            holder.name.setText(kefuList.get(position).getName());
            holder.phone.setText(kefuList.get(position).getPhone());
            // A saved entry is filled in and locked until its edit button unlocks it.
            holder.name.setEnabled(false);
            holder.phone.setEnabled(false);
        }


        // position is captured when the row is bound and copied into pos only when the button is
        // tapped.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                popDelete();
            }
        });

        //点击editBtn可以修改
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the fields and swaps in the save button for this holder only; the data
                // list does not change until a save succeeds.
                holder.name.setEnabled(true);
                holder.phone.setEnabled(true);
                holder.saveBtn.setVisibility(View.VISIBLE);
                holder.controlBtn.setVisibility(View.GONE);
            }
        });

        holder.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;

                // Checks run in order: name present, name legal, phone present, phone valid. The
                // first failure shows a toast and stops, so nothing is sent.
                if (StringUtils.isEmpty(holder.name.getText().toString())) {
                    ToastUtils.showShort("请先输入姓名");
                    return;
                }
                //判断姓名是否包含特殊字符
                if (!TextUtils.isLegalName(holder.name.getText().toString())) {
                    Toast.makeText(context, "您输入的姓名不符合规则", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtils.isEmpty(holder.phone.getText().toString())) {
                    ToastUtils.showShort("请先输入电话");
                    return;
                }
                //判断输入的手机号是否符合规则
                if (!TextUtils.isMobileNO(holder.phone.getText().toString())) {
                    Toast.makeText(context, "您输入的手机号不符合规则", Toast.LENGTH_SHORT).show();
                    return;
                }
                name = holder.name.getText().toString();
                phone = holder.phone.getText().toString();
                //确认后提交保存
                saveKefu();

            }
        });
    }

    //删除提示弹框
    private void popDelete() {
        String title = "提示";
        String content = "确认要删除本条客服电话?";
        String rightBtn = "确定";
        int color = context.getResources().getColor(R.color.blue_0291FA);
        // 2001 is how onConfirm recognises a delete, so it must match the case there.
        int REQUEST_DIALOG_CALLBACK = 2001;
        new DailogUtils()
                .setContent(content)
                .setTitle(title)
                .setRightBtnText(rightBtn)
                .setRightBtnColor(color)
                .dialog(context, REQUEST_DIALOG_CALLBACK, this)
                .show();
    }


    //保存的提示弹框
    private void saveKefu() {
        String title = "提示";
        String content = "确认要保存本条客服电话?";
        String rightBtn = "确定";
        int color = context.getResources().getColor(R.color.blue_0291FA);
        // 2002 is how onConfirm recognises a save, so it must match the case there.
        int REQUEST_DIALOG_CALLBACK = 2002;
        new DailogUtils()
                .setContent(content)
                .setTitle(title)
                .setRightBtnText(rightBtn)
                .setRightBtnColor(color)
                .dialog(context, REQUEST_DIALOG_CALLBACK, this)
                .show();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return kefuList.size();
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        // Shows the exception text as a toast and dismisses the loading dialog; any exception from
        // dismissing is swallowed.
        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        try {
            Utils.dismissDialog(context);
        } catch (Exception e1) {

        }
    }


    /**
     * Holds the row's views. saveBtn and controlBtn are toggled so that only one of them is
     * visible at a time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView saveBtn;
        private LinearLayout controlBtn;
        private RelativeLayout editBtn;
        private RelativeLayout deleteBtn;
        private EditText name;
        private EditText phone;

        public ViewHolder(View itemView) {
            super(itemView);
            saveBtn = itemView.findViewById(R.id.saveBtn);
            controlBtn = itemView.findViewById(R.id.controlBtn);
            editBtn = itemView.findViewById(R.id.editBtn);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
        }
    }


    private void deletKefuById() {
        // Sends the id of the row at pos as the GET parameter id.
        int id = kefuList.get(pos).getId();
        GetBuilder builder = NetUtils.getHttpGetBuilder()
                .addParams("id",id + "");

        Log.e("TAG", "deletKefuById: " + id);
        NetUtils.getDataByGet(builder, "/shopkeeper/shop/deleteclerkById/", this);
        Utils.showDialog(context);
    }


    /**
     * 保存客服电话，新增的条目不带id
     */
    private void updataKefu() {
        // isAdd()==0 marks an entry already stored on the server, so its id is sent and the entry
        // is updated. A row added with add=1 sends an empty id together with the typed name and
        // phone.
        String data = InputToJson.updataKefu(
                kefuList.get(pos).isAdd() == 0 ? kefuList.get(pos).getId() + "" : "",
                name,
                phone);
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder()
                .content(data), "/shopkeeper/shop/saveClerk/", this);
    }

    @Override
    public void onResponse(String response, int id, String url) {
        // The loading dialog is dismissed for every response, whatever the address.
        Utils.dismissDialog(context);
        switch (url) {
            case "/shopkeeper/shop/deleteclerkById/":
                // This toast appears for any delete response; the list and the screen only change
                // when the code is 20000.
                Toast.makeText(context, "刪除成功", Toast.LENGTH_SHORT).show();
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    if (code == 20000) {
                        // The row at pos is blanked, removed and the list refreshed, then the
                        // hosting activity is closed; the cast requires context to be an Activity.
                        kefuList.get(pos).setName("");
                        kefuList.get(pos).setPhone("");
                        kefuList.remove(pos);
                        notifyDataSetChanged();

                        ActivityUtils.finishActivity((Activity) context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/shop/saveClerk/":
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    // Any code other than 20000, or JSON that fails to parse, leaves the screen
                    // open without a message.
                    if (code == 20000) {
                        ToastUtils.showShort("保存成功");
                        ActivityUtils.finishActivity((Activity) context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onConfirm(int requestCode) {
        // Request codes other than 2001 and 2002 are ignored.
        switch (requestCode) {
            case 2001:
                //删除
                deletKefuById();
                break;
            case 2002:
                //保存
                updataKefu();
                break;
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
