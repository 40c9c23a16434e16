/*
 * Robolectric tests of publishing a project budget from the preview screen, each starting from a
 * producer's login and the execute tab's project list through ExecuteRun. The first test follows a
 * row on the first state tab through publishing to the done screen and back, then finds the same
 * project on the second tab with a new state suffix. The second checks that publishing an already
 * published budget keeps the preview open and shows the server's message as a toast.
 */
package com.ixrara.rc.activity.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.activity.home.ProFbDoneActivity;
import com.ixrara.rc.activity.home.ProYsActivity;
import com.ixrara.rc.stub.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BudgetPublishTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void publishingTheBudgetMovesTheProjectOn() throws Exception {
        Activity main = ExecuteRun.projects(AppRun.PRODUCER, R.id.condition_1);
        Activity preview = ExecuteRun.open(main, ExecuteRun.row(main, "40-在线课程宣传片-0"), R.id.project_see);
        assertTrue(preview instanceof ProYsActivity);
        assertEquals("在线课程宣传片", ExecuteRun.text(preview, R.id.fb_pro_name));
        assertEquals("总计：60,000.00元", ExecuteRun.text(preview, R.id.ys_lv_total));

        Activity done = AppRun.click(preview, R.id.btn_fb);
        assertTrue(done instanceof ProFbDoneActivity);
        // Going back from the done screen lands on MainActivity, which the cast relies on; the
        // second state tab is then tapped so the moved row can be found.
        main = ExecuteRun.tab((MainActivity) AppRun.click(done, R.id.btn_back), R.id.condition_2);
        // The row title ends in the state number, so a suffix that changes from 0 to 2 shows the
        // project moved on.
        View row = ExecuteRun.row(main, "40-在线课程宣传片-2");
        assertEquals("等待客户确认及付款", ((TextView) row.findViewById(R.id.project_state)).getText().toString());
    }

    @Test
    public void aPublishedBudgetIsRefusedWithTheServersMessage() throws Exception {
        Activity main = ExecuteRun.projects(AppRun.PRODUCER, R.id.condition_2);
        Activity preview = ExecuteRun.open(main, ExecuteRun.row(main, "41-汽车试驾短片-3"), R.id.op_btn2);
        preview.findViewById(R.id.btn_fb).performClick();
        // The click returns before the answer arrives, so the latest toast is polled until it
        // holds the refusal text.
        Host.await("the server's answer", () -> "该项目预算已发布".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(preview.isFinishing());
    }
}
