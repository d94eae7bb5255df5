/*
 * Sign-up form for a shop account with a phone number, password, optional invite code and an
 * agreement checkbox. initView reads the "type" extra set by ShopTypeActivity and routes every
 * click to onClick. The next button checks the phone pattern, then the password pattern, then the
 * checkbox, and shows the message for the first check that fails. Only when all three pass does it
 * start CodeInputActivity with type, phone, invite code and password. The two agreement links open
 * WebActivity with a url and title, and the eye button toggles whether the password is visible.
 */
package com.ralmevo.zj_b.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.WebActivity;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

public class ShopSetPswActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Accepts only letters and digits, 6 to 12 characters long: "abc123" passes, while "abc12" (5
     * characters) and "abc_123" (underscore) fail.
     */
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,12}$";
    /**
     * Accepts exactly 11 digits: "12345678901" passes, "1234567890" (10 digits) fails, and a
     * leading plus sign fails.
     */
    public static final String REGEX_PHONE = "^[0-9]{11}$";

    /**
     * Starts false, so the first eye tap switches the password to plain text.
     */
    private boolean isShowPwd = false;

    private ImageView loginPsw_eye;
    private EditText et_invitation_code;
    private EditText password;
    private EditText phone;
    private CheckBox cb_select;
    private TextView nextBtn;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_set_psw);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Set to "company" or "person" by ShopTypeActivity; logged here and forwarded unchanged.
        type = getIntent().getStringExtra("type");
        Log.e("TAG", "initView: " + type);
        loginPsw_eye = findViewById(R.id.loginPsw_eye);
        et_invitation_code = findViewById(R.id.et_invitation_code);
        password = findViewById(R.id.password);
        phone = findViewById(R.id.phone);
        cb_select = (CheckBox) findViewById(R.id.cb_select);
        nextBtn = findViewById(R.id.nextBtn);
        findViewById(R.id.agree_yinsi).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        findViewById(R.id.agree_yonghu).setOnClickListener(this);
        findViewById(R.id.loginPsw_eyeBtn).setOnClickListener(this);
        findViewById(R.id.title_left_imageview).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, even for buttons that don't use them; an empty field gives "" here.
        String phone_ = phone.getText().toString();
        String password_ = password.getText().toString();
        switch (v.getId()) {
            case R.id.agree_yinsi:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("url", "http://shop.example/app/cweb/index.html#/disclosure");
                intent1.putExtra("title", "隐私协议");
                ActivityUtils.startActivity(intent1);
                break;
            case R.id.nextBtn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                if (phone_ == null || password_ == null) {
                    Toast.makeText(context, "账号或密码为空", Toast.LENGTH_SHORT).show();
                } else if (!phone_.matches(REGEX_PHONE)) {
                    Toast.makeText(context, "请输入正确的手机号/之交号", Toast.LENGTH_SHORT).show();
                } else if (!password_.matches(REGEX_PASSWORD)) {
                    Toast.makeText(context, "请填写6-12位含有数字字母的密码", Toast.LENGTH_SHORT).show();
                } else if (!cb_select.isChecked()) {
                    Toast.makeText(context, "请先阅读并同意《用户协议》及《隐私协议》", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(
                            ShopSetPswActivity.this,
                            CodeInputActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("phone", phone.getText().toString());
                    // The invite code is not checked and may be an empty string.
                    intent.putExtra("inviteCode", et_invitation_code.getText().toString());
                    intent.putExtra("password", password.getText().toString());
                    ActivityUtils.startActivity(intent);
                }
                break;
            case R.id.agree_yonghu:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("url", "http://shop.example/app/cweb/index.html#/serviceAgreement");
                intent2.putExtra("title", "用户协议");
                ActivityUtils.startActivity(intent2);
                break;
            case R.id.loginPsw_eyeBtn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // Each tap flips the flag, loads the matching eye icon through Glide and switches
                // the transformation. PasswordTransformationMethod masks the characters;
                // HideReturnsTransformationMethod shows them as plain text.
                if (isShowPwd) {
                    isShowPwd = false;
                    Glide.with(this).load(R.mipmap.eye2).into(loginPsw_eye);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowPwd = true;
                    Glide.with(this).load(R.mipmap.eye1).into(loginPsw_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.title_left_imageview:
                // Bound directly in initView rather than through the base action-bar listener;
                // closes this screen.
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_set_psw;
    }
}
