/*
 * Shows the new-message notification settings layout under a toolbar titled 新消息. The toolbar's
 * left image closes the screen, and this code reads or stores no settings.
 */
package com.ralmevo.zj_b.shop_setting.newmsg_tip;

import android.os.Bundle;
import android.view.View;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;

/**
 *      新消息提示
 */
public class MessageTipSetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_tip_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_tip_set);
        // initView has to follow setContentView so that the toolbar listener and title attach to
        // views that exist.
        initView();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("新消息");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the toolbar's left image is handled; clicks from any other view are ignored.
        if (id == R.id.rl_left_imageview) {
            finish();
        }
    }

}
