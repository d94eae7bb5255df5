/*
 * Shows one order to the shop owner and lets them act on it: close it, change its price, mark it
 * delivered, remind the buyer, start a refund or negotiation, edit a remark, copy details, or
 * contact the buyer. The screen is drawn twice. initData first lays out the status views from
 * intent extras. Then each onStart and onResume fetches /shopkeeper/order/getInfo, and onResponse
 * redraws the screen from the server's order through initDatas. Every request goes through
 * NetUtils with this activity as callback, and onResponse picks its branch by the request path,
 * which comes back as the tag. A single countDownTimer, shared by setRemainTime and
 * setRemainTimes, writes the auto-close or auto-confirm text into order_time, and an ended close
 * countdown triggers another getInfo fetch.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.ChatActivity;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ChoosePhoneDialog;
import com.ralmevo.zj_b.utils.ChoosePhoneListDialog;
import com.ralmevo.zj_b.utils.Constants;
import com.ralmevo.zj_b.utils.StatusBarUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.workbench.order.ModifyOrderPriceActivity;
import com.ralmevo.zj_b.workbench.order.RefundActivity;
import com.ralmevo.zj_b.workbench.order.ResetOrderAdrActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements NetUtils.Callback itself, so every request sent from here reports back to onResponse
 * or onError on this same instance.
 */
public class OrderDetailActivity extends Activity implements View.OnClickListener,NetUtils.Callback {

    private RecyclerView recyclerView;
    private OrderDetailAdapter adapter;
    private TextView deliver_goods,tv_service,payment_mode,tv_remind,tv_refund,desc,addRemark;

    private LinearLayout time,layout_start,layout_title,layout_remarks,layout_mode;
    private RelativeLayout layout_modification;
    /**
     * Close reason picked in the close dialog. closedOrder sends whatever this holds as
     * statusDescribe, so each reason button stores its label here before calling it.
     */
    String str="";

    /**
     * Popups are kept in fields so their click listeners can dismiss them. Each is replaced by a
     * new instance every time its dialog opens.
     */
    private BasePopupView choosePhoneDialog,choosePhoneListDialog,clsedDialog;

    /**
     * The one live countdown, shared by setRemainTime and setRemainTimes. Both cancel it before
     * replacing it, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer timer;
    private TextView order_time,orderId,tv_states,adrDesc,payment_time,xiaDan_time,from_type,jianMoney,yuanMoney,payMoney,copyBtn,modifyAdr,tv_extend,modify_price,closedOrderBtn;
    private ImageView state1,state2,state3,state4,iv_state;
    private TextView receiverinfo,tv_title;

    /**
     * Delivery time from the intent. When set, the shipped-and-delivered state counts its
     * seven-day auto-confirm window from it instead of from the current moment.
     */
    private String arriveTime;
    /**
     * Built on the thread that creates the activity, the main thread, so handleMessage runs there
     * and may touch views. Message 100, posted when a setRemainTimes countdown ends, refetches the
     * order with the current id.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                getOrderDetailInfo(id);
            }
        }
    };
    /**
     * Reminder kind sent to orderRemind and used to pick the reply toast: 2 while awaiting
     * payment, 3 once shipped, 4 while awaiting pickup. Only the status renderers set it, so it
     * keeps its last value when a state does not assign one.
     */
    private int type;
    /**
     * The intent's type extra. A value of 1 switches the whole screen to refund negotiation and
     * makes the refund button open ConsultActivity. A value of 0 makes it open RefundActivity.
     */
    private int types;
    /**
     * Row holding the payment time. onResponse shows it only when the order has a payTime.
     */
    private View layout_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        setContentView(R.layout.activity_order_detail);
        // id and types must be read before initView, because initView runs initData, which
        // branches on types, and the fetches in onStart and onResume read id.
        id=getIntent().getStringExtra("id");
        types=getIntent().getIntExtra("type",0);
        Log.e("TAG", "id" +id );
        initView();
    }
    /**
     * Order id from the intent, sent as orderId by every request. It stays empty until onCreate
     * reads the extra.
     */
    private String id = "";
    /**
     * Binds views and listeners, installs the empty adapter, then draws the provisional state
     * through initData. It is called from onCreate, before the first getInfo request goes out.
     */
    protected void initView() {
        // 左上角返回图片
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        //状态
        state1=findViewById(R.id.state1);
        state2=findViewById(R.id.state2);
        state3=findViewById(R.id.state3);
        state4=findViewById(R.id.state4);
        desc=findViewById(R.id.desc);

        receiverinfo = findViewById(R.id.receiverinfo);
        //地址
        adrDesc = findViewById(R.id.adrDesc);
        payment_time =findViewById( R.id. payment_time);
        orderId =findViewById( R.id.orderId);
        from_type =findViewById( R.id.from_type);
        xiaDan_time =findViewById( R.id.xiaDan_time);
        order_time =findViewById( R.id.order_time);
        //改价布局
        layout_modification = findViewById( R.id.layout_modification);
        //原价
        yuanMoney = findViewById( R.id.yuanMoney);
        //改价
        jianMoney = findViewById( R.id.jianMoney);
        //实付款
        payMoney = findViewById( R.id.payMoney);
        tv_service = findViewById( R.id.tv_service);
        layout_remarks = findViewById( R.id.layout_remarks);

        copyBtn = findViewById( R.id.copyBtn);
        copyBtn.setOnClickListener(this);
        // 关闭订单
        closedOrderBtn = findViewById( R.id.closedOrderBtn);
        closedOrderBtn.setOnClickListener(this);
        //修改价格
        modify_price = findViewById( R.id.modify_price);
        modify_price.setOnClickListener(this);
        tv_extend = findViewById( R.id.tv_extend);
        deliver_goods = findViewById( R.id.deliver_goods);
        deliver_goods.setOnClickListener(this);
        tv_remind = findViewById( R.id.tv_remind);
        payment_mode = findViewById( R.id.payment_mode);
        tv_refund = findViewById( R.id.tv_refund);
        time = findViewById( R.id.time);
        modifyAdr = findViewById( R.id.modifyAdr);
        iv_state = findViewById( R.id.iv_state);
        layout_start = findViewById( R.id.layout_start);
        tv_states = findViewById( R.id.tv_states);
        layout_title = findViewById( R.id.layout_title);
        layout_time = findViewById( R.id.layout_time);
        layout_mode = findViewById( R.id.layout_mode);
        tv_title = findViewById( R.id.tv_title);

        tv_remind.setOnClickListener(this);
        findViewById(R.id.tv_refund).setOnClickListener(this);
        findViewById(R.id.phoneBtn).setOnClickListener(this);
        findViewById(R.id.copyAdrsBtn).setOnClickListener(this);
        findViewById(R.id.modifyAdr).setOnClickListener(this);
        findViewById(R.id.closedOrderBtn).setOnClickListener(this);
        tv_service.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        addRemark = findViewById(R.id.addRemark);
        addRemark.setOnClickListener(this);

        // The adapter starts empty. onResponse fills it with the order once getInfo answers with
        // at least one detail item.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        initData();
    }

    /**
     * Draws a provisional status from intent extras so the screen is filled before the server
     * answers. The order extra picks the main state and status the sub-state, mirroring the cases
     * initDatas later applies to orderStatus and statusDetails. endtime, determineTime and
     * arriveTime feed the countdowns and the refund window.
     */
    private void initData() {
        int orderType = getIntent().getIntExtra("order", 0);
        int status= getIntent().getIntExtra("status", 0);
        getIntent().getIntExtra("deliveryType", 0);
        String endtime = getIntent().getStringExtra("endtime");
        String determineTime = getIntent().getStringExtra("determineTime");
        arriveTime = getIntent().getStringExtra("arriveTime");
        String detailType = getIntent().getStringExtra("detailType");
        // Refund negotiation ignores the order state. It hides the step row, the countdown and the
        // title row, and relabels the refund button as the negotiation action.
        if(types==1){
            tv_states.setVisibility(View.VISIBLE);
            layout_start.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            layout_title.setVisibility(View.GONE);
            tv_title.setText("退款");
            tv_states.setText("退款协商中");
            tv_refund.setText("协商处理");
            tv_refund.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
            iv_state.setImageResource(R.mipmap.tuikuan);
            modifyAdr.setVisibility(View.GONE);
        }else{
            // An order value outside 0 to 4 matches no case and leaves the layout's default
            // visibility and text in place.
            switch (orderType) {
                case 0:
                    //待付款
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state2);
                    tv_refund.setVisibility(View.GONE);
                    tv_title.setText("待付款");
                    time.setVisibility(View.VISIBLE);
                    tv_states.setVisibility(View.GONE);
                    tv_service.setVisibility(View.GONE);
                    deliver_goods.setVisibility(View.GONE);
                    layout_mode.setVisibility(View.GONE);
                    iv_state.setImageResource(R.mipmap.wait_pay_icon);
                    layout_start.setVisibility(View.VISIBLE);
                    // With type 2, a later reminder asks the buyer to pay, and the reply toast is
                    // worded for payment.
                    type=2;
                    // detailType picks the close countdown. A value of 1 counts to endtime plus
                    // two hours, and 2 counts to endtime itself; both hide the price button. A
                    // value of 3 counts to endtime with the price button shown. An empty
                    // detailType starts no countdown here.
                    if (!CheckUtil.IsEmpty(detailType)){
                        if (Integer.parseInt(detailType)==1){
                            Log.e("TAG", "initData: 拼团");
                            setRemainTimes(endtime,3);
                            modify_price.setVisibility(View.GONE);
                        }else if (Integer.parseInt(detailType)==2){
                            Log.e("TAG", "initData: 拼单");
                            modify_price.setVisibility(View.GONE);
                            setRemainTimes(endtime,4);
                        }else if (Integer.parseInt(detailType)==3){
                            // joinType still holds its default 0 at this point, because initData
                            // runs from onCreate before any getInfo response arrives, so
                            // detailType 3 takes this first branch.
                            if (joinType==0){
                                Log.e("TAG", "initData: 直购");
                                modify_price.setVisibility(View.VISIBLE);
                                setRemainTimes(endtime,4);
                            }else if (joinType==3){
                                Log.e("TAG", "initData: 议价");
                                setRemainTimes(endtime,4);
                                modify_price.setVisibility(View.VISIBLE);
                            }
                        }
                    }


                    break;

                case 1:
                    //待组队
                    if (status == 1) {
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state3);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state4);
                        tv_title.setText("待组队");
                        iv_state.setImageResource(R.mipmap.daizudui);
                        tv_refund.setVisibility(View.GONE);
                        time.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.VISIBLE);
                        tv_service.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        tv_states.setVisibility(View.GONE);
                        layout_start.setVisibility(View.VISIBLE);
                    }
                    if (status == 2) {
                        tv_states.setVisibility(View.GONE);
                        //待取货
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state3);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state4);
                        tv_title.setText("待取货");
                        copyBtn.setVisibility(View.VISIBLE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                        tv_remind.setText("提醒买家取货");
                        tv_service.setVisibility(View.GONE);
                        time.setVisibility(View.VISIBLE);
                        deliver_goods.setVisibility(View.GONE);
                        iv_state.setImageResource(R.mipmap.daiquhuo);
                        layout_start.setVisibility(View.VISIBLE);
                        // The pickup countdown runs to seven days after endtime, labelled as
                        // automatic receipt confirmation. When it ends, no refetch follows.
                        if (!CheckUtil.IsEmpty(endtime)){
                            setRemainTime(endtime,2);
                        }
                        // With type 4, a later reminder asks the buyer to pick up the goods.
                        type=4;
                    }
                    if (status == 3) {
                        tv_states.setVisibility(View.GONE);
                        //待发货
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state3);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state4);
                        tv_title.setText("待发货");
                        time.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.VISIBLE);
                        closedOrderBtn.setVisibility(View.GONE);
                        tv_service.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                        iv_state.setImageResource(R.mipmap.daifahuo);
                        layout_start.setVisibility(View.VISIBLE);
                        deliver_goods.setVisibility(View.VISIBLE);
                        // Only awaiting shipment shows the address change here. onResponse later
                        // sets modifyAdr again from deliveryType, for every state.
                        modifyAdr.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    tv_states.setVisibility(View.GONE);
                    //已发货
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state3);
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state4);
                    tv_title.setText("已发货");
                    copyBtn.setVisibility(View.VISIBLE);
                    closedOrderBtn.setVisibility(View.GONE);
                    modify_price.setVisibility(View.GONE);
                    deliver_goods.setVisibility(View.GONE);
                    tv_remind.setText("提醒买家收货");
                    tv_service.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.mipmap.yifahuo);
                    layout_start.setVisibility(View.VISIBLE);
                    // With type 3, a later reminder asks the buyer to confirm receipt.
                    type=3;
                    // Sub-status 1 leaves tv_service as a delivery action that sends goodsArrive.
                    // Sub-status 2 labels it delivered and starts the seven-day auto-confirm
                    // countdown.
                    if (status == 1) {
                        time.setVisibility(View.GONE);
                        tv_service.setText("送达");
                    }
                    if (status == 2) {
                        tv_service.setText("已送达");
                        if (!CheckUtil.IsEmpty(arriveTime)){
                            Log.e("TAG", "initData: 送达时间不为空" );
                            time.setVisibility(View.VISIBLE);
                            setRemainTime(arriveTime, 2);
                        }else {
                            // Without an arrive time, the countdown is anchored at the current
                            // moment, so it starts a full seven days each time this branch runs.
                            Date date = new Date();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            time.setVisibility(View.VISIBLE);
                            String dateString = formatter.format(date);
                            if (!CheckUtil.IsEmpty(dateString)) {
                                setRemainTime(dateString, 2);
                            }
                        }


                    }

                    break;
                case 3:
                    // Closed orders: each sub-status from 1 to 5 writes its own reason into
                    // tv_states and hides every action and the step row. Other values leave the
                    // views unchanged.
                    if (status == 1) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("未支付客户取消");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        deliver_goods.setVisibility(View.GONE);
                        time.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        tv_refund.setVisibility(View.GONE);
                        tv_service.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        layout_title.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    if (status == 2) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("未支付商家取消");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        time.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        tv_refund.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        tv_service.setVisibility(View.GONE);
                        layout_title.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    if (status == 3) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("待支付超时");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        layout_title.setVisibility(View.GONE);
                        time.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        tv_service.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        tv_refund.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    if (status == 4) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("支付失败");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        time.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        tv_service.setVisibility(View.GONE);
                        layout_title.setVisibility(View.GONE);
                        tv_refund.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    if (status == 5) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("系统自动关闭");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        tv_refund.setVisibility(View.GONE);
                        time.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        tv_service.setVisibility(View.GONE);
                        layout_title.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // Completed covers sub-status 1, 2 and 3 alike. The four step icons all use
                    // state1.
                    if (status == 1 || status == 2 || status==3) {
                        tv_states.setVisibility(View.GONE);
                        //已完成
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state3);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state4);
                        tv_title.setText("已完成");
                        time.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        tv_service.setVisibility(View.GONE);
                        layout_start.setVisibility(View.VISIBLE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                        layout_title.setVisibility(View.GONE);
                        iv_state.setImageResource(R.mipmap.wait_pay_icon);
                        // The refund button depends on determineTime. Without it, tv_refund keeps
                        // the layout's visibility.
                        if (!CheckUtil.IsEmpty(determineTime)){
                            String[] arr = determineTime.split(" ");
                            String[] arr_2 = arr[0].split("-");
                            int i = Integer.parseInt(arr_2[2]);
                            // Both sides use the pattern yyyy-MM-dd HH:mm:ss, whose fixed-width,
                            // zero-padded, largest-first fields make string order match time
                            // order. Example: determineTime on day 3 at noon ends on day 10 at
                            // noon, so a check on day 11 compares below zero and hides the refund
                            // button.
                            if (getEndDay(determineTime, 2).compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) < 0){
                                tv_refund.setVisibility(View.GONE);
                            }else {
                                tv_refund.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    break;
            }
        }
    }

    /**
     * onStart and onResume each send getInfo, so a fresh start, or a return from a screen that
     * covered this one, sends two requests and shows the loading dialog for each.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getOrderDetailInfo(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetailInfo(id);
    }

    /**
     * Handlers that read the response return while detailBean is still null. Most also return
     * early when ButtonUtils.isFastClick reports a repeated tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addRemark:
                if(ButtonUtils.isFastClick()){
                    return;
                }
                // Request code 1. onActivityResult reads the remark back only when the result code
                // is 2.
                Intent intent1 = new Intent(this, OrderRemarkActivity.class);
                intent1.putExtra("id",id);
                // Passes the current remark only when it is non-empty, so the remark screen opens
                // blank for a new remark.
                if (!CheckUtil.IsEmpty(desc.getText().toString())){
                    intent1.putExtra("desc",desc.getText().toString());
                }
                startActivityForResult(intent1,1);
                break;
            case R.id.rl_left_imageview:
                if(ButtonUtils.isFastClick()){
                    return;
                }
                finish();
                break;
            case R.id.closedOrderBtn:
                if(ButtonUtils.isFastClick()){
                    return;
                }
                popClosed();
                break;
            case R.id.copyAdrsBtn:
                if(detailBean == null || ButtonUtils.isFastClick()){
                    return;
                }
                // Receiver name, phone and address are joined with no separator between them.
                String str5 = detailBean.getData().getOrderDelivery().getReceiverName()+ detailBean.getData().getOrderDelivery().getPhone()+ detailBean.getData().getOrderDelivery().getReceiverAddress();
                ClipboardManager cm5 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm5.setText(str5);
                ToastUtils.showShort("个人信息复制成功");
                break;
            case R.id.phoneBtn:
                // Contact chooser. Its buttons are handled by onclicks, which also dismisses it.
                choosePhoneDialog = new XPopup.Builder(this).moveUpToKeyboard(false)
                        .asCustom(new ChoosePhoneDialog(OrderDetailActivity.this, onclicks))
                        .show();
                break;
            case R.id.modifyAdr:
                //修改地址
                if(detailBean == null || ButtonUtils.isFastClick()){
                    return;
                }
                // Takes the order id from the response, not from the intent. No result is read
                // back; the next getInfo response shows the new address.
                Intent adr = new Intent(OrderDetailActivity.this,ResetOrderAdrActivity.class).putExtra("id",detailBean.getData().getOrderId()+"");
                ActivityUtils.startActivity(adr);
                break;
            case R.id.copyBtn:
                if(ButtonUtils.isFastClick()){
                    return;
                }
                // Copies the order number as shown. onResponse sets it from orderId, so before the
                // first response this copies whatever text the view has.
                String str2 = orderId.getText().toString();
                ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm2.setText(str2);
                ToastUtils.showShort("订单编号复制成功");
                break;
            case R.id.deliver_goods:
                if(detailBean == null || ButtonUtils.isFastClick()){
                    return;
                }
                Intent intent = new Intent(this, DelivergoodsActivity.class);
                intent.putExtra("id",id);
                // shopIm uses the same general prefix as the chat id built in ImChat.
                intent.putExtra("shopIm","general"+detailBean.getData().getCreateUser());
                startActivity(intent);
                break;
            case R.id.tv_refund:
                //退款
                if (detailBean == null) {
                    return;
                }
                // When types is 0, this opens a refund for the first detail item with request code
                // 11, whose reply goes to the adapter. Any other types opens negotiation for that
                // item, and no result is read back.
                if (types==0){
                    Intent tui_kuan = new Intent(this, RefundActivity.class);
                    tui_kuan.putExtra("orderId", detailBean.getData().getDetailList().get(0).getOrderId() + "");
                    tui_kuan.putExtra("detailId", detailBean.getData().getDetailList().get(0).getDetailId() + "");
                    tui_kuan.putExtra("type", 2);
                    startActivityForResult(tui_kuan, 11);
                }else {
                    Intent consult = new Intent(this, ConsultActivity.class).putExtra("id",detailBean.getData().getDetailList().get(0).getDetailId()+"");
                    ActivityUtils.startActivity(consult);
                }
                break;
            case R.id.tv_service:
                //配送
                if (detailBean == null) {
                    return;
                }
                // statusDetails 2 means already delivered, either from the server or set locally
                // after a goodsArrive success, so no second request is sent.
                if(detailBean.getData().getStatusDetails()==2){
                    Toast.makeText(this,"货物已送达", Toast.LENGTH_SHORT).show();
                    return;
                }
                getGoodsArrive();

                break;
            case R.id.tv_remind:
                if(ButtonUtils.isFastClick()){
                    return;
                }
                // There is no detailBean check here because the reminder needs only id and type.
                reminGoods();
                break;
            case R.id.modify_price:
                if (detailBean == null) {
                    return;
                }
                Intent intent2 = new Intent(this, ModifyOrderPriceActivity.class);
                intent2.putExtra("orderId", detailBean.getData().getOrderId()+"");
                intent2.putExtra("detailId", detailBean.getData().getDetailList().get(0).getDetailId()+"");
                // payAmount is held in hundredths, as the division by 100 in onActivityResult
                // shows, so it is converted before being passed as money. The new price returns
                // under request code 111.
                intent2.putExtra("money", Utils.fenToYuan(detailBean.getData().getPayAmount()+""));
                startActivityForResult(intent2, 111);
                break;

        }
    }

    /**
     * Each request code is paired with one result code: 1 with 2 for the remark, 11 with 22 for
     * the negotiation text, 111 with 222 for the new price. The system delivers this before
     * onResume, so the getInfo that onResume then sends redraws the remark and price views when
     * its response arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == 2) {
            String desc1 = data.getStringExtra("desc");
            // An empty remark hides the remarks row and relabels the button back to adding one.
            if (!CheckUtil.IsEmpty(desc1)){
                desc.setText(desc1);
                layout_remarks.setVisibility(View.VISIBLE);
                addRemark.setText("修改备注");
            }else {
                layout_remarks.setVisibility(View.GONE);
                addRemark.setText("添加备注");
            }
        }
        if (requestCode == 11 && resultCode == 22) {
            String consult = data.getStringExtra("consult");
            // The negotiation text returned from RefundActivity goes to the adapter unchanged.
            adapter.setConsult(consult);
        }
        if (requestCode == 111 && resultCode == 222) {
            layout_modification.setVisibility(View.VISIBLE);
            String price = data.getStringExtra("price");
            float orderPriceFloat = Float.parseFloat(price);
            // payAmount is divided by 100 before the new price is subtracted. Example: payAmount
            // 2000 and price "15" give 20.0 - 15.0, shown as 5.0 in float's string form.
            float goodsPriceFloat = Float.parseFloat("" + detailBean.getData().getPayAmount()) / 100;
            jianMoney.setText("" + (goodsPriceFloat - orderPriceFloat));
        }
    }


    /**
     * Opens the close-reason dialog. Its clicks go to onclick, which sends the close request.
     */
    private void popClosed() {
        clsedDialog = new XPopup.Builder(this).moveUpToKeyboard(false)
                .asCustom(new ClosedOrderDialog(this, onclick))
                .show();
    }

    /**
     * Each reason stores its label in str before closedOrder reads it, then dismisses the dialog.
     * Cancel only dismisses, so no request is sent.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    clsedDialog.dismiss();
                    break;
                case R.id.reason1:
                    str = "缺货";
                    closedOrder();
                    clsedDialog.dismiss();
                    break;
                case R.id.reason2:
                    str = "买家不想要了";
                    closedOrder();
                    clsedDialog.dismiss();
                    break;
                case R.id.reason3:
                    str = "其他原因";
                    closedOrder();
                    clsedDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * After the fast-click check, each path ends by dismissing the contact chooser. Any exception,
     * such as detailBean still being null, is caught and also dismisses it.
     */
    View.OnClickListener onclicks = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.dialog_choose_im:// 在线联系
                        ImChat();
                        break;
                    case R.id.dialog_choose_phone://拨打电话

                        // The phone list dialog receives a single entry: the receiver's phone from
                        // the response.
                        List<String> list=new ArrayList<>();
                        String phone=detailBean.getData().getOrderDelivery().getPhone();
                        list.add(phone);
                        choosePhoneListDialog=new XPopup.Builder(OrderDetailActivity.this).moveUpToKeyboard(false)
                                .asCustom(new ChoosePhoneListDialog(OrderDetailActivity.this,list))
                                .show();

                        break;
                    case R.id.dialog_choose_cancle:
                        choosePhoneDialog.dismiss();
                        break;
                    default:
                        break;
                }
                choosePhoneDialog.dismiss();
            }catch (Exception e){
                choosePhoneDialog.dismiss();
            }
        }
    };

    /**
     * Opens ChatActivity with a ChatInfo of type 1, whose id is general followed by the order's
     * createUser, and whose name is the receiver's. Before launching, it writes 0 into the shared
     * static CHAT_SETTYPE.
     */
    private void ImChat() {
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId("general" + detailBean.getData().getCreateUser());
        com.ralmevo.zj_b.Constants.CHAT_SETTYPE = 0;
        info.setChatName(detailBean.getData().getOrderDelivery().getReceiverName());
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sends the reminder kind held in type with the order id. The reply is read under the
     * orderRemind tag, where type picks the toast wording.
     */
    private void reminGoods() {
        Log.e("TAG", "type: "+type );
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("orderId", id)
                .addParams("type",type+""), "/shopkeeper/order/orderRemind", this);
        Utils.showDialog(this);
    }

    /**
     * The path doubles as the tag that onResponse switches on. The loading dialog shown here is
     * dismissed by onResponse or onError.
     */
    private void getOrderDetailInfo(String id) {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("orderId", id), "/shopkeeper/order/getInfo", this);
        Utils.showDialog(this);
    }

    /**
     * Marks the goods as arrived. On success, onResponse starts the auto-confirm countdown and
     * flags the order as delivered locally.
     */
    private void getGoodsArrive() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("orderId", id), "/shopkeeper/order/goodsArrive", this);
        Utils.showDialog(this);
    }

    /**
     * Sends str as the close reason. On success, onResponse switches the screen to closed without
     * refetching.
     */
    private void closedOrder() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("orderId", id)
                .addParams("statusDescribe", str), "/shopkeeper/order/applyCloseOrder", this);
        Utils.showDialog(this);
    }

    /**
     * The id parameter is the request id and hides the order id field inside this method. A
     * failure only dismisses the dialog and logs it, leaving the screen as it was.
     */
    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        try {
            Utils.dismissDialog(this);
            Log.e("TAG", "onError: " + e.getMessage());
        } catch (Exception e1) {

        }
    }



    /**
     * Last parsed getInfo response. It is null until the first response, which is why the click
     * handlers check it before reading order data.
     */
    private OrderDetailBean detailBean;
    /**
     * Copied from each getInfo response. initData's detailType 3 branch reads it.
     */
    private int joinType;

    @Override
    public void onResponse(String response, int id, String tag) {
        // The dialog is dismissed first, so it closes for every tag even when parsing below
        // throws.
        Utils.dismissDialog(this);
        try {
            switch (tag) {
                case "/shopkeeper/order/getInfo":
                    // detailBean and joinType are replaced before the response code is checked.
                    detailBean = GsonUtils.fromJson(response, OrderDetailBean.class);
                    joinType=detailBean.getData().getJoinType();
                    // Only code 20000 redraws the status and the remark. The views below are
                    // filled for any code as long as the data object is present, and any exception
                    // skips to the catch at the end.
                    if (detailBean.getCode() == 20000) {
                        Log.e("TAG", "onResponse: "+detailBean.getCode() );
                        initDatas(detailBean.getData());
                        if (!CheckUtil.IsEmpty(detailBean.getData().getShopNotes())){
                            desc.setText(detailBean.getData().getShopNotes());
                            layout_remarks.setVisibility(View.VISIBLE);
                            addRemark.setText("修改备注");
                        }else {
                            layout_remarks.setVisibility(View.GONE);
                            addRemark.setText("添加备注");
                        }

                    }
                    //姓名及电话
                    if (!CheckUtil.IsEmpty(detailBean.getData().getOrderDelivery().getReceiverName() + "") && !CheckUtil.IsEmpty(detailBean.getData().getOrderDelivery().getPhone() + "")) {
                        receiverinfo.setText(detailBean.getData().getOrderDelivery().getReceiverName() + " " + detailBean.getData().getOrderDelivery().getPhone());
                    } else if (CheckUtil.IsEmpty(detailBean.getData().getOrderDelivery().getPhone() + "")) {
                        receiverinfo.setText(detailBean.getData().getOrderDelivery().getReceiverName());
                    } else {
                        receiverinfo.setText(detailBean.getData().getOrderDelivery().getPhone());
                    }

                    // deliveryType 1 shows the receiver address and offers the address change. Any
                    // other value shows the self-pickup label and hides it. This runs after
                    // initDatas, so it decides modifyAdr for every state.
                    if (detailBean.getData().getDeliveryType() == 1) {
                        adrDesc.setText(detailBean.getData().getOrderDelivery().getReceiverAddress());
                        modifyAdr.setVisibility(View.VISIBLE);
                    }else {
                        adrDesc.setText("买家自提");
                        modifyAdr.setVisibility(View.GONE);
                    }

                    orderId.setText(detailBean.getData().getOrderId() + "");

                    if (!CheckUtil.IsEmpty(detailBean.getData().getPayTime())){
                        layout_time.setVisibility(View.VISIBLE);
                        payment_time.setText(detailBean.getData().getPayTime());
                    }else {
                        layout_time.setVisibility(View.GONE);
                    }
                    xiaDan_time.setText(detailBean.getData().getCreateTime());
                    // isModify 1 shows the price reduction on the first detail item. Example:
                    // unitPrice 5000 and modifyAmount 4500 give jian 500, passed to
                    // Utils.fenToYuan as "-500".
                    if (detailBean.getData().getIsModify() == 1) {
                        int modifyAmount = Integer.parseInt(detailBean.getData().getDetailList().get(0).getModifyAmount() + "");
                        int jian=detailBean.getData().getDetailList().get(0).getUnitPrice() - modifyAmount;
                        int jianMoneys=0+jian;
                        jianMoney.setText(Utils.fenToYuan("-"+jianMoneys));
                    }else {
                        layout_modification.setVisibility(View.GONE);
                    }
                    yuanMoney.setText(Utils.fenToYuan(detailBean.getData().getDetailList().get(0).getUnitPrice() + ""));
                    payMoney.setText(Utils.fenToYuan(detailBean.getData().getPayAmount() + ""));
                    from_type.setText(detailBean.getData().getUsername());
                    Log.e("TAG", "onResponse: "+detailBean.getData().getPayType() );
                    // payType 11 gets one label, and 21 and 22 share the other. Any other
                    // non-empty code shows the row with payment_mode's text unchanged.
                    if (!CheckUtil.IsEmpty(detailBean.getData().getPayType())){
                        layout_mode.setVisibility(View.VISIBLE);
                        if (detailBean.getData().getPayType()==11){
                            payment_mode.setText("支付宝");
                        }else if (detailBean.getData().getPayType()==21){
                            payment_mode.setText("微信");
                        }else if (detailBean.getData().getPayType()==22){
                            payment_mode.setText("微信");
                        }
                    }else {
                        layout_mode.setVisibility(View.GONE);
                    }

                    // The adapter receives a one-element list holding the whole order, and only
                    // when the order has detail items.
                    if (detailBean.getData().getDetailList().size() > 0) {
                        List<OrderDetailBean.DataBean> list = new ArrayList<>();
                        list.add(detailBean.getData());
                        adapter.setdata(list);
                    }
                    break;
                case "/shopkeeper/order/applyCloseOrder":
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // Success is drawn locally: the closed title, the manual-close reason, and
                    // hidden actions and step row. The next getInfo redraws from the server.
                    if (code == 20000) {
                        //已关闭
                        tv_title.setText("已关闭");
                        tv_states.setText("商家手动关闭订单");
                        tv_states.setVisibility(View.VISIBLE);
                        layout_start.setVisibility(View.GONE);
                        time.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                        ToastUtils.showShort("操作成功");
                    }

                    break;
                case "/shopkeeper/order/goodsArrive":
                    JSONObject json = new JSONObject(response);
                    int code2 = json.optInt("code");
                    // On success, the seven-day auto-confirm countdown starts from now, and
                    // statusDetails is set to 2 locally, so another tap on tv_service only shows
                    // the delivered toast.
                    if (code2 == 20000) {
                        Toast.makeText(this,"操作成功", Toast.LENGTH_SHORT).show();
                        time.setVisibility(View.VISIBLE);
                        Date date = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateString = formatter.format(date);
                        if (!CheckUtil.IsEmpty(dateString)) {
                            setRemainTime(dateString, 2);
                        }
                        detailBean.getData().setStatusDetails(2);
                        tv_service.setText("已送达");
                    }

                    break;
                case "/shopkeeper/order/orderRemind":
                    JSONObject jsonObject1 = new JSONObject(response);
                    int code1 = jsonObject1.optInt("code");
                    // Codes other than 20000, 50000 and 50219 show nothing. Within 20000 and
                    // 50219, type picks the wording, and a type outside 2 to 4 shows no toast.
                    switch (code1) {
                        case 20000:
                            if (type==2){
                                Toast.makeText(this,"提醒成功,待买家付款", Toast.LENGTH_LONG).show();
                            }
                            if (type==3){
                                Toast.makeText(this,"提醒成功,待买家收货", Toast.LENGTH_LONG).show();
                            }
                            if (type==4){
                                Toast.makeText(this,"提醒成功,待买家取货", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 50000:
                            Toast.makeText(this,"订单不存在", Toast.LENGTH_LONG).show();
                            break;
                        case 50219:
                            //今日已提醒
                            if (type==2){
                                Toast.makeText(this,"今日已提醒买家付款", Toast.LENGTH_LONG).show();
                            }
                            if (type==3){
                                Toast.makeText(this,"今日已提醒买家收货", Toast.LENGTH_LONG).show();
                            }
                            if (type==4){
                                Toast.makeText(this,"今日已提醒买家取货", Toast.LENGTH_LONG).show();
                            }
                            break;

                    }

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server-driven counterpart of initData: orderStatus picks the main state and statusDetails
     * the sub-state. onResponse passes detailBean.getData(), so data and detailBean.getData() are
     * the same object here.
     */
    private void initDatas(OrderDetailBean.DataBean data) {
        // Refund negotiation mode keeps the refund layout on every refetch, whatever the order
        // state is.
        if(types==1){
            tv_states.setVisibility(View.VISIBLE);
            tv_title.setText("退款");
            iv_state.setImageResource(R.mipmap.tuikuan);
            tv_states.setText("退款协商中");
            layout_start.setVisibility(View.GONE);
            tv_refund.setText("协商处理");
            time.setVisibility(View.GONE);
            layout_title.setVisibility(View.GONE);
        }else {
            // An orderStatus outside 0 to 4 matches no case, and the views keep what initData or
            // an earlier response drew.
            switch (data.getOrderStatus()) {
                case 0:
                    //待付款
                    type=2;
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state2);
                    tv_refund.setVisibility(View.GONE);
                    tv_title.setText("待付款");
                    time.setVisibility(View.VISIBLE);
                    tv_states.setVisibility(View.GONE);
                    deliver_goods.setVisibility(View.GONE);
                    iv_state.setImageResource(R.mipmap.wait_pay_icon);
                    layout_mode.setVisibility(View.GONE);
                    layout_start.setVisibility(View.VISIBLE);
                    // This starts a countdown to endTime plus seven days, but each setRemainTimes
                    // call below cancels it first. The remaining countdown is therefore the one
                    // for the detail type, or none if that one has already expired. Only when no
                    // branch below calls setRemainTimes does this one keep running.
                    if (!CheckUtil.IsEmpty(data.getEndTime())) {
                        setRemainTime(data.getEndTime(), 1);
                    }
                    // Reads the first detail item, so the detail list must hold at least one
                    // entry. An empty list throws, and onResponse's catch ends the redraw.
                    if (data.getDetailList().get(0).getDetailType()==1){
                        Log.e("TAG", "initData: 拼团");
                        // Type 3 counts to endTime plus two hours. Example: an endTime of 10:00:00
                        // gives a close at 12:00:00, and the countdown's end triggers a refetch.
                        setRemainTimes(data.getEndTime(),3);
                    }else if (data.getDetailList().get(0).getDetailType()==2){
                        Log.e("TAG", "initData: 订单");
                        setRemainTimes(data.getEndTime(),4);
                    }else if (data.getDetailList().get(0).getDetailType()==3){
                        if (data.getJoinType()==0){
                            Log.e("TAG", "initData: 直购");
                            setRemainTimes(data.getEndTime(),4);
                        }else if (data.getJoinType()==3){
                            Log.e("TAG", "initData: 议价");
                            setRemainTimes(data.getEndTime(),4);
                        }
                    }

                    break;
                case 1:
                    //待组队
                    if (detailBean.getData().getStatusDetails() == 1) {
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state3);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state4);
                        tv_title.setText("待组队");
                        iv_state.setImageResource(R.mipmap.daizudui);
                        tv_refund.setVisibility(View.GONE);
                        time.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.VISIBLE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        tv_states.setVisibility(View.GONE);
                        layout_start.setVisibility(View.VISIBLE);
                    }
                    // The pickup countdown runs to seven days after endTime and is labelled as
                    // auto-confirm. Its end does not refetch.
                    if (detailBean.getData().getStatusDetails() == 2) {
                        tv_states.setVisibility(View.GONE);
                        // With type 4, a reminder asks the buyer to pick up the goods.
                        type=4;
                        //待取货
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state3);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state4);
                        tv_title.setText("待取货");
                        copyBtn.setVisibility(View.VISIBLE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                        tv_remind.setText("提醒买家取货");
                        time.setVisibility(View.VISIBLE);
                        deliver_goods.setVisibility(View.GONE);
                        iv_state.setImageResource(R.mipmap.daiquhuo);
                        layout_start.setVisibility(View.VISIBLE);
                        if (!CheckUtil.IsEmpty(detailBean.getData().getEndTime())){
                            setRemainTime(detailBean.getData().getEndTime(),2);
                        }
                    }
                    if (detailBean.getData().getStatusDetails() == 3) {
                        tv_states.setVisibility(View.GONE);
                        //待发货
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state3);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state4);
                        tv_title.setText("待发货");
                        time.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.VISIBLE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                        iv_state.setImageResource(R.mipmap.daifahuo);
                        layout_start.setVisibility(View.VISIBLE);
                        deliver_goods.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    tv_states.setVisibility(View.GONE);
                    //已发货
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state3);
                    Glide.with(OrderDetailActivity.this).load(R.mipmap.state2).into(state4);
                    tv_title.setText("已发货");

                    // The extension flag changes tv_extend only when present. 0 hides it, and any
                    // other value shows the extended-receipt notice.
                    if (!CheckUtil.IsEmpty(detailBean.getData().getIsExtendDelivery())){
                        if (detailBean.getData().getIsExtendDelivery()==0){
                            tv_extend.setVisibility(View.GONE);
                        }else {
                            tv_extend.setVisibility(View.VISIBLE);
                            tv_extend.setText("买家已延长收货时间");
                        }
                    }

                    // With type 3, a reminder asks the buyer to confirm receipt.
                    type=3;
                    copyBtn.setVisibility(View.VISIBLE);
                    closedOrderBtn.setVisibility(View.GONE);
                    modify_price.setVisibility(View.GONE);
                    deliver_goods.setVisibility(View.GONE);
                    tv_remind.setText("提醒买家收货");
                    iv_state.setImageResource(R.mipmap.yifahuo);
                    layout_start.setVisibility(View.VISIBLE);
                    // Sub-status 1 keeps tv_service as the delivery action with the countdown
                    // hidden. Sub-status 2 labels it delivered and shows the auto-confirm
                    // countdown.
                    if (detailBean.getData().getStatusDetails()==1){
                        time.setVisibility(View.GONE);
                        tv_service.setText("送达");
                    }
                    if (detailBean.getData().getStatusDetails()==2){
                        tv_service.setText("已送达");
                        // arriveTime is the intent extra, not a response field, so every refetch
                        // anchors the countdown at the same time.
                        if (!CheckUtil.IsEmpty(arriveTime)){
                            Log.e("TAG", "initData: 送达时间不为空" );
                            time.setVisibility(View.VISIBLE);
                            setRemainTime(arriveTime, 2);
                        }else {
                            // Without an arrive time, the anchor is the current moment, so each
                            // refetch restarts a full seven-day countdown.
                            Date date = new Date();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            time.setVisibility(View.VISIBLE);
                            String dateString = formatter.format(date);
                            if (!CheckUtil.IsEmpty(dateString)) {
                                setRemainTime(dateString, 2);
                            }
                        }
                    }
                    break;
                case 3:
                    // Closed states: unlike initData, these leave tv_refund, tv_service and
                    // layout_title as they were, and change only the reason text and the listed
                    // actions.
                    if (detailBean.getData().getStatusDetails() == 1) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("未支付客户取消");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        time.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    if (detailBean.getData().getStatusDetails() == 2) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("未支付商家取消");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        time.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    if (detailBean.getData().getStatusDetails() == 3) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("待支付超时");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        time.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    if (detailBean.getData().getStatusDetails() == 4) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("支付失败");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        time.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    if (detailBean.getData().getStatusDetails() == 5) {
                        tv_states.setVisibility(View.VISIBLE);
                        tv_states.setText("系统自动关闭");
                        layout_start.setVisibility(View.GONE);
                        tv_title.setText("已关闭");
                        time.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // Completed covers sub-status 1, 2 and 3. tv_refund keeps the visibility
                    // initData gave it from determineTime.
                    if (detailBean.getData().getStatusDetails() == 1 || detailBean.getData().getStatusDetails() == 2 || detailBean.getData().getStatusDetails()==3 ) {
                        tv_states.setVisibility(View.GONE);
                        //已完成
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state1);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state2);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state3);
                        Glide.with(OrderDetailActivity.this).load(R.mipmap.state1).into(state4);
                        tv_title.setText("已完成");
                        time.setVisibility(View.GONE);
                        deliver_goods.setVisibility(View.GONE);
                        layout_start.setVisibility(View.VISIBLE);
                        copyBtn.setVisibility(View.GONE);
                        closedOrderBtn.setVisibility(View.GONE);
                        modify_price.setVisibility(View.GONE);
                        iv_state.setImageResource(R.mipmap.wait_pay_icon);

                    }

                    break;
            }
        }

    }


    /**
     * Counts down to seven days after pTime: the end is getEndDay(pTime, type) and the remaining
     * time is that end minus now. A pTime already more than seven days old, or one that cannot be
     * parsed, starts no countdown, so no refetch follows.
     */
    private void setRemainTime(String pTime, final int type) {
        // Cancels the previous countdown, whichever method started it, so only one timer writes
        // order_time.
        if (!CheckUtil.IsEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
        long endTime = 0;
        long time = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Example: a pTime of day 1 at 10:00:00 gives an end of day 8 at 10:00:00. Checked on
            // day 7 at 10:00:00, the remaining time is 86,400,000 ms.
            endTime = format.parse(getEndDay(pTime, type)).getTime();
            time = System.currentTimeMillis();
            endTime = endTime - time;
        } catch (Exception ex) {
        }
        if (endTime <= 0) {
            return;
        }

        // Ticks every 1000 ms, passing the remaining milliseconds to Utils.getFriendTime for the
        // label.
        countDownTimer = new CountDownTimer(endTime, 1000) {

            @Override
            public void onTick(long l) {
                String text = Utils.getFriendTime(l);
                // Type 1 labels an auto-close and type 2 an auto-confirm. Any other type leaves
                // order_time unchanged.
                switch (type) {
                    case 1:
                        order_time.setText(text + "后自动关闭订单");
                        break;
                    case 2:
                        order_time.setText(text + "后自动确认收货");
                        break;
                }
            }

            @Override
            public void onFinish() {
                // Only the auto-close countdown refetches when it ends. The auto-confirm countdown
                // just stops, leaving its last text.
                switch (type) {
                    case 1:
                        getOrderDetailInfo(id);
                        break;
                }
            }
        };
        //开始计时
        countDownTimer.start();
    }

    /**
     * Adds seven days for type 1 or 2 and returns the result in the same pattern. Any other type
     * returns the parsed time reformatted. Calendar is lenient, so an overflowing day rolls into
     * the next month: day 28 plus 7 in a 31-day month becomes day 4 of the following month. The
     * time of day is kept.
     */
    public static String getEndDay(String day, int type) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            // An unparseable day prints its stack trace and leaves date null, and calendar.setTime
            // then throws. Callers must pass the pattern yyyy-MM-dd HH:mm:ss, or catch the
            // exception as setRemainTime does.
            date = format.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        int endDay = calendar.get(Calendar.DATE);
        if (1 == type) {
            endDay = endDay + 7;
            calendar.set(Calendar.DATE, endDay);
        } else if (2 == type) {
            endDay = endDay + 7;
            calendar.set(Calendar.DATE, endDay);
        }
        return format.format(calendar.getTime());
    }

    /**
     * Cancelling here stops ticks from writing to order_time once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Shares countDownTimer with setRemainTime, so whichever of the two runs last owns the only
     * live countdown. Type 4 counts down to pTime itself, with no days added. Any other type
     * leaves endTime at 0. A null or unparseable pTime is caught below and also leaves endTime at
     * 0. When the time left is 0 or negative, no new countdown is started, so no refetch follows.
     */
    private void setRemainTimes(String pTime, final int type) {
        // Cancels any running countdown even when this call then returns without starting one. An
        // earlier setRemainTime countdown is stopped either way.
        if (!CheckUtil.IsEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
        long endTime = 0;
        long time = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (type == 3) {
                // 60 * 60 * 2 * 1000 is 7,200,000 ms, two hours, and stays well within int range
                // before it is added to the long time.
                Long timestamp = format.parse(pTime).getTime() + 60 * 60 * 2 * 1000;
                endTime = timestamp;
                time = System.currentTimeMillis();
                endTime = endTime - time;
            } else if (type == 4) {
                 // Type 4 counts to pTime itself. Example: a pTime one hour ahead gives 3,600,000
                 // ms.
                 endTime = format.parse(pTime).getTime();
                 time = System.currentTimeMillis();
                endTime = endTime - time;
            }
        } catch (Exception ex) {
        }
        if (endTime <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(endTime, 1000) {
            @Override
            public void onTick(long l) {
                // Uses Utils.getFriendTimes, not getFriendTime. Both types show the same
                // auto-close label.
                String text = Utils.getFriendTimes(l);
                switch (type) {
                    case 3:
                        order_time.setText(text + "后自动关闭订单");
                        break;
                    case 4:
                        order_time.setText(text + "后自动关闭订单");
                        break;
                }
            }

            @Override
            public void onFinish() {

                // Both types refetch when they end. The thread posts message 100 to handler, whose
                // handleMessage on the main thread calls getOrderDetailInfo with the current id.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                            Message msg = Message.obtain();
                            msg.what = 100;
                            handler.sendMessage(msg);
                    }
                }).start();
            }
        };
        //开始计时
        countDownTimer.start();
    }
}
