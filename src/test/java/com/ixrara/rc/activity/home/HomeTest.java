/*
 * Robolectric tests of MainActivity's home screen. AppRun handles login and starting activities,
 * and Host waits for background work. Each test starts the app or logs in, waits until the
 * server-fed views are filled, then checks texts, drawer state, adapter counts and which activity
 * a click opens. The helpers text, drawFrames, tap and day turn view ids, drawer animation and
 * calendar cell positions into values the asserts can compare. The calendar tests step back from
 * the current month to a fixed month, so how many clicks they make depends on the device clock.
 */
package com.ixrara.rc.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.login.LoginActivity;
import com.ixrara.rc.activity.mine.FavoriteActivity;
import com.ixrara.rc.common.ui.calendar.CalendarView;
import com.ixrara.rc.common.ui.calendar.DayCell;
import com.ixrara.rc.stub.Host;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    static String text(Activity a, int id) {
        // A missing id gives a null view and so a NullPointerException, and a view of another type
        // gives a ClassCastException, so either fails the test as an error rather than as a failed
        // assertion.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets a drawer slide open: its animation steps as the window is drawn. */
    static void drawFrames(Activity a) {
        android.view.View root = a.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so the window must already be
        // laid out before this is called.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty rounds of a 50 ms idle give the drawer about 1000 ms of frames, with a draw after
        // each idle.
        for (int i = 0; i < 20; i++) {
            Host.idle(50);
            root.draw(canvas);
        }
    }

    @Test
    public void homeShowsServerFeedProfileDrawerAndStats() throws Exception {
        MainActivity main = AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD);
        ListView videos = main.findViewById(R.id.first_list_view);
        // The feed's adapter stays null until the server answers, so its counts are read only
        // after this wait.
        Host.await("recommended videos", () -> videos.getAdapter() != null);
        assertEquals(4, videos.getAdapter().getCount());
        // The banner and the stats are checked with no wait of their own, so they must be filled
        // no later than the feed.
        assertEquals(3, ((BGABanner) main.findViewById(R.id.banner_guide_content)).getItemCount());
        assertEquals("8", text(main, R.id.order_num));
        assertEquals("120", text(main, R.id.coin_num));
        assertEquals("96", text(main, R.id.credit_num));

        main.findViewById(R.id.btn_left).performClick();
        DrawerLayout drawer = main.findViewById(R.id.activity_na);
        NavigationView nav = main.findViewById(R.id.nav);
        // The drawer reports itself open only after its animation has run, so drawFrames must come
        // before the check.
        drawFrames(main);
        assertTrue(drawer.isDrawerOpen(nav));
        assertEquals("老周", text(main, R.id.nick_name));
        assertEquals("制作人", text(main, R.id.cmr_post));
        assertEquals("已认证", text(main, R.id.person_auth));
        assertEquals("300", text(main, R.id.silver_coin));
        // The favourites entry is triggered directly on the navigation menu, not by tapping its
        // view.
        nav.getMenu().performIdentifierAction(R.id.i_sc, 0);
        assertTrue(AppRun.next(main) instanceof FavoriteActivity);

        // performItemClick needs a view for position 1, and a fresh one from the adapter serves.
        // The details page then gets its title from the server, hence the await.
        videos.performItemClick(videos.getAdapter().getView(1, null, videos), 1, 0);
        Activity details = AppRun.next(main);
        Host.await("video details", () -> "新车上市".equals(text(details, R.id.video_name)));
    }

    @Test
    public void homeClicksNeedALogin() throws Exception {
        MainActivity main = AppRun.start();
        // Without a login, both of these home items lead to LoginActivity instead of their own
        // pages.
        assertTrue(AppRun.click(main, R.id.demo_more) instanceof LoginActivity);
        assertTrue(AppRun.click(main, R.id.fist_ll_order) instanceof LoginActivity);
    }

    @Test
    public void eachHomeStatOpensItsOwnRanking() throws Exception {
        MainActivity main = AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD);
        // stats and titles are parallel arrays: entry i of each belongs to the same ranking, so
        // reordering one without the other breaks the test.
        int[] stats = {R.id.fist_ll_order, R.id.fist_ll_bi, R.id.fist_ll_hy, R.id.fist_ll_sc, R.id.fist_ll_xy};
        String[] titles = {"月度接单达人排行榜", "月度掘金达人排行榜", "月度活跃达人排行榜", "月度收藏达人排行榜", "月度信用达人排行榜"};
        for (int i = 0; i < stats.length; i++) {
            Activity rankings = AppRun.click(main, stats[i]);
            assertTrue(rankings instanceof RankingsActivity);
            assertEquals(titles[i], text(rankings, R.id.rk_title));
            ListView rows = rankings.findViewById(R.id.rk_listView);
            assertEquals(5, rows.getAdapter().getCount());
            TextView count = rows.getAdapter().getView(3, null, rows).findViewById(R.id.rk_lv_num);
            // titles[i] is the failure message, so a failure names the ranking whose row 3 count
            // is not all digits.
            assertTrue(titles[i], count.getText().toString().matches("\\d+"));
        }
    }

    /** Draws the month, taps it at x, y and returns the cell that took the tap, or null. */
    private static DayCell tap(CalendarView month, float x, float y) {
        // The month is drawn before the touch, so the hit test runs on the cells of this draw.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        List<DayCell> hits = new ArrayList<>();
        // A new listener is set on every call, so the list holds only cells from this tap.
        month.setOnItemClickListener((view, cell) -> hits.add(cell));
        // Only an ACTION_UP is sent, with down and event time 0 and no ACTION_DOWN before it, so
        // the view must act on the up alone.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // A single tap that reports more than one cell fails the test.
        assertTrue(hits.size() <= 1);
        return hits.isEmpty() ? null : hits.get(0);
    }

    /** Taps the cell at row, column and returns its day and lunar day ("" for a blank). */
    private static String day(CalendarView month, int row, int column) {
        // Half a cell plus 1 px aims inside the cell. For example, with 40 × 50 cells, row 1 and
        // column 5 give x = 5.5 × 40 + 1 = 221 and y = 1.5 × 50 + 1 = 76.
        DayCell cell = tap(month, (column + 0.5f) * month.getItemWidth() + 1, (row + 0.5f) * month.getItemHeight() + 1);
        // Day and lunar text are joined with no separator, so "10" and "初一" give "10初一".
        return cell == null ? "" : cell.getText() + cell.getSubText();
    }

    @Test
    public void rightDrawerCalendarGoesMonthByMonth() throws Exception {
        MainActivity main = AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD);
        main.findViewById(R.id.btn_right).performClick();
        drawFrames(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.activity_na)).isDrawerOpen(main.findViewById(R.id.nav_right)));
        // The heading must match today's year and month from the device clock, with the month
        // zero-padded, so month index 2 shows "03月".
        Calendar today = Calendar.getInstance();
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(main, R.id.calendar_year));
        assertEquals(String.format("%02d月", today.get(Calendar.MONTH) + 1), text(main, R.id.calendar_month));

        // back to February 2024: the 1st is a Thursday, the 10th is the lunar new year (a leap month before it), 29 days
        int back = (today.get(Calendar.YEAR) - 2024) * 12 + today.get(Calendar.MONTH) - 1;
        // Each left click moves the calendar back by exactly one month.
        for (int i = 0; i < back; i++) main.findViewById(R.id.calendar_left).performClick();
        assertEquals("2024", text(main, R.id.calendar_year));
        assertEquals("02月", text(main, R.id.calendar_month));
        CalendarView month = main.findViewById(R.id.dq_calendar);
        // Rows and columns count from zero: columns 0–3 of row 0 are blank, and day 1 sits in
        // column 4.
        assertEquals("", day(month, 0, 3));
        assertEquals("1廿二", day(month, 0, 4));
        assertEquals("9三十", day(month, 1, 5));
        assertEquals("10初一", day(month, 1, 6));
        assertEquals("29二十", day(month, 4, 4));
        // The cell after the month's last day is blank again.
        assertEquals("", day(month, 4, 5));

        // March 2024 starts on a Friday and takes six rows
        main.findViewById(R.id.calendar_right).performClick();
        assertEquals("03月", text(main, R.id.calendar_month));
        // The same CalendarView is reused across months, so its row count must follow the newly
        // shown month.
        assertEquals(6, month.getRow());
        assertEquals("1廿一", day(month, 0, 5));
        assertEquals("31廿二", day(month, 5, 0));
    }

    @Test
    public void calendarTapsTakeTheDayUnderTheFingerAndItsMarkOutlastsRedraws() throws Exception {
        MainActivity main = AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD);
        main.findViewById(R.id.btn_right).performClick();
        drawFrames(main);
        Calendar today = Calendar.getInstance();
        // This is the same month count as in the previous test, so both land on the same month.
        int back = (today.get(Calendar.YEAR) - 2024) * 12 + today.get(Calendar.MONTH) - 1;
        for (int i = 0; i < back; i++) main.findViewById(R.id.calendar_left).performClick();
        // February 2024: the first row is blank up to the 1st, in column 4, above the 8th
        CalendarView month = main.findViewById(R.id.dq_calendar);
        float w = month.getItemWidth(), h = month.getItemHeight();
        // Point (2, 2) lies in the first cell, which is blank and reports no cell at all.
        assertNull(tap(month, 2, 2));
        // Point (4w + 2, h + 2) is just inside column 4 of row 1, below day 1. Getting 8 shows the
        // tap takes the cell under the finger, not a neighbour.
        assertEquals("8", tap(month, 4 * w + 2, h + 2).getText());

        // a tap marks the 9th; a redraw that no tap caused keeps the mark; the next tap clears it
        assertEquals("9", tap(month, 5.5f * w, 1.5f * h).getText());
        // This is a plain redraw that no tap triggered.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        // Two taps in a row on the same cell must report different text colours: black, then
        // white.
        assertEquals(Color.BLACK, tap(month, 5.5f * w, 1.5f * h).getTextColor());
        assertEquals(Color.WHITE, tap(month, 5.5f * w, 1.5f * h).getTextColor());
    }

    @Test
    public void aReusedVideoRowShowsAndCollectsItsOwnVideo() throws Exception {
        MainActivity main = AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD);
        ListView videos = main.findViewById(R.id.first_list_view);
        Host.await("recommended videos", () -> videos.getAdapter() != null);
        // the row of 城市之光 (not collected) is reused for 新车上市 (collected), then for 开学季 (not collected)
        android.view.View row = videos.getAdapter().getView(1, videos.getAdapter().getView(0, null, videos), videos);
        android.widget.ImageView collect = row.findViewById(R.id.first_list_view_sc);
        // performClick returns false only when no click listener is set, so a collected video's
        // icon must have none.
        org.junit.Assert.assertFalse("a tap on a collected video sends no collect", collect.performClick());
        // Rebinding the same row for position 3 must restore the not-collected icon, checked by
        // the resource id its drawable was created from.
        videos.getAdapter().getView(3, row, videos);
        assertEquals(R.mipmap.sc, org.robolectric.Shadows.shadowOf(collect.getDrawable()).getCreatedFromResId());
    }
}
