/*
 * Drives the order screen end to end under Robolectric. It logs in as the producer and opens the
 * orders entry from the drawer. Then, for each of the three tabs, it clicks the tab, waits for the
 * server's first page of rows, and drags the list's refresh layout upward until the second page
 * arrives. AppRun supplies the login and navigation, and Host the waiting; the @After hook calls
 * AppRun.settle after every test.
 */
package com.ixrara.rc.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.stub.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void myOrdersShowThreeTabsOfRowsFromTheServerAndPullingUpAddsTheNextPage() throws Exception {
        Activity orders = AppRun.drawer(AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD), R.id.i_order);
        ViewPager pager = orders.findViewById(R.id.myviewpager);
        int[] lists = {R.id.budget_first_lv, R.id.budget_second_lv, R.id.budget_second_lv};
        int[] tabs = {R.id.tv_first, R.id.tv_second, R.id.tv_third};
        for (int i = 0; i < 3; i++) {
            orders.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            // The list is looked up under the view of the fragment the pager adapter gives for
            // page i, not across the whole activity, so each pass checks the list of the tab just
            // clicked.
            ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(lists[i]);
            // Rows come from the server asynchronously, so the test waits until the adapter holds
            // any before it counts them; the label names what is being awaited.
            Host.await("order rows of tab " + i, () -> list.getAdapter().getCount() > 0);
            // A full first page is eight rows, which is why a second page exists for the pull
            // below.
            assertEquals(8, list.getAdapter().getCount());
            TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.project_name);
            assertTrue(name.getText().length() > 0);

            // Selecting index 7, the eighth and last loaded row, puts the list at its end before
            // the drag starts; the 100 ms idle lets the selection take effect first.
            list.setSelection(7);
            Host.idle(100);
            // a finger drags the list's refresh layout up
            View layout = (View) list.getParent();
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            float y = layout.getHeight() / 2f;
            // The finger starts at mid-height, moves up 50 and then 200 pixels in all, and lifts
            // where it stopped; for a 600-pixel layout the y values are 300, 250, 100, 100.
            float[] ys = {y, y - 50, y - 200, y - 200};
            // Down time is 0 and each event's time is its index k, so the down, two moves and up
            // carry rising timestamps; x stays at 50 throughout.
            for (int k = 0; k < actions.length; k++) layout.dispatchTouchEvent(MotionEvent.obtain(0, k, actions[k], 50, ys[k], 0));
            Host.await("the next page of tab " + i, () -> list.getAdapter().getCount() > 8);
            // the catalogue has nine videos, eight to a page
            assertEquals(9, list.getAdapter().getCount());
            // Index 8 is the first row of the second page, the ninth and last video.
            name = (TextView) list.getAdapter().getView(8, null, list).findViewById(R.id.project_name);
            assertEquals("名师课堂", name.getText().toString());
        }
    }
}
