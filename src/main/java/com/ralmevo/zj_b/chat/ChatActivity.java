package com.ralmevo.zj_b.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;

/**
 * Chat screen. It hosts ChartFragment and hands it the intent's extras as the fragment's
 * arguments, so the Serializable "chatInfo" the senders put is what the fragment reads. The
 * chat layout draws its own title bar, so the shared one stays hidden.
 */
public class ChatActivity extends BaseActivity {

    private ChartFragment mChatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        chat(getIntent());
    }

    /**
     * A second start while the screen is open (e.g. from a chat-record search) switches to the new
     * chat.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        chat(intent);
    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without a chat there is nothing to show.
        if (bundle == null || bundle.getSerializable("chatInfo") == null) {
            Toast.makeText(this, "会话不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mChatFragment = new ChartFragment();
        mChatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chat_container, mChatFragment)
                .commitAllowingStateLoss();
    }
}
