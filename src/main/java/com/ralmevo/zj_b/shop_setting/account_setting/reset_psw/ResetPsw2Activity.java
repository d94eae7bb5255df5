/*
 * Second step of the password reset. It takes the phone and SMS code that ResetPswActivity passes
 * in Intent extras, checks that the two new-password fields are filled and match, and posts the
 * new password with phone and code to /shopkeeper/shop/updatePwd. A blocking dialog is shown while
 * the request runs and is dismissed in both callbacks. A reply whose code is 20000 opens
 * SuccessActivity; any other code shows the server's message.
 */
package com.ralmevo.zj_b.shop_setting.account_setting.reset_psw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;

import org.json.JSONObject;

public class ResetPsw2Activity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private EditText psw1_edit;
    private EditText psw2_edit;

    /**
     * Both are replaced in initView from the launching Intent. getStringExtra returns null when an
     * extra is absent, so the empty defaults do not survive in that case.
     */
    private String code = "";
    private String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_psw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);
        initView();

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

        code = getIntent().getStringExtra("code");
        phone=getIntent().getStringExtra("phone");
        psw1_edit = (EditText) findViewById(R.id.psw1_edit);
        psw2_edit = (EditText) findViewById(R.id.psw2_edit);

        findViewById(R.id.confirmBtn).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // rl_left_imageview is the action-bar back control; initActionBar registers this
            // activity as its listener through setLeftTextOrImageListener.
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.confirmBtn:
                subResetPsw();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, so each tap shows at most one toast:
     * first field empty, then second field empty, then mismatch. Example: "abc" and "abd" pass
     * both emptiness checks and fail the equality check.
     */
    private void subResetPsw() {
        if (StringUtils.isEmpty(psw1_edit.getText().toString())) {
            ToastUtils.showShort("请输入新密码");
            return;
        }

        if (StringUtils.isEmpty(psw2_edit.getText().toString())) {
            ToastUtils.showShort("请再次确认新密码");
            return;
        }

        if (!psw1_edit.getText().toString().equals(psw2_edit.getText().toString())) {
            ToastUtils.showShort("两次密码输入不一致,请确认后再次提交");
            return;
        }

        PostStringBuilder postStringBuilder = NetUtils.postHttpGetBuilder();
        // The second field is sent, which after the equality check holds the same text as the
        // first.
        String jsonStr = InputToJson.resetPsw(psw2_edit.getText().toString(),phone,code);
        PostStringBuilder mBuilder = postStringBuilder.content(jsonStr);

        //发送请求
        NetUtils.getDataByPost(mBuilder, "/shopkeeper/shop/updatePwd", this);
        // The dialog opens after the request is queued; onResponse or onError closes it.
        Utils.showDialog(this);

    }

    @Override
    public void onError(Call call, Exception e, int requestCode, String url) {
        // A failure only closes the dialog and shows no toast here; any exception thrown while
        // dismissing is swallowed.
        try {
            Utils.dismissDialog(this);
        } catch (Exception error) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode, String url) {
        Utils.dismissDialog(this);
        switch (url) {
            case "/shopkeeper/shop/updatePwd":
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // Any code other than 20000, including a missing code that optInt reads as 0,
                    // shows the server's message and stops.
                    if (jsonObject.optInt("code") != 20000) {
                        ToastUtils.showShort(jsonObject.optString("message"));
                        return;
                    }

                    if (jsonObject.optInt("code") == 20000) {
                        // The type extra becomes SuccessActivity's title. This screen is not
                        // finished, so it stays on the back stack.
                        ActivityUtils.startActivity(new Intent(this, SuccessActivity.class).putExtra("type", "密码修改"));
                    }
                } catch (Exception e) {
                    // Malformed JSON ends up here and is only logged.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
