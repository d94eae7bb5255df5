/*
 * Notice screen that only shows its layout and a title bar with a back image; initView binds the
 * bar and then initActionBar fills it.
 */
package com.ralmevo.zj_b;

import android.os.Bundle;
import android.view.View;

public class PersonNoticeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_notice);
        initView();
    }

    /**
     * 初始化Actionbar
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("注意事项");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back listener is set on the image container, so the container's id, not the
            // image's, arrives here; tapping it finishes the screen.
            case R.id.rl_left_imageview://返回
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_notice;
    }
}
