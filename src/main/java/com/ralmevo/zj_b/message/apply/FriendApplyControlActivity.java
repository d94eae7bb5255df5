/*
 * Shows one incoming friend application and lets the user accept or refuse it. The application
 * arrives as the serializable "data" extra. It is read once in initView and kept in a field that
 * accept and refuse both hand to the V2TIM friendship manager. Each call finishes the screen on
 * success. On failure it shows a toast with the error code and text and leaves the screen open.
 * Repeated taps are dropped by ButtonUtils.isFastClick before any action runs.
 */
package com.ralmevo.zj_b.message.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.StatusBarUtil2;

public class FriendApplyControlActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView user_name,user_from,desc;
    private CircleImageView user_head;
    /**
     * Set in initView from the intent; every later method reads it, so initView must run first.
     */
    private V2TIMFriendApplication data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_apply_control);
        initView();
    }

    private void initView() {
        StatusBarUtil2.immersive(this);
        StatusBarUtil2.setPaddingSmart(this, findViewById(R.id.title_bar));

        // The intent must carry this extra, since the views below call its getters directly.
        data = (V2TIMFriendApplication) getIntent().getSerializableExtra("data");
        
        user_head = findViewById(R.id.user_head);
        user_name = findViewById(R.id.user_name);
        user_from = findViewById(R.id.user_from);
        desc = findViewById(R.id.desc);

        findViewById(R.id.rl_left_imageview).setOnClickListener(this);
        findViewById(R.id.refuseBtn).setOnClickListener(this);
        findViewById(R.id.passBtn).setOnClickListener(this);

        Glide.with(FriendApplyControlActivity.this).load(data.getFaceUrl())
                .apply(new RequestOptions()
                .placeholder(R.mipmap.defalt_sfang)).
        into(user_head);
        user_name.setText(data.getNickname());
        user_from.setText(data.getAddSource());
        // A missing add wording shows as empty text.
        desc.setText(CheckUtil.IsEmpty(data.getAddWording()) ? "" : data.getAddWording());
    }
    
    @Override
    public void onClick(View v) {
        // One guard covers all three controls, including back.
        if (ButtonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.passBtn:
                accept();
                break;
            case R.id.refuseBtn:
                refuse();
                    break;
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }
    
    private void refuse() {
        // The result arrives in the callback later; until then the screen stays open and a second
        // tap can be made after the debounce.
        V2TIMManager.getFriendshipManager().refuseFriendApplication(data, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                finish();
            }
    
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(FriendApplyControlActivity.this, "Error code = "+code+"desc = "+desc, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    private void accept() {
        // Accept type 1: agree and add the applicant as a friend
        V2TIMManager.getFriendshipManager().acceptFriendApplication(data, 1, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                // When opened from FriendApplyListActivity, finishing returns there, and that
                // screen's onResume reloads the list.
                finish();
            }
    
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(FriendApplyControlActivity.this, "Error code = "+code+"desc = "+desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
