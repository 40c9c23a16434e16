/*
 * Covers choosing a position and filling in its details. Tapping a position's tag in PostActivity
 * opens PostInfoActivity, which shows the form section for that position. A full actor form is
 * saved, then reopened from the drawer to check that each value comes back from the server. New
 * users must pick a position first, and their forms are refused when details are missing. text
 * reads a TextView's text, and tag waits for the server's tags in R.id.flowlayout and returns the
 * one with the given label; HelpTest also uses tag.
 */
package com.ixrara.rc.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.stub.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PositionTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void choosesAPositionAndFillsItsDetailsWithFeatures() throws Exception {
        MainActivity main = AppRun.login("13800000007", AppRun.PASSWORD);
        Activity info = AppRun.drawer(main, R.id.ll_post);
        assertTrue(info instanceof PostInfoActivity);
        // This account already has a position, so the drawer opens the details form directly with
        // the director section showing.
        assertEquals(View.VISIBLE, info.findViewById(R.id.chuanmeiren).getVisibility());
        assertEquals("导演", text(info, R.id.cmr_post));

        Activity post = AppRun.click(info, R.id.cmr_post);
        assertTrue(post instanceof PostActivity);
        // tv_second is tapped before picking, so the actor tag is searched for in the list that
        // tv_second shows.
        post.findViewById(R.id.tv_second).performClick();
        tag(post, "演员").performClick();
        // Picking a tag starts a new details screen; from here on, info refers to that screen and
        // not to the first one.
        info = AppRun.next(post);
        assertEquals(View.VISIBLE, info.findViewById(R.id.yanyuan).getVisibility());
        assertEquals("演员", text(info, R.id.yy_post));

        Activity features = AppRun.click(info, R.id.yy_feature);
        tag(features, "喜剧表演").performClick();
        features.findViewById(R.id.commit).performClick();
        // The feature picker answers by activity result; AppRun.returnResult passes its result
        // back to info, as Android would.
        AppRun.returnResult(info, features);
        assertEquals("喜剧表演", text(info, R.id.yy_feature));
        info.findViewById(R.id.yy_nationality).performClick();
        // Each picker dialog is accepted with its default choice, and the expected text below is
        // built from those defaults.
        AppRun.tap("确定");
        info.findViewById(R.id.yy_pay).performClick();
        AppRun.tap("确定");
        info.findViewById(R.id.yy_emptime).performClick();
        AppRun.tap("确定");
        ((TextView) info.findViewById(R.id.yy_age)).setText("35");
        ((TextView) info.findViewById(R.id.yy_height)).setText("178");
        ((TextView) info.findViewById(R.id.yy_weight)).setText("70");
        // The three defaults joined with spaces: "中国", "1000元/天" and "3-5年".
        assertEquals("中国 1000元/天 3-5年", text(info, R.id.yy_nationality) + " " + text(info, R.id.yy_pay) + " " + text(info, R.id.yy_emptime));
        info.findViewById(R.id.commit).performClick();
        // info is reassigned below, so the wait uses this separate reference to the saved screen.
        Activity done = info;
        Host.await("the position saved", done::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Opened again from the drawer with only the position's cid: the actor's form, as the server holds it
        info = AppRun.drawer(main, R.id.ll_post);
        assertEquals(View.VISIBLE, info.findViewById(R.id.yanyuan).getVisibility());
        assertEquals("演员|喜剧表演|中国|1000|3-5年|35|178|70", text(info, R.id.yy_post) + "|" + text(info, R.id.yy_feature) + "|"
                + text(info, R.id.yy_nationality) + "|" + text(info, R.id.yy_pay) + "|" + text(info, R.id.yy_emptime) + "|"
                + text(info, R.id.yy_age) + "|" + text(info, R.id.yy_height) + "|" + text(info, R.id.yy_weight));
        Activity saved = AppRun.click(info, R.id.yy_feature);
        // A feature picker opened from the saved form marks only the saved feature as selected.
        assertTrue(tag(saved, "喜剧表演").isSelected());
        assertFalse(tag(saved, "气质型").isSelected());
    }

    @Test
    public void aUserWithoutAPositionChoosesOneFirstAndMustFillItsDetails() throws Exception {
        // AppRun.newUser makes an account with no position, so the drawer entry opens the chooser
        // (PostActivity) instead of the form.
        AppRun.newUser("13700021003", AppRun.PASSWORD);
        Activity post = AppRun.drawer(AppRun.login("13700021003", AppRun.PASSWORD), R.id.ll_post);
        assertTrue(post instanceof PostActivity);
        post.findViewById(R.id.tv_third).performClick();
        tag(post, "场地方").performClick();
        Activity info = AppRun.next(post);
        assertEquals("场地方", text(info, R.id.cmr_post));
        info.findViewById(R.id.commit).performClick();
        // Committing before any feature is chosen is refused with a tip.
        assertEquals("请选择特征", AppRun.tip());
        info.findViewById(R.id.cmr_pay).performClick();
        // The pay picker asks the server first; for this position the server has no pay scale and
        // says so in a toast, and the form stays open.
        Host.await("the server's answer", () -> "暂无该职位的薪资标准".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
    }

    @Test
    public void aNewUserBecomesAProducerWithTheAreaNotYetKnown() throws Exception {
        AppRun.newUser("13700016001", AppRun.PASSWORD);
        Activity post = AppRun.drawer(AppRun.login("13700016001", AppRun.PASSWORD), R.id.ll_post);
        // No tab is switched here: the producer tag is in the list shown first.
        tag(post, "制作人").performClick();
        Activity info = AppRun.next(post);
        assertEquals(View.VISIBLE, info.findViewById(R.id.zhizuoren).getVisibility());
        assertEquals("制作人", text(info, R.id.zzr_post));
        // Saving succeeds with the area left unfilled.
        info.findViewById(R.id.commit).performClick();
        Host.await("the position saved", info::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The tag showing this text in the screen's tag layout, once the server's tags show. */
    static View tag(Activity activity, String text) {
        // The tags are added after a server answer, so the search is retried until a match
        // appears. found is a one-slot array because the lambda cannot assign a local variable. If
        // several tags share the text, the last one wins. Every child is cast to TextView, so the
        // layout must hold only TextViews.
        ViewGroup tags = activity.findViewById(R.id.flowlayout);
        View[] found = new View[1];
        Host.await("the tag " + text, () -> {
            for (int i = 0; i < tags.getChildCount(); i++) {
                if (text.equals(((TextView) tags.getChildAt(i)).getText().toString())) found[0] = tags.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }
}
