/*
 * Ensures the runtime permissions the app needs and, once all are granted, runs the start-up work
 * that depends on them. checkAndRequestPermissions returns true at once if the storage group is
 * already held; otherwise it requests storage, location, camera and phone-state together and
 * returns false, with the outcome arriving later in the callback. Only a full grant initialises
 * the X5 web environment and stores a new OSS client in App.oss.
 */
package com.ixrara.rc.common.util;

import android.Manifest;
import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ixrara.rc.activity.App;
import com.tencent.smtt.sdk.QbSdk;

import java.util.List;

public class PermissionHelper {
    public static boolean checkAndRequestPermissions(Activity activity){
        // On this early-return path none of the setup in the callback below runs.
        if (XXPermissions.isHasPermission(activity, Permission.Group.STORAGE)) {
            return true;
        }
        XXPermissions.with(activity).permission(Permission.Group.STORAGE).permission(Permission.Group.LOCATION).permission(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE).request(new OnPermission(){
            @Override
            public void hasPermission(List<String> permissions, boolean isAll) {
                // A partial grant does nothing here, and an exception during setup is only
                // printed.
                if(isAll) {
                    try {
                        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                            @Override
                            public void onViewInitFinished(boolean isX5Core) {
                                Log.d("PermissionsHelper", "----------------------onViewInitFinished is--------------------- " + isX5Core);
                            }

                            @Override
                            public void onCoreInitFinished() {
                            }
                        };
                        //x5内核初始化接口
                        QbSdk.initX5Environment(App.getContext(), cb);

                        App.oss = OssClientFactory.createOssClient(App.getContext());
                        Log.d("PermissionsHelper", "----------------App.oss==" + App.oss);
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void noPermission(List<String> permissions, boolean never) {
                // never means the user chose not to be asked again, so after the toast the app's
                // permission settings screen is opened.
                if (never) {
                    Toast.makeText(activity,"被永久拒绝授权，请手动授予权限",Toast.LENGTH_LONG).show();
                    XXPermissions.gotoPermissionSettings(activity);
                }
                else {
                    Toast.makeText(activity,"获取权限失败",Toast.LENGTH_LONG).show();
                }
            }
        });
        return false;
    }
}
