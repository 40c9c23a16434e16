/*
 * Robolectric tests of login and registration against the stub server from AppRun.server. They
 * check that a login stores its token in App.token and in the cmr_rc preferences together with the
 * profile, and that a wrong password keeps the login page open with the server's message as a
 * toast. They also check that registration uses an SMS code the stub server records, and that a
 * slow profile request does not hold the login screen.
 */
package com.ixrara.rc.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.model.Rest;
import com.ixrara.rc.stub.Host;
import com.ixrara.rc.stub.StubServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void loginSavesTokenAndProfileAndReturnsToMain() throws Exception {
        MainActivity main = AppRun.login("13800000008", AppRun.PASSWORD);
        SharedPreferences prefs = main.getSharedPreferences("cmr_rc", Context.MODE_PRIVATE);
        // The static App.token and the stored token must be the same value.
        assertNotNull(App.token);
        assertEquals(App.token, prefs.getString("token", null));
        // The profile is stored as one string, so only the presence of the phone number in it is
        // checked.
        assertTrue(prefs.getString("baseUser", "").contains("13800000008"));
        assertEquals("品牌方", ((TextView) main.findViewById(R.id.nick_name)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // With no login, the second tab opens the login page.
        Activity login = AppRun.click(AppRun.start(), R.id.ll_second);
        ((TextView) login.findViewById(R.id.username)).setText("13800000008");
        ((TextView) login.findViewById(R.id.password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal arrives as a toast with the server's text, and the page must stay open for
        // another try.
        Host.await("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registersWithAnSmsCodeAfterReadingTheAgreement() throws Exception {
        String phone = "13900008001";
        StubServer server = AppRun.server();
        Activity login = AppRun.click(AppRun.start(), R.id.ll_second);
        ViewPager pager = login.findViewById(R.id.login_viewpager);
        login.findViewById(R.id.u_register).performClick();
        // The register link moves the pager to page 1, and a successful registration moves it back
        // to page 0.
        assertEquals(1, pager.getCurrentItem());

        Activity agreement = AppRun.click(login, R.id.open_agreement);
        // The agreement address is built from Rest.BASE_URL, not from the stub server's base URL.
        assertEquals(Rest.BASE_URL + "views/register.html", ((WebView) agreement.findViewById(R.id.wv_agreement)).getUrl());
        agreement.findViewById(R.id.topbar_left_button).performClick();
        assertTrue(agreement.isFinishing());

        ((TextView) login.findViewById(R.id.r_userName)).setText(phone);
        // The code button must be enabled once the phone is entered, or the click below is lost.
        assertTrue(login.findViewById(R.id.r_get_code).isEnabled());
        login.findViewById(R.id.r_get_code).performClick();
        // lastCode returns null until the stub server has issued a code for that purpose and
        // phone.
        Host.await("the SMS code", () -> server.lastCode("REGISTER", phone) != null);
        AppRun.endCountdown(login, R.id.r_get_code);
        ((TextView) login.findViewById(R.id.v_code)).setText(server.lastCode("REGISTER", phone));
        ((TextView) login.findViewById(R.id.r_userPwd)).setText("abc12345");
        ((TextView) login.findViewById(R.id.r_userPwd2)).setText("abc12345");
        // The agreement checkbox is ticked before registering.
        login.findViewById(R.id.r_agreement).performClick();
        login.findViewById(R.id.r_btn_reg).performClick();
        Host.await("registration", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, pager.getCurrentItem());

        // The new credentials must work for a real login.
        assertNotNull(AppRun.login(phone, "abc12345"));
    }

    @Test
    public void theScreenIsNotHeldWhileTheProfileLoadsAfterLogin() throws Exception {
        Activity login = AppRun.click(AppRun.start(), R.id.ll_second);
        SharedPreferences prefs = login.getSharedPreferences("cmr_rc", Context.MODE_PRIVATE);
        ((TextView) login.findViewById(R.id.username)).setText("13800000008");
        ((TextView) login.findViewById(R.id.password)).setText(AppRun.PASSWORD);
        // The stub server delays User/get_user by 3000 ms, so the profile arrives well after the
        // token.
        AppRun.server().slow.put("User/get_user", 3000L);
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends when the token is stored, which happens before the slow profile answer.
        Host.await("the login answer", () -> prefs.getString("token", null) != null);
        // the main thread is back before the profile is: MainActivity waits for it, the screen doesn't
        assertFalse(login.isFinishing());
        assertTrue(AppRun.next(login) instanceof MainActivity);
        // Once MainActivity has been reached, the profile must be in the preferences as well.
        assertTrue(prefs.getString("baseUser", "").contains("13800000008"));
    }
}
