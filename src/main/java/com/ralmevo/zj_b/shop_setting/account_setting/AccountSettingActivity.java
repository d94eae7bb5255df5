/*
 * Account settings screen: it shows the stored phone number masked and routes each tap on its
 * rows. Password reset and phone change open their activities at once. Logout and account closing
 * first show a DailogUtils confirm dialog tagged with request code 2001 or 2002, and the dialog
 * calls onConfirm with that code to pick the action.
 */
package com.ralmevo.zj_b.shop_setting.account_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.shop_setting.account_setting.reset_phone.ResetPhone3Activity;
import com.ralmevo.zj_b.shop_setting.account_setting.reset_psw.ResetPswActivity;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

/**
 * 账户管理页面
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener, DailogUtils.DialogCallback {

    /**
     * Masked phone display, filled once in initView.
     */
    private TextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        // initView runs after setContentView because its findViewById calls look up views in that
        // layout.
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("账户管理");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        findViewById(R.id.loginOutBtn).setOnClickListener(this);
        findViewById(R.id.resetPswBtn).setOnClickListener(this);
        findViewById(R.id.deathAccount).setOnClickListener(this);
        findViewById(R.id.resetPhone).setOnClickListener(this);
        phone = findViewById(R.id.phone);
        // Read from the "user" SPUtils store; a missing or empty value shows as blank text.
        String phoneStr = SPUtils.getInstance("user").getString("phone");
        // Keeps the first three and last four characters with five stars between, so "12345678901"
        // shows as "123*****8901".
        phone.setText(StringUtils.isEmpty(phoneStr) ? "" : phoneStr.substring(0, 3) + "*****" + phoneStr.substring(phoneStr.length() - 4, phoneStr.length()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview: {
                finish();
                break;
            }
            case R.id.loginOutBtn: {
                // 2001 is the request code that onConfirm uses to pick logout, and this activity
                // receives the callback.
                new DailogUtils().setTitle("是否要退出登录？").setRightBtnText("退出").dialog(this, 2001, this).show();
                break;
            }
            case R.id.resetPswBtn: {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(this, ResetPswActivity.class));
                break;
            }
            case R.id.deathAccount: {
                // 2002 routes to DeathAccountActivity in onConfirm; confirming here only opens
                // that screen, and the account is closed there.
                new DailogUtils().setTitle("是否要注销？").dialog(this, 2002, this).show();
                break;
            }
            case R.id.resetPhone: {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(this, ResetPhone3Activity.class));
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void onConfirm(int requestCode) {
        switch (requestCode) {
            case 2001: {
                // Returns early when ButtonUtils.isFastClick() is true, so a quick second confirm
                // does not repeat the action.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                Utils.logoutTencentIM(this);
                break;
            }
            case 2002: {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(this, DeathAccountActivity.class));
                break;
            }
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
