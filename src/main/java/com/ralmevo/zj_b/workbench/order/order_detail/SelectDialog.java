package com.ralmevo.zj_b.workbench.order.order_detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ralmevo.zj_b.R;

/**
 * The global loading dialog behind Utils.showDialog and Utils.dismissDialog: a small progress
 * spinner in the middle of the screen, styled by the theme the caller passes (R.style.dialog).
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_loading);
    }
}
