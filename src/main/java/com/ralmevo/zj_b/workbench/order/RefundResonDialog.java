/*
 * Bottom sheet listing refund reasons: each reason row forwards its click to the listener passed
 * in by the caller, which records the choice and dismisses the sheet, while cancel dismisses the
 * sheet itself.
 */
package com.ralmevo.zj_b.workbench.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;

public class RefundResonDialog extends BottomPopupView {
    private View.OnClickListener OnClickListener;
    private Activity context;
    /**
     * With this constructor the listener stays null, so the reason rows are given no click
     * handler.
     */
    public RefundResonDialog(Context context) {
        super(context);
    }

    public RefundResonDialog(Activity context,View.OnClickListener OnClickListener){
        super(context);
        this.context=context;
        this.OnClickListener=OnClickListener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The caller's listener tells the reasons apart by view id, so these ids must match its
        // switch cases.
        findViewById(R.id.reason1).setOnClickListener(OnClickListener);
        findViewById(R.id.reason2).setOnClickListener(OnClickListener);
        findViewById(R.id.reason3).setOnClickListener(OnClickListener);
        findViewById(R.id.reason4).setOnClickListener(OnClickListener);
        findViewById(R.id.reason5).setOnClickListener(OnClickListener);
        findViewById(R.id.qita).setOnClickListener(OnClickListener);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.refund_reason;
    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 55% of the window height, e.g. 1000 pixels of window gives 550.
        return (int)(XPopupUtils.getWindowHeight(getContext())*.55f);
    }

    @Override
    protected void onDismiss() {
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
