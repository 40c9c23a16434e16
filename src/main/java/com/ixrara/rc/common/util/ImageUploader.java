/*
 * Picks images with the Matisse picker and uploads single local images to the "media-bucket"
 * object storage bucket through the shared App.oss client. Each upload shows a progress dialog,
 * builds a unique object key under "article/<day>/", and starts an asynchronous put, so the upload
 * methods return before the upload ends. On success, the local path and a public URL are sent as a
 * Message to the caller's Handler. On failure, the dialog is closed and the error logged, but no
 * Message is sent, so callers hear nothing. The two upload methods differ only in the array they
 * deliver.
 */
package com.ixrara.rc.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class ImageUploader {
    private ImageUploader() {
    }

    /**
     * Holds the single lazily created instance; it is set once and never cleared.
     */
    private static ImageUploader instance;

    public static ImageUploader getInstance() {
        // Creation happens under the UserSession class lock, so two threads making the first call
        // at the same time cannot both construct an instance.
        synchronized (UserSession.class) {
            if (instance == null) {
                instance = new ImageUploader();
            }
        }
        return instance;
    }

    /**
     * 选择图片
     *
     * @param activity  Activity，用于获取Context
     * @param requestId onActivityResult方法中返回的requestCode
     * @param maxSize   最大允许选择的图片数
     */
    public void pickImage(Activity activity, int requestId, int maxSize) {
        // The picker opens only when the permission check returns true; otherwise nothing is
        // opened on this call.
        if (PermissionHelper.checkAndRequestPermissions(activity)) {
            // Makes sure the public Pictures directory exists before the picker starts, since
            // camera capture is set up below as public storage.
            File dirTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dirTmp.exists()) {
                try {
                    dirTmp.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The chosen images come back to the activity's onActivityResult under requestId; at
            // most maxSize can be chosen, and capture goes through the app's own fileprovider
            // authority.
            Matisse.from(activity)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, com.blankj.utilcode.util.AppUtils.getAppPackageName() + ".fileprovider", "cmrrc"))
                    .maxSelectable(maxSize)
                    .addFilter(new GifSizeFilter(320, 320, 5242880))
                    .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideImageLoader())
                    .theme(R.style.Matisse_Dracula)
                    .forResult(requestId);
        }
    }


    /**
     * 上传单张图片
     *
     * @param activity        Activity，用于获取Context
     * @param path            图片地址，本地图片地址，不是网络地址。比如：/sdcard/xxx.jpg
     * @param progressDialog  用于显示上传的进度
     * @param messageHandler  用于传递上传成功的消息
     * @param messageWhatCode 上传成功后Message的what值
     */
    public void uploadImage(final Activity activity, final String path, final ProgressDialog progressDialog, final Handler messageHandler, final int messageWhatCode) {
        // A null or empty path returns before the dialog is shown and sends no Message.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        progressDialog.show();
        Log.d("uploadImg", "---path=" + path);

        String bucket = "media-bucket";
        String date = DateUtils.getTodayString();
        // Math.random() is in [0,1), so the product lies in [100000, 1000000) and r is always a
        // six-digit number.
        int r = (int) ((Math.random() * 9 + 1) * 100000);
        String time = "" + com.blankj.utilcode.util.TimeUtils.getNowMills();
        // The current time in milliseconds followed by r makes the name, e.g. time 123 and r
        // 456789 give "123456789", so two uploads in the same millisecond differ only if r
        // differs.
        String baseName = time + r;
        // The text from the file name's last dot, dot included, becomes the extension, e.g.
        // /sdcard/x.jpg gives .jpg; a file name without a dot gives none.
        String ext = path.lastIndexOf(".") > path.lastIndexOf("/") ? path.substring(path.lastIndexOf(".")) : "";
        // The key groups uploads by the day string from DateUtils, e.g.
        // "article/<day>/123456789.jpg"; the same key is reused later to build the public URL.
        String objectKey = "article/" + date + "/" + baseName + ext;
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                updateProgress(request, currentSize, totalSize);
            }

            public void updateProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The multiply is done in long before the division and the cast, e.g. 512 of 2048
                // bytes gives 25.
                int progress = (int) (100 * currentSize / totalSize);
                progressDialog.setProgress(progress);
                // The dialog closes as soon as all bytes are sent, before the success callback
                // runs.
                if (progress == 100) {
                    progressDialog.cancel();
                }
            }
        });
        // The result arrives only through this callback, after uploadImage has already returned.
        App.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                handleSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                handleFailure(request, clientExcepion, serviceException);
            }

            public void handleSuccess(final PutObjectRequest request, PutObjectResult result) {
                // Receivers read the "data" string array as index 0 the local path and index 1 the
                // public URL for objectKey.
                String[] data = new String[]{path, App.oss.presignPublicObjectURL(bucket, objectKey)};
                Bundle bundle = new Bundle();
                bundle.putStringArray("data", data);
                Message message = new Message();
                message.what = messageWhatCode;
                message.setData(bundle);
                // Sending through the caller's Handler delivers the result on that Handler's
                // thread, which the callback itself may not be on.
                messageHandler.sendMessage(message);
            }

            // Failure only closes the dialog and logs; the Handler gets no Message, so a receiver
            // waiting for messageWhatCode waits forever.
            public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                    }
                });
                // A client exception covers local problems such as the network; a service
                // exception carries the server's error code, request id, host id and raw reply,
                // and the two are checked apart because either may be null.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 上传单张图片，返回通过了路径
     *
     * @param activity        Activity，用于获取Context
     * @param path            图片地址，本地图片地址，不是网络地址。比如：/sdcard/xxx.jpg
     * @param progressDialog  用于显示上传的进度
     * @param messageHandler  用于传递上传成功的消息
     * @param messageWhatCode 上传成功后Message的what值
     */
    public void uploadImageWithPaths(final Activity activity, final String path, final ProgressDialog progressDialog, final Handler messageHandler, final int messageWhatCode) {
        // Same flow as uploadImage; a null or empty path returns before the dialog is shown and
        // sends no Message.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        progressDialog.show();
        String bucket = "media-bucket";
        String date = DateUtils.getTodayString();
        // As in uploadImage, r is always six digits, from 100000 to 999999.
        int r = (int) ((Math.random() * 9 + 1) * 100000);
        Log.d("uploadImg2", "---path=" + path);
        // The code is the same r that ends baseName, so the receiver can match it to the last six
        // digits of the uploaded name.
        String code = r + "";
        String time = com.blankj.utilcode.util.TimeUtils.getNowMills() + "";
        String baseName = time + r;
        String ext = path.lastIndexOf(".") > path.lastIndexOf("/") ? path.substring(path.lastIndexOf(".")) : "";
        // For example /sdcard/x.jpg gives extension ".jpg", and a name with no dot after its last
        // slash gives no extension.
        String objectKey = "article/" + date + "/" + baseName + ext;
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                updateProgress(request, currentSize, totalSize);
            }

            public void updateProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Long arithmetic first, then the cast, e.g. 1024 of 4096 bytes gives 25.
                int progress = (int) (100 * currentSize / totalSize);
                progressDialog.setProgress(progress);
                if (progress == 100) {
                    progressDialog.cancel();
                }
            }
        });
        // The upload runs asynchronously; results come only through this callback.
        App.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                handleSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                handleFailure(request, clientExcepion, serviceException);
            }

            public void handleSuccess(final PutObjectRequest request, PutObjectResult result) {
                // The array here has three entries: index 0 the random code, index 1 the local
                // path, index 2 the public URL, one more than uploadImage sends.
                String[] data = new String[]{code, path, App.oss.presignPublicObjectURL(bucket, objectKey)};
                Bundle bundle = new Bundle();
                bundle.putStringArray("data", data);
                Message message = new Message();
                message.what = messageWhatCode;
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }

            // As in uploadImage, failure closes the dialog on the UI thread and logs, but sends no
            // Message to the Handler.
            public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                    }
                });
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


}
