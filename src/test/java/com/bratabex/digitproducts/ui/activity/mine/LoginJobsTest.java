/*
 * Drives the login chooser, mobile login, register, WeChat account relating and password screens
 * under Robolectric, and checks what each one starts, toasts or stores. Tests that need an
 * existing account first create one with register(), which asks the user repository for a sign-up
 * code through smsCode. logInWith and the bind step of the WeChat test send the same repository's
 * login request. nextStarted takes the oldest started intent off the shadow application's queue,
 * so each check on it sees the next screen not yet examined, and null means nothing more was
 * started. Stored results are read back through UserConfigManager's user_token and user_id keys.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.RegisterBean;
import com.bratabex.digitproducts.http.request.UserLoginReqBean;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.data.RegisterData;
import com.bratabex.digitproducts.ui.activity.HomeActivity;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The login chooser, mobile login, register, WeChat login and the account
 * relating it leads to, fast register, forgotten and new password. The phone-number check
 * (AppUtils.checkMobileNumber) matches an empty pattern, so every screen that checks a phone number
 * stops there; these tests show that stop.
 */
public class LoginJobsTest extends AppTestCase {
    /**
     * Every phone-checking screen here ends on this toast. Seeing it as the latest toast shows the
     * screen stopped before any request went out.
     */
    private static final String WRONG_PHONE = "请输入正确的手机号码";

    /** Logged out, a Mine row opens the chooser; its buttons open login, register, WeChat sign-in. */
    @Test
    public void loginChooser() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.findViewById(R.id.home_rdo_mine));
        ListView rows = home.findViewById(R.id.mine_list_container);

        rows.performItemClick(null, 6, 0);      // settings need no login
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        rows.performItemClick(null, 3, 0);      // my comments: the chooser instead
        // This is null because the earlier nextStarted call already took the settings intent off
        // the queue, and the guarded row starts nothing while logged out.
        assertNull(nextStarted());
        assertTrue(PopWindowManager.getInstance().isShowing());
        click(PopWindowManager.getInstance().getContentView().findViewById(R.id.login_btn_from_mobile));
        // Tapping a chooser button closes the popup before the chosen screen is started.
        assertFalse(PopWindowManager.getInstance().isShowing());
        assertEquals(LoginFromMobileActivity.class.getName(), nextStarted().getComponent().getClassName());

        rows.performItemClick(null, 5, 0);
        click(PopWindowManager.getInstance().getContentView().findViewById(R.id.register_btn_from_mobile));
        Intent register = nextStarted();
        assertEquals(RegisterFromMobileActivity.class.getName(), register.getComponent().getClassName());
        // There are no extras, because the chooser's register path carries no WeChat profile,
        // unlike fast register in wechatLoginAndAccountRelating.
        assertNull(register.getExtras());

        // WeChat: the sign-in stand-in answers "cancelled", which only closes the loading dialog
        rows.performItemClick(null, 1, 0);
        click(PopWindowManager.getInstance().getContentView().findViewById(R.id.login_btn_wx));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
        // The key is read with an empty default, so an empty answer means no token was stored by
        // the cancelled sign-in.
        assertEquals("", UserConfigManager.getInstance().getString("user_token", ""));

        rows.performItemClick(null, 2, 0);
        // Rows 1, 2, 3 and 5 all lead to the chooser while logged out; the close icon dismisses it
        // without starting any screen.
        click(PopWindowManager.getInstance().getContentView().findViewById(R.id.login_iv_close));
        assertFalse(PopWindowManager.getInstance().isShowing());
        assertNull(nextStarted());
    }

    /** The password shows and hides; submitting stops at the phone check, nothing is sent. */
    @Test
    public void mobileLoginStopsAtPhoneCheck() throws Exception {
        // The account is created on the server first, so the number is a registered one and the
        // refusal below can only come from the local check.
        String mobile = register();
        LoginFromMobileActivity login = open(LoginFromMobileActivity.class, null);
        EditText password = login.findViewById(R.id.login_mobile_edt_password);
        click(login.findViewById(R.id.login_mobile_img_switch_password_status));
        // The first tap swaps out the password transformation so the text shows; the second tap
        // restores the same shared instance.
        assertNotEquals(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
        click(login.findViewById(R.id.login_mobile_img_switch_password_status));
        assertEquals(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());

        ((EditText) login.findViewById(R.id.login_mobile_edt_phone)).setText(mobile);
        password.setText("secret1");
        click(login.findViewById(R.id.login_mobile_btn_submit));
        assertEquals(WRONG_PHONE, ShadowToast.getTextOfLatestToast());
        // With the token still empty and the screen not finishing, no login request succeeded.
        assertEquals("", UserConfigManager.getInstance().getString("user_token", ""));
        assertFalse(login.isFinishing());
    }

    /** An unbound WeChat identity gets 712 and opens account relating; once bound, the same sign-in logs in. */
    @Test
    public void wechatLoginAndAccountRelating() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        Map<String, String> profile = new HashMap<>();
        profile.put("unionid", "wx" + newMobile());
        profile.put("name", "微信用户");
        // The avatar URL is built from the digitproducts.api.url system property, the same base
        // the other requests use.
        profile.put("iconurl", System.getProperty("digitproducts.api.url") + "img/wechat-head.png");
        profile.put("gender", "1");
        home.onUserInfo(profile);       // what ShareAuthManager hands on after a sign-in
        // peekNextStartedActivity leaves the intent queued, unlike nextStarted. The wait polls
        // until the unbound identity's answer has made the home screen start the relating screen.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent relatingIntent = shadowOf(app()).peekNextStartedActivity();
        assertEquals(AccountRelatingActivity.class.getName(), relatingIntent.getComponent().getClassName());
        assertEquals(profile.get("unionid"), relatingIntent.getStringExtra("unionid"));
        assertEquals("微信用户", relatingIntent.getStringExtra("name"));
        assertNull(relatingIntent.getStringExtra("sex"));   // gender goes under the hidden key ""

        // Relating stops at the phone check
        Activity relating = startNext();
        // The account is registered only after the relating screen is open, so the number is known
        // to the server, yet the local check still refuses it.
        String mobile = register();
        ((EditText) relating.findViewById(R.id.account_relating_edt_mobile)).setText(mobile);
        ((EditText) relating.findViewById(R.id.account_relating_edt_password)).setText("secret1");
        click(relating.findViewById(R.id.account_relating_btn));
        assertEquals(WRONG_PHONE, ShadowToast.getTextOfLatestToast());
        // The button stays enabled, so a refused submit leaves the form usable.
        assertTrue(relating.findViewById(R.id.account_relating_btn).isEnabled());
        assertFalse(relating.isFinishing());

        // Fast register hands the same profile on to the register screen
        click(relating.findViewById(R.id.account_relating_txt_fast_register));
        Intent fast = nextStarted();
        assertEquals(RegisterFromMobileActivity.class.getName(), fast.getComponent().getClassName());
        assertEquals(profile.get("unionid"), fast.getStringExtra("unionid"));
        // The avatar travels under head_url, a different key from the profile's iconurl.
        assertEquals(profile.get("iconurl"), fast.getStringExtra("head_url"));

        // Bound by the request relating sends, the same sign-in now logs in
        UserLoginReqBean bind = new UserLoginReqBean();
        bind.setMobile(mobile);
        bind.setPassword("secret1");
        bind.setUnionid(profile.get("unionid"));
        // This login request carries the unionid along with mobile and password, which binds the
        // identity. Its data gives the user id that the second sign-in must store.
        LoginData user = call((ApiCallback<LoginData> cb) -> ApiClient.getInstance().getUserRepository().login(bind, cb)).data;
        home.onUserInfo(profile);
        // The token turns non-empty only once the second onUserInfo call has logged the bound
        // identity in.
        waitUntil(() -> !UserConfigManager.getInstance().getString("user_token", "").isEmpty());
        assertEquals(user.getUserid(), UserConfigManager.getInstance().getString("user_id", ""));
        // The bound sign-in stores the user and leaves no further screen queued.
        assertNull(nextStarted());
    }

    /** The get-code button and submit both stop at the phone check; no code is sent. */
    @Test
    public void registerStopsAtPhoneCheck() throws Exception {
        RegisterFromMobileActivity register = open(RegisterFromMobileActivity.class, null);
        ((EditText) register.findViewById(R.id.register_edt_mobile_number)).setText(newMobile());
        ((EditText) register.findViewById(R.id.register_edt_input_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.register_edt_verify_code)).setText("123456");
        click(register.findViewById(R.id.register_btn_get_verify_code));
        assertEquals(WRONG_PHONE, ShadowToast.getTextOfLatestToast());
        // The get-code button is still enabled after the refusal, so it can be tapped again.
        assertTrue(register.findViewById(R.id.register_btn_get_verify_code).isEnabled());
        click(register.findViewById(R.id.register_btn_submit));
        // There are two toasts in total, one per click, so submit made the same phone check and no
        // other message followed.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(WRONG_PHONE, ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    /** From login, "forgot password" opens the SMS step, which stops at the phone check. */
    @Test
    public void forgottenPasswordStopsAtPhoneCheck() throws Exception {
        String mobile = register();
        LoginFromMobileActivity login = open(LoginFromMobileActivity.class, null);
        click(login.findViewById(R.id.login_mobile_tv_forget_password));
        Activity forget = startNext();
        assertTrue(forget instanceof ForgetPasswordActivity);
        ((EditText) forget.findViewById(R.id.forget_edt_phone)).setText(mobile);
        ((EditText) forget.findViewById(R.id.forget_edt_code)).setText("123456");
        click(forget.findViewById(R.id.forget_btn_get_verify_code));
        assertEquals(WRONG_PHONE, ShadowToast.getTextOfLatestToast());
        assertTrue(forget.findViewById(R.id.forget_btn_get_verify_code).isEnabled());
        click(forget.findViewById(R.id.forget_next_btn_submit));
        // There is one toast from get-code and one from submit, and the next assertion shows no
        // reset screen was started.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(nextStarted());
    }

    /** With the phone and SMS code ForgetPassword hands on, a new password replaces the old one. */
    @Test
    public void newPassword() throws Exception {
        String mobile = register();
        // The reset flow uses the secondary code, the non-register branch of send, rather than the
        // sign-up code.
        String code = smsCode(mobile, () -> send(mobile, false));
        Bundle extras = new Bundle();
        extras.putString("mobile", mobile);
        extras.putString("code", code);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, extras);
        EditText first = reset.findViewById(R.id.reset_edt_new_password);
        EditText second = reset.findViewById(R.id.reset_sure_edt_new_password);

        // The refusals follow the screen's validation order: empty, too short, missing
        // confirmation, mismatch. "short" has 5 characters, one below the six the second toast
        // names.
        assertRefused(reset, "", "", "请输入密码");
        assertRefused(reset, "short", "", "密码长度不能少于6位");
        assertRefused(reset, "secret2", "", "请再次输入新密码");
        assertRefused(reset, "secret2", "secret3", "两次输入的密码不一致");

        first.setText("secret2");
        second.setText("secret2");
        click(reset.findViewById(R.id.reset_btn_submit));
        waitUntil(reset::isFinishing);
        // 200 is the result code the reset screen sets on success, read through its activity
        // shadow.
        assertEquals(200, shadowOf(reset).getResultCode());
        // logInWith returns the server's code: 0 for the new password, and non-zero for the
        // replaced one.
        assertEquals(0, logInWith(mobile, "secret2"));
        assertNotEquals(0, logInWith(mobile, "secret1"));

        // without the code extra nothing is sent and nothing is said
        extras.remove("code");
        // The same mobile extra is kept and only the code is missing, so any difference in
        // behaviour comes from the code alone.
        ResetPasswordActivity noCode = open(ResetPasswordActivity.class, extras);
        ((EditText) noCode.findViewById(R.id.reset_edt_new_password)).setText("secret4");
        ((EditText) noCode.findViewById(R.id.reset_sure_edt_new_password)).setText("secret4");
        // The count is taken before the tap so that any toast raised by submit would show as an
        // increase.
        int toasts = ShadowToast.shownToastCount();
        click(noCode.findViewById(R.id.reset_btn_submit));
        assertFalse(noCode.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // secret2 still logs in, so the password was not changed a second time.
        assertEquals(0, logInWith(mobile, "secret2"));
    }

    /**
     * The helper overwrites both fields on each call, so callers can chain several refusals on one
     * open screen. It expects the given toast as the latest one, with the screen still open.
     */
    private static void assertRefused(ResetPasswordActivity reset, String password, String again, String toast) {
        ((EditText) reset.findViewById(R.id.reset_edt_new_password)).setText(password);
        ((EditText) reset.findViewById(R.id.reset_sure_edt_new_password)).setText(again);
        click(reset.findViewById(R.id.reset_btn_submit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the started
        // screens in order and return null once none remain.
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * The helper returns only the response code, where 0 means success as the other helpers
     * assert.
     */
    private static int logInWith(String mobile, String password) throws InterruptedException {
        UserLoginReqBean req = new UserLoginReqBean();
        req.setMobile(mobile);
        req.setPassword(password);
        return call((ApiCallback<LoginData> cb) -> ApiClient.getInstance().getUserRepository().login(req, cb)).code;
    }

    /**
     * When register is true, send asks for the sign-up code; otherwise it asks for the secondary
     * code used by a password reset. Either request must answer 0.
     */
    private static void send(String mobile, boolean register) {
        try {
            assertEquals(0, call((ApiCallback<BaseData> cb) -> {
                if (register) {
                    ApiClient.getInstance().getUserRepository().sendCode(mobile, cb);
                } else {
                    ApiClient.getInstance().getUserRepository().sendSecondaryCode(mobile, cb);
                }
            }).code);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked, since send itself declares no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new mobile user (password secret1) through the app's register request; the token is not kept. */
    private static String register() throws Exception {
        String mobile = newMobile();
        // smsCode is given the mobile and a step that requests the sign-up code; the code it
        // returns completes the RegisterBean.
        RegisterBean bean = new RegisterBean(mobile, "secret1", smsCode(mobile, () -> send(mobile, true)));
        // A non-zero code fails here, so callers get back only mobiles that registered with
        // password secret1.
        assertEquals(0, call((ApiCallback<RegisterData> cb) -> ApiClient.getInstance().getUserRepository().register(bean, cb)).code);
        return mobile;
    }
}
