/*
 * Lets the user choose a company or a personal shop and opens ShopSetPswActivity with "type" set
 * to "company" or "person". The title bar's back image finishes the screen.
 */
package com.ralmevo.zj_b.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;

public class ShopTypeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_type);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("店铺类型");
    }

    @Override
    protected void initView() {
        super.initView();
        // Called from initView, so the title and the back listener are set when onCreate runs
        // initView.
        initActionBar();
        findViewById(R.id.shop_company).setOnClickListener(this);
        findViewById(R.id.shop_person).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.shop_company:
                // Both branches build the same intent and differ only in the "type" value, which
                // ShopSetPswActivity reads in its initView.
                ActivityUtils.startActivity(new Intent(this, ShopSetPswActivity.class).putExtra("type", "company"));
                break;
            case R.id.shop_person:
                Intent intent1 = new Intent(this, ShopSetPswActivity.class);
                intent1.putExtra("type", "person");
                ActivityUtils.startActivity(intent1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_type;
    }
}
