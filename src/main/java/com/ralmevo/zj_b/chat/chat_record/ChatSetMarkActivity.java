/*
 * Lets the user set a friend remark for the chat partner through the Tencent IM friendship API.
 * The ChatInfo passed as the "content" extra supplies the user id, and the remark text comes from
 * the EditText. Tapping the right title text checks that the remark is not empty, then calls
 * setFriendInfo. The activity closes only on success; on error it stays open and shows a retry
 * toast.
 */
package com.ralmevo.zj_b.chat.chat_record;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.contact.ContactItemBean;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

public class ChatSetMarkActivity extends BaseActivity implements View.OnClickListener {
    private EditText mark;
    private ContactItemBean mContactInfo;
    private ChatInfo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_set_mark);
        initView();
    }

    protected void initView() {
        super.initView();
        initActionBar();
       data= (ChatInfo) getIntent().getSerializableExtra("content");
        mark=findViewById(R.id.mark);
    }
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("备注设置");
        setRightText("完成");
        setLeftTextOrImageListener(this);
        setRightTextOrImageListener(this);
    }

    @Override
    public void onClick(View v) {
       try {
           // Repeated taps flagged by isFastClick are ignored, so a quick double tap on the right
           // text sends one update request.
           if(ButtonUtils.isFastClick()){
               return;
           }
           switch (v.getId()){
               case R.id.rl_left_imageview:
                   finish();
                   break;
               case R.id.title_right_textview:
                   // An empty remark shows a toast and sends nothing.
                   if(CheckUtil.IsEmpty(mark.getText().toString())){
                       ToastUtils.showShort("请先填写备注");
                       return;
                   }
                   modifyRemark(mark.getText().toString());
                   break;
           }
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    private void modifyRemark(String text) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        // Only the user id and the remark are set on the info object. The id comes from the
        // ChatInfo read in initView, so initView must have run first.
        info.setUserID(data.getId());
        info.setFriendRemark(text);
        V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("设置成功");
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort("设置失败,请重试");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_set_mark;
    }
}
