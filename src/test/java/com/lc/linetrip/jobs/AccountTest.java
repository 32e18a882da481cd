/*
 * Drives the account screens end to end under Robolectric. Each test types into fields and taps
 * views, then checks three things: what Backend recorded through Backend.last, which toast
 * appeared, and which screen finished or was started next. Backend.answer sets a canned reply for
 * a path before the step that should meet it, and Backend.reset is called mid-test before a step
 * that is expected to succeed again. Tests that need a session call loggedIn before launching a
 * screen. setUp runs before every test, and settings() and s() are shared helpers.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.EditPwdActivity;
import com.lc.linetrip.activity.ForgetPwdActivity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.PayJinmiActivity;
import com.lc.linetrip.activity.RegActivity;
import com.lc.linetrip.activity.SettingsActivity;
import com.lc.linetrip.activity.SignActivity;
import com.lc.linetrip.activity.WanshanInfoActivity;
import com.lc.linetrip.dialog.ClearDialog;

import backend.Backend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset password, complete personal info, change passwords. */
public class AccountTest extends JobTest {

    /**
     * Request paths used by several tests. Backend.last(path) gives the latest request recorded
     * for a path, or null when none was sent, which the login-refusal test relies on.
     */
    private static final String LOGIN = "userapi/auth/login";
    private static final String GET_CODE = "interfaces/auth/getCode";

    /** The agreement is accepted; AsyncTasks (the captcha's calls) run at once where they start. */
    @Before
    public void setUp() {
        BaseApplication.BasePreferences.saveXieYi(true);
        // Running each AsyncTask on the thread that starts it makes its result land before the
        // test's next assertion. Without this the captcha requests would wait in the paused
        // executor, and checks on Backend.last or on toasts would see nothing yet.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // ---- log in

    @Test
    public void loggedOutMyTabLogsInAndThenShowsTheUsersData() {
        // Tapping the My tab without a session is expected to open LoginActivity as the next
        // screen rather than showing the tab.
        Activity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);

        type(login, R.id.et_name, "13800138000");
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        // The password reaches Backend exactly as typed, and the stored user id "1" comes from
        // Backend's default login reply.
        assertEquals("abc12345", Backend.last(LOGIN).params.get("password"));
        assertEquals("1", BaseApplication.BasePreferences.getUserId());
        assertTrue(login.isFinishing());

        // The main screen is still open under the finished login, so tapping My again shows the
        // profile name from Backend's data.
        click(main, R.id.ll_my);
        assertTrue(texts(main.getWindow().getDecorView()).contains("旅途小王"));
    }

    /**
     * The login form's client-side checks refuse bad input before any request, then a refused
     * server reply is shown without storing a user.
     */
    @Test
    public void loginRefusesBadInputWithTheCodesMessagesAndAFailedAnswerStoresNoUser() {
        Activity login = launch(LoginActivity.class);
        // Each row holds phone, password and expected toast: an empty phone, a ten-digit phone, an
        // empty password and a seven-character password. None of these rows reaches LOGIN.
        String[][] refused = {{"", "abc12345", s(R.string.to_phonenotnull)}, {"1380013800", "abc12345", s(R.string.to_phoneillegal)},
                {"13800138000", "", s(R.string.to_notnull)}, {"13800138000", "abc1234", s(R.string.to_not8)}};
        for (String[] input : refused) {
            type(login, R.id.et_name, input[0]);
            type(login, R.id.et_pwd, input[1]);
            click(login, R.id.btn_login);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(Backend.last(LOGIN));

        // A code-0 reply is a refusal: its message is toasted, the user id stays empty and the
        // screen stays open. Only the password is retyped, because the phone field still holds the
        // valid number from the last table row.
        Backend.answer(LOGIN, "{\"code\":0,\"message\":\"账号或密码错误\"}");
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", BaseApplication.BasePreferences.getUserId());
        assertFalse(login.isFinishing());
    }

    /**
     * Code 601 on the profile request made at launch is expected to raise ClearDialog titled
     * dg_ddlogin. Confirming it finishes the main screen and starts login.
     */
    @Test
    public void aSessionExpiryAnswerShowsTheDialogThatLeadsBackToLogin() {
        loggedIn();
        Backend.answer("index.php/interfaces/my/my_information", "{\"code\":601,\"message\":\"登录已失效\"}");
        Activity main = launch(MainActivity.class);
        ClearDialog expired = dialog(ClearDialog.class);
        assertEquals(s(R.string.dg_ddlogin), ((TextView) expired.findViewById(R.id.tv_title)).getText().toString());

        click(expired.findViewById(R.id.tv_ok));
        assertTrue(main.isFinishing());
        assertTrue(next(main) instanceof LoginActivity);
    }

    // ---- register

    @Test
    public void registerFromLoginGetsTheCodeStoresTheUserAndRedirects() {
        Activity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        Activity login = next(main);
        click(login, R.id.btn_reg);
        Activity reg = next(login);
        assertTrue(reg instanceof RegActivity);

        type(reg, R.id.et_name, "13900139000");
        // Requesting the code sends type "reg" and disables the button while its countdown runs.
        // After 3000 ms of clock the label is expected to read 57s.
        click(reg, R.id.tv_vcode);
        assertEquals("reg", Backend.last(GET_CODE).params.get("type"));
        assertFalse(reg.findViewById(R.id.tv_vcode).isEnabled());
        pass(3000);
        assertEquals("57s", text(reg, R.id.tv_vcode));

        type(reg, R.id.et_vcode, "246810");
        type(reg, R.id.et_pwd, "abc12345");
        click(reg, R.id.btn_next);
        assertEquals("13900139000", Backend.last("userapi/auth/reg").params.get("phone"));
        // A successful registration stores user id "2" from Backend and finishes all three screens
        // in the chain, not only RegActivity.
        assertEquals("2", BaseApplication.BasePreferences.getUserId());
        assertTrue(reg.isFinishing() && login.isFinishing() && main.isFinishing());
        // index 3 (from the My tab): the main screen again, on My
        Intent started = shadowOf(reg).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("index", 0));
    }

    /**
     * Covers three refusals on the registration form: a failed code request, a wrong code and
     * unagreed terms.
     */
    @Test
    public void registerRefusesAWrongCodeAndUnagreedTermsAndAFailedCodeRequestStartsNoCountdown() {
        Activity reg = launch(RegActivity.class);
        type(reg, R.id.et_name, "13900139000");
        // A code-0 reply to the code request toasts its message and leaves the button enabled, so
        // no countdown started.
        Backend.answer(GET_CODE, "{\"code\":0,\"message\":\"发送过于频繁\"}");
        click(reg, R.id.tv_vcode);
        assertEquals("发送过于频繁", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.findViewById(R.id.tv_vcode).isEnabled());

        // Since the only code request failed, the typed code is expected to be refused with the
        // toast below.
        type(reg, R.id.et_vcode, "246810");
        type(reg, R.id.et_pwd, "abc12345");
        click(reg, R.id.btn_next);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        // Reset drops the refusing reply so the next code request succeeds. The tap on ll_agree
        // then leaves the terms unagreed, and submitting stops with to_agree without any
        // registration request.
        Backend.reset();
        click(reg, R.id.tv_vcode);
        click(reg, R.id.ll_agree);
        click(reg, R.id.btn_next);
        assertEquals(s(R.string.to_agree), ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("userapi/auth/reg"));
    }

    // ---- reset password

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndReturnsToLogin() throws Exception {
        Activity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget);
        Activity forget = next(login);
        assertTrue(forget instanceof ForgetPwdActivity);

        type(forget, R.id.et_name, "13800138000");
        // The reset flow asks for its code with type "seek".
        click(forget, R.id.tv_vcode);
        assertEquals("seek", Backend.last(GET_CODE).params.get("type"));
        type(forget, R.id.et_vcode, "246810");
        type(forget, R.id.et_pwd, "newpass88");
        type(forget, R.id.et_pwd2, "newpass88");
        click(forget, R.id.btn_ok);
        // The reset request carries its fields as one JSON string in the "param" parameter, which
        // is decoded here to check the new password and the SMS code.
        JSONObject sent = new JSONObject(Backend.last("interfaces/auth/seek").params.get("param"));
        assertEquals("newpass88", sent.getString("password"));
        assertEquals("246810", sent.getString("code"));
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // Only the reset screen finishes; the login screen under it stays open for signing in
        // again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetRefusesDifferingPasswordsAndStaysOnARefusedAnswer() {
        Activity forget = launch(ForgetPwdActivity.class);
        type(forget, R.id.et_name, "13800138000");
        click(forget, R.id.tv_vcode);
        type(forget, R.id.et_vcode, "246810");
        type(forget, R.id.et_pwd, "newpass88");
        type(forget, R.id.et_pwd2, "newpass89");
        click(forget, R.id.btn_ok);
        // A mismatched confirmation is caught on the client with to_notsame before any reset
        // request.
        assertEquals(s(R.string.to_notsame), ShadowToast.getTextOfLatestToast());

        // After a code-400 reply the message is toasted and the form stays open for another try.
        Backend.answer("interfaces/auth/seek", "{\"code\":400,\"message\":\"该手机号未注册\"}");
        type(forget, R.id.et_pwd2, "newpass88");
        click(forget, R.id.btn_ok);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    // ---- complete personal info

    @Test
    public void signInWithIncompleteInfoOpensTheFormWhoseAnswersGoOutAndThenSignIn() throws Exception {
        loggedIn();
        // Code 201 from the completeness check makes the sign-in tap open WanshanInfoActivity
        // instead of signing in.
        Backend.answer("index.php/interfaces/auth/checkCompleteInfoNew", "{\"code\":201,\"message\":\"请先完善信息\"}");
        Activity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        click(main, R.id.tv_qd);
        Activity info = next(main);
        assertTrue(info instanceof WanshanInfoActivity);

        // pick(n) chooses by position in the picker the preceding tap opened. Sex position 1 shows
        // 女 and is sent as "2", and age position 2 shows 31-45岁 and is sent as "3", so both go out
        // as position plus one.
        click(info, R.id.rl_sex);
        pick(1);
        click(info, R.id.rl_age);
        pick(2);
        click(info, R.id.rl_area);
        pick(0);
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("31-45岁", text(info, R.id.tv_age));
        type(info, R.id.et_name, "王小明");
        type(info, R.id.et_idnum, "230102199005011238");
        click(info, R.id.btn_ok);

        // This request's JSON body arrives as the name of its first parameter, not as a value, so
        // it is read from the key set.
        JSONObject sent = new JSONObject(Backend.last("index.php/interfaces/gee_test/verifyLoginServletNew").params.keySet().iterator().next());
        assertEquals("2", sent.getString("sex"));
        assertEquals("3", sent.getString("age"));
        // The province goes out without the 省 suffix that the screen shows, and temp_user_id
        // carries the logged-in id "1".
        assertEquals(text(info, R.id.tv_province).replace("省", ""), sent.getString("province"));
        assertEquals("230102199005011238", sent.getString("id_card"));
        assertEquals("1", sent.getString("temp_user_id"));
        assertTrue(info.isFinishing());
        assertEquals(SignActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInfoFormRefusesMissingAndInvalidAnswersAndARefusedCaptchaStays() {
        loggedIn();
        Activity info = launch(WanshanInfoActivity.class, new Intent().putExtra("type", 3));
        // The form's checks run in a fixed order. With nothing chosen it asks for the area first,
        // and with area and sex chosen it asks for the age. The ID number's validity comes next,
        // and only then the captcha request.
        click(info, R.id.btn_ok);
        assertEquals(s(R.string.to_pcity), ShadowToast.getTextOfLatestToast());

        click(info, R.id.rl_area);
        pick(0);
        click(info, R.id.rl_sex);
        pick(0);
        click(info, R.id.btn_ok);
        assertEquals(s(R.string.to_age), ShadowToast.getTextOfLatestToast());

        click(info, R.id.rl_age);
        pick(0);
        type(info, R.id.et_name, "王小明");
        // This number differs from the accepted one below only in its last digit, and it is
        // refused with to_idillegal.
        type(info, R.id.et_idnum, "230102199005011239");
        click(info, R.id.btn_ok);
        assertEquals(s(R.string.to_idillegal), ShadowToast.getTextOfLatestToast());

        // A status "fail" reply toasts its message and keeps the form open.
        Backend.answer("index.php/interfaces/gee_test/verifyLoginServletNew", "{\"status\":\"fail\",\"code\":400,\"message\":\"验证失败\"}");
        type(info, R.id.et_idnum, "230102199005011238");
        click(info, R.id.btn_ok);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }

    // ---- change login and payment passwords

    @Test
    public void settingsChangesTheLoginPasswordWithAnSmsCode() throws Exception {
        Activity settings = settings();
        click(settings, R.id.rl_pwd);
        Activity edit = next(settings);
        type(edit, R.id.et_name, "13800138000");
        // Changing the login password asks for its code with type "upd". The change then goes to
        // interfaces/auth/mod with phone and new password inside the "param" JSON.
        click(edit, R.id.tv_vcode);
        assertEquals("upd", Backend.last(GET_CODE).params.get("type"));
        type(edit, R.id.et_vcode, "246810");
        type(edit, R.id.et_pwd, "newpass88");
        type(edit, R.id.et_pwd2, "newpass88");
        click(edit, R.id.btn_ok);

        JSONObject sent = new JSONObject(Backend.last("interfaces/auth/mod").params.get("param"));
        assertEquals("newpass88", sent.getString("password"));
        assertEquals("13800138000", sent.getString("phone"));
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void settingsSetsThePayPasswordWithAnSmsCode() throws Exception {
        Activity settings = settings();
        click(settings, R.id.rl_zfpwd);
        Activity edit = next(settings);
        // Opened from rl_zfpwd, the edit screen hides the login-password field and uses the two
        // pay-password fields. Its code request type is "ygb_pay_password".
        assertEquals(View.GONE, edit.findViewById(R.id.et_pwd).getVisibility());
        type(edit, R.id.et_name, "13800138000");
        click(edit, R.id.tv_vcode);
        assertEquals("ygb_pay_password", Backend.last(GET_CODE).params.get("type"));
        type(edit, R.id.et_vcode, "246810");
        type(edit, R.id.et_zfpwd, "123456");
        // A confirmation one digit short is refused with to_notzfsame. Once the two match,
        // pay_password and sms_code are sent in the "param" JSON.
        type(edit, R.id.et_zfpwd2, "12345");
        click(edit, R.id.btn_ok);
        assertEquals(s(R.string.to_notzfsame), ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_zfpwd2, "123456");
        click(edit, R.id.btn_ok);
        JSONObject sent = new JSONObject(Backend.last("index.php/interfaces/auth/setPayPassword").params.get("param"));
        assertEquals("123456", sent.getString("pay_password"));
        assertEquals("246810", sent.getString("sms_code"));
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPayScreenSendsAUserWithoutPayPasswordToSetOne() {
        // With a points balance answered and checkPayPassword returning 201, submitting shows
        // ClearDialog titled dg_zfpwd. Confirming it starts EditPwdActivity with type 2.
        loggedIn();
        Backend.answer("interfaces/villa/get_integral", "{\"code\":200,\"data\":\"1200\"}");
        Backend.answer("index.php/interfaces/auth/checkPayPassword", "{\"code\":201,\"message\":\"未设置支付密码\"}");
        Activity pay = launch(PayJinmiActivity.class, new Intent().putExtra("id", "5"));
        type(pay, R.id.et_score, "100");
        click(pay, R.id.tv_submit);
        ClearDialog ask = dialog(ClearDialog.class);
        assertEquals(s(R.string.dg_zfpwd), ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());

        click(ask.findViewById(R.id.tv_ok));
        Intent started = shadowOf(pay).getNextStartedActivity();
        assertEquals(EditPwdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
    }

    /**
     * Logs in, opens My on the main screen and then the settings icon, and asserts
     * SettingsActivity came up before handing it to the caller.
     */
    private static Activity settings() {
        loggedIn();
        Activity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        click(main, R.id.iv_settings);
        Activity settings = next(main);
        assertTrue(settings instanceof SettingsActivity);
        return settings;
    }

    /**
     * Resolves a string resource through the Robolectric application, so expected toasts are
     * compared with the app's own texts rather than copied literals.
     */
    private static String s(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
