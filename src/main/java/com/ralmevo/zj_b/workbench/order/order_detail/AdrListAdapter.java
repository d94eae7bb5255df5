/*
 * Fills a RecyclerView with the address list given to setdata, one swipe-menu row per
 * AdrListBean.DataBean. Each row opens AddressAddActivity for editing and passes taps on its body
 * to the listener set by setListener. Deleting goes through a confirm dialog and then a GET to
 * delAddressById. The adapter is its own dialog and network callback, so it keeps the row being
 * deleted in positions from the tap until the server replies, then removes that row from the list.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import ezy.ui.view.RoundButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AdrListAdapter extends RecyclerView.Adapter<AdrListAdapter.ViewHolder> implements DailogUtils.DialogCallback,NetUtils.Callback {
    private List<AdrListBean.DataBean> list = new ArrayList<>();
    private Context context;
    private OnClickItemHistoryBase onClickItemHistoryBase;
    private String city;
    /**
     * Index of the row whose delete button was tapped last. It is read on confirm and again on the
     * reply, so it picks both the id sent and the item removed.
     */
    private int positions;

    /**
     * Keeps the caller's list object rather than a copy, so removing an item after a delete also
     * changes that list.
     */
    public void setdata(List<AdrListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AdrListAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adr_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.userName.setText(list.get(position).getName());
        holder.tag.setText(list.get(position).getTag());
        holder.phone.setText(list.get(position).getPhone());
        // Region and detail are joined with no separator, for example "P-C-D" plus "No. 5".
        holder.adrDesc.setText(list.get(position).getAddress() + list.get(position).getAddressInfo());
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // The bean is cast to Serializable to travel as the "data" extra, which opens
                // AddressAddActivity in edit mode.
                ActivityUtils.startActivity(new Intent(context, AddressAddActivity.class).putExtra("data", (Serializable) list.get(position)));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
            }
        });
        holder.adr_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setListener must be called before any row body is tapped.
                onClickItemHistoryBase.onitem(view, position);
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this row was bound. It is stored before the
                // dialog opens because onConfirm receives only the request code.
                positions=position;
                popDeleteAdr();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when an item is removed.
        return position;
    }

    /**
     * Holds the views looked up once for each inflated item_adr_list row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout adr_list_item;
        private TextView userName;
        private Button btnDelete;
        private TextView phone;
        private RoundButton tag;
        private TextView adrDesc;
        private RelativeLayout editBtn;
        SwipeMenuLayout swipeMenuLayout;

        public ViewHolder(View view) {
            super(view);
            adr_list_item = view.findViewById(R.id.adr_list_item);
            userName = view.findViewById(R.id.userName);
            phone = view.findViewById(R.id.phone);
            tag = view.findViewById(R.id.tag);
            adrDesc = view.findViewById(R.id.adrDesc);
            editBtn = view.findViewById(R.id.editBtn);
            btnDelete = view.findViewById(R.id.btnDelete);
            swipeMenuLayout = view.findViewById(R.id.swipeMenuLayout);
        }
    }

    public void setListener(OnClickItemHistoryBase onClickItemHistoryBase) {
        this.onClickItemHistoryBase = onClickItemHistoryBase;
    }


    private void popDeleteAdr() {
        new DailogUtils().setTitle(null)
                .setContent("确定要删除该地址吗？")
                .setLeftBtnText("取消")
                .setRightBtnText("删除")
                .setLefBtnColor(context.getResources().getColor(R.color.text_999999))
                .setRightBtnColor(context.getResources().getColor(R.color.blue_2B86FE))
                .dialog(context, 2001, this)
                .show();
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode) {
        if (requestCode == 2001) {
            deletAdrById();
        }
    }

    private void deletAdrById() {
        // Uses the id of the item at positions at the moment the dialog is confirmed.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("id", list.get(positions).getId() + ""),
                "/shopkeeper/shop/delAddressById", this);
        Utils.showDialog(context);
    }

    @Override
    public void onError(Call call, Exception e, int id, String pathUrl) {
        try {
            Utils.dismissDialog(context);
            ToastUtils.showShort("删除失败");
        } catch (Exception ee) {
        }
    }

    @Override
    public void onResponse(String response, int id, String pathUrl) {
        try {
            Utils.dismissDialog(context);
            switch (pathUrl) {
                case "/shopkeeper/shop/delAddressById":
                    // Removes the item at the stored index and redraws the whole list. If the
                    // removal throws, the catch redraws and shows the failure toast instead.
                    list.remove(positions);
                    notifyDataSetChanged();
                    ToastUtils.showShort("删除成功");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyDataSetChanged();
            ToastUtils.showShort("删除失败");
        }
    }
}
