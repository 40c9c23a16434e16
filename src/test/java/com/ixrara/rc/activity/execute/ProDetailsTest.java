/*
 * Tests the project details screen reached from the third state tab: its header fields and member
 * strip, the file and notice screens it opens, and row reuse in its log list. Each test logs in as
 * the same user, finds a row by its title prefix and clicks the row's root view to open the
 * details.
 */
package com.ixrara.rc.activity.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.ProDetailsActivity;
import com.ixrara.rc.activity.mine.ProFileActivity;
import com.ixrara.rc.stub.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProDetailsTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void detailsShowTheProjectItsFilesAndAllNotices() throws Exception {
        Activity main = ExecuteRun.projects("13800000003", R.id.condition_3);
        Activity details = ExecuteRun.open(main, ExecuteRun.row(main, "45-新车上市广告-17"), R.id.ll_root);
        assertTrue(details instanceof ProDetailsActivity);
        // The details arrive after the screen opens, so the name is polled before the other fields
        // are read.
        Host.await("the project's details", () -> "新车上市广告".equals(ExecuteRun.text(details, R.id.project_name)));
        assertEquals("项目周期：2024-01-05 -- 2024-02-20", ExecuteRun.text(details, R.id.project_cycle));
        assertEquals("2024-02-20 18:00", ExecuteRun.text(details, R.id.submit_time));
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.ll_member_name)).getChildCount());

        Activity files = AppRun.click(details, R.id.project_file);
        assertTrue(files instanceof ProFileActivity);
        ListView fileList = files.findViewById(R.id.profile_lv);
        // Only a non-null adapter is awaited; the count of two is asserted afterwards, so a list
        // that arrives empty fails instead of waiting forever.
        Host.await("the project's files", () -> fileList.getAdapter() != null);
        assertEquals(2, fileList.getAdapter().getCount());

        // The click goes to the details screen again, not the files screen, because AppRun.click
        // drives the activity it is given.
        Activity notices = AppRun.click(details, R.id.notice_more);
        assertTrue(notices instanceof ProMsgActivity);
        ListView noticeList = notices.findViewById(R.id.profile_lv);
        Host.await("all notices", () -> noticeList.getAdapter() != null);
        assertEquals(2, noticeList.getAdapter().getCount());
    }

    @Test
    public void aReusedLogRowShowsOnlyItsOwnPictures() throws Exception {
        Activity main = ExecuteRun.projects("13800000003", R.id.condition_3);
        Activity details = ExecuteRun.open(main, ExecuteRun.row(main, "1-城市之光宣传片-17"), R.id.ll_root);
        ListView logs = details.findViewById(R.id.d_rz_lv);
        Host.await("the project's log", () -> logs.getAdapter() != null);
        // Row 0 is built fresh and shows two pictures; row 1 is then built by passing that same
        // view back as convertView, as a scrolling ListView does, so a count of zero proves the
        // row's old pictures are cleared before it is refilled.
        android.view.View row = logs.getAdapter().getView(0, null, logs);
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.ll_log_img)).getChildCount());
        row = logs.getAdapter().getView(1, row, logs);
        assertEquals(0, ((LinearLayout) row.findViewById(R.id.ll_log_img)).getChildCount());
    }
}
