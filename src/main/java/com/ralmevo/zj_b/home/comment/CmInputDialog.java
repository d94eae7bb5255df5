/*
 * Bottom popup holding a mention-aware text input and an emoji panel. A tap on the face button
 * shows a FaceFragment in the panel container. Its listener edits the input at the cursor: it
 * inserts an emoji's filter text and renders it through FaceManager, and deletion removes a whole
 * bracketed face token when FaceManager recognises one. hideSoftInput closes the keyboard and
 * collapses the panel.
 */
package com.ralmevo.zj_b.home.comment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.component.face.Emoji;
import com.ralmevo.zj_b.tuikit.uikit.component.face.FaceFragment;
import com.ralmevo.zj_b.tuikit.uikit.component.face.FaceManager;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.input.TIMMentionEditText;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

public class CmInputDialog extends BottomPopupView implements View.OnClickListener {
    private View.OnClickListener OnClickListener;
    private TIMMentionEditText mTextInput;// 文本输入框
    private View mInputMoreView;// 更多输入控件的父View
    private ImageView face_btn;// 表情按钮
    /**
     * Only the Activity constructor sets this. showFaceViewGroup takes its FragmentManager from
     * it.
     */
    private Activity context;
    public CmInputDialog(Context context) {
        super(context);
    }
    public CmInputDialog(Activity context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        face_btn = (ImageView) findViewById(R.id.face_btn);
        mTextInput = (TIMMentionEditText) findViewById(R.id.message_input);
        mInputMoreView = (View) findViewById(R.id.more_groups2);
        face_btn.setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.input_comment_dialog;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 55% of the window height. Example: a 2000 px window gives 1100 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }
    // 隐藏软键盘
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input's window token, so the input must already be created by onCreate.
        imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        mTextInput.clearFocus();
        mInputMoreView.setVisibility(View.GONE);
    }
    private FragmentManager mFragmentManager;
    private FaceFragment mFaceFragment;
    /**
     * The FragmentManager and FaceFragment are created once and reused. The listener is set again
     * on every call.
     */
    private void showFaceViewGroup() {
        if(mFragmentManager==null)
             mFragmentManager =context.getFragmentManager();
        if (mFaceFragment == null) {
            mFaceFragment = new FaceFragment();
        }
            mInputMoreView.setVisibility(View.VISIBLE);
        mTextInput.requestFocus();
            mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
                @Override
                public void onEmojiDelete() {
                    int index = mTextInput.getSelectionStart();
                    Editable editable = mTextInput.getText();
                    // Nothing before the cursor, so there is nothing to delete.
                    if (index <= 0) {
                        return;
                    }
                    boolean isDeleted = false; // 是否有删除表情
                    // A ']' just before the cursor may end a face token such as "[xy]".
                    if (editable.charAt(index - 1) == ']') {

                        // Scans back to the nearest '[' only and stops there, whether or not the
                        // bracketed text is a face. Example: in "ab[xy]" with the cursor at 6, the
                        // '[' at 2 gives subSequence(2, 6) = "[xy]".
                        for (int i = index - 2; i >= 0; i--) {
                            //  往前颠，遇到前中括号就停止
                            if (editable.charAt(i) == '[') {
                                String faceCharacter = editable.subSequence(i, index).toString();
                                if (FaceManager.isFaceChar(faceCharacter)) {
                                    editable.delete(i, index);
                                    isDeleted = true;
                                }
                                break;
                            }
                        }
                    }
                    // When no face token was removed, only the single character before the cursor
                    // is deleted.
                    if (!isDeleted) {
                        editable.delete(index-1, index);
                    }
                }
                @Override
                public void onEmojiClick(Emoji emoji) {
                    int index = mTextInput.getSelectionStart();// 获取光标所在位置
                    Editable edit = mTextInput.getText();// 获取EditText的文字
                    // Inserts the emoji's filter text at the cursor. The full text is then
                    // re-rendered so the new token shows as an image.
                    edit.insert(index, emoji.getFilter());
                    FaceManager.handlerEmojiText(mTextInput, edit.toString(), true);
                }
                @Override
                public void onCustomFaceClick(int groupIndex, Emoji emoji) {

                }
            });
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        mFragmentManager.beginTransaction().replace(R.id.more_groups2, mFaceFragment).commitAllowingStateLoss();


    }
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.face_btn) {
                // Quick repeat taps are ignored, so the panel is not rebuilt twice.
                if (ButtonUtils.isFastClick()){return ;}
                 showFaceViewGroup();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
