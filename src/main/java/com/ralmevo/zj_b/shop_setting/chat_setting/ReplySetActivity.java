/*
 * Auto-reply settings with two switches, one for new and one for old customers, plus links to edit
 * each reply text. Both switches share one state string, 0 to 3, that the server stores as
 * replyStatus. Tapping a switch flips its part of the value, posts it to
 * /shopkeeper/shop/updateShopInfo/ at once, and redraws the switches when the request completes.
 * confirmedState holds the last value the server accepted or returned, so a failed post rolls
 * state back to it. Every onResume reloads the status and both reply texts from getShopInfo, which
 * also picks up edits saved in ReplyEditActivity.
 */
package com.ralmevo.zj_b.shop_setting.chat_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class ReplySetActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private SwitchView btnSwitch_new;
    private SwitchView btnSwitch_old;

    private TextView edit_new;
    private TextView edit_old;

    /**
     * Shared by both switches. Until the first getShopInfo reply it is empty, so switch taps match
     * no branch and send nothing.
     */
    private String state = "";
    /**
     * The last state the server accepted or returned; onError restores state from it.
     */
    private String confirmedState = "";
    /**
     * Latest texts from the server, passed to ReplyEditActivity as its starting content.
     */
    private String newReply = "";
    private String oldReply = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_set);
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

        btnSwitch_new = (SwitchView) this.findViewById(R.id.btnSwitch_new);
        btnSwitch_old = (SwitchView) this.findViewById(R.id.btnSwitch_old);
        edit_new = (TextView) this.findViewById(R.id.edit_new);
        edit_new.setOnClickListener(this);
        edit_old = (TextView) this.findViewById(R.id.edit_old);
        edit_old.setOnClickListener(this);

        btnSwitch_new.setOnClickListener(this);
        btnSwitch_old.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            // A switch tap only changes state and posts it; the switches are redrawn from state
            // once the request completes.
            case R.id.btnSwitch_new:
                initNewSwich();
                break;
            case R.id.btnSwitch_old:
                initOldSwich();
                break;
            case R.id.edit_new:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(this, ReplyEditActivity.class);
                intent.putExtra("type", "new");
                intent.putExtra("content", newReply);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.edit_old:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                Intent intent2 = new Intent(this, ReplyEditActivity.class);
                intent2.putExtra("type", "old");
                intent2.putExtra("content", oldReply);
                ActivityUtils.startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the old-customer part by swapping 0 with 2 and 1 with 3, leaving the new-customer
     * part as it is. Example: state 1, only new on, becomes 3, both on. Any other value changes
     * nothing and sends no request.
     */
    private void initOldSwich() {
        //如果当前老客auto状态是开启的
        if (state.equals("2")) {
            state = "0";
            updataShopInfo();
            return;
        }

        //如果当前老客auto状态是开启的
        if (state.equals("3")) {
            state = "1";
            updataShopInfo();
            return;
        }

        //如果当前老客auto状态是关闭的
        if (state.equals("0")) {
            state = "2";
            updataShopInfo();
            return;
        }

        //如果当前老客auto状态是关闭的
        if (state.equals("1")) {
            state = "3";
            updataShopInfo();
            return;
        }
    }

    /**
     * Toggles the new-customer part by swapping 0 with 1 and 2 with 3. Example: state 3 becomes 2,
     * leaving only old customers on.
     */
    private void initNewSwich() {
        //如果当前新客auto状态是开启的
        if (state.equals("1")) {
            state = "0";
            updataShopInfo();
            return;
        }
        //如果当前新客auto状态是开启的
        if (state.equals("3")) {
            state = "2";
            updataShopInfo();
            return;
        }
        //如果当前新客auto状态是关闭的
        if (state.equals("0")) {
            state = "1";
            updataShopInfo();
            return;
        }
        //如果当前新客auto状态是关闭的
        if (state.equals("2")) {
            state = "3";
            updataShopInfo();
            return;
        }
    }

    /**
     * Posts the whole combined state rather than just the switch that changed.
     */
    private void updataShopInfo() {
        NetUtils.getDataByPost(
                NetUtils.postHttpGetBuilder().content(InputToJson.updataShopReplyStatus(state)),
                "/shopkeeper/shop/updateShopInfo/",
                this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int requestCode, String url) {
        try {
            Utils.dismissDialog(this);
        } catch (Exception error) {

        }
        // Only a failed status post rolls back: state returns to confirmedState and the switches
        // are redrawn to match. Example: tapping new from 0 sets state to 1, the post fails, and
        // state and switches return to 0.
        if ("/shopkeeper/shop/updateShopInfo/".equals(url)) {
            state = confirmedState;
            initSwichState();
        }
    }

    @Override
    public void onResponse(String response, int requestCode, String url) {
        Utils.dismissDialog(this);
        switch (url) {
            case "/shopkeeper/shop/updateShopInfo/":
                // The body is not parsed. A completed request counts as acceptance, and
                // initSwichState records the new state as confirmedState.
                initSwichState();
                break;
            case "/shopkeeper/shop/getShopInfo":
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    // optInt yields 0 when replyStatus is missing, so that case shows both
                    // switches off. The "" prefix turns each value into a string, and optString
                    // already returns an empty string for a missing key.
                    state = "" + dataObj.optInt("replyStatus");
                    newReply = "" + dataObj.optString("newReply");
                    oldReply = "" + dataObj.optString("oldReply");

                    // Drawing the switches here also sets confirmedState to the server's value.
                    initSwichState();

                    // A label keeps its layout text when the matching reply is empty.
                    if (!StringUtils.isEmpty(newReply)) {
                        edit_new.setText(newReply);
                    }
                    if (!StringUtils.isEmpty(oldReply)) {
                        edit_old.setText(oldReply);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    // 状态: 0 全关, 1 仅新客, 2 仅老客, 3 全开
    private void initSwichState() {
        // Recording confirmedState first makes every drawn value the fallback for the next failed
        // post. Values outside 0 to 3 leave both switches as they were.
        confirmedState = state;
        if (state.equals("0")) {
            btnSwitch_new.setOpened(false);
            btnSwitch_old.setOpened(false);
            return;
        }
        if (state.equals("1")) {
            btnSwitch_new.setOpened(true);
            btnSwitch_old.setOpened(false);
            return;
        }
        if (state.equals("2")) {
            btnSwitch_new.setOpened(false);
            btnSwitch_old.setOpened(true);
            return;
        }
        if (state.equals("3")) {
            btnSwitch_new.setOpened(true);
            btnSwitch_old.setOpened(true);
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows texts saved in ReplyEditActivity once that screen
        // closes.
        getShopInfo();
    }

    private void getShopInfo() {
        // Unlike updataShopInfo, this load shows no progress dialog.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/shop/getShopInfo", this);
    }
}
