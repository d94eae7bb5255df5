/*
 * Searches the text messages of one chat. loadHistory pulls pages of messages from the IM SDK into
 * loaded and calls itself with the last message of each full page. When a page comes back short,
 * null or with an error, storeHistory writes the text messages to the database, records their ids
 * in chatMsgIds and runs search. search filters the stored rows by those ids and by the typed key,
 * so no row can match until loading ends. Both typing and the search button call search.
 */
package com.ralmevo.zj_b.chat.chat_record;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.sqlite.DbController;
import com.ralmevo.zj_b.sqlite.entity1.MsgHistory;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Searches the text messages of one chat ("chatInfo"). On opening, the chat's messages are read
 * from IM and stored, oldest first, in the local message history (DbController); a search shows the
 * stored rows of this chat whose text or sender contains the key, with the key highlighted by
 * ChatRecordAdapter, which opens the chat at the tapped message.
 */
public class SearchChatRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A page of exactly this size means more may follow. Example: 250 messages come as pages of
     * 100, 100 and 50, and the page of 50 ends the loop.
     */
    private static final int PAGE = 100;

    private EditText et_search;
    private TextView empty_text;
    private RecyclerView recyclerView;
    private ChatRecordAdapter adapter;
    private ChatInfo chatInfo;
    /**
     * Ids of this chat's messages, so rows of other chats in the shared history are left out.
     */
    private Set<String> chatMsgIds = new HashSet<>();
    /**
     * Messages gathered across pages, newest first; emptied once they are stored.
     */
    private List<V2TIMMessage> loaded = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_chat_record;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("聊天记录");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        et_search = findViewById(R.id.et_search);
        empty_text = findViewById(R.id.empty_text);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatRecordAdapter(this, chatInfo);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        // Without a chat id nothing is loaded, and the search field still works but matches
        // nothing, because chatMsgIds stays empty.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            empty_text.setVisibility(View.VISIBLE);
            return;
        }
        // A null lastMsg starts the paging from the newest message.
        loadHistory(null);
    }

    /**
     * Reads the chat page by page, newest first, until a short page; then stores it oldest first.
     */
    private void loadHistory(V2TIMMessage lastMsg) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE, lastMsg,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // After an error, the pages already gathered are still stored and made
                        // searchable.
                        storeHistory();
                    }

                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        if (messages != null) {
                            loaded.addAll(messages);
                        }
                        // Only a full page asks for more, starting from its last, oldest message.
                        // When the count is an exact multiple of 100, one extra call returns an
                        // empty page and ends the loop.
                        if (messages != null && messages.size() == PAGE) {
                            loadHistory(messages.get(messages.size() - 1));
                        } else {
                            storeHistory();
                        }
                    }
                });
    }

    private void storeHistory() {
        DbController db = DbController.getInstance(this);
        // Walks the list backwards, so rows are written oldest first.
        for (int i = loaded.size() - 1; i >= 0; i--) {
            V2TIMMessage m = loaded.get(i);
            // Only text can be searched; cards and other custom messages are skipped.
            if (m.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || m.getMsgID() == null) {
                continue;
            }
            MsgHistory history = new MsgHistory();
            history.setMsg_id(m.getMsgID());
            history.setMsg(m.getTextElem().getText());
            // Uses the nickname when one is set and the sender id otherwise.
            history.setSender(TextUtils.isEmpty(m.getNickName()) ? m.getSender() : m.getNickName());
            history.setSender_img(m.getFaceUrl());
            // Stored as epoch milliseconds.
            history.setSendtime(String.valueOf(m.getTimestamp() * 1000));
            db.insertOrReplace(history);
            // A Set, so an id that arrives twice counts once.
            chatMsgIds.add(m.getMsgID());
        }
        loaded.clear();
        search();
    }

    /**
     * An empty key shows no rows.
     */
    private void search() {
        String key = et_search.getText().toString().trim();
        List<MsgHistory> result = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            // Each search reads every stored row, those of other chats included, and the id check
            // narrows them.
            for (MsgHistory h : DbController.getInstance(this).searchAll()) {
                if (!chatMsgIds.contains(h.getMsg_id())) {
                    continue;
                }
                String msg = h.getMsg() == null ? "" : h.getMsg();
                String sender = h.getSender() == null ? "" : h.getSender();
                // contains is case-sensitive, so the key "Hi" does not match "hi".
                if (msg.contains(key) || sender.contains(key)) {
                    result.add(h);
                }
            }
        }
        adapter.setKey(key, result);
        // The empty text appears only for a non-empty key with no hits; an empty key shows a blank
        // list without it.
        empty_text.setVisibility(!TextUtils.isEmpty(key) && result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }
}
