/*
 * Checks MainActivity and its home screen against the shared server. Each test builds a fresh
 * MainActivity, takes the visible HomeFragment's view, and waits on widgets that fill only once
 * server answers are handled on the main looper. The timed widgets, the banner and the headline
 * marquee, are moved on by advancing the looper clock instead of sleeping. The last test rebinds
 * existing view holders by hand, checking that a reused row shows every column its new loan needs.
 */
package com.galtavia.xinyong.xinyonghuahua;

import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.api;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.await;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.activity.LoginActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.MainActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.PlatformDetailActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.WebViewActivity;
import com.galtavia.xinyong.xinyonghuahua.adapter.HomeAdapter;
import com.galtavia.xinyong.xinyonghuahua.fragment.AllFragment;
import com.galtavia.xinyong.xinyonghuahua.fragment.CommonFragment;
import com.galtavia.xinyong.xinyonghuahua.fragment.HomeFragment;
import com.galtavia.xinyong.xinyonghuahua.fragment.MySelfFragment;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;
import com.galtavia.xinyong.xinyonghuahua.view.UPMarqueeView;
import com.jude.rollviewpager.RollPagerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start, the bottom bar, the home shortcuts and the home screen's four parts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private View home;

    @Before
    public void start() {
        api();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // fragment() drains the looper first, so the home fragment added during setup is attached
        // and visible before its view is read.
        home = fragment(main, HomeFragment.class).getView();
    }

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void bottomBarSwitchesBetweenTheFourTabs() {
        // Each tab click is followed by a lookup that fails unless that tab's fragment is the
        // visible one.
        main.findViewById(R.id.main_all_tv).performClick();
        fragment(main, AllFragment.class);
        main.findViewById(R.id.main_common_tv).performClick();
        fragment(main, CommonFragment.class);
        main.findViewById(R.id.main_myself_tv).performClick();
        fragment(main, MySelfFragment.class);
        main.findViewById(R.id.main_home_tv).performClick();
        assertTrue(fragment(main, HomeFragment.class).isVisible());
    }

    @Test
    public void homeShortcutOpensAllLoansOnThatCategory() {
        // The second home shortcut saves its category in preferences and switches to the all-loans
        // tab, whose list then loads that category: three rows plus the header and footer.
        home.findViewById(R.id.item_home_heard_title2).performClick();
        assertEquals("2", SharedPreferencesUtil.getPass(main));
        View all = fragment(main, AllFragment.class).getView();
        RecyclerView list = all.findViewById(R.id.all_recyclerView);
        await(() -> list.getAdapter() != null);
        assertEquals(3 + 2, list.getAdapter().getItemCount());
        assertEquals(main.getResources().getColor(R.color.light_blue),
                ((TextView) all.findViewById(R.id.all_big_tv)).getCurrentTextColor());
        assertEquals(View.VISIBLE, all.findViewById(R.id.all_big_v).getVisibility());
    }

    @Test
    public void bannerShowsTheAdsAndATapOpensThatAd() {
        RollPagerView banner = home.findViewById(R.id.roll_view_pager);
        await(() -> banner.getChildCount() == 3 + 1);
        // Advances the looper clock by 4000 ms before the tap; the assertions then pin which ad
        // the tap opens.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(4000));
        banner.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("大额贷款极速审批", intent.getStringExtra("title"));
        assertEquals("https://promo.example/large", intent.getStringExtra("url"));
    }

    @Test
    public void applicantsTodayIsTheSumOfApplications() {
        TextView today = home.findViewById(R.id.item_home_heard_today);
        // The line stays empty until the answer arrives, so the wait is on its text length.
        await(() -> today.getText().length() > 0);
        assertEquals("今天已有22042人申请", today.getText().toString());
    }

    @Test
    public void anExpiredSessionGoesBackToLoginAndIsCleared() {
        SharedPreferencesUtil.setState(main, "success");
        SharedPreferencesUtil.setToken(main, "expired");
        // The session is checked as MainActivity starts, so a second activity is built; the
        // rejected token makes it finish, open login and clear both saved values.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(again::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getToken(again));
        assertEquals("", SharedPreferencesUtil.getState(again));
    }

    @Test
    public void headlinesScrollInTheMarquee() {
        UPMarqueeView marquee = home.findViewById(R.id.home_upMarqueeView);
        await(() -> marquee.getChildCount() == 4);
        assertEquals(0, marquee.getDisplayedChild());
        // 3000 ms of looper time runs the marquee's delayed runnable once, moving it from child 0
        // to child 1.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, marquee.getDisplayedChild());
        assertEquals("新用户首借享利率优惠",
                ((TextView) marquee.getChildAt(1).findViewById(R.id.item_view_tv)).getText().toString());
    }

    @Test
    public void hotLoansListAndATapOpensThatLoan() {
        RecyclerView hot = home.findViewById(R.id.home_recyclerView);
        await(() -> hot.getChildCount() == 5);
        // Row 1 is the second loan, whose intent must carry id 2.
        View row = hot.getChildAt(1);
        assertEquals("2150", ((TextView) row.findViewById(R.id.item_home_peo_num)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.item_home_safe).getVisibility());
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlatformDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
    }

    @Test
    public void aReusedHotLoanRowShowsTheColumnsOfItsNewLoan() {
        RecyclerView hot = home.findViewById(R.id.home_recyclerView);
        await(() -> hot.getChildCount() == 5);
        HomeAdapter adapter = (HomeAdapter) hot.getAdapter();
        // Binding position 1 into the holder that showed position 0, and position 2 into the
        // holder that showed 1, imitates recycling without scrolling.
        HomeAdapter.MyViewHolder four = (HomeAdapter.MyViewHolder) hot.findViewHolderForAdapterPosition(0);
        HomeAdapter.MyViewHolder two = (HomeAdapter.MyViewHolder) hot.findViewHolderForAdapterPosition(1);
        adapter.onBindViewHolder(four, 1);
        adapter.onBindViewHolder(two, 2);
        assertEquals(View.VISIBLE, four.itemView.findViewById(R.id.item_home_title_out_ll).getVisibility());
        assertEquals(View.VISIBLE, four.itemView.findViewById(R.id.item_home_title2_ll).getVisibility());
        assertEquals(View.VISIBLE, two.itemView.findViewById(R.id.item_home_title3_ll).getVisibility());
        assertEquals(View.VISIBLE, two.itemView.findViewById(R.id.item_home_view2).getVisibility());
    }
}
