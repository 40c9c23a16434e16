/*
 * Tests the screens a project row opens for its media: the cast list, a document reader that
 * downloads its file through the system DownloadManager, a film player, and how both viewers react
 * to an empty file URL. The download test plays the part of the download service itself, using
 * Robolectric's shadow to set the request's status and copy the file. After each status change it
 * notifies the downloads content URI so the reader sees it.
 */
package com.ixrara.rc.activity.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.stub.Host;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectMediaTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void castMembersOfTheProject() throws Exception {
        Activity main = ExecuteRun.projects("13800000002", R.id.condition_2);
        Activity cast = ExecuteRun.open(main, ExecuteRun.row(main, "48-年度品牌片-11"), R.id.director_member);
        assertTrue(cast instanceof CastMemberActivity);
        LinearLayout rows = cast.findViewById(R.id.content_ll);
        // Waits for three child rows in the cast layout; index 1 is the first member row checked.
        Host.await("the cast", () -> rows.getChildCount() == 3);
        assertEquals("陈卫 | 老陈", ((TextView) ((LinearLayout) rows.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theDocumentIsDownloadedAndOpened() throws Exception {
        // Storage permissions are granted first so the reader can start its download without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = ExecuteRun.projects(AppRun.PRODUCER, R.id.condition_2);
        Activity reader = ExecuteRun.open(main, ExecuteRun.row(main, "42-火锅品牌故事-5"), R.id.project_see);
        assertTrue(reader instanceof TbsFileActivity);
        Host.idle(100);

        // The system's download service: fetch the requested file into its destination, then report it done.
        DownloadManager downloads = (DownloadManager) reader.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        // Request ids are taken as the request count minus one, the last request the reader
        // enqueued.
        long id = shadow.getRequestCount() - 1;
        DownloadManager.Request request = shadow.getRequest(id);
        // while it runs the button shows how far it has come
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        // The reader learns of changes only through a content observer on this URI, so each status
        // change is followed by a notify and an idle.
        reader.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        Host.idle(100);
        assertTrue(((TextView) reader.findViewById(R.id.btn_download)).getText().toString().startsWith("正在下载："));
        File target = new File(shadowOf(request).getDestination().getPath());
        target.getParentFile().mkdirs();
        long size;
        // The file is fetched from the request's own URL into its destination, so the reader opens
        // the bytes the server returned; the copied size fills both byte counts so progress reads
        // as complete.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            size = Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(request).setBytesSoFar(size);
        shadowOf(request).setTotalSize(size);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        reader.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        Host.idle(100);

        // Checked after the fact: the reader asked for the right file and kept its name.
        assertEquals(AppRun.server().baseUrl() + "article/document.docx", shadowOf(request).getUri().toString());
        assertEquals("document.docx", target.getName());
        // Once the download succeeds the button hides and the document's title and text appear in
        // the layout.
        assertEquals(View.GONE, reader.findViewById(R.id.btn_download).getVisibility());
        assertNotNull(AppRun.find(reader.findViewById(R.id.rl_root), "项目策划书\n拍摄周期十五天，外景两处，棚内一处。"));
    }

    @Test
    public void theFilmPlaysTheRowsFile() throws Exception {
        Activity main = ExecuteRun.projects("13800000002", R.id.condition_2);
        Activity film = ExecuteRun.open(main, ExecuteRun.row(main, "44-教育平台广告-12"), R.id.project_see);
        assertTrue(film instanceof AudioActivity);
        // The play control is found by its text anywhere in the window.
        AppRun.find(film.getWindow().getDecorView(), "播放").performClick();
        VideoView video = (VideoView) ((ViewGroup) film.findViewById(R.id.detail_player)).getChildAt(0);
        assertEquals(AppRun.server().baseUrl() + "article/sample-video.mp4", shadowOf(video).getVideoURIString());
        assertNotNull(AppRun.find(film.getWindow().getDecorView(), "暂停"));
    }

    @Test
    public void aMissingFileIsReportedAndTheScreenCloses() throws Exception {
        // Only AppRun.start is called, with no login, since these screens are launched straight
        // from an intent.
        AppRun.start();
        for (Class<? extends Activity> screen : Arrays.asList(AudioActivity.class, TbsFileActivity.class)) {
            // An empty fileUrl extra must raise the missing-file toast and finish the screen
            // during its launch.
            Activity viewer = Host.launch(screen, new Intent().putExtra("fileUrl", ""));
            assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
            assertTrue(viewer.isFinishing());
        }
    }
}
