/*
 * Editor for one auto-reply text. ReplySetActivity opens it with a type extra of "new" or "old"
 * and the current text as content. A TextWatcher keeps a label of the form N/300 in step with the
 * field. Submitting posts the text to /shopkeeper/shop/updateShopInfo/ in the slot chosen by type,
 * shows a toast and closes. ReplySetActivity then reloads the shop info in its onResume.
 */
package com.ralmevo.zj_b.shop_setting.chat_setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import okhttp3.Call;

public class ReplyEditActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private EditText editText;
    private TextView count_tip;

    /**
     * Set from the type extra: "old" selects the old-customer slot, and any other value selects
     * the new-customer slot.
     */
    private String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_edit);
        initView();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("回复内容");

    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();

        type = getIntent().getStringExtra("type");
        String content = getIntent().getStringExtra("content");

        editText = (EditText) findViewById(R.id.edit);
        count_tip = (TextView) findViewById(R.id.count_tip);

        // The label is set here only when initial content exists; otherwise it keeps its layout
        // text until the first edit. Example: content "hello" shows 5/300.
        if (!StringUtils.isEmpty(content)) {
            editText.setText(content);
            count_tip.setText(content.length() + "/" + 300);
        }

        findViewById(R.id.submitBtn).setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text shows 0/300, and otherwise the label shows the current length.
                // Example: after 12 characters it reads 12/300. The 300 is only label text and is
                // not checked here.
                if (StringUtils.isEmpty(editText.getText().toString())) {
                    count_tip.setText(0 + "/" + 300);
                    return;
                }
                int count = editText.getText().toString().length();
                count_tip.setText(count + "/" + 300);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.submitBtn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                subData();
                break;
            default:
                break;
        }
    }

    private void subData() {
        // Blank text is refused locally, so an empty reply is never posted.
        if (StringUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.showShort("请填写回复内容");
            return;
        }
        // updataShopReplyContent takes the new-customer text first and the old-customer text
        // second, with an empty string in the other slot. Example: type "old" with text "hi" sends
        // ("", "hi").
        NetUtils.getDataByPost(
                NetUtils.postHttpGetBuilder()
                        .content(type.equals("old") ? InputToJson.updataShopReplyContent("", editText.getText().toString()) : InputToJson.updataShopReplyContent(editText.getText().toString(), "")),
                "/shopkeeper/shop/updateShopInfo/",
                this);
        Utils.showDialog(this);
    }


    @Override
    public void onError(Call call, Exception e, int requestCode, String url) {
        try {
            Utils.dismissDialog(this);
            // The toast sits inside the try, so if dismissing the dialog throws, no toast appears.
            ToastUtils.showShort("设置失败,请重试");

        } catch (Exception error) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode, String url) {
        Utils.dismissDialog(this);
        switch (url) {
            // The body is not read: any reply delivered for this path is reported as success and
            // closes the editor.
            case "/shopkeeper/shop/updateShopInfo/":
                ToastUtils.showShort("设置成功");
                finish();
                break;
            default:
                break;
        }
    }
}
