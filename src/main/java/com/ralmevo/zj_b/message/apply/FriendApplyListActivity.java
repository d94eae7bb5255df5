/*
 * Lists friend applications sent to the current user. The list is fetched from the V2TIM
 * friendship manager in every onResume, so it refreshes when the user comes back from the detail
 * screen. Only incoming applications from the result are copied into mList, which is then handed
 * to FriendApplyListAdapter. The back control in the action bar finishes the screen.
 */
package com.ralmevo.zj_b.message.apply;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyListActivity extends BaseActivity implements View.OnClickListener {
    
    private RecyclerView recyclerView;
    private FriendApplyListAdapter adapter;
    /**
     * The adapter stores this same list reference, so it is cleared and refilled in place on each
     * load rather than replaced.
     */
    private List<V2TIMFriendApplication> mList = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_apply_list);
        // initView creates the adapter that initPendency needs; onResume, which the platform calls
        // after onCreate, is where loading starts.
        initView();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_apply_list;
    }
    
    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendApplyListAdapter(this);
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Routes the left action-bar control to onClick, which finishes the screen for
        // rl_left_imageview.
        setLeftTextOrImageListener(this);
        setMiddleTitleText("好友申请");
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so accepting or refusing on the detail screen shows up here.
        initPendency();
    }
    
    private void initPendency() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                // A null or empty result empties the rows shown and returns early.
                if (v2TIMFriendApplicationResult.getFriendApplicationList() == null || v2TIMFriendApplicationResult.getFriendApplicationList().size() == 0) {
                    mList.clear();
                    adapter.setdata(mList);
                    return;
                }
                // Cleared before refilling so applications from an earlier load do not stay.
                mList.clear();
                // Only incoming applications are listed
                for (int i = 0; i < v2TIMFriendApplicationResult.getFriendApplicationList().size(); i++) {
                    if (v2TIMFriendApplicationResult.getFriendApplicationList().get(i).getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                        mList.add(v2TIMFriendApplicationResult.getFriendApplicationList().get(i));
                    }
                }
                // setdata runs even when filtering keeps nothing, in which case the list shows no
                // rows.
                adapter.setdata(mList);
            }
    
            @Override
            public void onError(int code, String desc) {
                // A failure only shows a toast; rows already shown stay as they were.
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }
        });
    }
}
