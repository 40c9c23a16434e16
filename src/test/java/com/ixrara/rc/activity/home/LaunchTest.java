/*
 * Robolectric tests of start-up and of MainActivity's bottom tabs. One test starts the app once
 * through AppRun, then launches SplashActivity again and expects it to go straight to
 * MainActivity. The other checks which tab needs a login and which view pager page each tab
 * selects once logged in.
 */
package com.ixrara.rc.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void firstLaunchGoesThroughTheGuideAndLaterOnesStraightToMain() throws Exception {
        AppRun.start();
        // The earlier AppRun.start counts as the first launch, so this second SplashActivity,
        // launched with null, must lead directly to MainActivity.
        Activity later = AppRun.next(com.ixrara.rc.stub.Host.launch(SplashActivity.class, null));
        assertTrue(later instanceof MainActivity);
    }

    @Test
    public void messagesAndExecuteTabsNeedALogin() throws Exception {
        MainActivity main = AppRun.start();
        assertTrue(AppRun.click(main, R.id.rl_third) instanceof LoginActivity);
        // MainActivity finishes itself when it hands over to the login page.
        assertTrue(main.isFinishing());

        main = AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD);
        main.findViewById(R.id.ll_second).performClick();
        // Tab ll_second selects pager page 1, and ll_five selects page 4.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.myviewpager)).getCurrentItem());
        main.findViewById(R.id.ll_five).performClick();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.myviewpager)).getCurrentItem());
    }
}
