/*
 * Verifies a phone number by SMS code for three flows chosen by the type extra: code login,
 * password reset and shop opening. initActionBar copies the phone, password, invite code and type
 * from the launching intent, and every later step branches on that type. Tapping the code text
 * requests an SMS and, on success, starts a 60-second countdown on that text. Submitting either
 * posts the code to the sign-in-or-up endpoint or hands it to the reset screen. A successful
 * sign-in stores the user data and then queries the shop's certification, and that reply decides
 * the next screen; every network result comes back through onResponse or onError, told apart by
 * request path.
 */
package com.ralmevo.zj_b.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.PswResetActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.PersonCertificationActivity;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultActivity;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultBean;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.CountDownTimerUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Registers itself as both click listener and network callback, so every request below reports
 * back into onResponse or onError keyed by its path string.
 */
public class CodeInputActivity extends BaseActivity
        implements View.OnClickListener, NetUtils.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_input);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The countdown would keep updating code_text after the screen is gone unless it is
        // cancelled here.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_input;
    }

    @Override
    protected void initView() {
        super.initView();
        // initActionBar must run before the phone check below, because it is what copies phone out
        // of the intent.
        initActionBar();
        findViewById(R.id.getCodeBtn).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);

        phone_tip = (TextView) findViewById(R.id.phone_tip);
        code_text = (TextView) findViewById(R.id.code_text);
        code_edit = (EditText) findViewById(R.id.code);
        cleartn = (LinearLayout) findViewById(R.id.cleartn);
        // Shows only the last four characters, e.g. 0123456789 gives 6789; a number of four or
        // fewer characters leaves the hint as laid out.
        if (phone.length() > 4) {
            phone_tip.setText(phone.substring(phone.length() - 4));
        }
        // The watcher keeps the clear button visible only while the code field has text.
        code_edit.addTextChangedListener(textWatcher);
        cleartn.setOnClickListener(this);
        code_text.setOnClickListener(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        // These extras replace the field defaults, and the title switch below sets nothing for a
        // type outside the three known values.
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        inviteCode = getIntent().getStringExtra("inviteCode");
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "loginByCode":
                setMiddleTitleText("验证码登录");
                break;
            case "forgetPsw":
                setMiddleTitleText("忘记密码");
                break;
            case "registByPsw":
                setMiddleTitleText("开店");
                break;
        }

    }

    /**
     * Flow selector from the intent, compared against loginByCode, forgetPsw and registByPsw
     * throughout the class.
     */
    private String type = "";
    private String phone = "";

    /**
     * Password and invite code are only forwarded to the sign-in-or-up request; nothing on this
     * screen checks them.
     */
    private String password = "";

    private String inviteCode;

    /**
     * Holds the running countdown so a new one or onDestroy can cancel it; null until the first
     * code request succeeds.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    private TextView code_text;

    private TextView phone_tip;

    private LinearLayout cleartn;

    private EditText code_edit;

    @Override
    public void onClick(View v) {
        // The fast-click guard runs before the switch, so it throttles every button on this
        // screen, the back arrow included.
        if (ButtonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_left_imageview://返回键
                finish();
                break;
            case R.id.cleartn://删除验证码
                code_edit.setText("");
                break;
            case R.id.code_text://获取验证码
                getCode();
                break;
            // Submit needs a non-empty code; the flow then decides whether the code goes to the
            // server from here or is carried to the next screen.
            case R.id.submitBtn:
                //验证是否填写验证码
                if (CheckUtil.IsEmpty(code_edit.getText().toString())) {
                    Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (type.equals("loginByCode")) {
                    Log.e("TAG", "onClick: loginByCode");
                    //验证码登录
                    loginByCode();
                } else if (type.equals("forgetPsw")) {
                    Log.e("TAG", "onClick: forgetPsw");
                    //忘记密码
                    Intent intent = new Intent(this, PswResetActivity.class);
                    // The reset flow makes no request from this screen: the phone and the typed
                    // code travel to PswResetActivity as extras.
                    intent.putExtra("phone", phone);
                    intent.putExtra("phoneCode", code_edit.getText().toString());
                    ActivityUtils.startActivity(intent);
                } else if (type.equals("registByPsw")) {
                    // Opening a shop reuses the sign-in-or-up request, which also carries the
                    // password and invite code received from the previous screen.
                    Log.e("TAG", "onClick: registByPsw");
                    //注册
                    loginByCode();
                }
                break;
        }
    }

    /**
     * Posts phone, typed code, invite code and password as JSON; the reply reaches onResponse
     * under this same path string, which must match the case label there exactly.
     */
    private void loginByCode() {
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder()
                        .content(InputToJson.loginByCode(phone, code_edit.getText().toString(), inviteCode, password)),
                "/shopkeeper/login/signInOrUp", this);
    }

    /**
     * Maps the flow to the SMS type parameter: loginByCode and registByPsw send 1, forgetPsw sends
     * 3, and any other type sends an empty value.
     */
    private void getCode() {
        String value = "";
        switch (type) {
            case "loginByCode":
                Log.e("TAG", "onResponse: loginByCode");
                value = "1";
                break;
            case "forgetPsw":
                Log.e("TAG", "onResponse: forgetPsw");
                value = "3";
                break;
            case "registByPsw":
                Log.e("TAG", "onResponse: registByPsw");
                value = "1";
                break;
        }
        Log.e("TAG", "onResponse  value=:" + value);
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("phone", phone).addParams("type", value)
                , "/shopkeeper/sms/code", this);
    }

    /**
     * Queries the shop certification with no parameters; it is called only after initUserData has
     * stored the login reply.
     */
    private void getCompanyCf() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getOne/", this);

    }

    /**
     * A failed request closes the loading dialog and, unless the server refused it (null exception,
     * NetUtils has already shown its message), shows a network error. Nothing is retried.
     */
    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {
        }
        if (e != null) {
            ToastUtils.showShort("网络异常,请重试");
        }
    }

    /**
     * Dispatches on the request path; any JSON or parsing failure falls into the catch below and
     * only prints a stack trace, leaving the screen unchanged.
     */
    @Override
    public void onResponse(String response, int id, String url) {
        try {
            switch (url) {
                case "/shopkeeper/sms/code":
                    JSONObject jsonObject0 = new JSONObject(response);
                    if (jsonObject0.optInt("code") == 20000) {
                        if (mCountDownTimerUtils != null) {
                            mCountDownTimerUtils.cancel();
                        }
                        // Cancelling any earlier timer first keeps just one countdown on
                        // code_text: 60000 ms with 1000 ms ticks gives 60 updates.
                        mCountDownTimerUtils = new CountDownTimerUtils(code_text, 60000, 1000);
                        mCountDownTimerUtils.start();
                    } else {
                        // A non-success reply shows the server message and starts no countdown.
                        Toast.makeText(context, jsonObject0.optString("message"), Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "onResponse: " + jsonObject0.optString("message"));
                    }
                    break;
                case "/shopkeeper/login/signInOrUp":
                    JSONObject jsonObject = new JSONObject(response);
                    // The checks run in order, so 50111, 50810 and 50811 get their own message or
                    // screen before the generic non-20000 branch can show the server message.
                    if (jsonObject.optInt("code") == 50111) {
                        Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("code") == 50810) {
                        Toast.makeText(context, "店铺不存在,请先认证店铺信息", Toast.LENGTH_SHORT).show();
                        // A missing shop opens ShopSetPswActivity in the opening flow while this
                        // screen stays on the stack.
                        ActivityUtils.startActivity(new Intent(this, ShopSetPswActivity.class).putExtra("type", "registByPsw"));
                    } else if (jsonObject.optInt("code") == 50811) {
                        ActivityUtils.startActivity(new Intent(this, ExamineResultActivity.class));
                    } else if (jsonObject.optInt("code") != 20000) {
                        ToastUtils.showShort(jsonObject.optString("message"));
                        Log.e("TAG", "onResponse: " + jsonObject.optString("message"));
                    } else if (jsonObject.optInt("code") == 20000) {
                        //验证码登录
                        if (type.equals("loginByCode")) {
                            // Both flows store the reply data and then ask for certification, so
                            // the next screen is decided by the getOne reply rather than by the
                            // login reply.
                            Utils.initUserData(jsonObject.optJSONObject("data"), this);
                            getCompanyCf();
                        } else {
                            Utils.initUserData(jsonObject.optJSONObject("data"), this);
                            getCompanyCf();
                            Log.e("TAG", "onResponse: " + "注册成功" + jsonObject.optString("token"));
                        }
                    }

                    break;
                case "/shopkeeper/attestation/getOne/":
                    JSONObject jsonObject1 = new JSONObject(response);
                    // Success reaches the final else, which opens MainActivity only for a certified shop.
                    if (jsonObject1.optInt("code") == 50811) {
                        // Codes 50811, 50810 and 50812 lead to the review result, personal
                        // certification and shop info screens, and this screen stays open under
                        // each.
                        ActivityUtils.startActivity(new Intent(this, ExamineResultActivity.class));
                        Log.e("TAG", "onResponse: " + "店铺信息未通过");
                    } else if (jsonObject1.optInt("code") == 50810) {
                        startActivity(new Intent(this, PersonCertificationActivity.class));
                        Toast.makeText(context, "店铺不存在,请先认证店铺信息", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject1.optInt("code") == 50812) {
                        ActivityUtils.startActivity(new Intent(this, ShopInfoActivity.class).putExtra("fromType", "regist"));
                        Log.e("TAG", "onResponse: " + "请先完善店铺信息");
                    } else if (jsonObject1.optInt("code") != 20000) {
                        ToastUtils.showShort("数据异常,请重试");
                    } else {
                        // Parses the whole reply again into the bean to read zjStatus; 1 and 3
                        // open the result screen and keep this one, only 2 opens MainActivity and
                        // finishes, and any other value does nothing.
                        ExamineResultBean bean = GsonUtils.fromJson(response, ExamineResultBean.class);
                        if (bean.getData().getZjStatus() == 1 || bean.getData().getZjStatus() == 3) {//1待审核 2已认证 3未通过
                            ActivityUtils.startActivity(new Intent(this, ExamineResultActivity.class));
                        } else if (bean.getData().getZjStatus() == 2) {
                            ActivityUtils.startActivity(this, MainActivity.class);
                            finish();
                        }
                    }

                    break;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Only afterTextChanged acts; it re-reads code_edit rather than s, which is the same text
     * because this watcher is attached only to that field.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // 有内容时显示清除按钮
            if (!CheckUtil.IsEmpty(code_edit.getText().toString())) {
                cleartn.setVisibility(View.VISIBLE);
            } else {
                cleartn.setVisibility(View.GONE);
            }
        }
    };
}
