/*
 * Shows a bottom-sheet popup from the uploadpic layout, relabels its two option views and routes
 * clicks on all three views to one listener. The caller tells the buttons apart by view id.
 */
package com.ralmevo.zj_b.utils.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;

public class BottomDialog extends BottomPopupView {
    private TextView upimg_carema_pic;
    private TextView upimg_album_pic;
    private TextView upimg_canel_pic;
    private View.OnClickListener OnClickListener;
    private Activity context;

    /**
     * No listener is set here, so onCreate passes null and the three views get no click handling.
     */
    public BottomDialog(Context context) {
        super(context);
    }

    public BottomDialog(Activity context,View.OnClickListener OnClickListener) {
        super(context);
        this.context = context;
        this.OnClickListener = OnClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.uploadpic;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        upimg_carema_pic = findViewById(R.id.upimg_carema_pic);
        upimg_album_pic = findViewById(R.id.upimg_album_pic);
        upimg_canel_pic = findViewById(R.id.upimg_canel_pic);
        upimg_carema_pic.setText("长文");
        upimg_album_pic.setText("心情");
        // One shared listener for all three views; the cancel view does not dismiss the sheet
        // unless that listener does.
        upimg_carema_pic.setOnClickListener(OnClickListener);
        upimg_album_pic.setOnClickListener(OnClickListener);
        upimg_canel_pic.setOnClickListener(OnClickListener);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 55% of the window height, e.g. a 2000 px window gives at most 1100 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.55f);
    }
}
