/*
 * Shows a screen, built entirely in code, that lists the logged-in user's friends and returns the
 * one tapped. onCreate builds a title bar and a ListView bound to mNames, then loadMembers fetches
 * the friend list asynchronously and refills the parallel mIds and mNames lists before notifying
 * the adapter. A tap puts the id and display name at that position into the result Intent with
 * RESULT_SELECTED and closes the screen. The title bar's back button closes it without setting a
 * result.
 */
package com.ralmevo.zj_b.tuikit.uikit.modules.group.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralmevo.zj_b.tuikit.uikit.component.TitleBarLayout;
import com.ralmevo.zj_b.tuikit.uikit.utils.TUIKitLog;
import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the member to "@" in a group chat (extra "groupInfo"). The IM service here keeps no group
 * member lists, so the logged-in user's friends are offered. The pick returns result code 3 with
 * "user_id_select" and "user_namecard_select".
 */
public class StartGroupMemberSelectActivity extends Activity {

    private static final String TAG = StartGroupMemberSelectActivity.class.getSimpleName();
    /**
     * Result code sent with a pick; it differs from both RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_SELECTED = 3;

    /**
     * Parallel lists: index i of mIds is the user id behind the name shown at row i. The adapter
     * reads mNames directly, so both lists must change together before notifyDataSetChanged.
     */
    private final List<String> mIds = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        // Uses the group name when the extra is present and has one, otherwise a fixed default
        // prompt.
        titleBar.setTitle(groupInfo != null && !TextUtils.isEmpty(groupInfo.getChatName())
                ? groupInfo.getChatName() : "选择提醒的人");
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar);

        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("user_id_select", mIds.get(position));
                result.putExtra("user_namecard_select", mNames.get(position));
                setResult(RESULT_SELECTED, result);
                finish();
            }
        });
        // Height 0 with weight 1 lets the list fill whatever height the title bar leaves.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadMembers();
    }

    private void loadMembers() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                // Clearing first makes a repeated load replace the rows instead of appending
                // duplicates.
                mIds.clear();
                mNames.clear();
                for (V2TIMFriendInfo f : friends) {
                    // The name falls back in order: friend remark, then profile nickname, then the
                    // bare user id. For example, no remark and nickname "Ann" gives "Ann".
                    String name = !TextUtils.isEmpty(f.getFriendRemark()) ? f.getFriendRemark()
                            : !TextUtils.isEmpty(f.getUserProfile().getNickName()) ? f.getUserProfile().getNickName()
                            : f.getUserID();
                    mIds.add(f.getUserID());
                    mNames.add(name);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "getFriendList err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }
        });
    }
}
