package com.ixrara.rc.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixrara.rc.activity.App;
import com.tencent.smtt.sdk.QbSdk;

import java.util.List;

public class PermissionHelper {
    public static boolean checkAndRequestPermissions(Activity activity){
        if (com.b.a.g.a(activity, com.b.a.c.a.d)) {
            return true;
        }
        com.b.a.g.a(activity).a(com.b.a.c.a.d).a(com.b.a.c.a.c).a(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE).a(new com.b.a.b(){
            @Override
            public void a(List<String> permissions, boolean isAll) {
                if(isAll) {
                    try {
                        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                            @Override
                            public void onViewInitFinished(boolean arg0) {
                                Log.d("PermissionsHelper", "----------------------onViewInitFinished is--------------------- " + arg0);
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
            public void b(List<String> permissions, boolean never) {
                if (never) {
                    Toast.makeText(activity,"被永久拒绝授权，请手动授予权限",Toast.LENGTH_LONG).show();
                    com.b.a.g.a((Context) activity);
                }
                else {
                    Toast.makeText(activity,"获取权限失败",Toast.LENGTH_LONG).show();
                }
            }
        });
        return false;
    }
}
