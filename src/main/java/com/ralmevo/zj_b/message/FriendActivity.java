/*
 * Fetches the signed-in user's friend list from the IM SDK each time the screen starts. Each
 * friend is converted to a FriendBookBean and wrapped with a pinyin key, then the list is sorted
 * and handed to AdrBookAdapter. A StickyHeaderDecoration built on that same adapter draws the
 * headers, so the adapter and the decoration read one shared data set. An empty-text view is shown
 * when loading fails or when no friends come back.
 */
package com.ralmevo.zj_b.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.message.adapter.AdrBookAdapter;
import com.ralmevo.zj_b.message.bean.FriendBookBean;
import com.ralmevo.zj_b.utils.search_pinyin.CNPinyin;
import com.ralmevo.zj_b.utils.search_pinyin.CNPinyinFactory;
import com.ralmevo.zj_b.utils.search_pinyin.StickyHeaderDecoration;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Address book: the IM friends, sorted by the pinyin of their names under sticky letter headers.
 * A tap is handled by AdrBookAdapter, which either opens the chat or, when a contact card is being
 * picked, stores the card and closes this screen.
 */
public class FriendActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView empty_text;
    private AdrBookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("通讯录");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The action bar is set up from initView, so its left icon reports clicks to this
        // activity's onClick.
        initActionBar();
        empty_text = findViewById(R.id.empty_text);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdrBookAdapter(this);
        recyclerView.setAdapter(adapter);
        // The decoration holds the adapter itself, so it always sees the list that setData last
        // stored.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the list each time the screen becomes
        // visible again.
        loadFriends();
    }

    private void loadFriends() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {
                // The adapter is left as it was; only the empty text is made visible.
                empty_text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                List<FriendBookBean> beans = new ArrayList<>();
                // A null result is treated as no friends, so the list stays empty and the empty
                // text appears below.
                if (v2TIMFriendInfos != null) {
                    for (V2TIMFriendInfo info : v2TIMFriendInfos) {
                        beans.add(new FriendBookBean().covertTIMFriend(info));
                    }
                }
                ArrayList<CNPinyin<FriendBookBean>> list = CNPinyinFactory.createCNPinyinList(beans);
                // Uses CNPinyin's natural ordering; the sticky headers depend on rows with the
                // same leading letter sitting next to each other.
                Collections.sort(list);
                adapter.setData(list);
                // Checked after conversion, so both a null friend list and an empty one show the
                // empty text.
                empty_text.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the action bar's left image is handled; any other click is ignored.
        if (v.getId() == R.id.rl_left_imageview) {
            finish();
        }
    }
}
