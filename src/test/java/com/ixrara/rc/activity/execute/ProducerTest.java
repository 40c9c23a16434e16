/*
 * Tests the producer's editing screen, opened from the main screen after a producer login, where a
 * project's jobs, crew, devices and venues are edited. The long test drives pickers, the job
 * screen, the replace-person screen and the device screen in turn, each result handed back with
 * AppRun.returnResult, and checks both the views and the shared project held by ProjectAgentCache.
 * Other tests cover loading a project id passed in the intent and a grade chosen while the people
 * list is still loading. Helpers set wheel values in dialogs, read popups and look jobs up in the
 * cache.
 */
package com.ixrara.rc.activity.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.mine.PostActivity;
import com.ixrara.rc.common.util.ProjectAgentCache;
import com.ixrara.rc.model.execute.Job;
import com.ixrara.rc.model.execute.ProjectAgent;
import com.ixrara.rc.stub.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProducerTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void editTheProjectsJobsCrewDevicesAndVenues() throws Exception {
        Activity producer = AppRun.click(AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD), R.id.ttt);
        // The list loads after the screen opens, so the name is polled before the total is read.
        Host.await("the list", () -> "春季新品宣传片".equals(ExecuteRun.text(producer, R.id.project_name)));
        assertEquals("合计：43,500.00元", ExecuteRun.text(producer, R.id.count_total));

        // pickers
        producer.findViewById(R.id.industry).performClick();
        // Confirming without moving the picker keeps its preset value, which the next assertion
        // checks.
        AppRun.tap("确定");
        assertEquals("餐饮", ExecuteRun.text(producer, R.id.industry));
        producer.findViewById(R.id.cycle_begin_time).performClick();
        AppRun.tap("确定");
        assertEquals("2024-04-01", ExecuteRun.text(producer, R.id.cycle_begin_time));
        producer.findViewById(R.id.pengpai).performClick();
        // The yes/no choice shows in a popup window whose content is a FrameLayout holding a
        // ListView; clicking position 1 picks the second entry.
        ListView yesNo = (ListView) ((FrameLayout) popup()).getChildAt(0);
        yesNo.performItemClick(yesNo.getAdapter().getView(1, null, yesNo), 1, 1);
        assertEquals("否", ExecuteRun.text(producer, R.id.pengpai));

        // add a job, set its grade, count and features, then remove it
        Activity post = AppRun.click(producer, R.id.position_add);
        assertTrue(post instanceof PostActivity);
        // The job types arrive from the server into a flow layout, so the wanted label is awaited
        // before it is clicked.
        Host.await("the job types", () -> AppRun.find(post.findViewById(R.id.flowlayout), "摄影师") != null);
        AppRun.find(post.findViewById(R.id.flowlayout), "摄影师").performClick();
        // Handing the job screen's result back adds a block for the job as the first child of
        // position_context, made of a job row and a feature row.
        AppRun.returnResult(producer, post);
        LinearLayout job = (LinearLayout) ((ViewGroup) producer.findViewById(R.id.position_context)).getChildAt(0);
        ViewGroup jobRow = (ViewGroup) job.getChildAt(0), featureRow = (ViewGroup) job.getChildAt(1);
        assertEquals("摄影师", ((TextView) jobRow.getChildAt(0)).getText().toString());
        assertEquals(jobRow.getWidth(), featureRow.getWidth());
        // In the job row child 1 is the grade, child 2 the count and child 4 the remove button; in
        // the feature row child 2 opens the feature choice and child 1 holds the chosen labels.
        jobRow.getChildAt(1).performClick();
        AppRun.tap("3级");
        assertEquals("3级", ((TextView) jobRow.getChildAt(1)).getText().toString());
        jobRow.getChildAt(2).performClick();
        AppRun.tap("2位");
        assertEquals("2位", ((TextView) jobRow.getChildAt(2)).getText().toString());
        featureRow.getChildAt(2).performClick();
        AppRun.tap("航拍执照");
        AppRun.tap("确定");
        assertEquals("航拍执照", ((TextView) ((ViewGroup) featureRow.getChildAt(1)).getChildAt(0)).getText().toString());
        // The chosen feature is stored on the cached job as an id string, so the view and the
        // cache are checked together.
        assertEquals("7", cachedJob("摄影师").getFeature());
        jobRow.getChildAt(4).performClick();
        AppRun.tap("立即移除");
        // Removing hides the block rather than detaching it, and drops the job from the cache so
        // cachedJob returns null.
        assertEquals(View.GONE, job.getVisibility());
        assertNull(cachedJob("摄影师"));

        // replace the director with a grade 3 one
        ViewGroup director = (ViewGroup) AppRun.find(producer.findViewById(R.id.position_context), "李杰 | 13800000002").getParent();
        director.getChildAt(2).performClick();
        Activity replace = AppRun.next(producer);
        ListView people = replace.findViewById(R.id.user_lv);
        Host.await("the directors of the job's grade", () -> people.getAdapter().getCount() > 0);
        // a phone typed in full that finds no one, then cleared, filters no more
        ShadowToast.reset();
        EditText phone = replace.findViewById(R.id.phone);
        phone.setText("13800000009");
        Host.await("no one with that phone", () -> "没有相关数据".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the field must drop the phone filter; otherwise the grade filter below would
        // still be narrowed by a phone that matches no one.
        phone.setText("");
        replace.findViewById(R.id.user_grade).performClick();
        AppRun.tap("3级");
        Host.await("the grade 3 directors", () -> people.getAdapter().getCount() == 1
                && ((TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.user_name)).getText().toString().equals("陈卫"));
        people.getAdapter().getView(0, null, people).findViewById(R.id.replace).performClick();
        AppRun.returnResult(producer, replace);
        assertEquals("陈卫 | 13800000007", ((TextView) director.getChildAt(1)).getText().toString());
        // The cached director entry is updated along with the view, its first user id now that of
        // the newcomer.
        assertEquals("7", cachedJob("导演").getUser_list().get(0).getId());
        // and the new director can be replaced in turn, by the grade 2 one
        director.getChildAt(2).performClick();
        Activity again = AppRun.next(producer);
        again.findViewById(R.id.user_grade).performClick();
        AppRun.tap("2级");
        ListView others = again.findViewById(R.id.user_lv);
        Host.await("the grade 2 directors", () -> others.getAdapter().getCount() == 1
                && ((TextView) others.getAdapter().getView(0, null, others).findViewById(R.id.user_name)).getText().toString().equals("李杰"));
        others.getAdapter().getView(0, null, others).findViewById(R.id.replace).performClick();
        AppRun.returnResult(producer, again);
        assertEquals("李杰 | 13800000002", ((TextView) director.getChildAt(1)).getText().toString());
        assertEquals("2", cachedJob("导演").getUser_list().get(0).getId());

        // add a device, then a venue
        Activity device = AppRun.click(producer, R.id.supplier_add);
        // a model chosen goes with a new brand, a brand with a new type
        pick(device, R.id.device_type, 1);
        pick(device, R.id.device_brand, 0);
        pick(device, R.id.device_model, 0);
        pick(device, R.id.device_brand, 1);
        device.findViewById(R.id.commit).performClick();
        // The commit is refused and the screen stays open; the reason shows in a popup whose first
        // child holds the message.
        assertFalse(device.isFinishing());
        assertEquals("请选择设备型号", ((TextView) ((ViewGroup) popup()).getChildAt(0)).getText().toString());
        pick(device, R.id.device_type, 0);
        device.findViewById(R.id.commit).performClick();
        assertEquals("请选择设备品牌", ((TextView) ((ViewGroup) popup()).getChildAt(0)).getText().toString());
        // With no item given, pick takes each wheel's first entry.
        pick(device, R.id.device_brand);
        pick(device, R.id.device_model);
        device.findViewById(R.id.commit).performClick();
        AppRun.returnResult(producer, device);
        ViewGroup devices = producer.findViewById(R.id.supplier_context);
        assertEquals("摄像机-索尼-FX6", ((TextView) ((ViewGroup) devices.getChildAt(0)).getChildAt(0)).getText().toString());
        // The cached device list holds five entries after the add and four after the removal, so
        // the added device is counted there.
        assertEquals(5, ProjectAgentCache.getInstance().getProjectAgent().getDevice_data().getDevice_list().size());
        // only its minus sign removes it
        ViewGroup added = (ViewGroup) devices.getChildAt(0);
        // performClick returns false when no click listener is set, proving the row itself does
        // nothing on a tap.
        assertFalse(added.performClick());
        added.getChildAt(3).performClick();
        AppRun.tap("立即移除");
        assertEquals(View.GONE, added.getVisibility());
        assertEquals(4, ProjectAgentCache.getInstance().getProjectAgent().getDevice_data().getDevice_list().size());

        producer.findViewById(R.id.field_add).performClick();
        AppRun.tap("户外场地");
        AppRun.tap("确定");
        ViewGroup venues = producer.findViewById(R.id.field_context);
        assertEquals("户外场地", ((TextView) ((ViewGroup) venues.getChildAt(0)).getChildAt(0)).getText().toString());
        // The chosen venue joins the first venue group's list, which then holds three.
        assertEquals(3, ProjectAgentCache.getInstance().getProjectAgent().getVenue_data().get(0).getVenue_list().size());
    }

    @Test
    public void theListOfTheProjectPassedInIsLoaded() throws Exception {
        AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD);
        // Launched directly with a projectId extra after login, bypassing the main screen, to
        // check the screen loads that project rather than its default one.
        Activity producer = Host.launch(ProducerActivity.class, new Intent().putExtra("projectId", "41"));
        Host.await("the project's list", () -> "汽车试驾短片".equals(ExecuteRun.text(producer, R.id.project_name)));
    }

    @Test
    public void aGradeChosenWhileThePeopleLoadIsTheOneListed() throws Exception {
        Activity producer = AppRun.click(AppRun.login(AppRun.PRODUCER, AppRun.PASSWORD), R.id.ttt);
        Host.await("the list", () -> AppRun.find(producer.findViewById(R.id.position_context), "李杰 | 13800000002") != null);
        // Puts a 1500 ms delay on the people-list endpoint so the grade is chosen while the first,
        // unfiltered list is still in flight.
        AppRun.server().slow.put("user/get_user_list", 1500L);
        ((ViewGroup) AppRun.find(producer.findViewById(R.id.position_context), "李杰 | 13800000002").getParent()).getChildAt(2).performClick();
        Activity replace = AppRun.next(producer);
        replace.findViewById(R.id.user_grade).performClick();
        AppRun.tap("3级");
        ListView people = replace.findViewById(R.id.user_lv);
        // About two seconds pass in 40 steps of a 50 ms sleep plus a short idle, longer than the
        // delay, so both answers arrive; the assertions then show the grade-filtered list is the
        // one left shown, not the late unfiltered one.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Host.idle(10);
        }
        assertEquals(1, people.getAdapter().getCount());
        assertEquals("陈卫", ((TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.user_name)).getText().toString());
    }

    private static void pick(Activity activity, int field) {
        pick(activity, field, 0);
    }

    /** Taps the field until its list has come and its picker shows, then confirms the item at that place. */
    private static void pick(Activity activity, int field, int item) {
        // The field is tapped again on every poll because its list may not have loaded yet;
        // polling ends once the latest dialog is showing.
        Host.await("a picker", () -> {
            activity.findViewById(field).performClick();
            Host.idle(100);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // The wheel is found by searching the dialog's views, set to the item's index, and then
        // confirmed.
        wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setValue(item);
        AppRun.tap("完成");
    }

    private static NumberPicker wheel(View view) {
        // Depth-first search that returns the first NumberPicker found, or null when the tree has
        // none.
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Linear search of the cached project's jobs by title; null when no job has it, as after a
     * removal.
     */
    private static Job cachedJob(String title) {
        ProjectAgent agent = ProjectAgentCache.getInstance().getProjectAgent();
        for (Job job : agent.getJob_list()) if (title.equals(job.getTitle())) return job;
        return null;
    }
}
