/*
 * Walks one logged-in user through three settings paths in a single test: the FAQ list and one
 * answer page, the feedback form, and the company profile screen. The feedback form first refuses
 * an empty send and then accepts a filled one. Loads are asynchronous, so each step waits with
 * Host.await before it asserts. The @After hook runs AppRun.settle after every test.
 */
package com.ixrara.rc.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.stub.Host;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void commonQuestionsFeedbackAndCompanyProfile() throws Exception {
        MainActivity main = AppRun.login("13800000004", AppRun.PASSWORD);
        // The settings activity is kept, because feedback is opened from it again once the FAQ
        // screens are done.
        Activity setup = AppRun.drawer(main, R.id.i_setup);
        Activity faq = AppRun.click(setup, R.id.faq);
        ViewGroup questions = faq.findViewById(R.id.ll_faq);
        // The rows appear only after the server answers, so the count is awaited; exactly three
        // are expected, and index 1 below is the second question.
        Host.await("common questions", () -> questions.getChildCount() == 3);
        TextView question = (TextView) questions.getChildAt(1);
        assertEquals("如何成为认证用户？", question.getText().toString());
        question.performClick();
        // AppRun.next returns the activity that the tap started, so the answer screen can be
        // checked by its type.
        Activity answer = AppRun.next(faq);
        assertTrue(answer instanceof FaqInfoActivity);
        String url = ((WebView) answer.findViewById(R.id.faq_detail)).getUrl();
        // The page at the WebView's URL is fetched directly, so the check does not depend on
        // WebView rendering; the "\\A" delimiter makes Scanner return the whole stream as one
        // token.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("上传身份证正反面照片"));

        Activity feedback = AppRun.click(setup, R.id.update_suggest);
        // Sending with no type and no text must show a tip and leave the form open.
        feedback.findViewById(R.id.commit).performClick();
        assertEquals("请填写反馈意见", AppRun.tip());
        assertFalse(feedback.isFinishing());
        // PositionTest.tag waits until the server's tags are shown before it returns the one with
        // this label.
        PositionTest.tag(feedback, "内容问题").performClick();
        assertEquals("内容问题", ((TextView) feedback.findViewById(R.id.select_type)).getText().toString());
        ((TextView) feedback.findViewById(R.id.suggest_content)).setText("作品页加载有点慢");
        feedback.findViewById(R.id.commit).performClick();
        // Only once the screen is finishing is the send known to be done, so the toast is read
        // after this wait.
        Host.await("feedback sent", feedback::isFinishing);
        assertEquals("提交反馈意见成功", ShadowToast.getTextOfLatestToast());

        // Nothing in the app starts the company profile: the host starts it by its manifest entry
        Activity company = Host.launch(CompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class));
        assertTrue(PersonTest.find(company.findViewById(R.id.project_topbar), "企业资料") != null);
        // The left top-bar button finishes the screen at once, so isFinishing is checked without
        // waiting.
        company.findViewById(R.id.topbar_left_button).performClick();
        assertTrue(company.isFinishing());
    }
}
