package com.ralmevo.zj_b.workbench.order.order_detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;

/**
 * Bottom popup of reasons for closing an order: R.id.reason1 "缺货", R.id.reason2 "买家不想要了",
 * R.id.reason3 "其他原因" and R.id.cancel. Every row goes to the caller's listener, which also
 * dismisses the popup.
 */
public class ClosedOrderDialog extends BottomPopupView {
    private View.OnClickListener OnClickListener;
    private Activity context;

    /**
     * With this constructor the listener stays null, so the rows do nothing.
     */
    public ClosedOrderDialog(Context context) {
        super(context);
    }

    public ClosedOrderDialog(Activity context, View.OnClickListener OnClickListener) {
        super(context);
        this.context = context;
        this.OnClickListener = OnClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_closed_order;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cancel).setOnClickListener(OnClickListener);
        findViewById(R.id.reason1).setOnClickListener(OnClickListener);
        findViewById(R.id.reason2).setOnClickListener(OnClickListener);
        findViewById(R.id.reason3).setOnClickListener(OnClickListener);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 55% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }
}
