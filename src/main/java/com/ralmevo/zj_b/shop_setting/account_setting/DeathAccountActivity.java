/*
 * Account-closing screen: the user enters a phone number to get an SMS code, then enters the code
 * and a reason and submits. getCode and deathAccount each send a request through NetUtils with
 * this activity as callback and show a loading dialog. onResponse or onError closes that dialog,
 * and onResponse tells the two replies apart by the request path string. A successful code request
 * starts a countdown on the code button, and a successful close opens SuccessActivity. The phone
 * field is used only for the code request; the close request carries just the code and the reason.
 */
package com.ralmevo.zj_b.shop_setting.account_setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.account_setting.reset_psw.SuccessActivity;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.CountDownTimerUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import ezy.ui.view.RoundButton;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 注销账户界面
 */
public class DeathAccountActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private EditText reason;
    private RoundButton getCodeBtn;
    private EditText phone_edit, code_edit;
    private TextView tip;
    /**
     * Countdown bound to getCodeBtn; it is replaced on each successful code request and cancelled
     * in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_account);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it does not keep updating the button after the activity is
        // gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("账号注销");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        findViewById(R.id.confirmBtn).setOnClickListener(this);
        reason = findViewById(R.id.reason);
        phone_edit = findViewById(R.id.phone_edit);
        code_edit = findViewById(R.id.code_edit);
        getCodeBtn = findViewById(R.id.getCodeBtn);
        getCodeBtn.setOnClickListener(this);
        tip = findViewById(R.id.tip);
        // Keeps tip showing the reason length out of 500 as the user types.
        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is emptied the counter shows zero and returns early.
                if (StringUtils.isEmpty(reason.getText().toString())) {
                    tip.setText("0/500");
                    return;
                }
                // For example, a 12-character reason shows "12/500".
                tip.setText(reason.getText().toString().length() + "/500");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview: {
                finish();
                break;
            }
            case R.id.getCodeBtn: {
                // The phone is checked for emptiness first and then for format through
                // Utils.isPhoneNumberValid. Each failing case shows its own toast and sends
                // nothing.
                if (StringUtils.isEmpty(phone_edit.getText().toString())) {
                    ToastUtils.showShort("请先填写手机号");
                    return;
                }
                if (!Utils.isPhoneNumberValid(phone_edit.getText().toString())) {
                    ToastUtils.showShort("请填写正确的手机号");
                    return;
                }
                getCode();
                break;
            }
            case R.id.confirmBtn: {
                // Returns early when ButtonUtils.isFastClick() is true, so a quick double tap
                // sends a single close request.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // Only the code and reason are required here; the phone field is not checked,
                // since the close request does not send it.
                if (StringUtils.isEmpty(code_edit.getText().toString())) {
                    ToastUtils.showShort("请先填写验证码");
                    return;
                }
                if (StringUtils.isEmpty(reason.getText().toString())) {
                    ToastUtils.showShort("请先填写注销原因");
                    return;
                }
                deathAccount();
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_death_account;
    }

    private void getCode(){
        // The "type" parameter here is ConstantUtil.PAGE_SIZE_FOUR, while the phone-change screens
        // send PAGE_SIZE_THREE to the same path. The path string must match the case label in
        // onResponse.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("phone", phone_edit.getText().toString()).addParams("type", ConstantUtil.PAGE_SIZE_FOUR), "/shopkeeper/sms/code", this);
        Utils.showDialog(this);
    }

    private void deathAccount() {
        // InputToJson.subDeathAccount builds the JSON body from the code and the reason, in that
        // order.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(InputToJson.subDeathAccount(code_edit.getText().toString(),reason.getText().toString())), "/shopkeeper/shop/writtenOff", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            // A failure while closing the dialog is swallowed so the toast below still runs.
            Utils.dismissDialog(this);
        } catch (Exception ex) {

        }
        // A null exception means the server refused the request and NetUtils has already shown
        // its message.
        if (e != null) {
            ToastUtils.showShort("网络请求失败，请稍后重试");
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        // Matches the path that was passed to NetUtils; a path with no case here is ignored once
        // the dialog has closed.
        switch (url) {
            case "/shopkeeper/sms/code": {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    switch (code) {
                        // 20000 is the only code treated as success; any other code shows the
                        // server's "message" text.
                        case 20000: {
                            //开始倒计时
                            if (mCountDownTimerUtils != null) {
                                mCountDownTimerUtils.cancel();
                            }
                            // The old timer is cancelled first so that two timers never drive the
                            // same button.
                            mCountDownTimerUtils = new CountDownTimerUtils(getCodeBtn, 60000, 1000);
                            mCountDownTimerUtils.start();
                            break;
                        }
                        default: {
                            ToastUtils.showShort(jsonObject.optString("message"));
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON is only logged, and the user sees no message.
                    e.printStackTrace();
                }
                break;
            }
            case "/shopkeeper/shop/writtenOff": {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    switch (code) {
                        case 20000: {
                            // SuccessActivity receives "注销" as its "type" extra;
                            // ResetPhone3Activity sends "更换手机号" to the same screen.
                            ActivityUtils.startActivity(new Intent(this, SuccessActivity.class).putExtra("type","注销"));
                            break;
                        }
                        default: {
                            ToastUtils.showShort(jsonObject.optString("message"));
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
