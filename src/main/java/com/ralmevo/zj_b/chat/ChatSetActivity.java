/*
 * Shows the chat settings for one C2C conversation, whose ChatInfo arrives as the "content" extra.
 * The screen has the peer's header, a pin switch, and buttons for search, remark, blacklist,
 * unfriend, clear and open-chat. initView starts three asynchronous IM queries that fill one
 * shared ContactItemBean, which the record and chat buttons later read as mContactInfo.
 * Destructive actions go through a confirm dialog whose ids 2001 and 2002 come back in onConfirm.
 * Blacklisting first posts to the shop server; only a success response leads to the IM blacklist
 * call. If that IM call fails, a server delete request is sent.
 */
package com.ralmevo.zj_b.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.MyApplication;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.chat_record.BlackListEnty;
import com.ralmevo.zj_b.chat.chat_record.ChatSetMarkActivity;
import com.ralmevo.zj_b.chat.chat_record.SearchChatRecordActivity;
import com.ralmevo.zj_b.home.HomeDataBean;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.contact.ContactItemBean;
import com.ralmevo.zj_b.tuikit.uikit.modules.conversation.ConversationManagerKit;
import com.ralmevo.zj_b.tuikit.uikit.utils.TUIKitLog;
import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.ralmevo.zj_b.wxapi.ActivityManager;
import com.ralmevo.zj_b.wxapi.ServerCode;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChatSetActivity extends BaseActivity implements View.OnClickListener, DailogUtils.DialogCallback, NetUtils.Callback {

    /**
     * blackType and userId are derived from the IM user ID in loadUserProfile and stay null until
     * that query succeeds; addBlacks parses both.
     */
    private String blackType;
    private String userId;
    private String userLogo;
    private String userName;
    private HomeDataBean homeDataBean;
    private CircleImageView chat_set_userHead;
    private TextView chat_set_userName;
    private TextView chat_set_userAccount;
    private ChatInfo data;
    /**
     * The three profile callbacks share this field. It stays null until one of them succeeds, and
     * the record and chat buttons rely on it.
     */
    private ContactItemBean mContactInfo;
    private static final String TAG = ChatSetActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_set);
        initView();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("聊天设置");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        chat_set_userHead = findViewById(R.id.chat_set_userHead);
        chat_set_userName = findViewById(R.id.chat_set_userName);
        chat_set_userAccount = findViewById(R.id.chat_set_userAccount);
        // The "content" extra must hold a ChatInfo; every later data.getId() call assumes it is
        // there.
        data = (ChatInfo) getIntent().getSerializableExtra("content");
        findViewById(R.id.deleteBtn).setOnClickListener(this);
        findViewById(R.id.addBlackBtn).setOnClickListener(this);
        findViewById(R.id.setRemarkBtn).setOnClickListener(this);
        findViewById(R.id.chatRecordBtn).setOnClickListener(this);
        findViewById(R.id.clearBtn).setOnClickListener(this);
        findViewById(R.id.chat_set_send).setOnClickListener(this);
        SwitchView setTopSwitch = findViewById(R.id.chatTopSwtich);
        // The switch takes the stored pin state before its listener is attached. After that, each
        // toggle writes the new state straight to ConversationManagerKit under the conversation
        // ID.
        setTopSwitch.setOpened(ConversationManagerKit.getInstance().isTopConversation(data.getId()));
        setTopSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                ConversationManagerKit.getInstance().setConversationTop(data.getId(), true);
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                ConversationManagerKit.getInstance().setConversationTop(data.getId(), false);
            }
        });
        loadUserProfile();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_set;
    }

    @Override
    public void onClick(View v) {
        try {
            // A click that follows the previous one too quickly is dropped before any branch runs.
            // An exception thrown in any branch is caught below and only printed.
            if (ButtonUtils.isFastClick()) {
                return;
            }
            switch (v.getId()) {

                // Clearing and unfriending do not happen here; dialog id 2001 or 2002 routes the
                // confirmation back to onConfirm.
                case R.id.clearBtn:
                    //弹出对话框
                    new DailogUtils().setTitle(null)
                            .setContent("确定要删除该会话的所有通话记录吗？")
                            .setLeftBtnText("取消").setRightBtnText("删除")
                            .setLefBtnColor(getResources().getColor(R.color.text_999999))
                            .setRightBtnColor(getResources().getColor(R.color.blue_2B86FE))
                            .dialog(ChatSetActivity.this, 2001, ChatSetActivity.this).show();
                    break;
                case R.id.chatRecordBtn:
                    if (mContactInfo != null) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                        chatInfo.setId(mContactInfo.getId());
                        // The chat name falls back from remark to nickname to raw ID. For example,
                        // an empty remark with nickname "nick" gives the chat name "nick".
                        String remarkName = mContactInfo.getId();
                        if (!TextUtils.isEmpty(mContactInfo.getRemark())) {
                            remarkName = mContactInfo.getRemark();
                        } else if (!TextUtils.isEmpty(mContactInfo.getNickname())) {
                            remarkName = mContactInfo.getNickname();
                        }
                        chatInfo.setChatName(remarkName);
                        Intent intent = new Intent(this, SearchChatRecordActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    }
                    break;
                case R.id.setRemarkBtn:
                    Intent intent = new Intent(this, ChatSetMarkActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The original ChatInfo is passed on, so the remark screen works on the same
                    // conversation ID.
                    intent.putExtra("content", data);
                    ActivityUtils.startActivity(intent);
                    break;
                case R.id.addBlackBtn:
                    addBlacks();
                    break;
                case R.id.deleteBtn:
                    //弹出对话框
                    new DailogUtils().setTitle(null)
                            .setContent("确定要删除好友？")
                            .setLeftBtnText("取消").setRightBtnText("删除")
                            .setLefBtnColor(getResources().getColor(R.color.text_999999))
                            .setRightBtnColor(getResources().getColor(R.color.blue_2B86FE))
                            .dialog(ChatSetActivity.this, 2002, ChatSetActivity.this).show();

                    break;
                case R.id.chat_set_send:
                    ImChat();
                    break;
                case R.id.rl_left_imageview:
                    finish();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the chat using the ID from mContactInfo. If no profile callback has succeeded yet, the
     * dereference throws, onClick's catch swallows it, and nothing opens.
     */
    private void ImChat() {

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(mContactInfo.getId());

        Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(intent);
    }

    /**
     * First step of blacklisting: the peer is reported to the shop server. Long.parseLong runs
     * before the request is sent, so a userId that is still null or not numeric throws and nothing
     * is posted.
     */
    private void addBlacks() {
        PostStringBuilder builder = NetUtils.postHttpGetBuilder();
        BlackListEnty blackListEnty = new BlackListEnty();
        blackListEnty.setBlackSub(Long.parseLong(userId));
        blackListEnty.setBlackType(Integer.parseInt(blackType));
        blackListEnty.setLogo(userLogo);
        blackListEnty.setName(userName);

        String request = InputToJson.addBlack(blackListEnty);
        builder.content(request);
        // The path doubles as the flag that onResponse switches on. The loading dialog shown next
        // is dismissed in onResponse or in onError.
        NetUtils.getDataByPost(builder, "/shopkeeper/shop/addBlack", this);
        Utils.showDialog(this);
    }

    private void delete() {

        List<String> uidList = new ArrayList<>();
        uidList.add(data.getId());
        // Removes the peer from both sides' friend lists. On success the conversation is deleted
        // and both the chat screen and this screen close; an error is only logged.
        V2TIMManager.getFriendshipManager().deleteFromFriendList(uidList, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "deleteFriends err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                TUIKitLog.i(TAG, "deleteFriends success");
                ConversationManagerKit.getInstance().deleteConversation(data.getId(), false);
                //finish当前聊天页面
                ActivityManager.getActivityManager().finishActivity(ChatActivity.class);
                finish();
            }
        });
    }

    private void loadUserProfile() {
        // Three queries are issued back to back without waiting: profile, blacklist and friend
        // list. Each success callback writes into this same bean and points mContactInfo at it, so
        // its fields fill in whatever order the callbacks complete.
        List<String> users = new ArrayList<>();
        users.add(data.getId());
        ContactItemBean bean = new ContactItemBean();
        bean.setFriend(false);
        V2TIMManager.getInstance().getUsersInfo(users, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadUserProfile err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos != null) {
                    // Only a list with exactly one entry is used; an empty or longer list leaves
                    // the header and the derived fields unset.
                    if (v2TIMUserFullInfos.size() == 1) {
                        V2TIMUserFullInfo info = v2TIMUserFullInfos.get(0);
                        bean.setNickname(info.getNickName());
                        bean.setId(info.getUserID());
                        bean.setAvatarurl(info.getFaceUrl());

                        Glide.with(ChatSetActivity.this).load(info.getFaceUrl())
                                .apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL))
                                .into(chat_set_userHead);
                        chat_set_userName.setText(info.getNickName());
                        chat_set_userAccount.setText(info.getUserID());
                        // A "general" prefix gives blackType "0" and cuts those seven characters,
                        // so "general123" becomes userId "123". Any other ID gets blackType "1"
                        // and loses its first ten characters.
                        if (info.getUserID().startsWith("general")) {
                            blackType = "0";
                            userId = info.getUserID().substring(7, info.getUserID().length());
                        } else {
                            blackType = "1";
                            userId = info.getUserID().substring(10, info.getUserID().length());
                        }
                        userName = info.getNickName();
                        userLogo = info.getFaceUrl();
                        mContactInfo = bean;
                    }
                }
            }
        });

        // 查询自己是否已经把他设置为黑名单
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "getBlackList err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                if (v2TIMFriendInfos != null && v2TIMFriendInfos.size() > 0) {
                    for (V2TIMFriendInfo friendInfo : v2TIMFriendInfos) {
                        // Matching is by exact user ID. This callback sets mContactInfo only when
                        // the peer is found on the blacklist.
                        if (TextUtils.equals(friendInfo.getUserID(), data.getId())) {
                            bean.setBlackList(true);
                            mContactInfo = bean;
                            break;
                        }
                    }
                }
            }
        });

        // 查看他是否已经是自己的好友
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "getFriendList err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                if (v2TIMFriendInfos != null && v2TIMFriendInfos.size() > 0) {
                    for (V2TIMFriendInfo friendInfo : v2TIMFriendInfos) {
                        if (TextUtils.equals(friendInfo.getUserID(), data.getId())) {
                            bean.setFriend(true);
                            bean.setRemark(friendInfo.getFriendRemark());
                            bean.setAvatarurl(friendInfo.getUserProfile().getFaceUrl());
                            break;
                        }
                    }
                }
                // This is assigned even when no friend matches, so after this callback
                // mContactInfo is non-null and isFriend stays false.
                mContactInfo = bean;
            }
        });
    }

    @Override
    public void onConfirm(int id) {
        switch (id) {
            case 2001:
                //清空通话记录
                ConversationManagerKit.getInstance().deleteConversation(data.getId(), false);
                //finish当前聊天页面
                ActivityManager.getActivityManager().finishActivity(ChatActivity.class);
                finish();
                break;
            case 2002:
                //删除好友
                delete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(int id) {

    }

    @Override
    public void onError(Call call, Exception e, int id, String flag) {
        try {
            Utils.dismissDialog(context);
            ToastUtils.showShort(e.getMessage());

        } catch (Exception ee) {

        }
    }

    @Override
    public void onResponse(String response, int id, String flag) {
        try {
            Utils.dismissDialog(this);
            // Only the addBlack path is acted on; a deleteBlackById response only dismisses the
            // dialog. A code other than CODE_SUCCESS shows the server's message and stops before
            // the IM step.
            switch (flag) {
                case "/shopkeeper/shop/addBlack":
                    homeDataBean = GsonUtils.fromJson(response, HomeDataBean.class);
                    if (ServerCode.CODE_SUCCESS == homeDataBean.getCode()) {
                        addBlack();
                    } else {
                        ToastUtil.toastShortMessage(homeDataBean.getMessage());
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void addBlack() {
        String targetIds = data.getId();
        // The conversation ID is split on commas, so a plain single ID yields a one-element list.
        String[] users = targetIds.split(",");
        List<String> uidList = new ArrayList<>();
        for (String u : users) {
            uidList.add(u);
        }
        V2TIMManager.getFriendshipManager().addToBlackList(uidList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "addBlackList err code = " + code + ", desc = " + desc);
                // If the IM blacklist call fails after the server accepted the entry, the server
                // entry is deleted again by conversation ID.
                deleteBlackById();
            }

            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                TUIKitLog.v(TAG, "addBlackList success");
                ToastUtils.showShort("已添加至黑名单");
                ActivityManager.getActivityManager().finishActivity(ChatActivity.class);
                finish();
            }
        });
    }

    private void deleteBlackById() {
        // The id parameter carries the full IM ID from data, not the trimmed userId that addBlacks
        // sent.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("id", data.getId()), "/shopkeeper/shop/deleteBlackById/", this);
        Utils.showDialog(this);
    }

}
