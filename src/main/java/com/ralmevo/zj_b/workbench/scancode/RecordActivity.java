/*
 * Shows the outcome of a write-off by scanned code. initView reads the order id from the "data"
 * extra and always reports success. It then either shows the order number with a link to the
 * order, or hides both rows when there is no id. onClick closes the screen from either back
 * control, or opens OrderDetailActivity with the id as the "id" extra.
 */
package com.ralmevo.zj_b.workbench.scancode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;

/**
 * Result of a write-off by scanned code. ScanCodeActivity passes the written-off order's id as
 * "data"; the screen confirms the write-off, shows the order number and opens the order.
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_result;
    private TextView tv_order_id;
    private TextView tv_order_detail;
    /**
     * Never null: a missing extra becomes "", and onClick passes this value on as a String.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("核销结果");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        tv_result = findViewById(R.id.tv_result);
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_order_detail = findViewById(R.id.tv_order_detail);
        // get rather than getString, so a non-String extra such as a number still becomes text
        // through String.valueOf below.
        Object data = getIntent().getExtras() == null ? null : getIntent().getExtras().get("data");
        // The null check matters because String.valueOf on a null Object gives the text "null",
        // which would pass the isEmpty test and be shown as an order number.
        orderId = data == null ? "" : String.valueOf(data);
        tv_result.setText("核销成功");
        if (TextUtils.isEmpty(orderId)) {
            tv_order_id.setVisibility(View.GONE);
            tv_order_detail.setVisibility(View.GONE);
        } else {
            tv_order_id.setText("订单编号：" + orderId);
            // The listener is attached only when there is an id, so the detail link can never open
            // an order with an empty id.
            tv_order_detail.setOnClickListener(this);
        }
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back controls just finish, returning to the screen that started this one.
            case R.id.rl_left_imageview:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_order_detail:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("id", orderId);
                startActivity(intent);
                break;
        }
    }
}
