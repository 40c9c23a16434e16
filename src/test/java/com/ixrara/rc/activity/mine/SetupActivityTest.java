/*
 * Tests the settings screen opened from the home drawer: changing the login password, rebinding
 * the phone number with an SMS code taken from the server, and logging out. Each change test
 * creates a fresh account, makes the change, logs out from the settings screen that is still open,
 * and logs in again with the new credential to show the change took effect.
 */
package com.ixrara.rc.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.activity.login.LoginActivity;
import com.ixrara.rc.stub.Host;
import com.ixrara.rc.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    /** Logs in and opens the settings from the home page's left drawer menu. */
    private static Activity setup(String phone, String password) throws Exception {
        MainActivity main = AppRun.login(phone, password);
        // btn_left opens the drawer; performIdentifierAction then selects the settings item as a
        // tap on it would.
        main.findViewById(R.id.btn_left).performClick();
        ((NavigationView) main.findViewById(R.id.nav)).getMenu().performIdentifierAction(R.id.i_setup, 0);
        Activity setup = AppRun.next(main);
        assertTrue(setup instanceof SetupActivity);
        return setup;
    }

    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    @Test
    public void changesTheLoginPassword() throws Exception {
        String phone = "13900008003";
        AppRun.newUser(phone, AppRun.PASSWORD);
        Activity setup = setup(phone, AppRun.PASSWORD);
        // The password form is two taps deep: update_pwd, then update_login_pwd.
        Activity change = AppRun.click(AppRun.click(setup, R.id.update_pwd), R.id.update_login_pwd);
        assertTrue(change instanceof LoginPwdActivity);
        type(change, R.id.user_pwd_old, AppRun.PASSWORD);
        type(change, R.id.user_pwd_new1, "pass5678");
        type(change, R.id.user_pwd_new2, "pass5678");
        change.findViewById(R.id.commit).performClick();
        Host.await("the change", change::isFinishing);
        assertEquals("更新密码成功", ShadowToast.getTextOfLatestToast());
        // The settings screen is still open behind the finished form, so the logout is tapped
        // there.
        AppRun.click(setup, R.id.logout);
        assertNotNull(AppRun.login(phone, "pass5678"));
    }

    @Test
    public void changesTheBoundPhoneBySms() throws Exception {
        String phone = "13900008004", newPhone = "13900008005";
        // The server keeps the codes it sends, which lets the test read the code that the user
        // would receive.
        StubServer server = AppRun.server();
        AppRun.newUser(phone, AppRun.PASSWORD);
        Activity setup = setup(phone, AppRun.PASSWORD);
        Activity change = AppRun.click(setup, R.id.update_phone);
        assertEquals(phone, ((TextView) change.findViewById(R.id.user_phone)).getText().toString());
        type(change, R.id.user_phone_new, newPhone);
        change.findViewById(R.id.get_validate_code).performClick();
        // Codes are looked up by purpose and phone number; the wait ends once a code for the new
        // number exists.
        Host.await("the SMS code", () -> server.lastCode("MODIFY_PHONE_NEW", newPhone) != null);
        AppRun.endCountdown(change, R.id.get_validate_code);
        // The same lookup supplies the code that is typed into the form.
        type(change, R.id.validate_code, server.lastCode("MODIFY_PHONE_NEW", newPhone));
        change.findViewById(R.id.commit).performClick();
        Host.await("the change", change::isFinishing);
        assertEquals("更改绑定手机号成功", ShadowToast.getTextOfLatestToast());
        AppRun.click(setup, R.id.logout);
        assertNotNull(AppRun.login(newPhone, AppRun.PASSWORD));
    }

    @Test
    public void logsOut() throws Exception {
        Activity setup = setup("13800000008", AppRun.PASSWORD);
        Activity main = AppRun.click(setup, R.id.logout);
        assertTrue(main instanceof MainActivity);
        assertTrue(setup.isFinishing());
        // Logout writes 0 to loginTime in the cmr_rc preferences; the default of -1 separates a
        // written 0 from a missing key.
        assertEquals(0, main.getSharedPreferences("cmr_rc", Context.MODE_PRIVATE).getLong("loginTime", -1));
        // Once logged out, the messages tab (ll_second) sends the user to the login screen.
        assertTrue(AppRun.click(main, R.id.ll_second) instanceof LoginActivity);
    }
}
