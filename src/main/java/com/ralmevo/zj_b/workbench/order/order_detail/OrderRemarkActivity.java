/*
 * Lets the user edit an order's shop remark and save it to the server. The screen takes the order
 * id and the current remark from the Intent extras "id" and "desc", fills the input with the
 * remark and keeps a character counter in step with typing. Saving sends the id and the text as
 * GET parameters and shows a dialog. The response callback closes the dialog, hands the text back
 * to the caller under "desc" with result code 2, and finishes. The error callback closes the
 * dialog and shows a toast when an exception is passed.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.content.Intent;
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
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;

import okhttp3.Call;

public class OrderRemarkActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback{

    private EditText remark;
    /**
     * Both are read once in onCreate: id is sent as the orderId parameter, and desc is used only
     * to fill the input.
     */
    private String id,desc;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_remark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_remark);
        // The extras are read before initView because initView uses desc to fill the input; either
        // may be null when the Intent lacks it.
        id = getIntent().getStringExtra("id");
        desc = getIntent().getStringExtra("desc");
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("订单备注");
        setRightText("保存");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        remark = findViewById(R.id.remark);
        final TextView tip_num = (TextView) findViewById(R.id.tip_num);
        findViewById(R.id.title_right_textview).setOnClickListener(this);
        if (!StringUtils.isEmpty(desc)) remark.setText(desc);
        //设置监听
        remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text becomes empty, the counter shows zero.
                if (StringUtils.isEmpty(remark.getText().toString())) {
                    tip_num.setText("0/256");
                } else {
                    tip_num.setText(remark.getText().toString().length() + "/256");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left_imageview:
                finish();
                break;

            case R.id.title_right_textview:
                updataShopInfo();
                break;
        }
    }

    //保存订单备注
    private void updataShopInfo() {
        // Returns before sending any request or showing the dialog when CheckUtil.IsEmpty reports
        // the text empty.
        if(CheckUtil.IsEmpty(remark.getText().toString())){
            ToastUtils.showShort("请输入备注内容");
            return;
        }
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("orderId", id)
                .addParams("shopNotes", remark.getText().toString())
                , "/shopkeeper/order/updateShopNotes", this);
        // The dialog is shown after the request is started, and both onResponse and onError
        // dismiss it.
        Utils.showDialog(OrderRemarkActivity.this);
    }

    /**
     * The int parameter id hides the String field id inside this method and in onResponse.
     */
    @Override
    public void onError(Call call, Exception e, int id, String message) {
        try {
            // Any exception from dismissing is ignored. A server rejection (e is null) was already
            // shown by NetUtils; a network or parse failure tells the user the note was not saved.
            Utils.dismissDialog(OrderRemarkActivity.this);
        }catch (Exception e1){

        }
        if (e != null) {
            ToastUtils.showShort("保存失败");
        }
    }

    @Override
    public void onResponse(String response, int id, String message) {
        Utils.dismissDialog(OrderRemarkActivity.this);
        // The case label must match the path passed in updataShopInfo; a response with any other
        // message only closes the dialog.
        switch (message) {
            case "/shopkeeper/order/updateShopNotes"://修改订单备注
                try {
                    ToastUtils.showShort("操作成功");
                    Intent intent = new Intent();
                    intent.putExtra("desc",remark.getText().toString());
                    // A caller that started this screen for a result must check for code 2 and
                    // read the "desc" extra to get the saved text.
                    setResult(2, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
