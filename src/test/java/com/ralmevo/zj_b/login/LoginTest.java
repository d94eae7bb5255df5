/*
 * Walks the account screens end to end against the test server's store: password and SMS-code
 * login, the forgotten-password reset, opening a new shop, and the account-settings flows for
 * changing the password or phone, logging out and closing the account. Tests read SMS codes and
 * account records straight from server.store, so each check compares what a screen did with what
 * the server holds. codeScreen and accountSettings are the shared entry paths. codeScreen goes
 * from the password login through phone entry to the code screen and requests the code.
 * accountSettings opens MainActivity's shop tab and then its account settings. A flow counts as
 * passed by the next activity started, the saved token, and the IM and push login state.
 */
package com.ralmevo.zj_b.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.PswResetActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.WebActivity;
import com.ralmevo.zj_b.certification.PersonCertificationActivity;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultActivity;
import com.ralmevo.zj_b.shop_setting.account_setting.AccountSettingActivity;
import com.ralmevo.zj_b.shop_setting.account_setting.DeathAccountActivity;
import com.ralmevo.zj_b.shop_setting.account_setting.reset_phone.ResetPhone3Activity;
import com.ralmevo.zj_b.shop_setting.account_setting.reset_psw.ResetPsw2Activity;
import com.ralmevo.zj_b.shop_setting.account_setting.reset_psw.ResetPswActivity;
import com.ralmevo.zj_b.shop_setting.account_setting.reset_psw.SuccessActivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;

import java.time.Duration;

import apistub.Store;

/** Password and SMS login, forgotten password, opening a shop, and the account settings. */
public class LoginTest extends AppTestBase {

    /** The code the stand-in sent to the phone, as its owner reads it from the SMS. */
    private String smsTo(String phone) {
        // The code arrives only after the send request has been handled, so this waits for it
        // first. The second lookup then returns the latest code for the phone, which means a
        // resend changes what comes back.
        waitFor(() -> server.store.lastSmsCode(phone) != null);
        return server.store.lastSmsCode(phone);
    }

    private JsonObject account(String phone) {
        // Matches on the phone column, so it returns null once no account has that number; the
        // phone-change test relies on this.
        return server.store.find("accounts", "phone", phone);
    }

    /** CodeInputActivity as PhoneInputActivity opens it for the type, the code for the phone requested. */
    private Activity codeScreen(String loginButton, String phone) {
        LoginByPswActivity login = start(LoginByPswActivity.class);
        // Any value other than "byCode" picks the forgotten-password button, which is how "forget"
        // in the reset test takes that branch.
        tap(login, loginButton.equals("byCode") ? R.id.loginPsw_byCode : R.id.loginPsw_fogetPsw);
        Activity phoneInput = next();
        assertTrue(phoneInput instanceof PhoneInputActivity);
        type(phoneInput, R.id.phone_edit, phone);
        tap(phoneInput, R.id.confirm_btn);
        Activity code = next();
        assertTrue(code instanceof CodeInputActivity);
        // Tapping the code text sends the SMS request that smsTo then waits on, so callers get a
        // screen whose code is already on its way.
        tap(code, R.id.code_text);
        return code;
    }

    private AccountSettingActivity accountSettings() {
        MainActivity main = openMain();
        tap(main, R.id.tab_shop);
        tap(main, R.id.accontSettingBtn);
        Activity settings = next();
        assertTrue(settings instanceof AccountSettingActivity);
        return (AccountSettingActivity) settings;
    }

    @Test
    public void passwordLoginOfACertifiedShopOpensMainLoggedInToImAndPush() {
        Activity login = loginWith("13800000001", "abc123");
        assertTrue(next() instanceof MainActivity);
        String userId = Store.str(account("13800000001"), "userId");
        // The IM login user and the first bound push account are both the account's userId
        // prefixed with "shopkeeper"; a userId of 7 would give "shopkeeper7" for both.
        assertEquals("shopkeeper" + userId, V2TIMManager.getInstance().getLoginUser());
        assertEquals("shopkeeper" + userId, XGPushManager.getBoundAccounts().get(0));
        // The token saved locally must resolve on the server to this same account record, not just
        // be non-empty.
        assertEquals(account("13800000001"), server.store.accountByToken(SPUtils.getInstance().getString("token")));
        // A successful login also finishes the login screen, so it is not left under MainActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginRefusesWrongPasswordAndUnknownPhoneAndSendsUncertifiedShopsOn() {
        loginWith("13800000001", "abc124");
        expectToast("密码错误");
        // A refused login shows only the toast: no activity is started and the saved token stays
        // empty.
        assertTrue(nothingStarted());
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());

        loginWith("13900000000", "abc123");
        expectToast("用户不存在");
        assertTrue(nothingStarted());

        // These two seed accounts are not sent to main: 13800000004 goes to ExamineResultActivity
        // and 13800000003 to ShopSetPswActivity.
        loginWith("13800000004", "abc123");
        assertTrue(next() instanceof ExamineResultActivity);

        loginWith("13800000003", "abc123");
        nextIntent(ShopSetPswActivity.class);
    }

    @Test
    public void smsCodeLoginOpensMainOrTheReviewResult() {
        Activity code = codeScreen("byCode", "13800000002");
        type(code, R.id.code, smsTo("13800000002"));
        tap(code, R.id.submitBtn);
        assertTrue(next() instanceof MainActivity);
        assertEquals(account("13800000002"), server.store.accountByToken(SPUtils.getInstance().getString("token")));
        // A code login also stores the phone in the separate "user" preferences, which logout
        // later empties.
        assertEquals("13800000002", SPUtils.getInstance("user").getString("phone"));

        Activity pending = codeScreen("byCode", "13800000004");
        type(pending, R.id.code, smsTo("13800000004"));
        tap(pending, R.id.submitBtn);
        assertTrue(next() instanceof ExamineResultActivity);
    }

    @Test
    public void smsLoginRefusesAWrongOrExpiredCodeAndACodeOfAnotherPhone() {
        Activity code = codeScreen("byCode", "13800000002");
        String right = smsTo("13800000002");
        // Types a six-digit code that is sure to differ from the real one: if the sent code
        // happens to be 000000, then 111111 is typed instead.
        type(code, R.id.code, right.equals("000000") ? "111111" : "000000");
        tap(code, R.id.submitBtn);
        expectToast("验证码错误");
        assertTrue(nothingStarted());

        Activity other = codeScreen("byCode", "13800000001");
        smsTo("13800000001");
        // The code for 13800000002 still comes from the first request in this test. Typing it on
        // the 13800000001 screen shows that a code only works for the phone it was sent to.
        String forTwo = smsTo("13800000002");
        type(other, R.id.code, forTwo);
        tap(other, R.id.submitBtn);
        expectToast("验证码错误");
        assertTrue(nothingStarted());
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());

        Activity late = codeScreen("byCode", "13800000002");
        String expired = smsTo("13800000002");
        JsonObject sent = server.store.first("smsCodes", o -> Store.str(o, "phone").equals("13800000002"));
        // Moves the stored send time of a code record for this phone eleven minutes earlier, so
        // the code is submitted as an old one and must be refused.
        sent.addProperty("time", sent.get("time").getAsLong() - Duration.ofMinutes(11).toMillis());
        type(late, R.id.code, expired);
        tap(late, R.id.submitBtn);
        expectToast("验证码错误");
        assertTrue(nothingStarted());
    }

    @Test
    public void forgottenPasswordIsResetThenOnlyTheNewOneLogsIn() {
        Activity code = codeScreen("forget", "13800000002");
        type(code, R.id.code, smsTo("13800000002"));
        tap(code, R.id.submitBtn);
        Activity reset = next();
        assertTrue(reset instanceof PswResetActivity);
        type(reset, R.id.edit_psw1, "newPw88");
        tap(reset, R.id.submitBtn);
        // Waiting for the screen to finish lets the server's password update land before the
        // stored password is read.
        waitFor(reset::isFinishing);
        assertEquals("newPw88", Store.str(account("13800000002"), "password"));

        // Empties the token saved by the code login before the password logins that follow.
        SPUtils.getInstance().put("token", "");
        loginWith("13800000002", "abc123");
        expectToast("密码错误");
        assertTrue(nothingStarted());
        loginWith("13800000002", "newPw88");
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void openingAShopMakesANewAccountAndGoesOnToCertification() {
        LoginByPswActivity login = start(LoginByPswActivity.class);
        tap(login, R.id.creatShop);
        Activity set = next();
        assertTrue(set instanceof ShopSetPswActivity);
        tap(set, R.id.agree_yonghu);
        // The agreement link opens WebActivity with its title and an address ending in the
        // service-agreement route, and it works whether or not the box is ticked.
        Intent web = nextIntent(WebActivity.class);
        assertEquals("用户协议", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("#/serviceAgreement"));

        type(set, R.id.phone, "13900000009");
        type(set, R.id.password, "shop123");
        // With the agreement box unticked, the next button only shows the toast and opens nothing.
        tap(set, R.id.nextBtn);
        expectToast("请先阅读并同意《用户协议》及《隐私协议》");
        assertTrue(nothingStarted());

        ((CheckBox) set.findViewById(R.id.cb_select)).setChecked(true);
        tap(set, R.id.nextBtn);
        Activity code = next();
        // This code screen is reached from the shop form, not through PhoneInputActivity, so the
        // send-code tap is done here instead of through codeScreen.
        tap(code, R.id.code_text);
        type(code, R.id.code, smsTo("13900000009"));
        tap(code, R.id.submitBtn);
        assertTrue(next() instanceof PersonCertificationActivity);
        assertEquals("shop123", Store.str(account("13900000009"), "password"));
        // The new account is logged into IM straight away, under the same "shopkeeper" plus userId
        // name as a password login.
        assertEquals("shopkeeper" + Store.str(account("13900000009"), "userId"), V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void loginPasswordIsChangedFromTheAccountSettings() {
        AccountSettingActivity settings = accountSettings();
        tap(settings, R.id.resetPswBtn);
        Activity first = next();
        assertTrue(first instanceof ResetPswActivity);
        // The first reset screen arrives with 13800000001 already filled in, the phone of the
        // account these settings belong to.
        assertEquals("13800000001", ((EditText) first.findViewById(R.id.phone_edit)).getText().toString());
        tap(first, R.id.getCodeBtn);
        type(first, R.id.code_edit, smsTo("13800000001"));
        tap(first, R.id.confirmBtn);
        Activity second = next();
        assertTrue(second instanceof ResetPsw2Activity);
        type(second, R.id.psw1_edit, "abc456");
        type(second, R.id.psw2_edit, "abc456");
        tap(second, R.id.confirmBtn);
        Activity done = next();
        assertTrue(done instanceof SuccessActivity);
        assertEquals("abc456", Store.str(account("13800000001"), "password"));
        tap(done, R.id.goHomeBtn);
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void boundPhoneIsChangedWithTheNewPhonesCodeAndThePassword() {
        String userId = Store.str(account("13800000001"), "userId");
        AccountSettingActivity settings = accountSettings();
        tap(settings, R.id.resetPhone);
        Activity change = next();
        assertTrue(change instanceof ResetPhone3Activity);
        type(change, R.id.phone_edit, "13900000007");
        tap(change, R.id.getCodeBtn);
        type(change, R.id.code_edit, smsTo("13900000007"));
        type(change, R.id.pwd_edit, "abc999");
        tap(change, R.id.confirmBtn);
        // A wrong password starts nothing and leaves the account under its old phone with the same
        // userId.
        assertTrue(nothingStarted());
        assertEquals(userId, Store.str(account("13800000001"), "userId"));

        type(change, R.id.pwd_edit, "abc123");
        tap(change, R.id.confirmBtn);
        assertTrue(next() instanceof SuccessActivity);
        // On success the same userId now sits under the new phone, and no account is left under
        // the old number.
        assertEquals(userId, Store.str(account("13900000007"), "userId"));
        assertNull(account("13800000001"));
    }

    @Test
    public void logoutEndsImAndPushAndTheSessionAndOpensLogin() {
        AccountSettingActivity settings = accountSettings();
        tap(settings, R.id.loginOutBtn);
        // Logging out goes through a confirmation dialog before anything is cleared.
        confirmDialog();
        assertTrue(next() instanceof LoginByPswActivity);
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertTrue(XGPushManager.getBoundAccounts().isEmpty());
        // Both the token and the phone in the "user" preferences read back as empty strings after
        // logout.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("", SPUtils.getInstance("user").getString("phone"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void closedAccountCanNoLongerLogIn() {
        AccountSettingActivity settings = accountSettings();
        tap(settings, R.id.deathAccount);
        confirmDialog();
        Activity death = next();
        assertTrue(death instanceof DeathAccountActivity);
        type(death, R.id.phone_edit, "13800000001");
        tap(death, R.id.getCodeBtn);
        type(death, R.id.code_edit, smsTo("13800000001"));
        type(death, R.id.reason, "不再经营");
        tap(death, R.id.confirmBtn);
        assertTrue(next() instanceof SuccessActivity);
        // The reason typed on the closing screen is stored on the account record as woReason.
        assertEquals("不再经营", Store.str(account("13800000001"), "woReason"));

        SPUtils.getInstance().put("token", "");
        loginWith("13800000001", "abc123");
        // After closing, the password is still right, but login is refused with the closed-account
        // toast.
        expectToast("该账号已注销");
        assertTrue(nothingStarted());
    }
}
