/*
 * Phone-change step that shows the phone number from the "user" SPUtils store and requests an SMS
 * code for it. getCode sends the number shown in the phone TextView through NetUtils, with this
 * activity as callback, and shows a loading dialog. onResponse or onError closes the dialog, and a
 * success reply starts a countdown on the code button, which onDestroy cancels.
 */
package com.ralmevo.zj_b.shop_setting.account_setting.reset_phone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.CountDownTimerUtils;
import com.ralmevo.zj_b.utils.Utils;

import ezy.ui.view.RoundButton;

import okhttp3.Call;

import org.json.JSONObject;

public class ResetPhone2Activity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private RoundButton getCodeBtn;
    private TextView phone;
    private EditText code_edit;
    /**
     * Countdown on getCodeBtn, replaced on each successful code request.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_phone2);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the timer from touching the button after the activity is
        // destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("修改手机号");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        code_edit = findViewById(R.id.code_edit);
        phone = findViewById(R.id.phone);
        // Unlike AccountSettingActivity, this screen shows the full number; a missing value gives
        // empty text.
        String phoneStr = SPUtils.getInstance("user").getString("phone");
        phone.setText(StringUtils.isEmpty(phoneStr) ? "" : phoneStr);
        findViewById(R.id.confirmBtn).setOnClickListener(this);
        getCodeBtn = findViewById(R.id.getCodeBtn);
        getCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview: {
                finish();
                break;
            }
            case R.id.confirmBtn: {
                break;
            }
            case R.id.getCodeBtn: {
                // No validation happens here, because the number comes from the stored value and
                // not from user input.
                getCode();
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_phone2;
    }

    private void getCode() {
        // The number is read back from the TextView, so an empty stored phone sends an empty
        // "phone" parameter. The "type" is ConstantUtil.PAGE_SIZE_THREE, as in
        // ResetPhone3Activity.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("phone", phone.getText().toString()).addParams("type", ConstantUtil.PAGE_SIZE_THREE), "/shopkeeper/sms/code", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            // Exceptions from closing the dialog are swallowed so the toast below still runs.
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
        // Only the code request path is handled; any other path just closes the dialog.
        switch (url) {
            case "/shopkeeper/sms/code": {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    switch (code) {
                        // 20000 is the only code taken as success; any other code shows the
                        // server's "message".
                        case 20000: {
                            //开始倒计时
                            if (mCountDownTimerUtils != null) {
                                mCountDownTimerUtils.cancel();
                            }
                            // The previous timer is cancelled first so that only one countdown
                            // drives the button.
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
                    // Unparseable JSON is only logged, and no message is shown.
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
