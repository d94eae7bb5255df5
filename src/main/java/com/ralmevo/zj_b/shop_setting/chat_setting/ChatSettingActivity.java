/*
 * Chat settings menu with two entries. autoReply opens ReplySetActivity, and chat_kefu opens
 * ShopTimeSetActivity in the mode given by ConstantUtil.TYPE_TWO, passing the shop's business
 * week, business time and status. Those three values are reloaded from GET
 * /shopkeeper/shop/getShopInfo on every onResume. A tap before the first reply arrives forwards
 * the empty initial strings.
 */
package com.ralmevo.zj_b.shop_setting.chat_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopTimeSetActivity;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class ChatSettingActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private String replyStatus = "";
    /**
     * Cached from the last getShopInfo reply and forwarded unchanged to ShopTimeSetActivity.
     */
    String businessWeek = "";
    String businessTime = "";
    String status = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        initView();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("聊天设置");

    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();

        findViewById(R.id.autoReply).setOnClickListener(this);
        findViewById(R.id.chat_kefu).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.autoReply:
                // Fast repeat taps are ignored, so one tap opens one screen.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(this, ReplySetActivity.class).putExtra("replyStatus", replyStatus));
                break;
            case R.id.chat_kefu:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(this, ShopTimeSetActivity.class);
                intent.putExtra("businessWeek", businessWeek);
                intent.putExtra("businessTime", businessTime);
                intent.putExtra("status", status);
                // The type extra selects ShopTimeSetActivity's mode; from this screen it is always
                // ConstantUtil.TYPE_TWO.
                intent.putExtra("type", ConstantUtil.TYPE_TWO);
                ActivityUtils.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load runs on every resume and not only in onCreate, the cached values are
        // fetched again each time this screen returns to the foreground, including after
        // ShopTimeSetActivity closes.
        getShopInfo();
    }

    private void getShopInfo() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/shop/getShopInfo", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int requestCode, String url) {
        // A failed load only closes the dialog, and the cached strings keep their previous values.
        try {
            Utils.dismissDialog(this);
        } catch (Exception error) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode, String url) {
        Utils.dismissDialog(this);
        switch (url) {
            case "/shopkeeper/shop/getShopInfo":
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // If data is absent, optJSONObject returns null and the next line throws; the
                    // catch logs it and all three fields stay unchanged. For a missing key,
                    // optString gives an empty string.
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    businessWeek = dataObj.optString("businessWeek");
                    businessTime = dataObj.optString("businessTime");
                    status = dataObj.optString("status");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
