/*
 * Exercises the paged lists of the all-loans and questions tabs inside a fresh MainActivity per
 * test. A tab is opened through the bottom bar, the visible fragment is looked up, and its
 * RecyclerView is polled until the adapter holds the expected count. Paging is triggered by
 * scrolling far past the end, and refresh by a synthetic pull-down gesture. Row taps are checked
 * through the intent they start, and category tabs and the close bar through colour, visibility
 * and saved preferences.
 */
package com.galtavia.xinyong.xinyonghuahua;

import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.api;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.await;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.activity.MainActivity;
import com.galtavia.xinyong.xinyonghuahua.fragment.AllFragment;
import com.galtavia.xinyong.xinyonghuahua.fragment.CommonFragment;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The paged lists of AllFragment and CommonFragment (header row + rows + footer). */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentsTest {

    private MainActivity main;

    @Before
    public void start() {
        api();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Clicks a bottom-bar tab and returns the view of the visible fragment of that type.
     */
    private View open(int tab, Class<? extends android.support.v4.app.Fragment> type) {
        main.findViewById(tab).performClick();
        return fragment(main, type).getView();
    }

    /**
     * The count includes a header and a footer, so 10 rows means 12 items.
     */
    private static void awaitRows(RecyclerView list, int rows) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows + 2);
    }

    /**
     * All events share one timestamp; the finger goes down at y=10, moves in 50-pixel steps
     * through 60, 110, … 410 and lifts there, a 400-pixel drag.
     */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 410; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    private static int firstShown(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Scrolling first ensures the row has a bound view holder, and the looper drain lets that
     * layout happen before the holder is looked up.
     */
    private Intent tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(main.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void categoryTabsComeFromTheServerAndATapReloadsThatCategory() {
        View all = open(R.id.main_all_tv, AllFragment.class);
        RecyclerView list = all.findViewById(R.id.all_recyclerView);
        awaitRows(list, 10);
        assertEquals("热门推荐", ((TextView) all.findViewById(R.id.all_this_tv)).getText().toString());
        TextView small = all.findViewById(R.id.all_small_tv);
        assertEquals("小额贷款", small.getText().toString());
        // Tapping another category replaces the list with that category's rows, two here.
        small.performClick();
        awaitRows(list, 2);
        assertEquals(main.getResources().getColor(R.color.light_blue), small.getCurrentTextColor());
        assertEquals(View.GONE, all.findViewById(R.id.all_this_v).getVisibility());
        for (int position = 1; position <= 2; position++) { // rows reused from the first category
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(View.VISIBLE, row.findViewById(R.id.item_home_title_out_ll).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.item_home_title2_ll).getVisibility());
        }
        assertEquals("18", tapRow(list, 1).getStringExtra("id"));
    }

    @Test
    public void aTabTappedBeforeTheFirstAnswerLoadsItsCategory() {
        // Tapping a category before any list answer has arrived must still select it;
        // executePendingTransactions makes the fragment's views exist for findViewById.
        main.findViewById(R.id.main_all_tv).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        TextView big = main.findViewById(R.id.all_big_tv);
        big.performClick();
        assertEquals(main.getResources().getColor(R.color.light_blue), big.getCurrentTextColor());
    }

    @Test
    public void allLoansPageRefreshAndRowTap() {
        RecyclerView list = open(R.id.main_all_tv, AllFragment.class).findViewById(R.id.all_recyclerView);
        awaitRows(list, 10);
        // A very large scroll reaches the footer, which loads the next page; it adds four rows,
        // for 14.
        list.scrollBy(0, 100000);
        awaitRows(list, 14);
        assertTrue(firstShown(list) > 1); // still scrolled down, not back at the top
        list.scrollBy(0, 100000);
        // Scrolling past the end again brings no new rows, only the no-more toast.
        await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollBy(0, -100000);
        // Back at the top, the pull-down reloads the first page, so the count drops back to ten
        // rows.
        pullDown(list);
        awaitRows(list, 10);
        assertEquals("3", tapRow(list, 3).getStringExtra("id"));
    }

    @Test
    public void cancelBarStaysHiddenOnceClosed() {
        View all = open(R.id.main_all_tv, AllFragment.class);
        assertEquals(View.VISIBLE, all.findViewById(R.id.all_cancel_ll).getVisibility());
        all.findViewById(R.id.all_cancel).performClick();
        assertEquals(View.GONE, all.findViewById(R.id.all_cancel_ll).getVisibility());
        assertEquals("this", SharedPreferencesUtil.getTitleState(main));
        // A new MainActivity reads the same app preferences, so the saved close state keeps the
        // bar hidden.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, open(R.id.main_all_tv, AllFragment.class).findViewById(R.id.all_cancel_ll).getVisibility());
    }

    @Test
    public void questionsPageAndATapOpensTheArticle() {
        RecyclerView list = open(R.id.main_common_tv, CommonFragment.class).findViewById(R.id.cj_recyclerView);
        awaitRows(list, 10);
        list.scrollBy(0, 100000);
        // The questions list's second page adds three rows, for 13.
        awaitRows(list, 13);
        assertTrue(firstShown(list) > 1); // still scrolled down, not back at the top
        Intent intent = tapRow(list, 12);
        assertEquals("问题详情", intent.getStringExtra("title"));
        assertEquals("http://app.loans.example/Mobile/News/article?id=12", intent.getStringExtra("url"));
    }
}
