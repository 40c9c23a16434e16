package com.ixrara.rc.activity.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdFragmentTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void producerRowsCallTheClientAndPlayTheFilm() throws Exception {
        Activity main = ExecuteRun.projects(AppRun.PRODUCER, R.id.condition_2);

        View checking = ExecuteRun.row(main, "38-春季新品宣传片-1");
        assertEquals("请核对预算清单", ((TextView) checking.findViewById(R.id.project_state)).getText().toString());
        assertEquals("客户联系方式：13800000008", ((TextView) checking.findViewById(R.id.project_tel)).getText().toString());
        checking.findViewById(R.id.project_tel_call).performClick();
        Intent call = ExecuteRun.started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000008", call.getDataString());

        View done = ExecuteRun.row(main, "44-教育平台广告-12");
        Activity film = ExecuteRun.open(main, done, R.id.project_see);
        assertTrue(film instanceof AudioActivity);
        assertEquals(AppRun.server().baseUrl() + "article/sample-video.mp4", film.getIntent().getStringExtra("fileUrl"));
    }
}
