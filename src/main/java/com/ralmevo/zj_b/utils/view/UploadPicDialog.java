package com.ralmevo.zj_b.utils.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;

/**
 * Bottom sheet offering "拍照" and "从相册中选择". Both choices go to the caller's listener, which
 * tells them apart by R.id.upimg_carema_pic and R.id.upimg_album_pic and dismisses the sheet
 * itself; only "取消" dismisses here.
 */
public class UploadPicDialog extends BottomPopupView {
    private View.OnClickListener OnClickListener;
    private Activity context;

    /**
     * With this constructor the listener stays null, so the two choices do nothing.
     */
    public UploadPicDialog(Context context) {
        super(context);
    }

    public UploadPicDialog(Activity context, View.OnClickListener OnClickListener) {
        super(context);
        this.context = context;
        this.OnClickListener = OnClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.upload_pic_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.upimg_carema_pic).setOnClickListener(OnClickListener);
        findViewById(R.id.upimg_album_pic).setOnClickListener(OnClickListener);
        findViewById(R.id.upimg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 55% of the window height, e.g. 1100 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }
}
