/*
 * Phone-change screen with only a title bar: its back control finishes the activity.
 */
package com.ralmevo.zj_b.shop_setting.account_setting.reset_phone;

import android.os.Bundle;
import android.view.View;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;

public class ResetPhone1Activity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_phone1);
        initView();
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
    }

    /**
     * Only the title bar's left control is registered with this listener, in initActionBar, so
     * that id is the only one handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview: {
                finish();
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_phone1;
    }
}
