/*
 * Lets the shop owner change their nickname. The field is prefilled from the "user" preferences
 * entry "nikename", and the right action-bar text checks the input and posts it to
 * /shopkeeper/shop/updateUser/. On success, onResponse writes the new value back to the same
 * preference and closes the screen. The progress dialog shown in updateOwner is dismissed in both
 * onResponse and onError.
 */
package com.ralmevo.zj_b.shop_setting.shop_owner;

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

public class OwnerSetNickActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private EditText edit_nick;
    private final static String TAG = null;
    private final static String NICK_REGEX = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_owner_set_nick;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_set_nick);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("设置昵称");
        setLeftTextOrImageListener(this);
        setRightText("确定");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        edit_nick = findViewById(R.id.edit_nick);
        SPUtils spUtils = SPUtils.getInstance("user");
        // onResponse writes this same key on success, so the field shows the last saved nickname,
        // or stays empty when nothing is stored.
        String nick = spUtils.getString("nikename","");
        edit_nick.setText(nick);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // A repeat tap inside ButtonUtils' click interval returns early, so only one
                // update request is sent.
                if (ButtonUtils.isFastClick()){
                    return;
                }
                // The empty check runs first to give its own message; the regex would reject ""
                // anyway, because + needs at least one character.
                if (StringUtils.isEmpty(edit_nick.getText().toString())){
                    ToastUtils.showShort("请先填写昵称");
                    return;
                }
                if (!edit_nick.getText().toString().matches(NICK_REGEX)){
                    Toast.makeText(context, "店铺名称格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateOwner();
                break;
                default:break;
        }
    }

    private void updateOwner() {
        // The path string is also the case label in onResponse, so both must stay identical or the
        // success branch never runs.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder()
                .content(InputToJson.setShopOwnerNick(edit_nick.getText().toString())),"/shopkeeper/shop/updateUser/",this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        Log.e(TAG, "TAG: "+e.toString() );
        // Any exception from dismissing is swallowed, so the error path only logs.
        try{Utils.dismissDialog(this);}catch (Exception ignored){}
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        try{ switch (url){
            case "/shopkeeper/shop/updateUser/":
                ToastUtils.showShort("修改成功");
                // The preference changes only on a successful response, so a failed request keeps
                // the old nickname; the text is read again here rather than taken from the
                // request.
                SPUtils.getInstance("user").put("nikename",edit_nick.getText().toString());
                finish();
                break;
                default:break;
        }}catch (Exception e){
            e.printStackTrace();
        }
    }
}
