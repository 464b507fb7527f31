/*
 * Drives the account screens through their real widgets against the shared ApiServer. Each test
 * builds an activity with Robolectric, types into EditTexts and clicks buttons. It then checks the
 * latest toast, the started activity or the saved preferences. Checks that fail before any request
 * are asserted at once, while outcomes that depend on the server are polled with await, because
 * the answers arrive through the main looper. Each test makes its own user with a random phone
 * number, so no test relies on another's account.
 */
package com.galtavia.xinyong.xinyonghuahua;

import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.api;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.await;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.newUser;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.post;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.activity.EditPassWordActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.LoginActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.MainActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.OpinionBackActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.RegisterActivity;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login, get code, register, change password and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Starts the shared server on first use and sets api.baseUrl before any activity is built.
     */
    @Before
    public void start() {
        api();
    }

    /**
     * Waits for requests still in flight, so that no answer lands in the next test.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Polls rather than asserting once, because this toast appears only after the server's answer
     * is handled.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The first two clicks are refused locally with immediate toasts, so no wait is needed; the
     * wrong password has to go to the server.
     */
    @Test
    public void passwordLoginRefusesEmptyFieldsAndSavesTheSession() throws Exception {
        String phone = newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_but);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone_ed, phone);
        click(login, R.id.login_but);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password_ed, "wrong");
        click(login, R.id.login_but);
        awaitToast("手机号或密码错误");
        type(login, R.id.login_password_ed, "pw123");
        click(login, R.id.login_but);
        await(login::isFinishing);
        // Success both finishes the login screen and starts MainActivity, and it saves the state,
        // phone and token checked below.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("success", SharedPreferencesUtil.getState(login));
        assertEquals(phone, SharedPreferencesUtil.getPhone(login));
        assertEquals(32, SharedPreferencesUtil.getToken(login).length());
    }

    @Test
    public void codeModeGetsACodeCountsDownAndLogsIn() throws Exception {
        String phone = newUser();
        // type 1 opens LoginActivity in code mode: the code row shows and the password row is
        // hidden.
        Intent intent = new Intent().putExtra("type", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_code_rl).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_password_rl).getVisibility());
        // A seven-digit number fails the phone check before any code is requested.
        type(login, R.id.login_phone_ed, "1380000");
        click(login, R.id.login_get_code);
        assertEquals("输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone_ed, phone);
        click(login, R.id.login_but);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        TextView getCode = login.findViewById(R.id.login_get_code);
        click(login, R.id.login_get_code);
        // The countdown may begin only once the request is answered, so the test waits for the
        // button to turn off.
        await(() -> !getCode.isEnabled());
        assertEquals("60秒", getCode.getText().toString());
        // Moving the looper clock a full 60 s runs every countdown tick, after which the button is
        // enabled again and shows its original label.
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        // lastCode returns the code the server last issued for this phone.
        type(login, R.id.login_code_ed, api().lastCode(phone));
        click(login, R.id.login_but);
        await(login::isFinishing);
        assertEquals("success", SharedPreferencesUtil.getState(login));
        assertEquals(phone, SharedPreferencesUtil.getPhone(login));
    }

    @Test
    public void registerChecksThePasswordsAndHandsThePhoneToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_register);
        // Register is opened for a result, so its answer can be fed back into the login screen
        // further down.
        Intent forResult = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, forResult).setup().get();
        // 137 plus an eight-digit number: for a non-negative nanoTime the remainder is
        // 0..89999998, so the sum runs from 10000000 to 99999998 and the phone has 11 digits.
        String phone = "137" + (10000000 + System.nanoTime() % 89999999);
        type(register, R.id.register_phone_ed, phone);
        click(register, R.id.register_get_code);
        // Waits until the server has issued a code for this phone before typing it.
        await(() -> api().lastCode(phone) != null);
        type(register, R.id.register_code_ed, api().lastCode(phone));
        type(register, R.id.register_pass_word_ed, "abc123");
        type(register, R.id.register_pass_word_s_ed, "abc124");
        click(register, R.id.register_but);
        assertEquals("密码不一致，请从新输入", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_pass_word_s_ed, "abc123");
        click(register, R.id.register_but);
        await(register::isFinishing);
        // The two activities were built separately, so register's result is handed to login by
        // hand; login then fills in the registered phone.
        shadowOf(login).receiveResult(forResult, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.login_phone_ed)).getText().toString());
    }

    @Test
    public void changePasswordChecksTheEntriesAndTheNewOneWorks() throws Exception {
        String phone = signIn();
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
        click(edit, R.id.right_text);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_pass_word_ed, "new456");
        click(edit, R.id.right_text);
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_pass_word_s_ed, "new457");
        click(edit, R.id.right_text);
        assertEquals("密码不一致，请从新输入", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_pass_word_s_ed, "new456");
        click(edit, R.id.right_text);
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A direct form post to the login endpoint with the new password must answer code 0.
        assertEquals(0, (int) post("/Pass/do_login", "user_tel=" + phone + "&user_pwd=new456").getInteger("code"));
    }

    @Test
    public void feedbackCountsAsOneTypesAndCloseOnceSent() throws Exception {
        signIn();
        OpinionBackActivity opinion = Robolectric.buildActivity(OpinionBackActivity.class).setup().get();
        click(opinion, R.id.opinion_back_but);
        awaitToast("请输入反馈内容");
        // An empty submission must leave the screen open.
        assertFalse(opinion.isFinishing());
        type(opinion, R.id.opinion_back_text, "希望多些产品");
        // Each of the six typed characters counts as one toward the 200-character counter.
        assertEquals("6/200", ((TextView) opinion.findViewById(R.id.opinion_back_num)).getText().toString());
        click(opinion, R.id.opinion_back_but);
        await(opinion::isFinishing);
    }
}
