/*
 * Collects a free-text order note and returns it to the caller. The watcher redraws a "length/256"
 * counter after each edit. Tapping the right-hand title text returns the note, while the back
 * arrow finishes with no result.
 */
package com.ralmevo.zj_b.workbench.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;

/**
 *  订单备注界面
 */
public class OrderMarkActivity extends BaseActivity implements View.OnClickListener {
    private EditText content;//订单备注
    private TextView count_tip;//备注字数提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_mark);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_mark;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("订单备注");
        setLeftTextOrImageListener(this);
        // This text is the view that onClick handles as title_right_textview.
        setRightText("保存");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        content = (EditText) findViewById(R.id.content);
        count_tip = (TextView) findViewById(R.id.count_tip);
        content.addTextChangedListener(textWatcher);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // Returns the note as OrderRemarkActivity does: result code 2 with it under "desc".
                setResult(2, new Intent().putExtra("desc", content.getText().toString()));
                finish();
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts characters of the current text, so 12 characters show "12/256"; this line
            // only displays the figure and sets no limit itself.
            count_tip.setText(content.getText().toString().length() + "/256");
        }
    };
}
