/*
 * Screen for setting a new password. It reads the phone number and verification code from the
 * intent, checks the entered password against PASSWORD, and posts all three to the reset endpoint
 * while a progress dialog shows. The reply reaches onResponse, tagged with the endpoint path,
 * which dismisses the dialog and acts on the returned code. onError dismisses the dialog and shows
 * the exception message.
 */
package com.ralmevo.zj_b;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;

import org.json.JSONObject;

public class PswResetActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    /**
     * Matches six to twelve ASCII letters or digits: "abc123" passes, while "abc12" (too short)
     * and "abc_123" (underscore) fail.
     */
    public static final String PASSWORD = "^[a-zA-Z0-9]{6,12}$";
    private EditText edit_psw1;
    private EditText edit_psw2;
    private String phone = "";
    private String phoneCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psw_reset);
        initView();
    }

    /**
     * 初始化Actionbar
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("修改密码");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        // Either extra becomes null when the starting intent does not carry it, replacing the
        // empty defaults.
        phone = getIntent().getStringExtra("phone");
        phoneCode = getIntent().getStringExtra("phoneCode");
        findViewById(R.id.submitBtn).setOnClickListener(this);
        edit_psw1 = (EditText) findViewById(R.id.edit_psw1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview://左侧返回
                finish();
                break;
            case R.id.submitBtn: //确认修改
                // Returns without submitting when ButtonUtils.isFastClick reports true.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                subResetPsw();
                break;

        }
    }

    /**
     * 提交重置密码
     */
    private void subResetPsw() {
        String psw1 = edit_psw1.getText().toString();
        if (CheckUtil.IsEmpty(psw1)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }


        if(psw1.matches(PASSWORD)) {
            // InputToJson.resetPassword builds the body from the password, an empty second
            // argument, the phone and the code. The path given to getDataByPost comes back as the
            // tag in onResponse.
            PostStringBuilder requestData = NetUtils.postHttpGetBuilder();
            String reset = InputToJson.resetPassword(psw1, "", phone, phoneCode);
            requestData = requestData.content(reset);
            NetUtils.getDataByPost(requestData, "/shopkeeper/login/reset", this);
            // The dialog is shown after the request is queued and is dismissed in onResponse or
            // onError.
            Utils.showDialog(this);//显示ProgressBar的旋转diolog
        } else {
            Toast.makeText(context, "您输入的密码不符合规则", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psw_reset;
    }

    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        try {
            // 网络错误，加载失败

            Utils.dismissDialog(context);//取消dialog
            ToastUtils.showShort(e.getMessage());

        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String tag) {
        Utils.dismissDialog(this);//取消dialog

        // The tag equals the path passed in subResetPsw, so it selects the branch for this
        // request.
        switch (tag) {
            case "/shopkeeper/login/reset": //确认修改
                try {
                    JSONObject object = new JSONObject(response);
                    // Code 20000 stores the returned user data and closes the screen. Codes 50106
                    // and 50111 only show a toast and leave the screen open, and any other code
                    // shows nothing.
                    if (object.optInt("code") == 20000) {
                        Toast.makeText(context, "密码修改成功,请返回重新登录", Toast.LENGTH_SHORT).show();
                        Utils.initUserData(object.optJSONObject("data"), this);
                        finish();
                    } else if (object.optInt("code") == 50106) {
                        Toast.makeText(context, "用户不存在,请先注册店铺", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("code") == 50111) {
                        Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                break;
        }
    }
}
