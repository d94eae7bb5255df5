/*
 * Fragment that shows the chat conversation list, with a swipe menu on each row and a badge for
 * pending friend applications. initView wires the list. The swipe creator builds three right-side
 * items per row, and the menu listener maps their positions to pin/unpin, a do-not-disturb toast
 * and delete. Tapping a row saves the contact to the local history table and opens ChatActivity.
 * Whenever the fragment resumes or becomes visible, it reloads the conversations, hides the badge
 * and asks the IM friendship manager for applications, showing the badge again only when the count
 * is above zero.
 */
package com.ralmevo.zj_b.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.ralmevo.zj_b.Constants;
import com.ralmevo.zj_b.MyApplication;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.ChatActivity;
import com.ralmevo.zj_b.message.apply.FriendApplyListActivity;
import com.ralmevo.zj_b.sqlite.DbChatUserController;
import com.ralmevo.zj_b.sqlite.entity1.ChatUserHistory;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.conversation.ConversationLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.conversation.base.ConversationInfo;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import ezy.ui.view.RoundButton;

public class ChatMessageFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ConversationLayout mConversationLayout;
    private RelativeLayout newMsgNumLay;
    private RoundButton newMsgNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_message, container, false);
        initView();
        return view;
    }

    private void initView() {
        newMsgNumLay = (RelativeLayout) view.findViewById(R.id.newMsgNumLay);
        newMsgNum = (RoundButton) view.findViewById(R.id.newMsgNum);
        view.findViewById(R.id.friendApplyBtn).setOnClickListener(this);
        mConversationLayout = (ConversationLayout) view.findViewById(R.id.conversation_layout);
        // The creator and menu listener share an item order: index 0 is pin, 1 is do-not-disturb
        // and 2 is delete.
        mConversationLayout.getConversationList().setSwipeMenuCreator(mSwipeMenuCreator);
        mConversationLayout.setOnItemMenuClickListener2(menuClickListener3);
        mConversationLayout.getTitleBar().setVisibility(View.GONE);
        mConversationLayout.initDefault();
        mConversationLayout.setOnItemClickListener2(new ConversationLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo info) {
                startChatActivity(info);
            }
        });
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        // Saves the peer's id, title and first icon URL with insertOrReplace, so a row with the
        // same key is replaced instead of added again.
        ChatUserHistory history = new ChatUserHistory();
        history.setUser_id(conversationInfo.getId());
        history.setUser_name(conversationInfo.getTitle());
        // Reads only the first icon URL, so the conversation must carry at least one.
        history.setUser_img(conversationInfo.getIconUrlList().get(0).toString());
        DbChatUserController.getInstance(getActivity()).insertOrReplace(history);
        ChatInfo info = new ChatInfo();
        // 2 = group chat, 1 = one-to-one chat
        info.setType(conversationInfo.isGroup() ? 2 : 1);
        info.setId(conversationInfo.getId());
        info.setChatName(conversationInfo.getTitle());
        // Both static fields are reset before every launch of ChatActivity.
        ConstantUtil.IS_AUTO = false;
        Constants.CHAT_SETTYPE = 0;
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        mConversationLayout.initDefault();
        // The badge is hidden first and shown again only from the asynchronous callback, so an old
        // count is not displayed while the request runs.
        newMsgNumLay.setVisibility(View.GONE);
        getNewFriendApplyNum();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeats the three refresh steps from onResume whenever the fragment is reported visible.
        if (isVisibleToUser) {
            mConversationLayout.initDefault();
            newMsgNumLay.setVisibility(View.GONE);
            getNewFriendApplyNum();
        }
    }

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // 各种文字和图标属性设置。
            SwipeMenuItem setTop = new SwipeMenuItem(getActivity());
            SwipeMenuItem noDis = new SwipeMenuItem(getActivity());
            SwipeMenuItem deteMsg = new SwipeMenuItem(getActivity());

            // Reads the row's pinned state when the menu is built. Unpinned rows get a "pin" label
            // and pinned rows an "unpin" label; both use the same orange and a 66dp width
            // converted by dip2px.
            if (!mConversationLayout.getConversationList().getAdapter().getItem(position).isTop()) {
                setTop.setBackgroundColor(Color.parseColor("#FBA100"))
                        .setText("置顶")
                        .setTextColor(Color.WHITE)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(Utils.dip2px(MyApplication.getAppContext(), 66));
            } else {
                setTop.setBackgroundColor(Color.parseColor("#FBA100"))
                        .setText("取消置顶")
                        .setTextColor(Color.WHITE)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(Utils.dip2px(MyApplication.getAppContext(), 66));
            }
            deteMsg.setBackgroundColor(Color.parseColor("#FD1300"))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(Utils.dip2px(MyApplication.getAppContext(), 66));

            // 在Item右侧添加一个菜单。
            rightMenu.addMenuItem(setTop);
            // Items are added in the order pin, do-not-disturb, delete, and OnItemMenuClick maps
            // closeable.getPosition() back to them in that order.
            rightMenu.addMenuItem(noDis);
            rightMenu.addMenuItem(deteMsg);
        }
    };

    /**
     * 自定义侧滑菜单点击监听事件。
     */
    ConversationLayout.OnItemMenuClickListener3 menuClickListener3 = new ConversationLayout.OnItemMenuClickListener3() {
        /**
         * Item的菜单被点击。
         *
         * @param closeable       closeable。
         * @param adapterPosition 这个菜单所在的item在Adapter中position。
         */
        @Override
        public void OnItemMenuClick(SwipeMenuBridge closeable, int adapterPosition, ConversationInfo conversationInfo) {
            // Closes the menu before acting; then the tapped item's index picks the action for the
            // row at adapterPosition.
            closeable.closeMenu();
            int menuPosition = closeable.getPosition();
            if (menuPosition == 0) {
                mConversationLayout.setConversationTop(adapterPosition,
                        conversationInfo);
            } else if (menuPosition == 1) {
                ToastUtils.showShort("免打扰");
            } else if (menuPosition == 2) {// delete
                mConversationLayout.deleteConversation(adapterPosition,
                        conversationInfo);
            }

        }
    };

    @Override
    public void onClick(View v) {
        // One fast-click check covers every click this fragment handles.
        if (ButtonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.friendApplyBtn:
                ActivityUtils.startActivity(new Intent(getActivity(), FriendApplyListActivity.class));
                break;
        }
    }

    private void getNewFriendApplyNum() {
        // The request is asynchronous; the badge changes only inside onSuccess.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                // With a null list the badge stays as the caller left it, which is hidden.
                if (v2TIMFriendApplicationResult.getFriendApplicationList() != null) {
                    // Counts only entries whose getType() returns 1. For example, types [1, 2, 1]
                    // give 2, and the badge shows "2"; a count of 0 keeps it hidden.
                    int num = 0;
                    for (int i = 0; i < v2TIMFriendApplicationResult.getFriendApplicationList().size(); i++) {
                        if (v2TIMFriendApplicationResult.getFriendApplicationList().get(i).getType() == 1) {
                            num++;
                        }
                    }
                    if (num == 0) {
                        newMsgNumLay.setVisibility(View.GONE);
                    } else {
                        newMsgNumLay.setVisibility(View.VISIBLE);
                        newMsgNum.setText(num + "");
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
