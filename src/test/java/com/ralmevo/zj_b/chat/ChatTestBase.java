package com.ralmevo.zj_b.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.Constants;
import com.ralmevo.zj_b.utils.ConstantUtil;

import org.junit.Before;

/**
 * The chat screens hand cards and modes on through static fields that a process starts without:
 * each test starts from that state, whatever an earlier test left.
 */
public abstract class ChatTestBase extends AppTestBase {

    @Before
    public void freshChatStatics() {
        ConstantUtil.IS_AUTO = false;
        ConstantUtil.CUSTOM_TYPE = null;
        Constants.CHAT_SETTYPE = 0;
    }

    /** Lays the view out at 1080 × 3000 pixels, as the chat tests do. */
    protected static void layOut(View v) {
        layOut(v, 1080, 3000);
    }

    /** Lays the list out at 1080 × 3000 pixels and returns the row view at position. */
    protected static View row(RecyclerView rv, int position) {
        return row(rv, position, 1080, 3000);
    }

    /** Clicks past the app's shared fast-click guard (ButtonUtils, 500 ms). */
    protected static void guardedClick(View v) {
        waitPastClickGuard();
        v.performClick();
    }
}
