/*
 * Tests the execute tab's project list for a producer: a row's state text, the client phone button
 * with and without the call permission, and opening a finished project's film. The second test
 * checks that pulling up at the end of the list adds no duplicate rows, and that a slow answer for
 * one state tab, arriving after the user moved to another tab, does not replace the list shown.
 * Helpers read all row titles, imitate the pull-up gesture and let real time pass while idling the
 * looper.
 */
package com.ixrara.rc.activity.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.stub.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdFragmentTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void producerRowsCallTheClientAndPlayTheFilm() throws Exception {
        Activity main = ExecuteRun.projects(AppRun.PRODUCER, R.id.condition_2);

        View checking = ExecuteRun.row(main, "38-春季新品宣传片-1");
        assertEquals("请核对预算清单", ((TextView) checking.findViewById(R.id.project_state)).getText().toString());
        assertEquals("客户联系方式：13800000008", ((TextView) checking.findViewById(R.id.project_tel)).getText().toString());
        // without the call permission granted the dialer opens with the number; with it the call is placed
        checking.findViewById(R.id.project_tel_call).performClick();
        // Without CALL_PHONE the button starts ACTION_DIAL; after the grant the same button starts
        // ACTION_CALL, both with the tel: URI of the number shown.
        Intent dial = ExecuteRun.started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000008", dial.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        checking.findViewById(R.id.project_tel_call).performClick();
        Intent call = ExecuteRun.started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000008", call.getDataString());

        View done = ExecuteRun.row(main, "44-教育平台广告-12");
        Activity film = ExecuteRun.open(main, done, R.id.project_see);
        assertTrue(film instanceof AudioActivity);
        // The film screen receives the file URL in the fileUrl extra, built on the server's base
        // URL.
        assertEquals(AppRun.server().baseUrl() + "article/sample-video.mp4", film.getIntent().getStringExtra("fileUrl"));
    }

    @Test
    public void pullingUpAddsNoRowTwiceAndALateListStaysOffTheNextTab() throws Exception {
        Activity main = ExecuteRun.projects(AppRun.PRODUCER, R.id.condition_2);
        ListView list = main.findViewById(R.id.project_lv);
        Host.await("the projects under way", () -> list.getAdapter().getCount() > 0);
        // Titles before and after the pull-up must be equal, so loading more adds no row that is
        // already there.
        List<String> rows = titles(list);
        pullUp(main);
        assertEquals(rows, titles(list));

        // the list under way comes late; the user has gone on to the first tab meanwhile
        AppRun.server().slow.put("home/core_exec", 1000L);
        main.findViewById(R.id.condition_2).performClick();
        Host.idle(100);
        main.findViewById(R.id.condition_1).performClick();
        Host.await("the projects waiting for an answer", () -> list.getAdapter().getCount() > 0);
        // Waiting 1.5 s, past the delay, lets the late answer come; every title must still end in
        // -0, the first tab's state, showing the late list was dropped.
        pass(1500);
        for (String title : titles(list)) assertTrue(title, title.endsWith("-0"));
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.project_name)).getText().toString());
        }
        return titles;
    }

    /** Scrolls the list to its end and drags it further up, as a user pulls to load more, and lets the answer come. */
    private static void pullUp(Activity main) throws InterruptedException {
        View layout = main.findViewById(R.id.refreshLayout);
        ListView list = main.findViewById(R.id.project_lv);
        // Scrolling to the last row puts the list at its end, so the drag is taken as load-more.
        list.setSelection(list.getAdapter().getCount() - 1);
        Host.idle(100);
        long t = SystemClock.uptimeMillis();
        // The touch starts 10 px above the bottom, mid width; the four events go down, move, move,
        // up, each 100 px higher and 10 ms later, for a 300 px upward drag.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y - i * 100, 0));
        }
        pass(1000);
    }

    private static void pass(int millis) throws InterruptedException {
        // Sleeps real time in 50 ms steps and idles the looper after each, so answers produced off
        // the main thread get delivered; 1000 ms gives 20 steps.
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            Host.idle(10);
        }
    }
}
