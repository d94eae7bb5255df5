/*
 * Signs a shopkeeper in with phone or account number and password, and routes to the code login,
 * password reset and shop opening screens. A password that matches the pattern is posted to the
 * password login endpoint under a loading dialog. onResponse then closes the dialog and, on
 * success, stores the user data and queries the shop certification. That second reply picks the
 * next screen, and only a certified shop opens MainActivity and closes this one. Touches outside a
 * focused text field hide the keyboard, and the back key asks for confirmation before exiting the
 * app.
 */
package com.ralmevo.zj_b.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.PersonCertificationActivity;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultActivity;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultBean;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.ralmevo.zj_b.utils.view.StatusBarUtil2;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Extends Activity directly, so it sets its own layout and immersive status bar in onCreate and
 * wires its views in initView itself.
 */
public class LoginByPswActivity extends Activity
        implements View.OnClickListener, NetUtils.Callback, DailogUtils.DialogCallback {
    /**
     * Six to twelve ASCII letters or digits for the whole string: abc123 passes, abc12 is too
     * short and abc_123 fails on the underscore.
     */
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,12}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_psw);
        StatusBarUtil2.immersive(this);
        initView();
    }

    /**
     * Only the eye button, not the eye image, takes clicks; the image just shows the current
     * state.
     */
    protected void initView() {
        findViewById(R.id.loginPsw_loginBtn).setOnClickListener(this);
        findViewById(R.id.loginPsw_byCode).setOnClickListener(this);
        findViewById(R.id.loginPsw_fogetPsw).setOnClickListener(this);
        findViewById(R.id.creatShop).setOnClickListener(this);
        findViewById(R.id.loginPsw_eyeBtn).setOnClickListener(this);
        loginPsw_psw = (EditText) findViewById(R.id.loginPsw_psw);
        loginPsw_eye = (ImageView) findViewById(R.id.loginPsw_eye);
        loginPsw_phone = (EditText) findViewById(R.id.loginPsw_phone);
        loginPsw_pswL = (RelativeLayout) findViewById(R.id.loginPsw_pswL);
        // One focus listener serves both fields and tells them apart by view id.
        loginPsw_psw.setOnFocusChangeListener(focusChangeListener);
        loginPsw_phone.setOnFocusChangeListener(focusChangeListener);
    }

    private EditText loginPsw_psw;
    private EditText loginPsw_phone;
    private RelativeLayout loginPsw_pswL;
    private ImageView loginPsw_eye;
    /**
     * False means the password is masked; the eye button flips it.
     */
    private boolean isShowPwd = false;

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.loginPsw_byCode://验证码登录
                    // Each button checks the fast-click guard inside its own case and returns
                    // early on a repeated tap.
                    if (ButtonUtils.isFastClick()) return;
                    ActivityUtils.startActivity(new Intent(this, PhoneInputActivity.class).putExtra("type", "loginByCode"));
                    break;
                case R.id.loginPsw_loginBtn://登录
                    if (ButtonUtils.isFastClick()) return;
                    // An empty phone stops with a toast; an empty password falls past the check
                    // below with no request and no message.
                    if (CheckUtil.IsEmpty(loginPsw_phone.getText().toString())) {
                        Toast.makeText(this, "请输入手机号/之交号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!CheckUtil.IsEmpty(loginPsw_psw.getText().toString())) {
                        // A non-empty password must match REGEX_PASSWORD before any request is
                        // sent; a mismatch only shows a toast.
                        if (loginPsw_psw.getText().toString().matches(REGEX_PASSWORD)) {
                            subLogin();
                        } else {
                            Toast.makeText(this, "您输入的密码不符合规则", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    break;
                case R.id.loginPsw_fogetPsw://忘记密码
                    if (ButtonUtils.isFastClick()) return;
                    ActivityUtils.startActivity(new Intent(this, PhoneInputActivity.class).putExtra("type", "forgetPsw"));
                    break;
                case R.id.creatShop://开店
                    if (ButtonUtils.isFastClick()) return;
                    ActivityUtils.startActivity(new Intent(this, ShopSetPswActivity.class).putExtra("type", "registByPsw"));
                    break;
                case R.id.loginPsw_eyeBtn://眼睛
                    if (ButtonUtils.isFastClick()) return;
                    // Flag, icon and transformation change together: shown uses
                    // HideReturnsTransformationMethod for plain text, hidden goes back to the
                    // password mask.
                    if (isShowPwd) {
                        isShowPwd = false;
                        Glide.with(this).load(R.mipmap.eye2).into(loginPsw_eye);
                        loginPsw_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        isShowPwd = true;
                        Glide.with(this).load(R.mipmap.eye1).into(loginPsw_eye);
                        loginPsw_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception during a click is printed and swallowed, so a failing action leaves
            // the screen as it was.
            e.printStackTrace();
        }
    }

    /**
     * The dialog opens after the request is queued and is closed in onResponse or onError,
     * whichever way the request ends.
     */
    private void subLogin() {
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder()
                        .content(InputToJson.loginByPsw(loginPsw_phone.getText().toString(), loginPsw_psw.getText().toString()))
                , "/shopkeeper/login/toPwd/", this);
        Utils.showDialog(this);
    }

    private void getCompanyCf() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getOne/", this);

        // Shows the dialog again because onResponse dismissed it just before calling this method.
        Utils.showDialog(this);
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                // The phone field restyles itself, while the password field restyles its wrapping
                // layout instead.
                case R.id.loginPsw_phone:
                    if (hasFocus) {//获取焦点
                        v.setBackgroundResource(R.drawable.et_login_boomselectline);
                    } else {//失去焦点
                        v.setBackgroundResource(R.drawable.et_login_boomnoselectline);
                    }
                    break;
                case R.id.loginPsw_psw:
                    if (hasFocus) {//获取焦点
                        loginPsw_pswL.setBackgroundResource(R.drawable.et_login_boomselectline);
                    } else {//失去焦点
                        loginPsw_pswL.setBackgroundResource(R.drawable.et_login_boomnoselectline);
                    }
                    break;
            }
        }
    };

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {
        }
        // A null exception means the server refused the request and NetUtils has already shown
        // its message.
        if (e != null) {
            ToastUtils.showShort("网络异常,请重试");
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        // The dialog is closed first for every path, so a request started below must reopen it.
        Utils.dismissDialog(this);
        switch (url) {
            case "/shopkeeper/login/toPwd/":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Before any user data is stored, 50811 and 50810 route to the review result
                    // or personal certification screen; any other failure shows the server
                    // message.
                    if (jsonObject.optInt("code") == 50811) {
                        Log.e("TAG", "onResponse登录: " + jsonObject.optInt("code"));
                        ActivityUtils.startActivity(new Intent(this, ExamineResultActivity.class));
                    } else if (jsonObject.optInt("code") == 50810) {
                        Log.e("TAG", "onResponse登录: " + jsonObject.optInt("code"));
                        ActivityUtils.startActivity(new Intent(this, PersonCertificationActivity.class));
                    } else if (jsonObject.optInt("code") != 20000) {
                        ToastUtils.showShort(jsonObject.optString("message"));
                    } else {
                        // Success stores the reply data and chains the certification query, whose
                        // reply lands in the next case.
                        Utils.initUserData(jsonObject.optJSONObject("data"), this);
                        getCompanyCf();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/attestation/getOne/":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code") == 50811) { //店铺信息未审核
                        Log.e("TAG", "onResponse查詢: 50811");
                        ActivityUtils.startActivity(new Intent(this, ExamineResultActivity.class));
                    } else if (jsonObject.optInt("code") == 50810) { //店铺不存在
                        // Here a missing shop leads to registration in the opening flow, while the
                        // same code in the login reply led to personal certification.
                        Toast.makeText(this, "店铺不存在,请先注册店铺", Toast.LENGTH_SHORT).show();
                        ActivityUtils.startActivity(new Intent(this, ShopSetPswActivity.class).putExtra("type", "registByPsw"));
                    } else if (jsonObject.optInt("code") == 50812) { //店铺的资料不完善
                        Log.e("TAG", "onResponse查詢: 50812");
                        ActivityUtils.startActivity(new Intent(this, ShopInfoActivity.class).putExtra("fromType", "regist"));
                    } else if (jsonObject.optInt("code") != 20000) {
                        ToastUtils.showShort("数据异常,请重试");
                    } else {
                        if (jsonObject.optInt("code") == 20000) {
                            ExamineResultBean bean = GsonUtils.fromJson(response, ExamineResultBean.class);

                            // Only status 2 opens MainActivity and finishes this screen; 1 and 3
                            // open the result screen with login kept underneath, and any other
                            // status does nothing.
                            if (bean.getData().getZjStatus() == 2) {//1待审核 2已认证 3未通过
                                ActivityUtils.startActivity(this, MainActivity.class);
                                finish();
                            } else {
                                if (bean.getData().getZjStatus() == 1 || bean.getData().getZjStatus() == 3) {//1待审核 2已认证 3未通过
                                    ActivityUtils.startActivity(new Intent(this, ExamineResultActivity.class));
                                    Log.e("TAG", "onResponse查詢: " + bean.getData().getStatus());
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN, before the touch is delivered, and always passes the event
        // on so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//点击时获取焦点所在位置
            View v = getCurrentFocus();
            //判断焦点是否输入框
            if (isShouldHideKeyBord(v, ev)) {
                //隐藏键盘
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否隐藏软键盘
     */
    protected boolean isShouldHideKeyBord(View view, MotionEvent event) {
        // Returns true only when a text field has focus and the touch lies outside its rectangle
        // in the window.
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            //获取EditText在窗口中的位置
            view.getLocationInWindow(location);
            //获取EditText左、右、上、下的位置
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            // E.g. a field at 40,200 sized 300 by 50 spans x 40 to 340 and y 200 to 250; a touch
            // at 100,260 is outside and hides the keyboard, one at 100,220 keeps it. The
            // comparisons are strict, so a touch exactly on an edge counts as outside.
            int bottom = top + view.getHeight();
            //判断点击的位置是否在该EditText之外
            return !(event.getX() > left)
                    || !(event.getX() < right)
                    || !(event.getY() > top)
                    || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token means there is no window to hide from, so nothing is done.
        if (token != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //隐藏输入法
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)//点击返回键时弹出退出确认
    {
        // Back is consumed here and never reaches the default handling, so it opens the exit
        // dialog instead of closing the screen; other keys go on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)//监听返回键
        {
            popExitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void popExitApp() {
        // The id 2001 comes back in onConfirm and onCancel to tell which dialog answered.
        new DailogUtils()
                .setContent("确认要退出之交APP")
                .setRightBtnText("退出")
                .dialog(this, 2001, this).show();
    }

    @Override
    public void onConfirm(int id) {
        // Only confirming dialog 2001 exits the whole app through AppUtils.
        if(id==2001){
            AppUtils.exitApp();
        }
    }

    /**
     * Nothing is done on cancel, so the app stays open.
     */
    @Override
    public void onCancel(int id) {

    }
}
