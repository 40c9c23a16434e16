/*
 * Builds two QMUI message dialogs for the storage permission flow. One answers a rationale
 * callback from PermissionUtils. The other, shown after a permanent denial, sends the user to the
 * app's system settings page. Both attach to whatever activity is on top at call time, so they
 * must be shown while an activity is in the foreground.
 */
package com.ixrara.rc.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.ixrara.rc.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

//存储权限的说明与设置弹窗，显示在最上层的activity上
public class PermissionDialogs {

    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new QMUIDialog.MessageDialogBuilder(ActivityUtils.getTopActivity())
                .setTitle("权限申请")
                .setMessage("查看文件需要读写存储的权限，是否允许？")
                .addAction("拒绝", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Each button dismisses the dialog first. Then again(false) tells
                        // PermissionUtils to stop the request, and again(true) tells it to go on
                        // with it.
                        shouldRequest.again(false);
                    }
                })
                .addAction("允许", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        shouldRequest.again(true);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    public static void showDeniedForeverDialog() {
        // The activity is captured once, so the settings intent starts from the activity the
        // dialog was built on, even if another one has come to the top meanwhile.
        final Activity activity = ActivityUtils.getTopActivity();
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("权限申请")
                .setMessage("读写存储的权限已被拒绝，请在设置中开启")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("去设置", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The package: URI names this app, so the settings screen opens on its own
                        // details page, where the permission can be switched on.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName())));
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
}
