/*
 * Runs a dialog-style Activity where the user types a second-level reply, optionally picks emoji
 * from a face panel, and posts the reply to the server. onCreate reads the reply's target ids from
 * the launching Intent and wires the buttons. The face button flips curstate between keyboard text
 * entry and the emoji panel, which is hosted in the more_groups2 container. Submitting goes
 * through addTwoComent, which sends a JSON body through NetUtils and shows a loading dialog that
 * onResponse or onError dismisses. Keyboard events arrive through KeyBoardEventBus, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.ralmevo.zj_b.home.comment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.tuikit.uikit.component.face.Emoji;
import com.ralmevo.zj_b.tuikit.uikit.component.face.FaceFragment;
import com.ralmevo.zj_b.tuikit.uikit.component.face.FaceManager;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.input.TIMMentionEditText;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.keyboard.IkeyBoardCallback;
import com.ralmevo.zj_b.utils.keyboard.KeyBoardEventBus;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;

/**
 * 发表评论
 */

public class CmInputDialog3 extends Activity implements View.OnClickListener, IkeyBoardCallback, NetUtils.Callback {
    private TIMMentionEditText mTextInput;
    private ImageView face_btn;
    private View mInputMoreView;
    private FaceFragment mFaceFragment;
    private FragmentManager mFragmentManager;
    /**
     * Starts at 1, so the first tap on the face button opens the emoji panel.
     */
    private int curstate = 1;// 0表示表情面板 1表示文字输入
    /**
     * These defaults are replaced in onCreate by the Intent extras, and getStringExtra yields null
     * for a missing key, so the fields can end up null rather than empty.
     */
    private String relation_id = "";
    private String fromId = "";
    private String pid = "";
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_comment_dialog);
        relation_id = this.getIntent().getStringExtra("relation_id");
        fromId = this.getIntent().getStringExtra("fromId");
        pid = this.getIntent().getStringExtra("pid");
        type = this.getIntent().getStringExtra("type");
        KeyBoardEventBus.getDefault().register(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the window spans the screen
        // width and is only as tall as its content.
        getWindow().setLayout(-1, -2);
        face_btn = findViewById(R.id.face_btn);
        mTextInput =  findViewById(R.id.message_input);
        mInputMoreView =  findViewById(R.id.more_groups2);
        face_btn.setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.face_btn://切换按钮
                    // When the panel is showing, it is hidden, the face icon is restored and text
                    // entry returns; otherwise the icon switches to the keyboard one and the panel
                    // opens.
                    if (curstate == 0) {
                        curstate = 1;
                        mInputMoreView.setVisibility(View.GONE);
                        face_btn.setImageResource(R.drawable.action_face_selector);
                        mTextInput.setVisibility(View.VISIBLE);
                    } else {
                        curstate = 0;
                        face_btn.setImageResource(R.drawable.action_textinput_selector);
                        showFaceViewGroup();
                    }
                    break;

                case R.id.submitBtn:// 提交
                    // Checks run in this order: rapid repeat taps, then empty text (with a toast),
                    // then a missing type; a missing type returns silently because type is used
                    // only as this guard and is never sent.
                    if (ButtonUtils.isFastClick())
                        return;
                    if (CheckUtil.IsEmpty(mTextInput.getText().toString())) {
                        ToastUtils.showShort("请先添加回复内容");
                        return;
                    }
                    if (CheckUtil.IsEmpty(type))
                        return;
                    addTwoComent();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 二级回复评论
     */
    private void addTwoComent() {
        PostStringBuilder builder = NetUtils.postHttpGetBuilder();
        // The body combines the typed text with fromId, pid and relation_id from the Intent, and
        // the path passed below is also the requestCode that onResponse switches on.
        String content = InputToJson.addTwoComment(mTextInput.getText().toString(),fromId,pid,relation_id);
        Log.e("DSDSDSDS", "subData: "+content );
        NetUtils.getDataByPost(builder.content(content), "/shopkeeper/homepage/addComment/", this);
        // The loading dialog is shown after the request is queued and is closed in onResponse or
        // onError.
        Utils.showDialog(this);
    }


    @Override
    public void onError(Call call, Exception e, int id, String requestCode) {
        // Dismissing is guarded, so a failure while closing the dialog cannot stop the failure
        // toast below.
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {

        }
        ToastUtils.showShort("回复失败");
    }


    @Override
    public void onResponse(String response, int id, String requestCode) {
        Utils.dismissDialog(this);
        // Only the add-comment path is handled here; the Activity stays open and the typed text is
        // kept.
        switch (requestCode) {
            case "/shopkeeper/homepage/addComment/":
                ToastUtils.showShort("回复成功");
                break;
        }

    }

    private void showFaceViewGroup() {
        // The manager and the FaceFragment are created on the first call and reused on later
        // toggles.
        if (mFragmentManager == null)
            mFragmentManager = getFragmentManager();
        if (mFaceFragment == null) {
            mFaceFragment = new FaceFragment();
        }
        // hideSoftInput also hides mInputMoreView, so the panel must be made visible after that
        // call, not before; the input then regains focus so emoji go in at its cursor.
        hideSoftInput();
        mInputMoreView.setVisibility(View.VISIBLE);
        mTextInput.requestFocus();
        // The listener is set again each time the panel opens, and it edits mTextInput at its
        // current selection start.
        mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onCustomFaceClick(int groupIndex, Emoji emoji) {

            }

            @Override
            public void onEmojiDelete() {
                int index = mTextInput.getSelectionStart();
                Editable editable = mTextInput.getText();

                int count = 1;

                // A cursor at the start means there is nothing before it to delete.
                if (index <= 0) {
                    return;
                }
                //判断删除的是否为表情
                boolean isEmoji = false;
                //光标前为']'时，向前找到'['，中间即为表情
                if (editable.charAt(index - 1) == ']') {
                    // Scans back from just before the ']' to the nearest '[' and stops there; for
                    // example, text x[ab] with the cursor at 5 finds '[' at 1, tests [ab], and if
                    // that is a face code deletes 1 to 5, leaving x.
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            String subStr = editable.subSequence(i, index).toString();
                            isEmoji = FaceManager.isFaceChar(subStr);
                            if (isEmoji) {
                                editable.delete(i, index);
                            }
                            break;
                        }
                    }
                }
                // Reached when no '[' was found or the bracketed text is not a face code; then
                // only one character is removed, so x[ab] becomes x[ab.
                if (!isEmoji) {
                    editable.delete(index - count, index);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                int index = mTextInput.getSelectionStart();
                Editable editable = mTextInput.getText();
                // The emoji's filter text is inserted at the cursor, and then the whole text is
                // passed to FaceManager.handlerEmojiText to be rendered again.
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(mTextInput, editable.toString(), true);
            }
        });
        // commitAllowingStateLoss lets the replace go through even after the Activity state was
        // saved, where a plain commit would throw.
        mFragmentManager.beginTransaction()
                .replace(R.id.more_groups2, mFaceFragment)
                .commitAllowingStateLoss();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the input's window token, and focus is cleared and the
        // emoji panel hidden as well.
        imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        mTextInput.clearFocus();
        mInputMoreView.setVisibility(View.GONE);
    }

    @Override
    public void onKeyBoardShow() {
        // Keeps the emoji panel and the keyboard from showing at the same time.
        mInputMoreView.setVisibility(View.GONE);
    }

    @Override
    public void onKeyBoardHidden() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops this Activity.
        KeyBoardEventBus.getDefault().unregister(this);
    }
}
