/*
 * Screen that edits the shop name: the current name arrives as the "name" intent extra, and the
 * right-hand title action validates the text and posts it. A response for the update path saves
 * the name locally and closes the screen. A progress dialog is shown after posting and dismissed
 * in both network callbacks.
 */
package com.ralmevo.zj_b.shop_setting.shop_info;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import okhttp3.Call;

public class ShopNameSetActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {
    private static final String TAG = null;
    private EditText shopName_edit;
    /**
     * Whole-string match of one or more ASCII letters, digits or characters from U+4E00 to U+9FA5;
     * for example "Shop88" passes, while "Shop 88" fails on the space and "Shop-1" fails on the
     * hyphen.
     */
    private static final String all = "^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_name_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_name_set);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("店铺名称");
        setRightText("完成");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        shopName_edit = findViewById(R.id.shopName_edit);
        // A missing extra gives null, which the EditText shows as empty.
        String name = getIntent().getStringExtra("name");
        shopName_edit.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // Returns early when ButtonUtils reports a fast click; the back action has no such
                // guard.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                updataShopInfo();
                break;

            default:
                break;
        }

    }

    private void updataShopInfo() {
        // Emptiness is checked before the pattern so the two cases get different messages, and an
        // empty name never reaches the regex.
        if (!StringUtils.isEmpty(shopName_edit.getText().toString())) {
            if (shopName_edit.getText().toString().matches(all)) {//仅字母、数字或汉字
                NetUtils.getDataByPost(NetUtils.postHttpGetBuilder()
                                .content(InputToJson.setShopName(shopName_edit.getText().toString())),
                        "/shopkeeper/shop/updateShopInfo/", this);
                Utils.showDialog(this);

            } else {
                Toast.makeText(context, "店铺名称格式错误", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, "请输入店铺名称", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String unique) {
        Log.e(TAG, "onError: " + e.toString());
        try {
            // Any exception from dismissing the dialog or showing the toast is swallowed, so the
            // callback itself does not throw.
            Utils.dismissDialog(this);
            Toast.makeText(context, e.toString(),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e1) {

        }

    }

    @Override
    public void onResponse(String response, int id, String unique) {
        // The body is not parsed, and any response tagged with the update path counts as success.
        // The name saved to the "user" preferences is read from the edit box at response time, not
        // captured when the request was sent.
        Utils.dismissDialog(this);
        switch (unique) {
            case "/shopkeeper/shop/updateShopInfo/":
                SPUtils.getInstance("user").put("shopName", shopName_edit.getText().toString());
                ToastUtils.showShort("操作成功");
                finish();
                break;

            default:
                break;
        }

    }
}
