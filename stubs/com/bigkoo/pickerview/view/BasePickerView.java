// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: only the members this project calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * The frame of a picker: a title bar (取消 | title | 确定, tagged "btnCancel" / "btnSubmit") over a
 * row of WheelViews. Built as a dialog when isDialog, otherwise laid over the bottom of the
 * activity's decor view with a dimmed background. Confirm calls returnData() and dismisses.
 */
public class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private final LinearLayout contentContainer;
    private final LinearLayout wheelsRow;
    private final TextView submitView;
    private Dialog dialog;
    private FrameLayout overlay;
    private OnBackPressedCallback backCallback;
    private boolean showing;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.titleBgColor != 0 ? options.titleBgColor : 0xFFF5F5F5);
        TextView cancel = barText("取消", options.cancelColor != 0 ? options.cancelColor : 0xFF057DFF);
        cancel.setTag("btnCancel");
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(options.titleText == null ? "" : options.titleText,
                options.titleColor != 0 ? options.titleColor : Color.BLACK);
        title.setGravity(Gravity.CENTER);
        submitView = barText("确定", options.submitColor != 0 ? options.submitColor : 0xFF057DFF);
        submitView.setTag("btnSubmit");
        submitView.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1));
        titleBar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        contentContainer.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelsRow = new LinearLayout(context);
        wheelsRow.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        wheelsRow.setPadding(pad, pad, pad, pad);
        contentContainer.addView(wheelsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout root = new FrameLayout(context);
            root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            dialog.setOnDismissListener(d -> showing = false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x60000000);
            overlay.setOnClickListener(v -> {
                if (options.outSideCancelable) {
                    dismiss();
                }
            });
            overlay.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /** Adds one wheel, followed by its label when the label is not empty. */
    protected WheelView addWheel(String label) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.HORIZONTAL);
        cell.setGravity(Gravity.CENTER_VERTICAL);
        WheelView wheel = new WheelView(context);
        if (options.contentTextSize > 0) {
            wheel.setTextSize(options.contentTextSize);
        }
        if (options.lineSpacingMultiplier > 0) {
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        }
        if (options.textColorCenter != 0) {
            wheel.setTextColorCenter(options.textColorCenter);
        }
        if (options.dividerColor != 0) {
            wheel.setDividerColor(options.dividerColor);
        }
        cell.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && !label.isEmpty()) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextColor(options.textColorCenter != 0 ? options.textColorCenter : 0xFF2A2A2A);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize > 0 ? options.contentTextSize : 16);
            cell.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wheelsRow.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows or hides a wheel together with its label. */
    protected void setWheelShown(WheelView wheel, boolean shown) {
        ((View) wheel.getParent()).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    protected View getSubmitView() {
        return submitView;
    }

    /** Hands the picked values to the listener; called when confirm is tapped. */
    protected void returnData() {
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * In overlay mode the panel appears at once here, without the slide-in animation the library
     * plays.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            showing = true;
            return;
        }
        if (showing) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        showing = true;
    }

    /**
     * The overlay is removed at once here, whereas the library first plays a slide-out animation.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            showing = false;
            return;
        }
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize > 0 ? options.titleSize : 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    protected int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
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
}
