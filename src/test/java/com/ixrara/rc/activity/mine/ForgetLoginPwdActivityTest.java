/*
 * Robolectric tests of ForgetLoginPwdActivity, reached from the login page's forgot-password link.
 * fill types all four fields and submits, and popup reads the text of the first child of the
 * latest popup window, where the form shows its validation message. One test resets the password
 * of a newly registered user with the stub server's SMS code, then logs in with the new password.
 * The other submits a series of bad forms and checks which message appears at each step.
 */
package com.ixrara.rc.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.stub.Host;
import com.ixrara.rc.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetLoginPwdActivityTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    /** The forget-password page, opened by the login page's link. */
    private static Activity open() throws Exception {
        Activity login = AppRun.click(AppRun.start(), R.id.ll_second);
        Activity forget = AppRun.click(login, R.id.u_find_pwd);
        assertTrue(forget instanceof ForgetLoginPwdActivity);
        return forget;
    }

    /**
     * Every call overwrites all four fields, so each check sees only the values passed to it.
     */
    private static void fill(Activity page, String phone, String code, String pwd, String pwd2) {
        ((TextView) page.findViewById(R.id.user_phone)).setText(phone);
        ((TextView) page.findViewById(R.id.validate_code)).setText(code);
        ((TextView) page.findViewById(R.id.user_pwd_new1)).setText(pwd);
        ((TextView) page.findViewById(R.id.user_pwd_new2)).setText(pwd2);
        page.findViewById(R.id.commit).performClick();
    }

    private static String popup() {
        // This assumes the popup's content is a ViewGroup whose first child is a TextView; any
        // other layout fails with a ClassCastException.
        ViewGroup root = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    @Test
    public void resetsAForgottenPasswordBySms() throws Exception {
        String phone = "13900008002";
        // A fresh number is registered first, so the reset acts on an account that no other test
        // here uses.
        AppRun.newUser(phone, AppRun.PASSWORD);
        StubServer server = AppRun.server();
        Activity forget = open();
        ((TextView) forget.findViewById(R.id.user_phone)).setText(phone);
        forget.findViewById(R.id.btnGetCode).performClick();
        // The code is looked up under the purpose FORGET_PASSWORD, separate from registration
        // codes.
        Host.await("the SMS code", () -> server.lastCode("FORGET_PASSWORD", phone) != null);
        AppRun.endCountdown(forget, R.id.btnGetCode);
        fill(forget, phone, server.lastCode("FORGET_PASSWORD", phone), "abcd1234", "abcd1234");
        // The page finishes on success, and the toast is read only after that.
        Host.await("the reset", forget::isFinishing);
        assertEquals("更新密码成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppRun.login(phone, "abcd1234"));
    }

    @Test
    public void formShowsEachFieldsMessageAndSubmitsGoodInput() throws Exception {
        Activity forget = open();
        // The checks fire in a fixed order: empty new password, length of 8–16, the two passwords
        // matching, phone, then letters and digits. Each later call fixes only what failed before.
        fill(forget, "", "", "", "");
        assertEquals("请填写新密码", popup());
        fill(forget, "", "", "abc1", "");
        // "abc1" has 4 characters, below the minimum of 8.
        assertEquals("请输入8-16个字符的新密码", popup());
        fill(forget, "", "", "abcd1234", "abcd4321");
        assertEquals("两次输入的密码不一致", popup());
        fill(forget, "", "", "abcd1234", "abcd1234");
        assertEquals("请填写手机号码", popup());
        // Eight letters with no digit fail the letters-and-digits rule, even though the
        // three-digit code draws no message.
        fill(forget, "13800000008", "123", "abcdefgh", "abcdefgh");
        assertEquals("密码至少包括字母和数字", popup());
        // A well-formed form with a code not obtained from the server passes local checks, and the
        // server answers with a wrong-code toast while the page stays open.
        fill(forget, "13800000008", "000000", "abcd1234", "abcd1234");
        Host.await("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
    }
}
