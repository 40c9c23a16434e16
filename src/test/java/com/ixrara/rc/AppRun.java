package com.ixrara.rc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.ixrara.rc.activity.home.GuideActivity;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.activity.home.SplashActivity;
import com.ixrara.rc.common.util.ProjectAgentCache;
import com.ixrara.rc.common.util.UserSession;
import com.ixrara.rc.stub.Host;
import com.ixrara.rc.stub.StubServer;

import cn.bingoogolapple.bgabanner.BGABanner;

/** Test helper: runs the app from its launcher as a user does, against the stand-in server. */
public final class AppRun {
    public static final String PRODUCER = "13800000001";
    public static final String PASSWORD = "123456";

    private AppRun() {}

    public static StubServer server() throws Exception {
        return Host.server();
    }

    /** Launcher → Splash → (Guide, tap on its last page) → Main, in a fresh process. */
    public static MainActivity start() throws Exception {
        server();
        // Robolectric gives each test a new Application; the app's singletons would keep the last one's
        for (Class<?> type : new Class<?>[]{UserSession.class, ProjectAgentCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixrara.rc", SplashActivity.class.getName());
        Activity activity = next(Host.launch(SplashActivity.class, launcher));
        if (activity instanceof GuideActivity) {
            BGABanner banner = activity.findViewById(R.id.banner_guide_content);
            ((ViewPager) banner.getChildAt(0)).setCurrentItem(banner.getItemCount() - 1);
            banner.getCurrentItemView().performClick();
            activity = next(activity);
        }
        assertTrue(activity instanceof MainActivity);
        return (MainActivity) activity;
    }

    /** Logs in through LoginActivity (opened by the messages tab) and returns the Main it opens. */
    public static MainActivity login(String phone, String password) throws Exception {
        Activity login = click(start(), R.id.ll_second);
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        return (MainActivity) click(login, R.id.btn_login);
    }

    /** Clicks the view and returns the activity that the click started (waiting for the server). */
    public static Activity click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        return next(activity);
    }

    /** The activity that this one starts next, once it starts one. */
    public static Activity next(final Activity from) throws Exception {
        final Activity[] next = new Activity[1];
        Host.await("an activity started from " + from.getClass().getSimpleName(), () -> {
            Host.idle(100);
            try {
                next[0] = Host.next(from);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            return next[0] != null;
        });
        return next[0];
    }
}
