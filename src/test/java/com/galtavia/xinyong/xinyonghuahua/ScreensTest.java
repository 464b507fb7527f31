/*
 * Covers the remaining screens; each test builds activities directly with Robolectric and reads
 * what they show, start or store. Signed-in tests go through signIn, which saves a session in the
 * app preferences, and every later MainActivity in the same test reads that session. Navigation is
 * checked with getNextStartedActivity instead of running the target. Where the target matters in
 * its own right, such as the help dialog, it is built separately. The log-out test replays the old
 * token to reach the stale-session path, and the public-number test adds a launcher activity to
 * the shadow package manager to switch between its two outcomes.
 */
package com.galtavia.xinyong.xinyonghuahua;

import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.api;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.await;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.fragment;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.post;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.activity.AboutActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.CommonDetailActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.DialogActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.EditPassWordActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.LoginActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.MainActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.OpinionBackActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.PlatformDetailActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.PublicNumActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.PublicNumberActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.WebViewActivity;
import com.galtavia.xinyong.xinyonghuahua.fragment.MySelfFragment;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab, log out, platform detail and the other screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void start() {
        api();
    }

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * A null intent leaves Robolectric to supply a default one, so screens that read no extras
     * open without one.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Switches to the me tab and returns the visible MySelfFragment's root view.
     */
    private static View myself(MainActivity main) {
        main.findViewById(R.id.main_myself_tv).performClick();
        return fragment(main, MySelfFragment.class).getView();
    }

    @Test
    public void meShowsThePhoneAndItsRowsOpenTheirScreens() throws Exception {
        String phone = signIn();
        MainActivity main = open(MainActivity.class, null);
        View me = myself(main);
        assertEquals(phone, ((TextView) me.findViewById(R.id.myself_phone)).getText().toString());
        // The two arrays pair by index: each row's click must start the screen at the same
        // position.
        int[] rows = {R.id.myself_public_rl, R.id.myself_back_rl, R.id.myself_edit_password_rl, R.id.myself_together_rl};
        Class<?>[] screens = {PublicNumActivity.class, OpinionBackActivity.class, EditPassWordActivity.class, WebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // This row opens a web page rather than AboutActivity, so its title and URL extras are
        // checked.
        me.findViewById(R.id.myself_about_rl).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals("关于我们", about.getStringExtra("title"));
        assertEquals("http://app.lendhub.example/Mobile/News/content?id=10", about.getStringExtra("url"));
    }

    @Test
    public void logOutEndsTheSessionAndAStaleOneGoesBackToLogin() throws Exception {
        signIn();
        // Kept before log-out clears the session, so it can be replayed below.
        String token = SharedPreferencesUtil.getToken(RuntimeEnvironment.getApplication());
        MainActivity main = open(MainActivity.class, null);
        myself(main).findViewById(R.id.myself_but).performClick();
        await(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getState(main));
        // The old token goes straight to the logout endpoint, outside the app, and must answer
        // code 1000.
        assertEquals(1000, (int) post("/User/login_out", "token=" + token).getInteger("code"));

        // Restoring the ended token gives a stale session; log out must still return to login and
        // clear the token.
        SharedPreferencesUtil.setToken(main, token);
        MainActivity stale = open(MainActivity.class, null);
        myself(stale).findViewById(R.id.myself_but).performClick();
        await(stale::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getToken(stale));
    }

    @Test
    public void detailShowsTheLoanAndTheRateCellsHelp() {
        PlatformDetailActivity detail = open(PlatformDetailActivity.class, new Intent().putExtra("id", "1"));
        TextView rate = detail.findViewById(R.id.detail_chenggl);
        await(() -> rate.getText().length() > 0);
        // Only the shape of this text is checked: digits followed by a percent sign.
        assertTrue(rate.getText().toString().matches("\\d+%"));
        assertEquals("3268", ((TextView) detail.findViewById(R.id.detail_num)).getText().toString());
        assertEquals("月利率", ((TextView) detail.findViewById(R.id.detail_title2_up)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_title1_ll).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_title4_wenhao).getVisibility());
        // The help cell only starts DialogActivity; the dialog is then built on its own to check
        // that its confirm button closes it.
        detail.findViewById(R.id.detail_title2_wenhao).performClick();
        assertEquals(DialogActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        DialogActivity help = open(DialogActivity.class, null);
        help.findViewById(R.id.dialog_sure).performClick();
        assertTrue(help.isFinishing());

        // Loan 6 shows a different column set; the wait is on the fourth help cell because it
        // changes only after the answer.
        PlatformDetailActivity single = open(PlatformDetailActivity.class, new Intent().putExtra("id", "6"));
        await(() -> single.findViewById(R.id.detail_title4_wenhao).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, single.findViewById(R.id.detail_title1_ll).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.detail_title3_ll).getVisibility());
    }

    @Test
    public void applyAsksForLoginFirstThenOpensTheApplication() {
        PlatformDetailActivity detail = open(PlatformDetailActivity.class, new Intent().putExtra("id", "2"));
        await(() -> ((TextView) detail.findViewById(R.id.detail_num)).getText().length() > 0);
        // With no saved session, apply sends the user to LoginActivity in code mode, type 1.
        detail.findViewById(R.id.detail_but).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("type", 0));
        // Setting only the state preference is enough for apply to open the application page
        // instead.
        SharedPreferencesUtil.setState(detail, "success");
        detail.findViewById(R.id.detail_but).performClick();
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals("申请信息", apply.getStringExtra("title"));
        assertEquals("https://apply.example/loan/2", apply.getStringExtra("url"));
    }

    @Test
    public void webViewShowsTheTitleLoadsTheUrlAndBackCloses() {
        Intent intent = new Intent().putExtra("title", "关于我们").putExtra("url", "http://127.0.0.1/page");
        WebViewActivity web = open(WebViewActivity.class, intent);
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // The shadow WebView records the last URL given to it; no page is fetched.
        assertEquals("http://127.0.0.1/page", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void publicNumberCopiesTheNameAndOpensWeChatWhenThere() {
        // checkActivities(true) makes starting an intent that no activity resolves fail, so the
        // first attempt takes the not-installed path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PublicNumActivity num = open(PublicNumActivity.class, null);
        num.findViewById(R.id.num_sure).performClick();
        ClipboardManager clipboard = (ClipboardManager) num.getSystemService(Context.CLIPBOARD_SERVICE);
        // Confirm copies the name to the clipboard even though the app to open is missing.
        assertEquals("示例公众号", clipboard.getText().toString());
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        assertTrue(num.isFinishing());

        // Registering a MAIN/LAUNCHER activity for that package lets the next attempt resolve, so
        // the started intent targets that component.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(num.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(num.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        PublicNumActivity again = open(PublicNumActivity.class, null);
        again.findViewById(R.id.num_sure).performClick();
        assertEquals(weChat, shadowOf(again).getNextStartedActivity().getComponent());
        // Cancel only closes the screen.
        PublicNumActivity cancel = open(PublicNumActivity.class, null);
        cancel.findViewById(R.id.num_cancel).performClick();
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void aboutBusinessAndQuestionDetailOpenAndClose() {
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
        PublicNumberActivity business = open(PublicNumberActivity.class, null);
        assertEquals("商务合作", ((TextView) business.findViewById(R.id.title)).getText().toString());
        business.findViewById(R.id.back).performClick();
        assertTrue(business.isFinishing());
        CommonDetailActivity question = open(CommonDetailActivity.class, null);
        // The toast is asserted right after the click, with no wait for a server answer.
        question.findViewById(R.id.collect).performClick();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        question.findViewById(R.id.back).performClick();
        assertTrue(question.isFinishing());
    }
}
