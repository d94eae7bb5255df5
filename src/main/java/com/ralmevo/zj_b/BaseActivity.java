/*
 * Base for screens with a shared title bar. onCreate installs the layout from getLayoutId,
 * registers the activity in AllActivitiesHolder (onDestroy removes it) and makes the status bar
 * immersive. Subclasses must call initView after their content is set, because it binds the
 * title-bar views and the set…Text, set…Image and listener methods fail until those fields are
 * assigned. A touch-down outside a focused EditText hides the soft keyboard before the event is
 * passed on. Navigation helpers start another activity and can also finish the given one.
 */
package com.ralmevo.zj_b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmevo.zj_b.utils.AllActivitiesHolder;
import com.ralmevo.zj_b.utils.StatusBarUtil;
import com.ralmevo.zj_b.utils.activity.BaseTuiKitActivity;
import com.ralmevo.zj_b.utils.view.StatusBarUtil2;

public abstract class BaseActivity extends BaseTuiKitActivity {

    /**
     * Assigned to this at the end of onCreate, so subclasses can use it as a Context in toasts and
     * callbacks; it is null before then.
     */
    protected Activity context;

    //-------------标题栏--------------
    private RelativeLayout rl_left_imageview;
    private TextView left_textview;
    private TextView middle_textview;
    private TextView right_textview;
    private ImageView left_imageview;
    private ImageView right_imageview;
    private RelativeLayout rl_right_imageview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_builder);
        int layoutId = getLayoutId();
        setContentView(layoutId);
        AllActivitiesHolder.addAct(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        context = this;
    }

    protected abstract int getLayoutId();

    /**
     * Looks up the title-bar views by id in the current content view, so it must run after
     * setContentView with a layout that holds them.
     */
    protected void initView() {
        //全面屏
        StatusBarUtil2.immersive(this);
        StatusBarUtil2.setPaddingSmart(this, findViewById(R.id.title_bar));

        //标题栏
        left_textview = (TextView) findViewById(R.id.title_left_textview);
        left_imageview = (ImageView) findViewById(R.id.title_left_imageview);
        rl_left_imageview = (RelativeLayout) findViewById(R.id.rl_left_imageview);
        middle_textview = (TextView) findViewById(R.id.title_middle_textview);
        right_textview = (TextView) findViewById(R.id.title_right_textview);
        right_imageview = (ImageView) findViewById(R.id.title_right_imageview);
        rl_right_imageview = (RelativeLayout) findViewById(R.id.rl_right_imageview);
    }

    /**
     * 初始化标题栏
     */
    protected void initActionBar() {
    }

    public void setMiddleTitleText(String str) {
        // A null or empty string hides the title rather than showing a blank view; the text is set
        // either way.
        middle_textview.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        middle_textview.setText(str);
    }

    public void setLeftText(String str) {
        left_textview.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        this.left_textview.setText(str);
    }

    //资源id大于0时显示图片
    public void setLeftImageRes(int res) {
        // Only a positive id counts as an image, so passing 0 hides the view.
        left_imageview.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        left_imageview.setImageResource(res);
    }

    /**
     * Chooses the target by its current visibility, so call it after setLeftImageRes or
     * setLeftText. The image wins when both are shown, and its listener goes on the container, so
     * clicks report the id rl_left_imageview. If neither is visible, nothing is attached.
     */
    public void setLeftTextOrImageListener(View.OnClickListener listener) {
        if (left_imageview.getVisibility() == View.VISIBLE) {
            rl_left_imageview.setOnClickListener(listener);
        } else if (left_textview.getVisibility() == View.VISIBLE) {
            left_textview.setOnClickListener(listener);
        }
    }


    public void setRightImageRes(int res) {
        right_imageview.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        right_imageview.setImageResource(res);
    }

    public void setRightText(String str) {
        right_textview.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        right_textview.setText(str);
    }

    public void setRightTextColor(String color) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // a string it cannot parse.
        right_textview.setTextColor(Color.parseColor(color));
    }

    public void setRightTextOrImageListener(View.OnClickListener listener) {
        if (right_imageview.getVisibility() == View.VISIBLE) {
            rl_right_imageview.setOnClickListener(listener);
        } else if (right_textview.getVisibility() == View.VISIBLE) {
            right_textview.setOnClickListener(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN and always hands the event to super, so hiding the keyboard
        // never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 点击位置在获得焦点的输入框之外时需要隐藏键盘
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Uses strict bounds. A field at left 100, top 200, 300 wide and 50 high spans x
            // 100–400 and y 200–250, so a touch at (150, 220) keeps the keyboard and (50, 220)
            // hides it. A touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //隐藏键盘
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    //跳转Activity
    public void GoToActivity(Activity activity, Class<?> c) {
        // Starts from this activity, then finishes the passed one, which need not be this
        // activity.
        startActivity(new Intent(activity, c));
        activity.finish();
    }


    //跳转Activity
    public void GoToActivityNot(Activity activity, Class<?> c) {
        startActivity(new Intent(activity, c));
    }

    //按钮设置可以点击
    public void yesClick(Activity activity, TextView textView) {
        // The cast throws ClassCastException if the activity does not implement
        // View.OnClickListener.
        textView.setOnClickListener((View.OnClickListener) activity);
    }

    //按钮设置不能点击
    public void noClick(Activity activity, TextView textView) {
        textView.setOnClickListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AllActivitiesHolder.removeAct(this);
    }
}
