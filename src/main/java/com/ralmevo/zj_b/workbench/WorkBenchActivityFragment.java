/*
 * Shows a shop's workbench: the shop name and state, today's visitor, order and money figures,
 * badge counts per order state, and buttons that open other screens. Two GET requests feed it, and
 * both are answered through onResponse, which tells them apart by a tag string equal to the
 * request path and writes the parsed values into the views cached in initView. The shop-info reply
 * also sets the static ConstantUtil.MEAL and the shopId field, which later clicks read. Three
 * buttons open their screen only when MEAL is 3; otherwise they show a dialog whose confirm opens
 * a web page for shopId. Each request shows a loading dialog through Utils, and the response or
 * error handler dismisses it.
 */
package com.ralmevo.zj_b.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lxj.xpopup.core.BasePopupView;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.WebServiceActivity;
import com.ralmevo.zj_b.home.release_goods.MoodReleaseActivity;
import com.ralmevo.zj_b.home.release_goods.longcontent.LongContentActivity;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.ralmevo.zj_b.workbench.collage.CollegeActivity;
import com.ralmevo.zj_b.workbench.disscus_goods.DisscusGoodsActivity;
import com.ralmevo.zj_b.workbench.evaluate.EvaluateActivity;
import com.ralmevo.zj_b.workbench.group_buy.GroupBuyActivity;
import com.ralmevo.zj_b.workbench.order.OrderQueryeActivity;
import com.ralmevo.zj_b.workbench.scancode.ScanCodeActivity;
import com.ralmevo.zj_b.workbench.see_data.SeeDataActivity;
import com.ralmevo.zj_b.workbench.wallet.IncomeActivity;

import ezy.ui.view.RoundButton;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as its own click listener, network callback and dialog callback, so buttons, both requests
 * and the service dialog all route back into this one instance.
 */
public class WorkBenchActivityFragment extends Fragment implements View.OnClickListener, NetUtils.Callback, DailogUtils.DialogCallback {

    private View view;

    /**
     * Takes no arguments; everything displayed is fetched from the network after the view is
     * created.
     */
    public static WorkBenchActivityFragment newInstance() {
        return new WorkBenchActivityFragment();
    }
    private BasePopupView bottomDialog;
    /**
     * Shop id as text, set from the shop-info reply; null until that reply is parsed, and "0" when
     * the reply has no shopId because optLong falls back to 0.
     */
    private String shopId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view field must be set before initView, which looks up every widget through it;
        // attachToRoot is false because the fragment manager adds the returned view itself.
        view = inflater.inflate(R.layout.activity_work_bench, container, false);
        initView();
        return view;
    }
    /**
     * The integrator is built with the host activity, so the scan result arrives in that
     * activity's onActivityResult under this code, not in this fragment.
     */
    private static final int REQUEST_CODE = 1001;
    //查看顾客数
    private TextView looknum;
    //订单金额
    private TextView orderMoney;
    //订单数量
    private TextView orderNum;
    //店铺名
    private TextView shopName;
    //店铺状态
    private TextView shopState;
    //待付款
    private RoundButton waitpay_num;
    //代发货
    private RoundButton waifa_num;
    //代取货
    private RoundButton waitqu_num;
    //已发货
    private RoundButton yifa_num;
    //退款
    private RoundButton tuikuan_num;

    //发布弹窗：相册 / 拍照
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both choices open a release screen with isGoods=true; a fast click returns before
            // the dismiss below, leaving the popup open, while any other id just dismisses it.
            switch (v.getId()) {
                case R.id.upimg_album_pic:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(new Intent(getActivity(), MoodReleaseActivity.class).putExtra("isGoods", true));
                    break;
                case R.id.upimg_carema_pic:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(new Intent(getActivity(), LongContentActivity.class).putExtra("isGoods", true));
                    break;
                default:
                    break;
            }
            bottomDialog.dismiss();
        }
    };

    /**
     * Binds the buttons to onClick and caches the display views before starting both requests,
     * because onResponse writes into those cached views.
     */
    private void initView() {
        view.findViewById(R.id.saoBtn).setOnClickListener(this);
        view.findViewById(R.id.seeDataBtn).setOnClickListener(this);
        view.findViewById(R.id.incomeBtn).setOnClickListener(this);
        view.findViewById(R.id.orderListBrn).setOnClickListener(this);
        view.findViewById(R.id.waitpay_btn).setOnClickListener(this);
        view.findViewById(R.id.waifa_btn).setOnClickListener(this);
        view.findViewById(R.id.yifa_btn).setOnClickListener(this);
        view.findViewById(R.id.waitqu_btn).setOnClickListener(this);
        view.findViewById(R.id.tuikuan_btn).setOnClickListener(this);
        view.findViewById(R.id.collegeBtn).setOnClickListener(this);
        view.findViewById(R.id.yijiaBtn).setOnClickListener(this);
        view.findViewById(R.id.groupBuyBtn).setOnClickListener(this);
        view.findViewById(R.id.bargaining).setOnClickListener(this);
        tuikuan_num=view.findViewById(R.id.tuikuan_num);
        waifa_num = view.findViewById(R.id.waifa_num);
        waitpay_num = view.findViewById(R.id.waitpay_num);
        yifa_num = view.findViewById(R.id.yifa_num);
        waitqu_num = view.findViewById(R.id.waitqu_num);
        shopName = view.findViewById(R.id.shopName);
        shopState = view.findViewById(R.id.shopState);
        looknum = view.findViewById(R.id.looknum);
        orderMoney = view.findViewById(R.id.orderMoney);
        orderNum = view.findViewById(R.id.orderNum);
        getShopInfo();
        getOrderShopNum();

    }
    @Override
    public void onStart() {
        // Refreshes the counts each time the fragment becomes visible again, for example after
        // returning from an order list.
        super.onStart();
        getOrderShopNum();
    }

    private void getShopInfo() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/shop/getShopInfo", this);
        // The loading dialog shown here is dismissed by onResponse or onError.
        Utils.showDialog(getActivity());
    }
    private void getOrderShopNum() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/work/getShopNum/", this);
        Utils.showDialog(getActivity());
    }

    @Override
    public void onClick(View view) {
        // Each case checks ButtonUtils.isFastClick first and returns without navigating on a
        // repeated tap; an exception while starting a screen is caught and printed, leaving the
        // workbench as it was.
        try {

            switch (view.getId()) {
                case R.id.saoBtn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    // Opens the scanner in any orientation, with ScanCodeActivity as the capture
                    // screen.
                    new IntentIntegrator(getActivity()).setOrientationLocked(false).setCaptureActivity(ScanCodeActivity.class).setRequestCode(REQUEST_CODE).initiateScan(); // 打开扫描界面扫描条形码或二维码
                    break;
                case R.id.seeDataBtn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), SeeDataActivity.class));
                    break;
                case R.id.incomeBtn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), IncomeActivity.class));
                    break;
                case R.id.orderListBrn://全部订单
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    // The type extra selects what OrderQueryeActivity lists: 0 here for all
                    // orders, while the badge buttons below pass 1 for awaiting payment, 3
                    // awaiting shipment, 5 shipped, 4 awaiting pickup and 9 refunds.
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), OrderQueryeActivity.class).putExtra("type", 0));
                    break;
                case R.id.waitpay_btn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), OrderQueryeActivity.class).putExtra("type", 1));
                    break;
                case R.id.waifa_btn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), OrderQueryeActivity.class).putExtra("type", 3));
                    break;
                case R.id.yifa_btn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), OrderQueryeActivity.class).putExtra("type", 5));
                    break;
                case R.id.waitqu_btn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), OrderQueryeActivity.class).putExtra("type", 4));
                    break;
                case R.id.tuikuan_btn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), OrderQueryeActivity.class).putExtra("type", 9));
                    break;
                case R.id.collegeBtn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    // MEAL comes from the last parsed shop-info reply, so a tap before that reply
                    // arrives is judged on ConstantUtil's starting value; the next two buttons use
                    // the same gate.
                    if(ConstantUtil.MEAL==3){
                        ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), CollegeActivity.class));
                    }else {
                        popExitApp();
                        return;
                    }
                    break;
                case R.id.yijiaBtn:
                    //议价列表
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    if(ConstantUtil.MEAL==3){
                        ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), DisscusGoodsActivity.class));
                    }else {
                        popExitApp();
                        return;
                    }
                    break;
                case R.id.groupBuyBtn:
                    //拼团管理
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    if(ConstantUtil.MEAL==3){
                        ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), GroupBuyActivity.class));
                    }else {
                        popExitApp();
                        return;
                    }
                    break;
                case R.id.bargaining:
                    //测评
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    // This entry has no MEAL gate and opens for every service package.
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), EvaluateActivity.class));
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        // Only dismisses the loading dialog, ignoring any exception from doing so; no view is
        // changed and the request is not retried.
        try {
            Utils.dismissDialog(getActivity());
        }catch (Exception exception){

        }
    }

    @Override
    public void onResponse(String response, int id, String var) {
        // The case labels are the same literals passed as paths in getShopInfo and getOrderShopNum
        // and must be kept in step with them.
        Utils.dismissDialog(getActivity());
        switch (var) {
            case "/shopkeeper/shop/getShopInfo":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A reply without a "data" object leaves all shop fields and views unchanged.
                    if (data == null) {
                        return;
                    }
                    // getString throws when "name" is absent. The catch then skips status, the
                    // service package (setMeal, the gate of 拼单/议价/拼团) and shopId, which keep
                    // their previous values.
                    String name = data.getString("name");
                    // A missing status reads as 0 through optInt and shows 整改中.
                    int status = data.optInt("status");
                    // The static MEAL is shared app-wide and compared to 3 in onClick; a missing
                    // setMeal becomes 0 and closes the gated buttons.
                    ConstantUtil.MEAL = data.optInt("setMeal");
                     shopId = String.valueOf(data.optLong("shopId"));
                    shopName.setText(CheckUtil.IsEmpty(name)?"":name);
                    // Status values outside 0 to 3 match no case and leave the previous state text
                    // on screen.
                    switch (status) {
                        case 0:
                            shopState.setText("整改中");
                            break;
                        case 1:
                            shopState.setText("营业中");
                            break;
                        case 2:
                            shopState.setText("歇业中");
                            break;
                        case 3:
                            shopState.setText("非正常");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/work/getShopNum/":
                try {
                    // Malformed JSON or a missing data object throws inside this try, so the catch
                    // leaves every figure and badge as it was.
                    NumBean numBean = new Gson().fromJson(response, NumBean.class);
                    int look = numBean.getData().getLook();
                    int todayMoney = numBean.getData().getTodayMoney();
                    int todayOrders = numBean.getData().getTodayOrders();
                    looknum.setText("" + look);
                    // todayMoney goes to Utils.fenToYuan as a decimal string, and its result is
                    // shown as returned.
                    orderMoney.setText(Utils.fenToYuan("" + todayMoney));
                    orderNum.setText("" + todayOrders);

                    //待付款
                    int notPayNum = numBean.getData().getNotPayNum();
                    // Each badge below follows the same rule: 0 hides it, above 99 shows "99+",
                    // and anything else shows the number, so 150 gives "99+" and 7 gives "7".
                    if (notPayNum == 0) {
                        waitpay_num.setVisibility(View.GONE);
                    } else if (notPayNum > 99) {
                        waitpay_num.setVisibility(View.VISIBLE);
                        waitpay_num.setText("99+");
                    } else {
                        waitpay_num.setVisibility(View.VISIBLE);
                        waitpay_num.setText("" + notPayNum);
                    }
                    //待发货
                    int notDeliverNum = numBean.getData().getNotDeliverNum();
                    if (notDeliverNum == 0) {
                        waifa_num.setVisibility(View.GONE);
                    } else if (notDeliverNum > 99) {
                        waifa_num.setVisibility(View.VISIBLE);
                        waifa_num.setText("99+");
                    } else {
                        waifa_num.setVisibility(View.VISIBLE);
                        waifa_num.setText("" + notDeliverNum);
                    }
                    //已发货订单数
                    int deliverNum = numBean.getData().getDeliverNum();
                    if (deliverNum == 0) {
                        yifa_num.setVisibility(View.GONE);
                    } else if (deliverNum > 99) {
                        yifa_num.setVisibility(View.VISIBLE);
                        yifa_num.setText("99+");
                    } else {
                        yifa_num.setVisibility(View.VISIBLE);
                        yifa_num.setText("" + deliverNum);
                    }

                    //	待自取
                    int notPickNum = numBean.getData().getNotPickNum();
                    if (notPickNum == 0) {
                        waitqu_num.setVisibility(View.GONE);
                    } else if (notPickNum > 99) {
                        waitqu_num.setVisibility(View.VISIBLE);
                        waitqu_num.setText("99+");
                    } else {
                        waitqu_num.setVisibility(View.VISIBLE);
                        waitqu_num.setText("" + notPickNum);
                    }
                    //退款
                    int refundNum = numBean.getData().getRefundNum();
                    if (refundNum == 0) {
                        tuikuan_num.setVisibility(View.GONE);
                    } else if (refundNum > 99) {
                        tuikuan_num.setVisibility(View.VISIBLE);
                        tuikuan_num.setText("99+");
                    } else {
                        tuikuan_num.setVisibility(View.VISIBLE);
                        tuikuan_num.setText("" + refundNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        // Re-requests shop info and counts whenever the fragment resumes, so MEAL, shopId and the
        // badges follow changes made in the screens it opened.
        getShopInfo();
        getOrderShopNum();
    }

    private void popExitApp() {
        // The 2001 passed here is the id that onConfirm receives for this prompt.
        new DailogUtils().setContent("您还没有开通服务号").setRightBtnText("去开通").dialog(getActivity(), 2001,this).show();
    }

    @Override
    public void onConfirm(int id) {
        // Only id 2001 is handled; it opens the web page with shopId as the "id" extra, which is
        // null if shop info was never parsed.
        switch (id){
            case 2001:
                ActivityUtils.startActivity(new Intent(getActivity(), WebServiceActivity.class).putExtra("id",shopId));
                break;
        }
    }

    @Override
    public void onCancel(int id) {

    }
}
