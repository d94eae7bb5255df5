/*
 * Binds a list of refund consultation records to item_consults rows, turning each record's consult
 * status and creator type into a status line, plus refund type, goods state, reason, description,
 * proof grid and creation time. Only the row at position 0 gets action buttons and a countdown to
 * a deadline that getEndDay derives from the creation time, driven by one shared CountDownTimer.
 * Taps open RefundActivity, pass the row to the OnItemClickListener, or store the row in positions
 * and send a consentRefund POST or, after a confirm dialog, a cancelRefund GET. Replies come back
 * to this same adapter through onResponse or onError.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.ralmevo.zj_b.workbench.order.RefundActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The adapter is both the network callback for its own requests and the callback of its cancel
 * dialog, so every reply and dialog answer returns here; requests read their target row from
 * positions, not from the reply.
 */
@SuppressLint("Recycle")
public class ConsultAdapter extends RecyclerView.Adapter<ConsultAdapter.ViewHolder> implements NetUtils.Callback, DailogUtils.DialogCallback {

    /**
     * Used to inflate rows, start RefundActivity and show toasts and dialogs; when it is an
     * Activity, isHostGone checks it so timer callbacks stop once that screen finishes.
     */
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setdata is called; setdata stores the caller's
     * list as given, so it must not be null.
     */
    private List<ConsultsBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Row that the next consentRefund or cancelRefund request targets. Every bind overwrites it,
     * so the click handlers set it again right before calling operation or popDelete.
     */
    private int positions;
    /**
     * Rebuilt for each bound row that has proof entries and handed to that row's PicturesAdapter.
     */
    private ArrayList<String> imgList;
    /**
     * Receives the agree tap for rows with refund type 1; it is invoked without a null check, so
     * it must be set before such a row can be tapped.
     */
    private OnItemClickListener mListener;
    /**
     * Sent as the last value of the consentRefund body; starts at 1.
     */
    int status=1;
    /**
     * The one countdown this adapter runs; setRemainTime cancels it before creating the next, so
     * at most one timer from here writes to a holder.
     */
    private CountDownTimer countDownTimer;

    public ConsultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and rebinds every row, which also restarts the countdown when row 0
     * is bound again.
     */
    public void setdata(List<ConsultsBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_consults, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Also recorded here, so after a pass of binds the field holds the last row bound, not
        // necessarily the one the user later taps.
        positions = position;
        // consultStatus picks the event and createType picks who acted: 0 buyer, 1 seller, 2
        // customer service, going by the texts. A pair that no branch matches leaves the row's
        // text and visibilities as the holder last had them.
        switch (list.get(position).getConsultStatus()) {
            case 0:    //申请退款
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("买家申请退款,待商家处理");
                    // Only the first row can still be acted on, so only it shows the deadline
                    // layout and buttons; here the seller gets refuse and agree, with the tag 1
                    // deadline.
                    if (position == 0) {
                        holder.layoput_time.setVisibility(View.VISIBLE);
                        holder.tv_cancel_refund.setVisibility(View.GONE);
                        holder.tv_refuse_refund.setVisibility(View.VISIBLE);
                        holder.tv_agree_refund.setVisibility(View.VISIBLE);
                        setRemainTime(list.get(position).getCreateTime(), 1, holder);     //3天时间
                    } else {
                        holder.tv_cancel_refund.setVisibility(View.GONE);
                        holder.tv_refuse_refund.setVisibility(View.GONE);
                        holder.layoput_time.setVisibility(View.GONE);
                        holder.tv_agree_refund.setVisibility(View.GONE);
                    }
                }
                if (list.get(position).getCreateType() == 1) {
                    holder.tv_refund_consult.setText("商家申请退款,待买家处理");
                    // For a seller-created request only cancel is offered, and tag 2 sets a
                    // five-day deadline after creation.
                    if (position == 0) {
                        holder.layoput_time.setVisibility(View.VISIBLE);
                        holder.tv_cancel_refund.setVisibility(View.VISIBLE);
                        holder.tv_refuse_refund.setVisibility(View.GONE);
                        holder.tv_agree_refund.setVisibility(View.GONE);
                        setRemainTime(list.get(position).getCreateTime(), 2, holder);   //5天时间
                    } else {
                        holder.tv_cancel_refund.setVisibility(View.GONE);
                        holder.tv_refuse_refund.setVisibility(View.GONE);
                        holder.layoput_time.setVisibility(View.GONE);
                        holder.tv_agree_refund.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:     //同意退款
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("买家同意退款，系统退款");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                if (list.get(position).getCreateType() == 1) {
                    holder.tv_refund_consult.setText("商家同意退款，系统退款");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                if (list.get(position).getCreateType() == 2) {
                    holder.tv_refund_consult.setText("客服同意退款,系统退款");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                break;
            case 2:     //超时同意
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("买家同意退款，超时系统默认操作");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                if (list.get(position).getCreateType() == 1) {
                    holder.tv_refund_consult.setText("商家同意退款，超时系统默认操作");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                break;
            case 3:     //拒绝退款
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("买家拒绝退款，交易恢复正常");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                if (list.get(position).getCreateType() == 1) {
                    holder.tv_refund_consult.setText("商家拒绝退款，待买家处理 ");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                break;
            case 4:     //拒绝超时
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("买家超时操作，退款关闭");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                if (list.get(position).getCreateType() == 1) {
                    holder.tv_refund_consult.setText("商家超时操作，退款关闭");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                break;
            case 5:     //取消退款
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("买家取消退款申请，退款关闭");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                if (list.get(position).getCreateType() == 1) {
                    holder.tv_refund_consult.setText("商家取消退款，交易恢复正常");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                if (list.get(position).getCreateType() == 2) {
                    holder.tv_refund_consult.setText("客服取消退款");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                break;
            case 6:     //修改退款申请
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("买家修改退款信息，待商家处理 ");
                    holder.tv_consult_time.setVisibility(View.GONE);
                    // A buyer change puts the first row back into a waiting state with cancel
                    // visible and the tag 1 deadline; tv_consult_time is hidden first and shown
                    // again only for that row.
                    if (position == 0) {
                        holder.tv_consult_time.setVisibility(View.VISIBLE);
                        holder.layoput_time.setVisibility(View.VISIBLE);
                        holder.tv_cancel_refund.setVisibility(View.VISIBLE);
                        holder.tv_refuse_refund.setVisibility(View.GONE);
                        holder.tv_agree_refund.setVisibility(View.GONE);
                        setRemainTime(list.get(position).getCreateTime(), 1, holder);
                    } else {
                        holder.tv_cancel_refund.setVisibility(View.GONE);
                        holder.tv_refuse_refund.setVisibility(View.GONE);
                        holder.layoput_time.setVisibility(View.GONE);
                        holder.tv_agree_refund.setVisibility(View.GONE);
                    }
                }
                break;
            case 7:     //请买家退货
                holder.tv_refund_consult.setText("待买家寄回商品，并填写物流单号 ");
                holder.tv_consult_time.setVisibility(View.GONE);
                break;
            case 8:     //提交物流
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("买家提交退货物流，待商家处理 ");
                    holder.tv_consult_time.setVisibility(View.GONE);
                    // Same layout as a modified request, but tag 3 gives the longest deadline and
                    // its countdown text says the system will agree rather than refund.
                    if (position == 0) {
                        holder.tv_consult_time.setVisibility(View.VISIBLE);
                        holder.layoput_time.setVisibility(View.VISIBLE);
                        holder.tv_cancel_refund.setVisibility(View.VISIBLE);
                        holder.tv_refuse_refund.setVisibility(View.GONE);
                        holder.tv_agree_refund.setVisibility(View.GONE);
                        setRemainTime(list.get(position).getCreateTime(), 3, holder);    //10天时间
                    } else {
                        holder.tv_cancel_refund.setVisibility(View.GONE);
                        holder.tv_refuse_refund.setVisibility(View.GONE);
                        holder.layoput_time.setVisibility(View.GONE);
                        holder.tv_agree_refund.setVisibility(View.GONE);
                    }
                }
                break;
            case 9:     //修改退货物流
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("买家修改退货物流，待商家处理");
                    holder.tv_consult_time.setVisibility(View.GONE);
                    if (position == 0) {
                        holder.tv_consult_time.setVisibility(View.VISIBLE);
                        holder.layoput_time.setVisibility(View.VISIBLE);
                        holder.tv_cancel_refund.setVisibility(View.VISIBLE);
                        holder.tv_refuse_refund.setVisibility(View.GONE);
                        holder.tv_agree_refund.setVisibility(View.GONE);
                        setRemainTime(list.get(position).getCreateTime(), 3, holder);
                    } else {
                        holder.tv_cancel_refund.setVisibility(View.GONE);
                        holder.tv_refuse_refund.setVisibility(View.GONE);
                        holder.layoput_time.setVisibility(View.GONE);
                        holder.tv_agree_refund.setVisibility(View.GONE);
                    }
                }
                break;
            case 10:     //退回商品
                if (list.get(position).getCreateType() == 0) {
                    holder.tv_refund_consult.setText("待买家退回商品 ");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                break;
            case 11:     //已验货，不通过
                if (list.get(position).getCreateType() == 1) {
                    holder.tv_refund_consult.setText("商家已验货，拒绝退款");
                    holder.tv_consult_time.setVisibility(View.GONE);
                }
                break;
            case 12:    //待官方处理
                if (list.get(position).getCreateType() == 2) {
                    holder.tv_consult_time.setVisibility(View.GONE);
                    holder.tv_refund_consult.setText("待官方处理中");
                }
                break;
        }

        // Detail lines and the button listeners are set only for a bean that CheckUtil does not
        // judge empty.
        if (!CheckUtil.IsEmpty(list.get(position))) {
            // Refund type 0 is shown as refund only; every other value is shown as return and
            // refund.
            if (list.get(position).getRefundType() == 0) {
                holder.tv_consult_type.setText("退款类型 : 退款");
            } else {
                holder.tv_consult_type.setText("退款类型 : 退货退款");
            }
            // Order status 4 is shown as goods received; every other status as not received.
            if (list.get(position).getOrderStatus() == 4) {
                holder.tv_consult_goods.setText("货物状态 : 已收货");
            } else {
                holder.tv_consult_goods.setText("货物状态 : 未收货");
            }

            if (!CheckUtil.IsEmpty(list.get(position).getReason())) {
                holder.tv_consult_reason.setVisibility(View.VISIBLE);
                holder.tv_consult_reason.setText("退款原因 : " + list.get(position).getReason());
            } else {
                holder.tv_consult_reason.setVisibility(View.GONE);
            }

            if (!CheckUtil.IsEmpty(list.get(position).getRefundExplain())) {

                holder.tv_consult_describe.setVisibility(View.VISIBLE);
                holder.tv_consult_describe.setText("退款描述 : " + list.get(position).getRefundExplain());
            } else {
                holder.tv_consult_describe.setVisibility(View.GONE);
            }

            if (!CheckUtil.IsEmpty(list.get(position).getProof())) {
                // Proof is split on commas, so "a,b,c" gives three entries laid out in a
                // three-column grid; each bind builds a fresh layout manager and PicturesAdapter
                // for the row.
                String[] strings = list.get(position).getProof().split(",");
                imgList = new ArrayList<>();
                for (int j = 0; j < strings.length; j++) {
                    imgList.add(strings[j]);
                }
                holder.recycler.setVisibility(View.VISIBLE);
                holder.recycler.setLayoutManager(new GridLayoutManager(context, 3));
                PicturesAdapter adapter = new PicturesAdapter(context, imgList);
                holder.recycler.setAdapter(adapter);
            } else {
                holder.recycler.setVisibility(View.GONE);
            }

            if (!CheckUtil.IsEmpty(list.get(position).getCreateTime())) {
                holder.tv_time.setText(list.get(position).getCreateTime());
            }
            // Refusing happens on RefundActivity, which gets this row's bean as data and type 1;
            // the bean must be Serializable or the cast throws. The listener captures this row's
            // position.
            holder.tv_refuse_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RefundActivity.class);
                    intent.putExtra("data", (Serializable) list.get(position));
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });
            holder.tv_agree_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the shared field to this row, since binds of other rows may have
                    // changed it since this row was bound.
                    positions = position;
                    // Refund type 1 needs further input, so the row goes to mListener; type 0 is
                    // agreed at once through operation. Any other type does nothing.
                    if (!CheckUtil.IsEmpty(list.get(position).getRefundType())) {
                        if (list.get(position).getRefundType() == 1) {
                            // 同意退货退款，弹框
                            mListener.onItemClick(position);
                        } else if (list.get(position).getRefundType() == 0) {
                            operation();
                        }
                    }
                }
            });

            // Cancelling asks for confirmation first; the request only goes out from onConfirm.
            holder.tv_cancel_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positions = position;
                    popDelete();
                }
            });

        }
    }

    /**
     * Implemented by the host to handle agreeing to a row with refund type 1; it receives the
     * adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private void popDelete() {
        // Tag 2001 marks this dialog so onConfirm can tell it apart from any other dialog using
        // this adapter as callback.
        new DailogUtils().setContent("是否取消申请退款").setTitle("提示").setRightBtnColor(context.getResources().getColor(R.color.blue_0291FA)).dialog(context, 2001, this).show();
    }


    @Override
    public void onConfirm(int tag) {
        // Only the cancel dialog's tag sends the cancelRefund request, for the row stored in
        // positions.
        if (tag == 2001) {
            Cancel();
        }
    }

    @Override
    public void onCancel(int tag) {

    }

    //同意退货退款
    private void operation() {
        // The body carries the row's consultId and refundId and the status field, with the other
        // slots empty, in the order InputToJson.consultList takes them; the reply arrives in
        // onResponse under this path.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(InputToJson.consultList(
                "", list.get(positions).getConsultId() + "", "", "", "",list.get(positions).getRefundId()+"",status+"")),
                "/shopkeeper/order/refund/consentRefund", this);
        // The loading dialog shown after sending is closed by onResponse or onError.
        Utils.showDialog(context);
    }

    //取消退款申请
    private void Cancel() {
        Log.e("TAG", "Cancel: " + list.get(positions).getRefundId());
        // Only refundId is sent, as a query parameter; the row comes from positions as set by the
        // cancel tap.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("refundId", list.get(positions).getRefundId() + ""),
                "/shopkeeper/order/refund/cancelRefund", this);
        Utils.showDialog(context);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        Log.e("TAG", "onError: " + e.getMessage());
        // Any exception from closing the dialog is swallowed, so the error callback itself does
        // not throw.
        try {
            Utils.dismissDialog(context);
        } catch (Exception e1) {

        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(String response, int id, String tag) {
        // The loading dialog is dismissed before parsing. Only code 20000 counts as success, after
        // which a ConsultActivity host is closed. Other codes and parse errors leave the screen
        // open and show a failure message.
        Utils.dismissDialog(context);
        // Replies are told apart by the request path passed as tag.
        switch (tag) {
            case "/shopkeeper/order/refund/consentRefund":
                try {
                    Log.e("TAG", "onResponse: 成功");
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("code") == 20000) {
                        Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "onResponse: 操作");
                        // The list itself is not changed here, so this only rebinds the current
                        // rows before the host may close.
                        notifyDataSetChanged();
                        if (ConsultActivity.class.isInstance(context)) {
                            ((ConsultActivity) context).finish();
                        }
                    } else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "/shopkeeper/order/refund/cancelRefund":
                try {
                    JSONObject object = new JSONObject(response);
                    Log.e("TAG", "onResponse: 成功");
                    if (object.optInt("code") == 20000) {
                        Toast.makeText(context, "取消成功", Toast.LENGTH_LONG).show();
                        Log.e("TAG", "onResponse: 取消");
                        notifyDataSetChanged();
                        if (ConsultActivity.class.isInstance(context)) {
                            ((ConsultActivity) context).finish();
                        }
                    } else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one item_consults row, looked up once when the holder is created so that
     * binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_refund_consult, tv_refund_time, tv_consult_type, tv_consult_goods,
                tv_consult_reason, tv_time, tv_cancel_refund, tv_refuse_refund, tv_agree_refund,
                tv_consult_describe, tv_consult_time;
        private RecyclerView recycler;
        private LinearLayout layoput_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_refund_consult = itemView.findViewById(R.id.tv_refund_consult);
            tv_refund_time = itemView.findViewById(R.id.tv_refund_time);
            tv_consult_type = itemView.findViewById(R.id.tv_consult_type);
            tv_consult_goods = itemView.findViewById(R.id.tv_consult_goods);
            tv_consult_reason = itemView.findViewById(R.id.tv_consult_reason);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_cancel_refund = itemView.findViewById(R.id.tv_cancel_refund);
            tv_refuse_refund = itemView.findViewById(R.id.tv_refuse_refund);
            tv_agree_refund = itemView.findViewById(R.id.tv_agree_refund);
            tv_consult_describe = itemView.findViewById(R.id.tv_consult_describe);
            tv_consult_time = itemView.findViewById(R.id.tv_consult_time);

            recycler = itemView.findViewById(R.id.recycler);
            layoput_time = itemView.findViewById(R.id.layoput_time);
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so a row's id changes when rows are inserted or removed above it.
        return i;
    }

    //设置倒计时
    public void setRemainTime(String begin, int tag, ViewHolder holder) {
        // Cancels the previous countdown first, so only the most recent call keeps writing to a
        // holder; without it older timers would keep ticking on recycled rows.
        if (!CheckUtil.IsEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
        // Stays 0 when the deadline cannot be computed or parsed, so the timer then finishes at
        // once.
        long thisTime = 0;
        try {
            // The deadline comes back as text and is parsed with the same pattern and default time
            // zone, so the round trip keeps the instant. For example, created one day ago with tag
            // 1 leaves about two days, 172,800,000 ms.
            String sTime = getEndDay(begin, tag);
            long loooo10 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(sTime).getTime();
            Date date = new Date();
            long cTime = date.getTime();
            thisTime = loooo10 - cTime;
        } catch (Exception e) {
        }

        // A duration of zero or less, as when the deadline has passed, makes the platform timer
        // call onFinish straight away on start; otherwise it ticks every 1000 ms.
        countDownTimer = new CountDownTimer(thisTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops the timer once the activity is finishing or destroyed, so views of a
                // closed screen are not touched.
                if (isHostGone()) {
                    cancel();
                    return;
                }
                // The holder may have been recycled for another row; the text is written only
                // while it still shows position 0.
                if (holder.getAdapterPosition() != 0) {
                    return;
                }
                // Utils.getConsultTime formats the remaining milliseconds; the tag picks which
                // party the message says must act and what the system then does.
                String fength = Utils.getConsultTime(millisUntilFinished);
                switch (tag) {
                    case 1:
                        holder.tv_consult_time.setText(fength + "内商家未处理,系统自动退款");
                        break;
                    case 2:
                        holder.tv_consult_time.setText(fength + "后买家未处理,系统自动退款");
                        break;
                    case 3:
                        holder.tv_consult_time.setText(fength + "后商家未处理,系统自动同意");
                        break;
                }
            }

            @Override
            public void onFinish() {
                // Only a tag 1 deadline reloads the list through initData when it runs out, and
                // not once the host is gone.
                if (tag == 1 && !isHostGone()) {
                    initData();
                }
            }
        };
        countDownTimer.start();
    }

    private boolean isHostGone() {
        // A context that is not an Activity is never treated as gone.
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /**
     * 根据类型计算截止时间
     */
    public static String getEndDay(String begin, int tag) {
        // The same pattern and the device's default time zone are used to parse and to format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();//日历对象
        Date beginDate = null;//起始时间
        try {
            // An unparsable begin is logged and leaves beginDate null, so setTime then throws; a
            // null begin throws from parse itself. setRemainTime's catch turns either into a
            // zero-length timer.
            beginDate = formatter.parse(begin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(beginDate);//设置日历时间
        // Days are added by setting the day of month past its end; the calendar is lenient by
        // default, so day 30 of a 31-day month plus 3 becomes day 2 of the next month, with the
        // time of day kept.
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        // Tags 1, 2 and 3 add 3, 5 and 10 days; any other tag returns the begin time unchanged,
        // only reformatted.
        if (1 == tag) {
            calendar.set(Calendar.DATE, date+3);
        } else if (2 == tag) {
            calendar.set(Calendar.DATE, date+5);
        } else if (3 == tag) {
            calendar.set(Calendar.DATE, date+10);
        }
        String endDate = formatter.format(calendar.getTime());
        return endDate;
    }
    public void initData() {
        // Requests the first page of 20 consultation entries for the first row's detailId, with
        // this adapter as callback. It reads list.get(0), so the list must not be empty when it is
        // called.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("detailId", list.get(0).getDetailId() + "").addParams("pageNum", 1 + "").addParams("pageSize", 20 + "")
                , "/shopkeeper/order/refund/getConsultList", this);
    }
}
