/*
 * Shows centered loading popups through XPopup. loading() and disMiss() share one static popup so
 * repeated calls don't stack. loadingText() makes a separate popup that back or outside taps
 * cannot close and that the caller must dismiss.
 */
package com.ralmevo.zj_b.utils.view;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralmevo.zj_b.MyApplication;
import com.ralmevo.zj_b.R;

public class LoadingView {

    //加载框
    static BasePopupView loadingPopup;

    /**
     * 加载
     *
     * @param context
     */
    public static BasePopupView loading(Context context) {
        // Returns null rather than a second popup while one is showing, so callers must allow a
        // null return. A stored popup that is no longer showing is replaced.
        if (loadingPopup != null) {
            if (loadingPopup.isShow()) {
                return null;
            }
        }
        LoadingPopup Loading = new LoadingPopup(context,"正在加载中");
        // The builder uses the application context while the content view uses the caller's
        // context.
        loadingPopup = new XPopup.Builder(MyApplication.getAppContext())
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(Loading)
                .show();
        return loadingPopup;
    }

    /**
     * 关闭加载框
     */
    public static void disMiss() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            // Clearing the field lets the next loading() build a fresh popup.
            loadingPopup = null;
        }

    }

    /**
     * 加载
     *
     * @param context
     * @param text
     */
    public static BasePopupView loadingText(Context context,String text) {
        Log.e("DDDD", "loadingText: ");
        // Not stored in loadingPopup, so disMiss() never closes it; only the returned view can.
        LoadingPopup Loading = new LoadingPopup(context,text);
        BasePopupView loadingPopupText = null;
        loadingPopupText = new XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(Loading)
                .show();
        return loadingPopupText;
    }

    /**
     * Center popup from the loading layout whose label is set to the given text when the popup is
     * created.
     */
    public static class LoadingPopup extends CenterPopupView {

        private String load_title1;

        public LoadingPopup(Context context, String load_title) {
            super(context);
            this.load_title1 = load_title;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.loading;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView load_title = (TextView) findViewById(R.id.load_title);
            load_title.setText(load_title1);
        }

        @Override
        protected void onShow() {
            super.onShow();
        }
    }
}
