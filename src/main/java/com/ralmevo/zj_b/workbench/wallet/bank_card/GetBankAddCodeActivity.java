/*
 * Shows the add-bank-card code screen, which tells the user which phone number a code went to and
 * colours the trailing digits through RichText's HTML rendering. Only the back button is handled,
 * and it closes the screen.
 */
package com.ralmevo.zj_b.workbench.wallet.bank_card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.zzhoujay.richtext.RichText;

public class GetBankAddCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView phone_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_bank_add_code);

        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("添加银行卡");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        phone_tip = (TextView) findViewById(R.id.phone_tip);
        // Hides the title bar's shadow on this screen only.
        findViewById(R.id.title_shadow).setVisibility(View.GONE);
        // RichText turns the font tag into a coloured span inside phone_tip.
        RichText.fromHtml("已向您尾号<font color=\"#2B86FE\">2222</font>").into(phone_tip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow in the shared action bar closes the screen, because initActionBar
            // registers this activity as its listener.
            case R.id.rl_left_imageview: //返回
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_bank_add_code;
    }
}
