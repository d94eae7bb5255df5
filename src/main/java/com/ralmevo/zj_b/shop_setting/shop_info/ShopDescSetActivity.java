/*
 * Lets a shop owner edit the shop introduction with a live "n/500" character counter, and saves it
 * through the title bar's right-hand "完成" text. Empty text is refused with a toast. Otherwise the
 * text is posted to the shop update endpoint and a dialog is shown. A response on that path closes
 * the screen.
 */
package com.ralmevo.zj_b.shop_setting.shop_info;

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

import okhttp3.Call;

/**
 * 店铺介绍
 */

public class ShopDescSetActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private EditText shop_desc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_desc_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_desc_set);
        // initView runs after setContentView because its findViewById calls need the layout in
        // place.
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("店铺介绍");
        // onClick matches this right-hand text view as title_right_textview to start saving.
        setRightText("完成");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        shop_desc = (EditText) findViewById(R.id.shop_desc);
        TextView tip_num = (TextView) findViewById(R.id.tip_num);

        //设置店铺介绍
        String shopDesc = getIntent().getStringExtra("shop_desc");
        // The text is filled before the watcher is attached, so the counter is set here for
        // the pre-filled text.
        if (!StringUtils.isEmpty(shopDesc)) {
            shop_desc.setText(shopDesc);
            // The count is String.length, so a 12-character intro shows "12/500".
            tip_num.setText(shopDesc.length()+"/500");
        }

        //文本改变监听
        shop_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is emptied the counter shows 0.
                if (StringUtils.isEmpty(shop_desc.getText().toString())) {
                    tip_num.setText("0/500");
                    return;
                }
                // The count comes from re-reading the field rather than from s. The 500 is only
                // displayed text, and this method applies no limit.
                tip_num.setText(shop_desc.getText().toString().length()+"/500");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;

            case R.id.title_right_textview:

                updataShopInfo();
                break;
        }
    }

    private void updataShopInfo() {
        //非空判断
        if (StringUtils.isEmpty(shop_desc.getText().toString())) {
            ToastUtils.showShort("请介绍您的店铺");
            return;
        }
        String content = InputToJson.setShopDesc(shop_desc.getText().toString());
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(content), "/shopkeeper/shop/updateShopInfo/", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String uri) {
        ToastUtils.showShort("操作失败,请重试");
        // Dismissal errors are ignored, and the failure toast has already been shown either way.
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String data, int id, String uri) {
        Utils.dismissDialog(this);
        // The response body is not read, so reaching this case counts as a successful save.
        switch (uri) {
            case "/shopkeeper/shop/updateShopInfo/":
                ToastUtils.showShort("操作成功");
                finish();
                break;
        }
    }


}
