/*
 * Phone-change screen where the user enters a new number, an SMS code for it and the account
 * password. getCode and resetPhone each send a request through NetUtils with this activity as
 * callback and show a loading dialog, which onResponse or onError closes. onResponse tells the
 * replies apart by path. A successful code reply starts a countdown on the code button, and a
 * successful change opens SuccessActivity. onClick checks the phone and code, and resetPhone then
 * checks the password.
 */
package com.ralmevo.zj_b.shop_setting.account_setting.reset_phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.account_setting.reset_psw.SuccessActivity;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.CountDownTimerUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import ezy.ui.view.RoundButton;

import okhttp3.Call;

import org.json.JSONObject;

public class ResetPhone3Activity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private RoundButton getCodeBtn;
    private EditText phone_edit, code_edit, pwd_edit;
    /**
     * Countdown bound to getCodeBtn; it is replaced on each successful code request and cancelled
     * in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_phone3);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it does not update the button after the activity is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("更换手机号");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        phone_edit = findViewById(R.id.phone_edit);
        code_edit = findViewById(R.id.code_edit);
        getCodeBtn = findViewById(R.id.getCodeBtn);
        pwd_edit = findViewById(R.id.pwd_edit);
        getCodeBtn.setOnClickListener(this);
        findViewById(R.id.confirmBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview: {
                finish();
                break;
            }
            case R.id.confirmBtn: {
                // The checks run in this order: empty phone, empty code, phone format. The first
                // failure shows its toast and stops, so an empty phone never reaches the format
                // check.
                if (StringUtils.isEmpty(phone_edit.getText().toString())) {
                    ToastUtils.showShort("请先填写手机号");
                    return;
                }
                if (StringUtils.isEmpty(code_edit.getText().toString())) {
                    ToastUtils.showShort("请先填写验证码");
                    return;
                }
                if (!Utils.isPhoneNumberValid(phone_edit.getText().toString())) {
                    ToastUtils.showShort("请填写正确的手机号");
                    return;
                }
                resetPhone();
                break;
            }
            case R.id.getCodeBtn: {
                // Returns early when ButtonUtils.isFastClick() is true, before any field is
                // checked.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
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
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_phone3;
    }

    private void getCode() {
        // Sends the typed number with "type" set to ConstantUtil.PAGE_SIZE_THREE; the path must
        // match the case label in onResponse.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("phone", phone_edit.getText().toString()).addParams("type", ConstantUtil.PAGE_SIZE_THREE), "/shopkeeper/sms/code", this);
        Utils.showDialog(this);
    }

    private void resetPhone() {
        // The password is checked here rather than in onClick, so it is the last check before the
        // request; CheckUtil.IsEmpty decides what counts as empty.
        if (CheckUtil.IsEmpty(pwd_edit.getText().toString())) {
            Toast.makeText(context, "请先输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // InputToJson.resetPhone takes the phone, password and code in that order, so swapping the
        // arguments would put values in the wrong JSON fields.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(InputToJson.resetPhone(phone_edit.getText().toString(), pwd_edit.getText().toString(), code_edit.getText().toString())), "/shopkeeper/shop/updatePhone", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            // Failures while closing the dialog are swallowed so the toast below still runs.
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
        // Each case label must equal the path given to NetUtils; an unmatched path only closes the
        // dialog.
        switch (url) {
            case "/shopkeeper/sms/code": {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    switch (code) {
                        // 20000 is the only success code; any other code shows the server's
                        // "message".
                        case 20000: {
                            //开始倒计时
                            if (mCountDownTimerUtils != null) {
                                mCountDownTimerUtils.cancel();
                            }
                            // Cancelling the previous timer first keeps a single countdown on the
                            // button.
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
                    // Invalid JSON is only logged, and the user sees nothing.
                    e.printStackTrace();
                }
                break;
            }
            case "/shopkeeper/shop/updatePhone": {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    switch (code) {
                        case 20000: {
                            // SuccessActivity gets "更换手机号" as its "type" extra;
                            // DeathAccountActivity sends "注销" to the same screen.
                            ActivityUtils.startActivity(new Intent(this, SuccessActivity.class).putExtra("type", "更换手机号"));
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
