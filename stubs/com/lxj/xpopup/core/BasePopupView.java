// Stand-in for XPopup (com.lxj.xpopup), not served here: only the members this project calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup: a full-window layer laid over the activity's decor view (or, without an activity, put in
 * a Dialog). The layout named by getImplLayoutId() is inflated into a content holder the first
 * time the popup shows, then onCreate() runs once; onShow() runs on every show. dismiss() takes
 * the layer away and calls onDismiss() and the SimpleCallback. A tap outside the content or the
 * back key dismisses it unless the builder turned that off.
 */
public class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private final FrameLayout contentHolder;
    private boolean created;
    private boolean showing;
    private Dialog dialog;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        contentHolder = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = BasePopupView.this.getMaxHeight();
                if (max > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    int mode = MeasureSpec.getMode(heightMeasureSpec);
                    int limit = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(size, max);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // Taps on the content itself never count as taps outside.
        contentHolder.setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest height of the content in pixels; 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    /**
     * Called after the popup was taken away. Called directly while the popup still shows, it
     * dismisses it.
     */
    protected void onDismiss() {
        if (showing) {
            dismiss();
        }
    }

    /** The holder the content layout is inflated into. */
    protected FrameLayout getPopupContentView() {
        return contentHolder;
    }

    /** Where the content holder sits in the popup layer. */
    LayoutParams contentParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            activity = findActivity(popupInfo.context);
        }
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        if (activity != null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (activity instanceof ComponentActivity) {
                backCallback = new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (popupInfo.dismissOnBackPressed) {
                            dismiss();
                        }
                    }
                };
                ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
            }
        } else {
            Context ctx = popupInfo.context != null ? popupInfo.context : getContext();
            dialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCancelable(popupInfo.dismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(d -> dismiss());
            dialog.setContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            dialog.show();
        }
        showing = true;
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, contentHolder, true);
            }
            addView(contentHolder, contentParams());
            onCreate();
        }
        if (popupInfo.popupAnimation != PopupAnimation.NoAnimation) {
            contentHolder.setAlpha(0f);
            contentHolder.animate().alpha(1f).setDuration(200).start();
        }
        if (popupInfo.autoOpenSoftInput) {
            EditText edit = findEditText(contentHolder);
            if (edit != null) {
                edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, 0);
                }
            }
        }
        onShow();
        if (popupInfo.callback != null) {
            popupInfo.callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        contentHolder.animate().cancel();
        contentHolder.setAlpha(1f);
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (popupInfo.callback != null) {
            popupInfo.callback.onDismiss(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the layer itself were outside the content; they never go through to
        // the screen below.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            post(this::dismiss);
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
