/*
 * Collects a phone number and forwards it, together with the caller's "type" extra, to
 * CodeInputActivity. onCreate sets the layout and calls initView, which wires the confirm, clear
 * and back clicks and attaches the text watcher. initActionBar reads "type" and picks the title
 * from it. The confirm click requires a non-empty number that passes TextUtils.isMobileNO before
 * it starts the next screen, while the watcher shows the clear button only while the field holds
 * text.
 */
package com.ralmevo.zj_b.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.TextUtils;

public class PhoneInputActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone_edit;
    /**
     * Overwritten in initActionBar from the launching intent and passed on unchanged to
     * CodeInputActivity.
     */
    private String type = "";
    private RelativeLayout resetbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_input);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initActionBar();
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        resetbtn = (RelativeLayout) findViewById(R.id.resetbtn);
        resetbtn.setOnClickListener(this);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        // Runs after resetbtn is assigned, because the watcher's afterTextChanged toggles that
        // view's visibility.
        phone_edit.addTextChangedListener(textWatcher);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        type = getIntent().getStringExtra("type");
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        // Only "loginByCode" and "forgetPsw" set a middle title here; any other value sets none.
        switch (type) {
            case "loginByCode":
                setMiddleTitleText("验证码登录");
                break;
            case "forgetPsw":
                setMiddleTitleText("忘记密码");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // When ButtonUtils.isFastClick() returns true, the tap is ignored and nothing else
                // in this case runs.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                String account = phone_edit.getText().toString();
                // Empty input shows the "number is empty" toast. Non-empty input that fails
                // isMobileNO shows the "enter a correct number" toast and returns. Only a number
                // that passes both checks reaches CodeInputActivity.
                if (!CheckUtil.IsEmpty(account)) {
                    if (!TextUtils.isMobileNO(account)) {
                        Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Intent intent = new Intent(
                                PhoneInputActivity.this,
                                CodeInputActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("phone", phone_edit.getText().toString());
                        ActivityUtils.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "手机号为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.resetbtn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                phone_edit.setText("");
                break;
            case R.id.rl_left_imageview:
                // Closes this screen without passing anything back to the caller.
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
            // Reads the field rather than s, which holds the same text at this point. The clear
            // button is visible for any non-empty input and GONE, taking no space, when the field
            // is empty.
            if (!CheckUtil.IsEmpty(phone_edit.getText().toString())) {
                resetbtn.setVisibility(View.VISIBLE);
            } else {
                resetbtn.setVisibility(View.GONE);
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_input;
    }

}
