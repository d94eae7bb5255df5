package com.ralmevo.zj_b.chat;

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
}
