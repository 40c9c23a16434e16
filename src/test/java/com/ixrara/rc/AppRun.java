/*
 * Drives the app through its real screens under Robolectric. start resets two singletons, fires
 * the launcher intent and walks from Splash through the optional Guide to Main. click, drawer, tap
 * and login build on next, which polls Host until the current activity has started another, idling
 * posted work before each check. settle, endCountdown and returnResult finish work that would
 * otherwise leak into the following test or that must be handed over by hand.
 */
package com.ixrara.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.ixrara.rc.activity.home.GuideActivity;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.activity.home.SplashActivity;
import com.ixrara.rc.common.ui.CTimerButton;
import com.ixrara.rc.common.util.ProjectAgentCache;
import com.ixrara.rc.common.util.UserSession;
import com.ixrara.rc.model.user.UserReqApi;
import com.ixrara.rc.model.user.UserService;
import com.ixrara.rc.stub.Host;
import com.ixrara.rc.stub.StubServer;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
            // getDeclaredField looks only at the class itself, so renaming either singleton's
            // instance field makes every start() throw NoSuchFieldException.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixrara.rc", SplashActivity.class.getName());
        Activity activity = next(Host.launch(SplashActivity.class, launcher));
        // Splash may open Guide or go straight to Main; only Guide needs the extra tap.
        if (activity instanceof GuideActivity) {
            // Jump the banner's ViewPager to its last page, index itemCount minus one (e.g. 3
            // pages gives 2), then click that page as a user would.
            BGABanner banner = activity.findViewById(R.id.banner_guide_content);
            ((ViewPager) banner.getChildAt(0)).setCurrentItem(banner.getItemCount() - 1);
            banner.getCurrentItemView().performClick();
            activity = next(activity);
        }
        assertTrue(activity instanceof MainActivity);
        return (MainActivity) activity;
    }

    /** Grants what the guide asks for, as a user who allowed it on first use (the OSS client is made then). */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /** Logs in through LoginActivity (opened by the messages tab) and returns the Main it opens. */
    public static MainActivity login(String phone, String password) throws Exception {
        // With no user logged in, the messages tab's ll_second opens LoginActivity; the cast at
        // the end fails if btn_login leads anywhere but Main.
        Activity login = click(start(), R.id.ll_second);
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        return (MainActivity) click(login, R.id.btn_login);
    }

    /** Registers a new user with an SMS code through the app's API, as the register page does. */
    public static void newUser(String phone, String password) throws Exception {
        StubServer server = server();
        UserReqApi api = UserService.getInstance().userRequest(RuntimeEnvironment.getApplication());
        // The code must be requested first; lastCode then reads back what the server recorded for
        // this phone and purpose.
        api.sendVerifyCode("REGISTER", phone, "1").execute();
        // Only errno "0" is accepted; the password goes in twice, and "1" repeats the value sent
        // with the code request.
        assertEquals("0", api.register(phone, password, password, server.lastCode("REGISTER", phone), "1").execute().body().errno);
    }

    /** Clicks the view and returns the activity that the click started (waiting for the server). */
    public static Activity click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        return next(activity);
    }

    /** Opens the home page's left drawer and taps its menu item or header view; returns what that starts. */
    public static Activity drawer(MainActivity main, int id) throws Exception {
        main.findViewById(R.id.btn_left).performClick();
        NavigationView nav = main.findViewById(R.id.nav);
        // Header views are searched first; an id not found in the header falls to the menu, where
        // performIdentifierAction must report the item handled.
        View header = nav.getHeaderView(0).findViewById(id);
        if (header != null) header.performClick();
        else assertTrue(nav.getMenu().performIdentifierAction(id, 0));
        return next(main);
    }

    /** The text of the tip shown last beside a field (PopupDialogHelper), or null when none shows. */
    public static String tip() {
        // Only the latest popup counts, and a dismissed one reads as none; its content view must
        // be a ViewGroup whose first child is a TextView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null
                : ((TextView) ((ViewGroup) popup.getContentView()).getChildAt(0)).getText().toString();
    }

    /** Clicks the view showing this text in the dialog shown last (a picker's 确定, a dialog's action). */
    public static void tap(String text) {
        // Waits until the latest dialog is showing and holds a visible view with exactly this
        // text, then searches again and clicks the first match.
        Host.await("a dialog with " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
        });
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        Host.idle(100);
    }

    public static View find(View view, String text) {
        // Depth-first: a view matches only on exact text and when isShown, so it and all its
        // ancestors are visible; children go in index order, the first match wins, and "OK " never
        // matches "OK".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Hands a finished activity's result back to the one that started it for a result, as Android does. */
    public static void returnResult(Activity parent, Activity child) {
        // Idle first so the child has set its result, then again so the parent's onActivityResult
        // work runs; the child's launch intent identifies the request.
        Host.idle(100);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle(100);
    }

    /**
     * Ends the countdown that a tap on a CTimerButton started, as its 20 s would: its Timer thread would
     * otherwise post into the main looper of the tests that follow.
     */
    public static void endCountdown(Activity activity, int id) throws Exception {
        // stopCountdown is private and looked up on CTimerButton itself, so the view with this id
        // must be a CTimerButton or invoke throws IllegalArgumentException.
        Method stop = CTimerButton.class.getDeclaredMethod("stopCountdown");
        stop.setAccessible(true);
        stop.invoke(activity.findViewById(id));
        Host.idle(10);
    }

    /** Lets the answers still on their way land in this test, not in the set-up of the next one. */
    public static void settle() throws Exception {
        // Twenty rounds alternate looper idling with a 10 ms sleep, giving background threads at
        // least 200 ms to post their answers.
        for (int i = 0; i < 20; i++) {
            Host.idle(10);
            Thread.sleep(10);
        }
    }

    /** The activity that this one starts next, once it starts one. */
    public static Activity next(final Activity from) throws Exception {
        // A one-element array lets the polling lambda hand its result out, since captured locals
        // must be effectively final.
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
