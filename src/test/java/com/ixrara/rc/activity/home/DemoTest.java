/*
 * Tests the demo video screens reached from the home screen: paging by pull-up and refresh, drawer
 * filters and how they reach the server, collecting a video and the collect icon on reused rows,
 * opening the author, and the details screen with its player, tabs and collect. open clicks the
 * more link and waits for an exact row count, and row scrolls a position on screen and returns a
 * view in it. drag imitates a vertical gesture on the refresh layout, and pick and commit choose a
 * drawer filter and apply it.
 */
package com.ixrara.rc.activity.home;

import static com.ixrara.rc.activity.home.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.mine.PersonActivity;
import com.ixrara.rc.model.home.Video;
import com.ixrara.rc.stub.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    /**
     * Every call opens a new demo screen from main and waits until its list holds exactly count
     * rows.
     */
    private static ListView open(MainActivity main, int count) throws Exception {
        Activity demo = AppRun.click(main, R.id.demo_more);
        ListView list = demo.findViewById(R.id.demo_lv);
        awaitRows(list, count);
        return list;
    }

    private static void awaitRows(ListView list, int count) {
        Host.await(count + " videos", () -> list.getAdapter().getCount() == count);
        // After the count matches, a short idle lets the list lay out its rows before they are
        // read.
        Host.idle(100);
    }

    private static View row(ListView list, int position, int id) {
        list.setSelection(position);
        Host.idle(100);
        // Returns a view from the on-screen child so clicks reach the real listeners; position
        // minus the first visible position gives the child index.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    /** A finger drag over the refresh layout: up (dy < 0) loads more, down refreshes. */
    private static void drag(Activity a, float dy) {
        View layout = a.findViewById(R.id.refreshLayout);
        float y = layout.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Four points: mid height, a quarter of dy, the full dy, then up at the same place; dy
        // -200 on a 400 px layout gives 200, 150, 0, 0.
        float[] ys = {y, y + dy / 4, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) layout.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 50, ys[i], 0));
    }

    /** Taps the filter in the drawer's grid whose text is given. */
    private static void pick(Activity a, int grid, String label) {
        ViewGroup g = ((NavigationView) a.findViewById(R.id.nav_demo_right)).getHeaderView(0).findViewById(grid);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (label.equals(((TextView) g.getChildAt(i)).getText().toString())) {
                g.getChildAt(i).performClick();
                return;
            }
        }
        // An unknown label fails the test at once instead of silently clicking nothing.
        throw new AssertionError("no filter " + label);
    }

    private static void commit(Activity a, ListView list, int count) {
        a.findViewById(R.id.select_commit).performClick();
        awaitRows(list, count);
    }

    @Test
    public void demoVideosFilterPageCollectAndOpenTheAuthor() throws Exception {
        MainActivity main = AppRun.login("13800000005", AppRun.PASSWORD);
        ListView list = open(main, 8);
        Activity demo = (Activity) list.getContext();
        assertEquals("城市之光", ((TextView) row(list, 0, R.id.project_name)).getText().toString());

        // At the last of the 8 rows an upward drag loads another page, here one row for 9; back at
        // the top a downward drag refreshes to the first 8.
        list.setSelection(7);
        Host.idle(100);
        drag(demo, -200);
        awaitRows(list, 9);
        list.setSelection(0);
        Host.idle(100);
        drag(demo, 300);
        awaitRows(list, 8);

        demo.findViewById(R.id.topbar_right_change_button).performClick();
        // Drawing frames lets the drawer's opening run so isDrawerOpen reports true.
        HomeTest.drawFrames(demo);
        DrawerLayout drawer = demo.findViewById(R.id.activity_na);
        assertTrue(drawer.isDrawerOpen(demo.findViewById(R.id.nav_demo_right)));
        // Waits until the type grid holds more than its first child before picking.
        Host.await("types", () -> ((ViewGroup) demo.findViewById(R.id.gl_leixin)).getChildCount() > 1);
        pick(demo, R.id.gl_leixin, "宣传片");
        commit(demo, list, 3);
        assertEquals("名师课堂", ((TextView) row(list, 2, R.id.project_name)).getText().toString());

        row(list, 1, R.id.first_list_view_sc).performClick();
        Host.await("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh demo screen is opened and its row 4 checked: the collected video shows the
        // collected icon and has no click listener, so it cannot be collected again.
        ImageView icon = (ImageView) row(open(main, 8), 4, R.id.first_list_view_sc);
        assertEquals(R.mipmap.sc_yes, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(icon.hasOnClickListeners());

        // Clicking the author's logo opens PersonActivity with that author's user_id extra.
        row(list, 0, R.id.user_video_logo).performClick();
        Activity author = AppRun.next(demo);
        assertTrue(author instanceof PersonActivity);
        assertEquals("2", author.getIntent().getStringExtra("user_id"));
    }

    @Test
    public void reusedRowsShowTheirOwnCollectState() throws Exception {
        ListView list = open(AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD), 8);
        // this user has collected two of these; scrolling down and back up reuses the rows
        for (int n = 0; n < 16; n++) {
            // n from 0 to 7 walks down and from 8 to 15 walks back with 15 - n, so i runs 0..7
            // then 7..0 and every row is rebound into reused views; each icon must match the
            // item's is_collect, collected icon and no listener for "1", plain icon with a
            // listener otherwise.
            int i = n < 8 ? n : 15 - n;
            ImageView icon = (ImageView) row(list, i, R.id.first_list_view_sc);
            boolean collected = "1".equals(((Video) list.getAdapter().getItem(i)).getIs_collect());
            assertEquals("row " + i, collected ? R.mipmap.sc_yes : R.mipmap.sc, shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals("row " + i, !collected, icon.hasOnClickListeners());
        }
    }

    @Test
    public void everyFilterReachesTheServerUntilCleared() throws Exception {
        ListView list = open(AppRun.login("13800000006", AppRun.PASSWORD), 8);
        Activity demo = (Activity) list.getContext();
        Host.await("filters", () -> ((ViewGroup) demo.findViewById(R.id.gl_profession)).getChildCount() > 1
                && ((ViewGroup) demo.findViewById(R.id.gl_feature)).getChildCount() > 1);
        pick(demo, R.id.gl_feature, "延时摄影");
        pick(demo, R.id.gl_feature, "航拍");
        // Two styles filter to six videos; picking a third and then a fourth style is refused at
        // the fourth with a toast capping styles at three, and the no-limit entry clears them.
        commit(demo, list, 6);
        pick(demo, R.id.gl_feature, "手持跟拍");
        pick(demo, R.id.gl_feature, "二维动画");
        assertEquals("风格只能选择三个", ShadowToast.getTextOfLatestToast());
        pick(demo, R.id.gl_feature, "不限");

        pick(demo, R.id.gl_leixin, "宣传片");
        pick(demo, R.id.gl_profession, "教育");
        // Type plus profession narrow the list to a single video.
        commit(demo, list, 1);
        assertEquals("名师课堂", ((TextView) row(list, 0, R.id.project_name)).getText().toString());

        // Reset clears the filters; the budget comes from a popup list where item 1 sets the
        // budget text and filters to two videos, and ys_no clears the budget so all eight return.
        demo.findViewById(R.id.reset).performClick();
        demo.findViewById(R.id.demo_c_ys).performClick();
        ListView budgets = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        budgets.performItemClick(budgets.getAdapter().getView(1, null, budgets), 1, 1);
        assertEquals("2-5w", text(demo, R.id.demo_c_ys));
        commit(demo, list, 2);
        demo.findViewById(R.id.ys_no).performClick();
        commit(demo, list, 8);
    }

    @Test
    public void videoDetailsPlayTabsAndCollect() throws Exception {
        MainActivity main = AppRun.login("13800000006", AppRun.PASSWORD);
        ListView home = main.findViewById(R.id.first_list_view);
        Host.await("recommended videos", () -> home.getAdapter() != null);
        home.performItemClick(home.getAdapter().getView(0, null, home), 0, 0);
        Activity details = AppRun.next(main);
        Host.await("video details", () -> "城市之光".equals(text(details, R.id.video_name)));
        // The description is shown with three leading tabs.
        assertEquals("\t\t\t城市夜景宣传片", text(details, R.id.dd_desc));

        ViewGroup player = details.findViewById(R.id.detail_player);
        VideoView video = (VideoView) player.getChildAt(0);
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            // The play control is a TextView child of the player, found by its text.
            if (child instanceof TextView && "播放".equals(((TextView) child).getText().toString())) child.performClick();
        }
        assertTrue(shadowOf(video).getVideoURIString().endsWith("article/sample-video.mp4"));

        ViewPager tabs = details.findViewById(R.id.contentViewPager);
        // Pager page 1 holds the crew as three rows, the first being the director with the person
        // at child 2; page 2 holds the device list with two entries.
        tabs.setCurrentItem(1);
        Host.idle(100);
        ViewGroup crew = (ViewGroup) tabs.getChildAt(1);
        assertEquals(3, crew.getChildCount());
        ViewGroup director = (ViewGroup) crew.getChildAt(0);
        assertEquals("导演", ((TextView) director.getChildAt(0)).getText().toString());
        assertTrue(((TextView) director.getChildAt(2)).getText().toString().startsWith("李杰 | "));
        tabs.setCurrentItem(2);
        Host.idle(100);
        ListView devices = details.findViewById(R.id.dd_sb_lv);
        assertEquals(2, devices.getAdapter().getCount());

        details.findViewById(R.id.dd_sc).performClick();
        Host.await("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second details screen launched with the same intent must show the collected icon with
        // no listener, so the collect state holds beyond the screen that set it.
        Activity again = Host.launch(DemoDetailsActivity.class, details.getIntent());
        Host.await("details again", () -> "城市之光".equals(text(again, R.id.video_name)));
        ImageView icon = again.findViewById(R.id.dd_sc);
        assertEquals(R.mipmap.sc_yes, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(icon.hasOnClickListeners());
    }
}
