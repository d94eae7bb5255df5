/*
 * Builds and shows a titled message dialog with cancel and confirm buttons that report the
 * caller's type to a callback. The fluent setters write static fields, so title, content, texts,
 * colors and flags carry over to every later dialog until set again. Configure first, then call
 * dialog(), which returns the shown Dialog.
 */
package com.ralmevo.zj_b.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.R;

public class DailogUtils {
    private static int contentColor = Color.parseColor("#666666");
    private static int lefBtnColor = Color.parseColor("#333333");
    private static int rightBtnColor = Color.parseColor("#333333");
    private static int titleColor = Color.parseColor("#333333");
    private static int contentSize = 16;
    private static boolean isCancel = true;
    private static String title = "提示";
    /**
     * Defaults to empty, which hides the message view; a message set for one dialog stays for the
     * next unless it is reset.
     */
    private static String content = "";
    private static String leftBtnText = "取消";
    private static String rightBtnText = "确定";


    public static int getContentColorInt() {
        return contentColor;
    }

    public DailogUtils setContentColor(int contentColor) {
        DailogUtils.contentColor = contentColor;
        return this;
    }

    public static int getLefBtnColor() {
        return lefBtnColor;
    }

    public DailogUtils setLefBtnColor(int lefBtnColor) {
        DailogUtils.lefBtnColor = lefBtnColor;
        return this;
    }

    public static int getRightBtnColor() {
        return rightBtnColor;
    }

    public DailogUtils setRightBtnColor(int rightBtnColor) {
        DailogUtils.rightBtnColor = rightBtnColor;
        return this;
    }

    public static int getTitleColorInt() {
        return titleColor;
    }

    public DailogUtils setTitleColor(int titleColor) {
        DailogUtils.titleColor = titleColor;
        return this;
    }

    public static boolean isIsCancel() {
        return isCancel;
    }

    public DailogUtils setIsCancel(boolean isCancel) {
        DailogUtils.isCancel = isCancel;
        return this;
    }

    public static String getTitle() {
        return title;
    }

    public DailogUtils setTitle(String title) {
        DailogUtils.title = title;
        return this;
    }

    public DailogUtils setContent(String content) {
        DailogUtils.content = content;
        return this;
    }

    public static String getLeftBtnText() {
        return leftBtnText;
    }

    public DailogUtils setLeftBtnText(String leftBtnText) {
        DailogUtils.leftBtnText = leftBtnText;
        return this;
    }

    public static String getRightBtnText() {
        return rightBtnText;
    }

    public DailogUtils setRightBtnText(String rightBtnText) {
        DailogUtils.rightBtnText = rightBtnText;
        return this;
    }

    public static String getContent() {
        return content;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public DailogUtils setCancel(boolean cancel) {
        this.isCancel = cancel;
        return this;
    }

    public int getContentSize() {
        return contentSize;
    }

    public DailogUtils setContentSize(int contentSize) {
        DailogUtils.contentSize = contentSize;
        return this;
    }

    /**
     * callback must be non-null when a button is clicked. Each view is hidden when its string is
     * null or empty, so setTitle("") gives a dialog with no title.
     */
    public Dialog dialog(Context context, int type, DialogCallback callback) {
        Dialog mdialog = new Dialog(context, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_layout, null);

        mdialog.setContentView(v);
        TextView tv_title = (TextView) v.findViewById(R.id.title);
        TextView tv_content = (TextView) v.findViewById(R.id.content);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        View middleLine = v.findViewById(R.id.middleLine);

        if (!isCancel) {
            mdialog.setCanceledOnTouchOutside(false); // 点击屏幕不起作用。
            mdialog.setCancelable(false);// 点击返回键不起作用
        }
        tv_title.setText(title);
        tv_content.setText(content);
        cancel.setText(leftBtnText);
        confirm.setText(rightBtnText);

        tv_title.setTextColor(titleColor);
        tv_content.setTextColor(contentColor);
        // The int widens to float for TextView.setTextSize, which reads it in sp, so 16 means
        // 16sp.
        tv_content.setTextSize(contentSize);
        confirm.setTextColor(rightBtnColor);
        cancel.setTextColor(lefBtnColor);

        if (StringUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        }
        // Hiding the cancel button also hides the divider, leaving confirm alone.
        if (StringUtils.isEmpty(leftBtnText)) {
            cancel.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
        }
        mdialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdialog.dismiss();
                callback.onCancel(type);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // closed.
                mdialog.dismiss();
                callback.onConfirm(type);
            }
        });
        return mdialog;
    }

    public interface DialogCallback {
        void onConfirm(int type);

        void onCancel(int type);
    }
}
