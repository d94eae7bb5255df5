/*
 * Builds a centred Dialog from an inflated layout, with pixel size, cancel behaviour and an
 * optional theme set on a Builder. Builder.view must be called first, because every lookup and
 * text helper searches that inflated view. After that, callers wire text, backgrounds and clicks,
 * or fetch child views, and build picks a constructor. When the dialog is created, onCreate
 * installs the view and writes the stored size into the window, and each press outside a focused
 * EditText hides the soft keyboard.
 */
package com.ralmevo.zj_b.utils;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.utils.view.PickersView;

/**
 * 简单封装
 * 自定义的dialog
 */
public class CustomDialog extends Dialog {
    private Context context;
    /**
     * Sizes in pixels, copied from the Builder; they stay 0 unless a size method was called.
     */
    private int height, width;
    /**
     * One flag drives both outside-touch and back-key cancellation.
     */
    private boolean cancelTouchout;
    private View view;

    public final int KEYCODE_SEARCH = 84;
    /**
     * 使用建造者模式创建的Dialog
     */
    private CustomDialog(Builder builder) {
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
    }

    /**
     * Makes the same copy as the other constructor but also applies the given theme; build uses it
     * only when a style was set.
     */
    private CustomDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // view must be non-null, so Builder.view has to run before build.
        setContentView(view);
        setCanceledOnTouchOutside(cancelTouchout);
        setCancelable(cancelTouchout);
        Window window = getWindow();
        // 设置显示位置和大小
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
         // Values go to the window unchanged, so constants such as
         // ViewGroup.LayoutParams.WRAP_CONTENT (-2), passed through heightpx or widthpx, work as
         // well as pixel counts.
         wl.height = height;
         wl.width = width;
        window.setAttributes(wl);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press starts the check, so moves and lifts pass through untouched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();             // 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据,所以这里说的是有输入框
            if (isShouldHideKeyboard(v, ev)) {      // 判断用户点击的是否是输入框以外的区域
                hideKeyboard(v.getWindowToken());   // 收起键盘
            }
        }
        // Always delegates, so the touch still reaches the dialog's views after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比,来判断是否隐藏键盘
     *
     * @param v     当前窗口的焦点
     * @param event 用户按下的坐标
     * @return true为隐藏, 反之
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // A null focus or a focus that is not an EditText never hides the keyboard.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);           //得到输入框在屏幕中上下左右的位置
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // 判断焦点位置坐标是否在输入框位置依或者在除输入框以外的位置上
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 收起键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {    //得到InputMethodManager的实例
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);  // 隐藏软件盘
        }
    }

    /**
     * 设置dialog属性
     */
    public final static class Builder {
        private Context context;
        private int height, width;
        private View view;
        /**
         * -1 marks that no style was chosen, and build then uses the constructor without a theme.
         */
        private int resStyle = -1;
        private boolean cancelTouchout;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 这里直接传递资源文件的id
         *
         * @param view
         * @return
         */
        public Builder view(int view) {
            // Inflating with a null parent drops the root element's layout_ attributes, so the
            // window size comes from the height and width set on this Builder.
            this.view = LayoutInflater.from(context).inflate(view, null);
            return this;
        }

        public Builder heightpx(int val) {
            height = val;
            return this;
        }

        public Builder widthpx(int val) {
            width = val;
            return this;
        }

        public Builder heightdp(int val) {
            // Passes the dp value through Utils.dip2px with this Builder's context before storing
            // it.
            height = Utils.dip2px(context, val);
            return this;
        }

        public Builder widthdp(int val) {
            width = Utils.dip2px(context, val);
            return this;
        }

        public Builder heightDimenRes(int dimenRes) {
            // getDimensionPixelOffset truncates the scaled dimension to whole pixels.
            height = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder widthDimenRes(int dimenRes) {
            width = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        /**
         * 点击空白区域或返回键时是否可以取消
         *
         * @param touchout
         * @return
         */
        public Builder cancelTouchout(boolean touchout) {
            cancelTouchout = touchout;
            return this;
        }

        /**
         * Sets text. The int overload below with the same name sets a background instead, so a
         * string resource id passed there changes the background, not the text; addViewText is the
         * one that sets text from a resource.
         */
        public Builder addView(int layoutId, String text) {
            TextView textView = (TextView) view.findViewById(layoutId);
            textView.setText(text);
            return this;
        }

        public Builder addViewText(int layoutId, int res) {
            TextView textView = (TextView) view.findViewById(layoutId);
            textView.setText(res);
            return this;
        }
        public Builder addView(int layoutId, int res) {
            view.findViewById(layoutId).setBackgroundResource(res);
            return this;
        }


        /**
         * These lookups return children of the inflated view, and the dialog displays that same
         * view, so changes made to them before or after build show in the dialog. Each cast
         * requires the id to name that widget type.
         */
        public RecyclerView getView (int recyclerviewId) {
            RecyclerView textView = (RecyclerView) view.findViewById(recyclerviewId);
            return textView;
        }
        public PickersView getPickerViewView (int recyclerviewId) {
            PickersView textView = (PickersView) view.findViewById(recyclerviewId);
            return textView;
        }
        public LinearLayout getLinearView (int recyclerviewId) {
            LinearLayout textView = (LinearLayout) view.findViewById(recyclerviewId);
            return textView;
        }
        public TextView getTextView (int recyclerviewId) {
            TextView textView = (TextView) view.findViewById(recyclerviewId);
            return textView;
        }

        public ImageView getImageView (int imageView) {
            ImageView imageView1 = (ImageView) view.findViewById(imageView);
            return imageView1;
        }

        public EditText getEdittext (int edit) {
            EditText editText = (EditText) view.findViewById(edit);
            return editText;
        }
        public KeyboardView getKeyboardView (int edit) {
            KeyboardView editText = (KeyboardView) view.findViewById(edit);
            return editText;
        }

        public Button getButtonView (int imageView) {
            Button button = (Button) view.findViewById(imageView);

            return button;
        }
        public TextView getTextViewVisible (int recyclerviewId) {
            TextView textView = (TextView) view.findViewById(recyclerviewId);
            // Forces VISIBLE before returning, whatever the layout declared.
            textView.setVisibility(View.VISIBLE);
            return textView;
        }
        public ImageView getImageVisible (int imageView) {
            ImageView imageView1 = (ImageView) view.findViewById(imageView);
            imageView1.setVisibility(View.VISIBLE);
            return imageView1;
        }
        public RelativeLayout getRelative(int id){
            return view.findViewById(id);
        }

        public ProgressBar getProgressBar(int id){
            return view.findViewById(id);
        }

        /**
         * The listener is attached to the view directly and does not dismiss the dialog by itself.
         */
        public Builder addViewOnclick(int res, View.OnClickListener listener) {
            view.findViewById(res).setOnClickListener(listener);
            return this;
        }

        public CustomDialog build() {
            // Chooses the themed constructor only when style replaced the -1 default.
            if (resStyle != -1) {
                return new CustomDialog(this, resStyle);
            } else {
                return new CustomDialog(this);
            }
        }
    }
}
