/*
 * Tests the messages tab on the home screen. A producer account sees two system messages, newest
 * first. An account with no messages is told so in a toast. An answer that arrives after the home
 * screen is destroyed must not break the run.
 */
package com.ixrara.rc.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.stub.Host;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void systemMessagesShowNewestFirst() throws Exception {
        MainActivity main = AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD);
        // ll_second switches the home screen to the messages tab, whose list is filled by a later
        // server answer.
        main.findViewById(R.id.ll_second).performClick();
        ListView list = main.findViewById(R.id.msg_lv);
        Host.await("messages", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are built directly from the adapter; index 0 holds the newest message and index 1
        // the oldest.
        View newest = list.getAdapter().getView(0, null, list), oldest = list.getAdapter().getView(1, null, list);
        assertEquals("接单通知", text(newest, R.id.msg_type));
        assertEquals("您有新的订单《门店开业活动》待接单。", text(newest, R.id.msg_content));
        assertEquals("系统通知", text(oldest, R.id.msg_type));
    }

    @Test
    public void noMessagesIsToldToTheUser() throws Exception {
        AppRun.login("13800000005", AppRun.PASSWORD);
        // Logging in alone starts the message load, and an account with no messages gets this
        // toast.
        Host.await("a toast", () -> "获取消息数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTheMessagesTabBeforeItsAnswerComesIsSafe() throws Exception {
        // The server's answer for homeClient/notice_system is held back by 2000 ms, so it arrives
        // after the screen is gone.
        AppRun.server().slow.put("homeClient/notice_system", 2000L);
        MainActivity main = AppRun.start();
        Host.await("the messages tab", () -> main.findViewById(R.id.msg_lv) != null);
        // not logged in: the tap closes the home screen for the login, and Android destroys it
        main.findViewById(R.id.ll_second).performClick();
        assertTrue(main.isFinishing());
        // ShadowActivity keeps its ActivityController in a private field, read here by reflection
        // to take the finished screen through pause, stop and destroy.
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        ((ActivityController<?>) controller.get(shadowOf(main))).pause().stop().destroy();
        // the late answer comes to a fragment without an activity, whose toast had no context
        long late = System.currentTimeMillis() + 3000;
        // The wait runs 3 s, past the 2 s delay, so the late answer arrives within the test; the
        // test passes if nothing fails while it is handled.
        Host.await("the late answer", () -> System.currentTimeMillis() > late);
    }
}
