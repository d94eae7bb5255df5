/*
 * Builds and shows a two-button dialog with a text box whose text goes back to a callback on
 * confirm. The fluent setters write static fields, so settings persist for every later dialog from
 * any instance until changed again. Configure first, then call dialog(); each button dismisses the
 * dialog and then calls the callback with the caller's type.
 */
package com.ralmevo.zj_b.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.R;

public class DailogUtil {
    /**
     * Bound by each dialog() call, so it refers to the text box of the most recently built dialog.
     */
    private EditText et_content;
    private static int contentColor = Color.parseColor("#666666");
    private static int lefBtnColor = Color.parseColor("#333333");
    private static int rightBtnColor = Color.parseColor("#333333");
    private static int titleColor = Color.parseColor("#333333");
    private static int contentSize = 16;
    private static boolean isCancel = true;
    private static String title = "一键回评";
    private static String leftBtnText = "取消";
    private static String rightBtnText = "发布";

    /**
     * Holds the box's text as read at creation and again on confirm, so getText() is stale until
     * confirm is pressed.
     */
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static int getContentColorInt() {
        return contentColor;
    }

    public DailogUtil setContentColor(int contentColor) {
        DailogUtil.contentColor = contentColor;
        return this;
    }

    public static int getLefBtnColor() {
        return lefBtnColor;
    }

    public DailogUtil setLefBtnColor(int lefBtnColor) {
        DailogUtil.lefBtnColor = lefBtnColor;
        return this;
    }

    public static int getRightBtnColor() {
        return rightBtnColor;
    }

    public DailogUtil setRightBtnColor(int rightBtnColor) {
        DailogUtil.rightBtnColor = rightBtnColor;
        return this;
    }

    public static int getTitleColorInt() {
        return titleColor;
    }

    public DailogUtil setTitleColor(int titleColor) {
        DailogUtil.titleColor = titleColor;
        return this;
    }

    public static boolean isIsCancel() {
        return isCancel;
    }

    public DailogUtil setIsCancel(boolean isCancel) {
        DailogUtil.isCancel = isCancel;
        return this;
    }

    public static String getTitle() {
        return title;
    }

    public DailogUtil setTitle(String title) {
        DailogUtil.title = title;
        return this;
    }

    public static String getLeftBtnText() {
        return leftBtnText;
    }

    public DailogUtil setLeftBtnText(String leftBtnText) {
        DailogUtil.leftBtnText = leftBtnText;
        return this;
    }

    public static String getRightBtnText() {
        return rightBtnText;
    }

    public DailogUtil setRightBtnText(String rightBtnText) {
        DailogUtil.rightBtnText = rightBtnText;
        return this;
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * isCancel is static, so this changes it for all instances, same as setIsCancel.
     */
    public DailogUtil setCancel(boolean cancel) {
        this.isCancel = cancel;
        return this;
    }
    public int getContentSize() {
        return contentSize;
    }

    public DailogUtil setContentSize(int contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    /**
     * callback must be non-null; it is only used when a button is clicked. The title and left
     * button are hidden when their strings are null or empty, so a dialog with no cancel button
     * needs setLeftBtnText("").
     */
    public Dialog dialog(Context context, int type, DialogCallback callback) {
        Dialog mdialog = new Dialog(context, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_item, null);

        mdialog.setContentView(v);
        TextView tv_title = (TextView) v.findViewById(R.id.title);
        et_content = v.findViewById(R.id.et_content);//回评内容编辑框
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        View middleLine = v.findViewById(R.id.middleLine);
        text = et_content.getText().toString();


        // When isCancel is true, the dialog keeps Dialog's default: cancellable by back or outside
        // touch, with no callback fired in that case.
        if (!isCancel) {
            mdialog.setCanceledOnTouchOutside(false); // 点击屏幕不起作用。
            mdialog.setCancelable(false);// 点击返回键不起作用
        }
        tv_title.setText(title);
        cancel.setText(leftBtnText);
        confirm.setText(rightBtnText);

        tv_title.setTextColor(titleColor);
        confirm.setTextColor(rightBtnColor);
        cancel.setTextColor(lefBtnColor);


        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(leftBtnText)) {
            cancel.setVisibility(View.GONE);
            // The divider goes with the cancel button so that a lone confirm button has no stray
            // separator.
            middleLine.setVisibility(View.GONE);
        }
        mdialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback lets the callback open another dialog without
                // stacking on this one.
                mdialog.dismiss();
                callback.onCancel(type);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdialog.dismiss();
                // 读取用户当前输入的回评内容
                text = et_content.getText().toString();
                callback.onConfirm(type, text);
            }
        });
        return mdialog;
    }

    public interface DialogCallback {
        void onConfirm(int type, String content);

        void onCancel(int type);
    }
}
