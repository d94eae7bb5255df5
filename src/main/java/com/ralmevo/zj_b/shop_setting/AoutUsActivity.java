/*
 * Shows the merchant app's About screen, which sets the action-bar title, fills in the installed
 * version name and routes clicks either to the agreement screen or back out. onCreate inflates the
 * layout and then calls initView, which in turn calls initActionBar, so every listener is in place
 * before the first click can arrive.
 */
package com.ralmevo.zj_b.shop_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.shop_setting.trains_setting.AgreementActivity;
import com.ralmevo.zj_b.utils.Utils;

public class AoutUsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout btn_about_zj,informationo,permission;
    private TextView tv_about_zj_edition;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aout_us);
        initView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aout_us;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("关于之交-商家版");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        btn_about_zj = (RelativeLayout)findViewById(R.id.btn_about_zj);
        btn_about_zj.setOnClickListener(this);

        tv_about_zj_edition = (TextView)findViewById(R.id.tv_about_zj_edition);
        // The fixed label is concatenated with whatever version name Utils returns for this app.
        tv_about_zj_edition.setText("当前版本号："+ Utils.getAppVersionName(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_about_zj: {
                // AgreementActivity receives type "4" as a string extra, and that screen decides
                // which content the value selects.
                ActivityUtils.startActivity(new Intent(this, AgreementActivity.class).putExtra("type", "4"));
                break;
            }
            // This id comes from the back control whose listener was set in initActionBar, and
            // tapping it only closes the screen.
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }
}
