/*
 * Lets the user enter a new price for one order detail line and submits it. onCreate reads
 * orderId, detailId and the current money from the launching Intent, and initView wires the
 * confirm button and a watcher that copies the typed text into a preview TextView. On confirm,
 * onClick checks the text, stores the converted amount in singlePrices and calls initData, which
 * posts it and shows a progress dialog. onResponse closes the dialog and, on code 20000, hands the
 * typed text back to the caller under "price" with result code 222 and finishes.
 */
package com.ralmevo.zj_b.workbench.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Both the button handling and the network callback for the modify request land in this class, so
 * the request path string is what tells responses apart.
 */
public class ModifyOrderPriceActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {
    private EditText edit;
    private String orderId;
    private String detailId;
    /**
     * The caller's current price, compared as text against the input, so "12.5" and "12.50" count
     * as different values.
     */
    private String money;
    /**
     * Set in onClick just before initData reads it; it holds the price times 100.
     */
    private int singlePrices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_order_price);
        // The launching Activity must supply all three extras; money is compared with equals on
        // confirm, so it has to be present.
        orderId = getIntent().getStringExtra("orderId");
        detailId = getIntent().getStringExtra("detailId");
        money = getIntent().getStringExtra("money");
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_order_price;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("修改价格");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The action bar is set up here, which routes its back arrow to onClick as
        // rl_left_imageview.
        initActionBar();
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        TextView tv_money = (TextView) findViewById(R.id.tv_money);
        edit = (EditText) findViewById(R.id.edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the raw text, so the preview shows exactly what was typed, even when it
                // is not a number.
                tv_money.setText(edit.getText().toString() + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.confirm_btn:
                try {
                    if (!CheckUtil.IsEmpty(edit.getText().toString())) {
                        // A plain string comparison, so "10" against a money of "10.00" is not
                        // caught here and goes on to be sent.
                        if (money.equals(edit.getText().toString())) {
                            Toast.makeText(context, "金额与修改之前相同", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Converts yuan to the ×100 unit the server takes, so 12.5 becomes 1250,
                        // rounded to the nearest fen. Text that is not a number throws here and
                        // is caught below, so nothing is sent.
                        singlePrices = (int) Math.round(Double.parseDouble(edit.getText().toString())*100);
                        // Traced: 0.004 rounds to 0 and 0.01 to 1, and both stop here; 0.02 gives
                        // 2 and goes on.
                        if (singlePrices <= 1) {
                            Toast.makeText(context, "您输入的金额不能小于0.01元", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.e("TAG", "onClick: "+singlePrices );
                        // initData reads singlePrices, so it must be assigned before this call.
                        initData();
                    } else {
                        Toast.makeText(context, "请先输入调整的金额", Toast.LENGTH_SHORT).show();
                    }

                } catch (NumberFormatException e) {
                    // Non-numeric input ends here with a message, and the dialog is never shown.
                    e.printStackTrace();
                    Toast.makeText(context, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initData() {
        // Sends the order id, the fixed "2", the detail id and the amount as a decimal string. The
        // same path string is matched in onResponse, and the dialog shown next is closed by
        // whichever callback runs.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder()
                .content(InputToJson.modifyAmount(orderId, "2", detailId, singlePrices + "")), "/shopkeeper/order/modifyAmount", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        Log.e("TAG", "onError: " + e.getMessage());
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        try {
            switch (url) {
                case "/shopkeeper/order/modifyAmount":
                    JSONObject obj = new JSONObject(response);
                    // On success the caller gets the typed text, not singlePrices, so an input of
                    // "12.5" comes back as "12.5", not 1250.
                    if (obj.optInt("code") == 20000) {
                        Toast.makeText(context, "价格修改成功", Toast.LENGTH_SHORT).show();
                        Intent it = new Intent();
                        it.putExtra("price", edit.getText().toString());
                        setResult(222, it);
                        finish();
                    }
                    // A code other than 20000 or 50000 closes the dialog with no message and
                    // leaves the screen open.
                    if (obj.optInt("code") == 50000) {
                        Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
