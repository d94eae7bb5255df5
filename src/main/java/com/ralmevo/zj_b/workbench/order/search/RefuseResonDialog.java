package com.ralmevo.zj_b.workbench.order.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;

/**
 * Bottom popup of reasons for a refund the merchant applies for: R.id.reasons "缺货", R.id.qita
 * "其他" and R.id.cancel. Every row goes to the caller's listener (RefundActivity), which writes
 * the reason and dismisses the popup.
 */
public class RefuseResonDialog extends BottomPopupView {
    private View.OnClickListener OnClickListener;
    private Activity context;

    /**
     * With this constructor the listener stays null, so the rows do nothing.
     */
    public RefuseResonDialog(Context context) {
        super(context);
    }

    public RefuseResonDialog(Activity context, View.OnClickListener OnClickListener) {
        super(context);
        this.context = context;
        this.OnClickListener = OnClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_refuse_reason;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cancel).setOnClickListener(OnClickListener);
        findViewById(R.id.reasons).setOnClickListener(OnClickListener);
        findViewById(R.id.qita).setOnClickListener(OnClickListener);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 55% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }
}
