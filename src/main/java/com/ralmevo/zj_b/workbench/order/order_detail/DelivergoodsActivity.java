/*
 * Lets a shopkeeper submit a tracking number and logistics company for an order, identified by the
 * intent extra "id". Tapping submit checks that both fields are filled, then opens a confirmation
 * dialog with request code 2001. On confirm, a GET request is sent to the deliver-goods endpoint.
 * On success the two values are sent as a one-to-one IM text message to the "shopIm" user, and the
 * screen closes from that message's callback.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import okhttp3.Call;

public class DelivergoodsActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback, DailogUtils.DialogCallback {
    private EditText et_number;
    private EditText et_company;
    private TextView tv_submit;


    /**
     * Order id from the launching intent, sent as the "orderId" parameter.
     */
    private String id;
    /**
     * IM user id that receives the logistics message; when empty, no message is sent and the
     * screen stays open after a successful submit.
     */
    private String shopIm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivergoods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivergoods);
        id = getIntent().getStringExtra("id");
        initView();


    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("提交物流单号");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        // Read through getExtras(), while the order id above is read with getStringExtra.
        shopIm = getIntent().getExtras().getString("shopIm");
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);

        et_number = findViewById(R.id.et_number);
        et_company = findViewById(R.id.et_company);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.rl_left_imageview:
                    finish();
                    break;
                case R.id.tv_submit:
                    // The tracking number is checked before the company, so with both fields empty
                    // only the number prompt is shown; both checks use trimmed text.
                    if (!CheckUtil.IsEmpty(et_number.getText().toString().trim())) {
                        if (!CheckUtil.IsEmpty(et_company.getText().toString().trim())) {
                            DailogUtils utils = new DailogUtils();
                            // The request code 2001 passed to dialog() is what onConfirm checks
                            // before sending the request.
                            utils.setTitle("是否确认提交物流信息？").setContent(null)
                                    .setLeftBtnText("取消")
                                    .setRightBtnText("确定")
                                    .setLefBtnColor(context.getColor(R.color.text_999999))
                                    .setRightBtnColor(context.getColor(R.color.blue_2B86FE))
                                    .dialog(context, 2001, this)
                                    .show();
                        } else {
                            ToastUtil.toastShortMessage("请选择物流公司");
                        }
                    } else {
                        ToastUtil.toastShortMessage("请填写物流单号");
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求发货
    private void goods() {
        // The field text goes out untrimmed here, while the IM message below uses trimmed values.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("logisticsName", et_company.getText().toString())
                .addParams("logisticsNo", et_number.getText().toString())
                .addParams("orderId", id), "/shopkeeper/order/deliverGoods", this);
        // The loading dialog is dismissed in onError or onResponse.
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int code, String url) {
        try {
            Utils.dismissDialog(this);
            // The exception message is shown as a toast; any failure while doing so is swallowed.
            ToastUtils.showShort(e.getMessage());
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int code, String url) {
        Utils.dismissDialog(this);
        // Responses are told apart by request path; this screen sends only the deliver-goods
        // request.
        switch (url) {
            case "/shopkeeper/order/deliverGoods":
                Toast toast = Toast.makeText(this, "发货成功", Toast.LENGTH_LONG);
                toast.show();
                // Closing the screen is left to the IM callbacks, so it happens only after the
                // message attempt ends.
                ImChat();
                break;
        }
    }

    @Override
    public void onCancel(int id) {

    }

    @Override
    public void onConfirm(int id) {
        // Other dialog ids, and cancel, do nothing.
        if (id == 2001) { //提交物流单号
            goods();
        }
    }

    private void ImChat() {
        if (CheckUtil.IsEmpty(shopIm)) {
            return;
        }

        // The trimmed values are also kept in static fields of ConstantUtil, where other code can
        // read them after this screen closes.
        ConstantUtil.logisticsNo = et_number.getText().toString().trim();
        ConstantUtil.logisticsName = et_company.getText().toString().trim();
        // Two-line message: tracking number on the first line, company on the second.
        String cuntents = "快递单号：" + ConstantUtil.logisticsNo + "\n" + "快递公司：" + ConstantUtil.logisticsName;

        V2TIMManager.getInstance().sendC2CTextMessage(cuntents, shopIm, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {

                Log.i("信令状态：", "信令发送失败");

                // The screen closes on send failure as well, since the delivery was already
                // accepted by the server.
                finish();

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                ToastUtil.toastShortMessage("您已成功提交物流信息");
                finish();

            }
        });
    }
}
