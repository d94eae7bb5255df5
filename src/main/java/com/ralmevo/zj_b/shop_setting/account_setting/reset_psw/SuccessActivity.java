/*
 * Confirmation screen shown after a successful change, titled from the "type" extra its caller
 * sets, such as ResetPsw2Activity's value. The back control just closes it, while goHomeBtn opens
 * MainActivity and then finishes this screen.
 */
package com.ralmevo.zj_b.shop_setting.account_setting.reset_psw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;

public class SuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tip;
    private TextView goHomeBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        initView();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        // getStringExtra yields null if the caller sent no type extra.
        setMiddleTitleText(getIntent().getStringExtra("type"));

    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();

        tip = (TextView) findViewById(R.id.tip);
        goHomeBtn = (TextView) findViewById(R.id.goHomeBtn);

        goHomeBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.goHomeBtn:
                // Only this activity is finished here; the reset screens below it on the back
                // stack are not closed by this code.
                startActivity(new Intent(SuccessActivity.this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
