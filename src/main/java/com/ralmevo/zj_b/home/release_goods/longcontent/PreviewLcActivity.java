/*
 * Shows the long-content preview screen, with a title and a "发布" action in the action bar built by
 * initView through initActionBar. Only the left button's click is handled, and it closes the
 * screen.
 */
package com.ralmevo.zj_b.home.release_goods.longcontent;

import android.os.Bundle;
import android.view.View;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;

public class PreviewLcActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_lc);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_lc;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("长文预览");
        setRightText("发布");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
    }

    @Override
    public void onClick(View v) {
        // The right text also uses this listener, but its id has no case, so tapping it does
        // nothing here.
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }
}
