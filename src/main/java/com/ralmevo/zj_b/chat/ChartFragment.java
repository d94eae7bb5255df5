/*
 * Hosts one conversation in the chat UI. In onResume it reads a ChatInfo from the fragment
 * arguments and then builds the layout in initView. initView sets ConstantUtil.TYPE from the
 * conversation id prefix and hides the settings icon and input bar when Constants.CHAT_SETTYPE is
 * non-zero. It also opens ChatSetActivity from the title bar (type 1 only) or from an avatar, and
 * opens the member picker for @-mentions. The picker's choice returns through onActivityResult
 * into the input bar. Audio stops on pause and the chat is exited on destroy.
 */
package com.ralmevo.zj_b.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.ralmevo.zj_b.Constants;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.base.BaseFragment;
import com.ralmevo.zj_b.tuikit.uikit.component.AudioPlayer;
import com.ralmevo.zj_b.tuikit.uikit.component.TitleBarLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.ChatLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.input.InputLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message.MessageLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.group.info.GroupInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfo;
import com.ralmevo.zj_b.utils.ConstantUtil;

import java.util.List;

public class ChartFragment extends BaseFragment {

    private static final String TAG = ChartFragment.class.getSimpleName();

    private View mBaseView;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private ChatInfo mChatInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_chart, container, false);
        return mBaseView;
    }

    /**
     * Runs on every resume that has a ChatInfo, so initDefault and all listeners are applied again
     * each time the fragment comes back.
     */
    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();


        mChatLayout.setChatInfo(mChatInfo);
        // Ids that start with "shopkeeper" set TYPE 1 and all others set TYPE 0; the value is
        // global and is overwritten by whichever chat resumes last.
        if (mChatInfo.getId().startsWith("shopkeeper")) {
            ConstantUtil.TYPE = 1;
        } else {
            ConstantUtil.TYPE = 0;
        }
        mTitleBar = mChatLayout.getTitleBar();
        // Any non-zero CHAT_SETTYPE makes the chat read-only here by hiding both the settings icon
        // and the input bar.
        if (Constants.CHAT_SETTYPE != 0) {
            mTitleBar.getRightIcon().setVisibility(View.GONE);
            mChatLayout.getInputLayout().setVisibility(View.GONE);
        }
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Only conversations of type 1 get the settings action on the right of the title bar.
        if (mChatInfo.getType() == 1) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getActivity(), ChatSetActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("content", mChatInfo);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (null == messageInfo) {
                    return;
                }
                // The settings screen gets a ChatInfo holding only the sender's id.
                ChatInfo info = new ChatInfo();
                info.setId(messageInfo.getFromUser());
                Intent intent = new Intent(getActivity(), ChatSetActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", info);
                getActivity().startActivity(intent);
            }
        });
        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                Intent intent = new Intent(getActivity(), StartGroupMemberSelectActivity.class);
                GroupInfo contactItemBean = new GroupInfo();
                contactItemBean.setId(mChatInfo.getId());
                contactItemBean.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", contactItemBean);
                // Request code 1 is matched in onActivityResult, which accepts the picker's result
                // only when its result code is 3.
                startActivityForResult(intent, 1);
            }

        });
    }

    /**
     * Shows a banner for @-mentions in this chat, using the code from getAtInfoType; 0 or an
     * unknown code hides it.
     */
    private void updateAtInfoLayout() {
        List<V2TIMGroupAtInfo> atInfoList = mChatInfo.getAtInfoList();
        int type = getAtInfoType(atInfoList);
        switch (type) {
            case 1:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText("[有人@我]");
                break;
            case 2:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText("[@所有人]");
                break;
            case 3:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText("[有人@我][@所有人]");
                break;
            case 0:
            default:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
        }
    }

    private int getAtInfoType(List<V2TIMGroupAtInfo> atInfoList) {
        if (atInfoList == null || atInfoList.isEmpty()) {
            return 0;
        } else {
            boolean atMe = false;
            boolean atAll = false;
            for (V2TIMGroupAtInfo atInfo : atInfoList) {
                if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ME) {
                    atMe = true;
                } else if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ALL) {
                    atAll = true;
                }
            }
            if (atAll && atMe) {
                return 3;
            } else if (atAll) {
                return 2;
            } else if (atMe) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Result code 3 carries the chosen member's id and name card, which are inserted
                // into the input text.
                if (resultCode == 3) {
                    String userIdSelect = data.getStringExtra("user_id_select");
                    String userNamecardSelect = data.getStringExtra("user_namecard_select");
                    mChatLayout.getInputLayout().updateInputText(userNamecardSelect, userIdSelect);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // The ChatInfo comes from the "chatInfo" argument; without it nothing is built and the
        // chat layout stays unset.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }


        initView();
        new ChatLayoutHelper(getActivity()).customizeChatLayout(mChatLayout);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message that is playing when the fragment leaves the screen.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatLayout is set only if onResume found a ChatInfo, hence the null check before
        // exiting the chat.
        if(mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }


}
