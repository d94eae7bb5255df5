/*
 * First step of the password reset. It collects the phone number, requests an SMS code for it, and
 * hands the phone and the typed code to ResetPsw2Activity. The phone field is prefilled from the
 * "user" SharedPreferences store. Requesting a code calls GET /shopkeeper/sms/code, and a 20000
 * reply attaches a 60-second countdown to the code button. That timer is cancelled when a new one
 * starts or when the activity is destroyed. Both buttons are guarded by ButtonUtils.isFastClick
 * and by the same two phone checks.
 */
package com.ralmevo.zj_b.shop_setting.account_setting.reset_psw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.CountDownTimerUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import ezy.ui.view.RoundButton;

import okhttp3.Call;

import org.json.JSONObject;

public class ResetPswActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private RoundButton getCodeBtn;
    private EditText code_edit;
    private EditText phone_edit;
    /**
     * Null until the first successful code request, then replaced by each later one.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_psw2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw2);
        initView();

    }

    @Override
    protected void onDestroy() {
        // Cancels any countdown still running before the activity is torn down.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("修改密码");

    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        getCodeBtn = (RoundButton) findViewById(R.id.getCodeBtn);
        code_edit = (EditText) findViewById(R.id.code_edit);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        // SPUtils reads the "user" store; if no phone is saved there, the field is set to empty
        // text.
        SPUtils spUtils = SPUtils.getInstance("user");
        String phone = spUtils.getString("phone");
        phone_edit.setText(StringUtils.isEmpty(phone) ? "" : phone);

        getCodeBtn.setOnClickListener(this);
        findViewById(R.id.confirmBtn).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.getCodeBtn:
                // Rapid repeat taps return early, so one tap sends at most one code request.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                if (StringUtils.isEmpty(phone_edit.getText().toString())) {
                    ToastUtils.showShort("请先填写手机号");
                    return;
                }

                // Emptiness is checked first so the empty case gets its own message;
                // Utils.isPhoneNumberValid then decides whether the format is accepted.
                if (!Utils.isPhoneNumberValid(phone_edit.getText().toString())) {
                    ToastUtils.showShort("请填写正确的手机号");
                    return;
                }

                getCode();
                break;
            case R.id.confirmBtn:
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
                // Only the phone is validated here. The code is forwarded exactly as typed, even
                // when empty, and is sent with the new password from the next screen.
                Intent intent = new Intent(this,ResetPsw2Activity.class);
                intent.putExtra("code",code_edit.getText().toString());
                intent.putExtra("phone",phone_edit.getText().toString());
                ActivityUtils.startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void getCode() {
        // Sends the phone and a type value taken from ConstantUtil.PAGE_SIZE_ONE as query
        // parameters. The reply arrives in onResponse, keyed by this path.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("phone", phone_edit.getText().toString()).addParams("type", ConstantUtil.PAGE_SIZE_ONE), "/shopkeeper/sms/code", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int requestCode, String url) {
        try {
            Utils.dismissDialog(this);
        } catch (Exception error) {

        }
        // A null exception means the server refused the request and NetUtils has already shown
        // its message.
        if (e != null) {
            ToastUtils.showShort("网络请求失败，请稍后重试");
        }
    }

    @Override
    public void onResponse(String response, int requestCode, String url) {
        Utils.dismissDialog(this);
        switch (url) {
            case "/shopkeeper/sms/code":
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // A non-20000 reply shows the server's message and starts no countdown, so the
                    // button stays available for another try.
                    if (jsonObject.optInt("code") != 20000) {
                        ToastUtils.showShort(jsonObject.optString("message"));
                        return;
                    }

                    // Cancelling the previous timer keeps two countdowns from driving the same
                    // button.
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.cancel();
                    }
                    // 60000 ms in total at 1000 ms per tick gives 60 ticks on getCodeBtn.
                    mCountDownTimerUtils = new CountDownTimerUtils(getCodeBtn, 60000, 1000);
                    mCountDownTimerUtils.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
