/*
 * Shows a remote document inside a TbsReaderView, first downloading it to the public Downloads
 * folder when no local copy exists. initViews takes the "fileUrl" intent extra and asks for
 * storage permission. Once permission is granted, openReader builds the reader, derives the file
 * name from the URL and either opens the local file or calls startDownload. startDownload enqueues
 * the download with DownloadManager and registers a DownloadObserver; each change notification
 * runs updateDownloadProgress, which shows progress on the download button and clicks that button
 * on success. onDestroy stops the reader and unregisters the observer.
 */
package com.ixrara.rc.activity.execute;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.ixrara.rc.R;
import com.ixrara.rc.model.Rest;
import com.ixrara.rc.common.ui.PermissionDialogs;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 文件查看activity
 */
public class TbsFileActivity extends AppCompatActivity {
    private QMUITopBarLayout topBar;
    private RelativeLayout rootLayout;
    private TbsReaderView readerView;
    private Button downloadButton;
    /**
     * Replaced by the "fileUrl" extra in initViews; when the extra is empty the activity finishes
     * instead.
     */
    private String fileUrl =Rest.BASE_URL + "article/document.docx";
    /**
     * Set in openReader. fileExists, getLocalFile, openFile and startDownload all build the local
     * path or the extension from it, so it must be set before they run.
     */
    private String fileName;
    /**
     * Id returned by enqueue. updateDownloadProgress filters its query by it, so only the latest
     * enqueued download is tracked.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private DownloadObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbsfile);
        initViews();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        rootLayout = findViewById(R.id.rl_root);
        downloadButton = findViewById(R.id.btn_download);

        initTopBar();

        String fileUrl = getIntent().getStringExtra("fileUrl");
        // isEmpty treats both a missing extra and an empty string as no file.
        if (StringUtils.isEmpty(fileUrl)) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            this.fileUrl = fileUrl;
            //申请读写权限
            PermissionUtils.permission(Manifest.permission_group.STORAGE)
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest
                                                  shouldRequest) {
                            // The activity finishes right after showing the rationale dialog.
                            PermissionDialogs.showRationaleDialog(shouldRequest);
                            finish();
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            openReader();
                        }

                        @Override
                        public void onDenied(List<String> deniedForever, List<String> denied) {
                            // Only a permanent denial closes the activity; after an ordinary
                            // denial it stays open with no reader and no download.
                            if (!deniedForever.isEmpty()) {
                                PermissionDialogs.showDeniedForeverDialog();
                                finish();
                            }
                        }
                    })
                    .request();
        }
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setTitle("查看文件");
    }
    /**
     * When the file is already in Downloads, the button is hidden and the file opened; otherwise a
     * new download is started.
     */
    public void onClickDownload(View view) {
        if (fileExists()) {
            downloadButton.setVisibility(View.GONE);
            openFile();
        } else
            //文件不存在/没有下载则下载
        {
            startDownload();
        }
    }

    private void openReader() {
        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
            }
        });
        rootLayout.addView(readerView);
        // Watches children added to the reader and, inside any FrameLayout child, hides the first
        // view whose class simple name is MenuView. Both listeners are then removed, so this
        // happens only once.
        readerView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof FrameLayout) {
                    final FrameLayout frameLayout = (FrameLayout) child;
                    frameLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            if (child.getClass().getSimpleName().equals("MenuView")) {
                                child.setVisibility(View.GONE);
                                readerView.setOnHierarchyChangeListener(null);
                                frameLayout.setOnHierarchyChangeListener(null);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {
                        }
                    });
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // For .../article/document.docx the name is document.docx, which becomes the title and the
        // file name used in Downloads.
        fileName = getFileName(fileUrl);
        topBar.setTitle(fileName);
        if (fileExists()) {
            downloadButton.setText("打开文件");
            downloadButton.setVisibility(View.GONE);
            openFile();
        } else
            //文件不存在/没有下载则下载
        {
            startDownload();
        }
    }

    private void openFile() {
        Bundle localBundle = new Bundle();
        // filePath points at the same Downloads file that startDownload writes and fileExists
        // checks.
        localBundle.putString("filePath", getLocalFile().getPath());
        localBundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        // The file is opened only when preOpen accepts its extension; otherwise openFile is not
        // called.
        if (readerView.preOpen(getFileExtension(fileName), false))
            readerView.openFile(localBundle);
    }

    private String getFileExtension(String url) {
        // document.docx gives docx. A name with no dot gives the whole name, since lastIndexOf
        // returns -1 and the substring then starts at 0.
        url = url.substring(url.lastIndexOf(".") + 1);
        return url;
    }

    private String getFileName(String url) {
        String fileName = null;
        try {
            // Takes the text after the last slash. A URL without a slash is returned whole, and
            // one ending in a slash gives an empty string.
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return inside finally wins over any exception, so a null or empty result,
            // including one from a failed substring, falls back to the current time in
            // milliseconds.
            if (!StringUtils.isEmpty(fileName)) {
                return fileName;
            } else {
                return String.valueOf(System.currentTimeMillis());
            }
        }
    }

    private boolean fileExists() {
        File localFile = getLocalFile();
        return localFile.exists();
    }

    private File getLocalFile() {
        return new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    private void startDownload() {
        // A retry starts a new observer, so the earlier one stops watching.
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
        observer = new DownloadObserver(new Handler());
        // Listens to the download provider's content URI with descendants included, so each row
        // change of this app's downloads reaches onChange.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        // The destination matches getLocalFile, so once the download finishes fileExists finds the
        // file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.allowScanningByMediaScanner();//创建该文件存储可被Media Scanner扫描到，就是说该文件可被其它应用读取的多媒体文件。
        // No system notification is shown; progress appears only on the download button.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * 还是利用数据库监听下载进度
     */
    private void updateDownloadProgress() {
        // Reads one row for the current downloadId; if the cursor is null or empty, nothing is
        // updated.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //已经下载文件大小
                int downloadedBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //下载文件的总大小
                int totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //下载的状态1.等待开始 8.下载完成 16.下载失败
                int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                Log.i("downloadUpdate: ", downloadedBytes + " " + totalBytes + " " + downloadStatus);
                // For example, 512 of 2048 bytes shows 正在下载：512/2048.
                downloadButton.setText("正在下载：" + downloadedBytes + "/" + totalBytes);
                // A failed download replaces the progress text with "重新打开" and shows the button;
                // while pending, running or paused the progress text stays.
                if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus) {
                    // On success the button is hidden and then clicked in code; performClick runs
                    // its click handler even though the view is gone.
                    downloadButton.setVisibility(View.GONE);
                    downloadButton.performClick();
                } else if (DownloadManager.STATUS_FAILED == downloadStatus) {
                    downloadButton.setText("重新打开");
                    downloadButton.setVisibility(View.VISIBLE);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    //观察下载进度
    private class DownloadObserver extends ContentObserver {


        //Handler to get notification on the UI thread
        private DownloadObserver(Handler handler) {
            super(handler);
        }

        /**
         * Any change can fire this, so progress is queried again from the provider each time
         * rather than tracked here.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.i("downloadUpdate: ", "onChange(boolean selfChange, Uri uri)");
            updateDownloadProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reader exists only after permission was granted and openReader ran, hence the null
        // check.
        if (readerView != null) {
            readerView.onStop();
        }
        // Unregistering stops further onChange calls, which would otherwise keep updating this
        // activity's button after it is destroyed.
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

}
