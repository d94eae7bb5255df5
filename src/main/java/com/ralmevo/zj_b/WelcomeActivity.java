/*
 * Runs the launch screen: it requests a shopkeeper attestation record from the server, then routes
 * the user. onStart and onResume both trigger the request, but the mRequested flag lets it go out
 * once per instance. A success code logs in to the instant messaging service and calls initView.
 * On first start initView shows a consent dialog; otherwise it shows a countdown ring leading to
 * MainActivity. Any other code, a parse error or a network error sends the user to
 * LoginByPswActivity. Accepting the dialog stores a flag and schedules the login screen through
 * mHandler after a delay.
 */
package com.ralmevo.zj_b;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.king.view.circleprogressview.CircleProgressView;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.login.LoginByPswActivity;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;

import okhttp3.Call;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements NetUtils.Callback {

    /**
     * Used only to delay the GO_GUIDE message after consent is accepted.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;

    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1002;

    private ImageView img;
    private Dialog mdialog;
    private CircleProgressView cp; //圆形引导页
    /**
     * Five gradient stops for the countdown ring, mirrored so the ring starts and ends in the same
     * colour.
     */
    private int[] mShaderColors = {0xFF4FEAAC, 0xFFA8DD51, 0xFFE8D30F, 0xFFA8DD51, 0xFF4FEAAC};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null result means a push notification click opened the activity, in which case the
        // splash is skipped entirely.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) { //判断是否来自信鸽的打开方式
            finish();//结束启动页面
            return;
        }
        // When the launcher icon is tapped while the app already has a task, this instance is not
        // the task root. Finishing it returns the user to the existing task instead of restarting
        // the launch flow.
        if (!isTaskRoot()) {
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (getIntent().getAction() != null &&
                        getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getCompanyCf();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCompanyCf();
    }

    private boolean mRequested;

    private void getCompanyCf() {
        // onStart and onResume both run on first display, so without this flag the request would
        // be sent twice. It is never reset, so each instance requests once.
        if (mRequested) return;
        mRequested = true;
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getOne/", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        // An empty stored value means consent has never been accepted. The confirm button writes
        // No, after which later launches show the countdown.
        String isFirstStart = SPUtils.getInstance("start").getString("isFirstStart");
        if (CheckUtil.IsEmpty(isFirstStart)) {
            getAPPStoreDialog(this);
        } else {
            setContentView(R.layout.activity_welcome);
            img = findViewById(R.id.img);
            cp = findViewById(R.id.cpv);
            cp.setVisibility(View.VISIBLE);
            cp.setProgressColor(mShaderColors);
            cp.setShowTick(false);
            // Animates from 0 to 100 over 3000 ms. The label is 5 minus value/20, so value 0 shows
            // 5S, 40 shows 3S and 100 shows 0S, at which point MainActivity opens.
            cp.showAnimation(0, 100, 3000);
            cp.setOnChangeListener(new CircleProgressView.OnChangeListener() {
                @Override
                public void onProgressChanged(float value, float progress) {
                    cp.setLabelText(5 - (int) (value / 20) + "S");
                    if (value == 100) {
                        ActivityUtils.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        finish();
                    }
                }
            });
            // Tapping the ring skips the rest of the countdown.
            cp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                }
            });
        }
    }

    private void getAPPStoreDialog(Context context) {
        // Returns early if a dialog already exists, so repeated calls to initView do not stack
        // dialogs.
        if (mdialog != null) return;
        mdialog = new Dialog(context, R.style.custom_dialog);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        mdialog.setContentView(view);
        // Neither back nor an outside tap dismisses it; the user must pick confirm or cancel.
        mdialog.setCancelable(false);
        mdialog.setCanceledOnTouchOutside(false);
        final TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        TextView tv_confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        content.setTextSize(14);
        title.setText("提示");
        mdialog.show();
        SpannableString sb = new SpannableString("欢迎使用之交APP商家端！为了保护您的隐私和使用安全，请您务必仔细阅读我们的《用户协议》和《隐私政策》。在确认充分理解并同意后再开始使用此应用。感谢！");
        // Offsets 38 to 44 and 45 to 51 cover the two bracketed titles, brackets included, in the
        // text above. Editing the text means recounting these offsets for every span.
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_2B86FE)), 38, 44, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_2B86FE)), 45, 51, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(16, true), 38, 44, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(16, true), 45, 51, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://shop.example/app/cweb/index.html#/serviceAgreement");
                ActivityUtils.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, WebActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "http://shop.example/app/cweb/index.html#/disclosure");
                ActivityUtils.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        sb.setSpan(cs1, 38, 44, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(cs2, 45, 51, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod lets the clickable spans receive taps; the transparent highlight
        // hides the tap background.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(sb);
        Display d = getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = mdialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Dialog width is 80% of the display width, for example 864 px on a 1080 px screen.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        mdialog.getWindow().setAttributes(p);     //设置生效
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
                // Declining consent closes the whole app.
                AppUtils.exitApp();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SPUtils.getInstance("start").put("isFirstStart", "No");
                    mdialog.dismiss();
                    // The login screen opens after SPLASH_DELAY_MILLIS rather than immediately.
                    mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only GO_GUIDE is acted on; it opens the password login screen and closes this one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GO_GUIDE) {
                ActivityUtils.startActivity(new Intent(WelcomeActivity.this, LoginByPswActivity.class));
                finish();
            }
        }
    };

    @Override
    public void onError(Call call, Exception e, int id, String s) {
        // Failures in dismissing the dialog or showing the toast are ignored, so the jump to login
        // always happens.
        try {
            Utils.dismissDialog(context);
            ToastUtils.showShort(e.getMessage());
        } catch (Exception ignored) {
        }
        ActivityUtils.startActivity(new Intent(this, LoginByPswActivity.class));
        finish();
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        // Responses for other paths are ignored.
        if (url.equals("/shopkeeper/attestation/getOne/")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // 20000 is the success code. Anything else goes to login, including a missing
                // code, which optInt reads as 0.
                if (jsonObject.optInt("code") == 20000) {
                    Utils.loginTencentIM(this);
                    initView();
                } else {
                    ActivityUtils.startActivity(new Intent(this, LoginByPswActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ActivityUtils.startActivity(new Intent(this, LoginByPswActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending GO_GUIDE so the login screen is not opened after this activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // When a notification click opened the activity, MainActivity is started unless the app
        // manager already holds one.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) { //判断是否来自信鸽的打开方式
            if (AppManager.getInstance().getActivity(MainActivity.class) == null) {
                ActivityUtils.startActivity(this, MainActivity.class);
            }
            finish();
        }
    }
}
