/*
 * Bottom popup offering phone, message and cancel choices, all routed to one click listener that
 * the caller passes in. The listener is wired when the popup creates its content from
 * R.layout.choose_phone, and the popup's height is capped at 55% of the window.
 */
package com.ralmevo.zj_b.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;

/**
 * 选择电话或消息联系的底部弹窗
 * */
public class ChoosePhoneDialog extends BottomPopupView {
    private  Context context;
    private View.OnClickListener OnClickListener;

    private TextView dialog_choose_phone;
    private TextView dialog_choose_im;
    private TextView dialog_choose_cancle;

    /**
     * Leaves context and the listener null, so the three options get no click handler.
     */
    public ChoosePhoneDialog(Context context) {
        super(context);
    }

    public ChoosePhoneDialog(Context context, View.OnClickListener Listener) {
        super(context);
        this.context=context;
        this.OnClickListener=Listener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        dialog_choose_phone = findViewById(R.id.dialog_choose_phone);
        dialog_choose_im = findViewById(R.id.dialog_choose_im);
        dialog_choose_cancle = findViewById(R.id.dialog_choose_cancle);
        // One listener serves all three rows, so the caller tells them apart by the clicked view's
        // id.
        dialog_choose_phone.setOnClickListener(OnClickListener);
        dialog_choose_im.setOnClickListener(OnClickListener);
        dialog_choose_cancle.setOnClickListener(OnClickListener);

    }
    @Override
    protected void onShow() {
        super.onShow();

    }
    @Override
    protected void onDismiss() {


    }
    @Override
    public void dismiss() {

        super.dismiss();
    }

    /**
     * The int cast truncates: a 1920 px window gives 1056 px.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_phone;
    }

}
