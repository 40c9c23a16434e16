/*
 * Shows a four-page image guide and, in parallel, asks for storage, location, camera and
 * phone-state permissions. When the permission callback reports a grant, it starts the X5 web
 * engine setup and builds the shared OSS client into App.oss. A denial only shows a toast and, if
 * the denial is permanent, opens the app's permission settings. Tapping the last guide page opens
 * MainActivity and closes the guide.
 */
package com.ixrara.rc.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.common.util.OssClientFactory;
import com.tencent.smtt.sdk.QbSdk;

import java.util.List;

public class GuideActivity extends FragmentActivity {


    /**
     * Bound in onCreate before the banner is filled; the click delegate reads its item count to
     * detect the last page.
     */
    BGABanner bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        
        bannerView = findViewById(R.id.banner_guide_content);
        // The banner setup below this call does not depend on the permission outcome, so the guide
        // pages are shown whatever the user answers.
        XXPermissions.with(this).permission(Permission.Group.STORAGE)
                .permission(Permission.Group.LOCATION)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> list, boolean b) {
                        if (b) {//同意授权
                            Log.d("GuideActivity-", "获取权限成功");
                        } else {
                            Log.d("GuideActivity-", "获取权限成功，部分权限未正常授予");
                        }
                        // Reached after both a full and a partial grant; any exception thrown in
                        // this block is caught and printed, and the guide keeps running.
                        try {
                            QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                                @Override
                                public void onCoreInitFinished() {                                    
                                }

                                @Override
                                public void onViewInitFinished(boolean isX5Core) {
                                    Log.d("GuideActivity", "----------------------onViewInitFinished is--------------------- " + isX5Core);
                                }
                            });
                            // App.oss is set only on this grant path, after the X5 setup call;
                            // when the callback reports a denial, no client is created.
                            App.oss = OssClientFactory.createOssClient(App.getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void noPermission(List<String> list, boolean b) {//请求多个参数允许授权，若被永久拒绝，返回true

                        // When b is true the denial is permanent, so instead of asking again the
                        // user is sent to the settings screen to grant it by hand.
                        if (b) {
                            //被永久拒绝授权，请手动授予权限
                            Toast.makeText(GuideActivity.this, "被永久拒绝授权，请手动授予权限", Toast.LENGTH_LONG).show();
                            //如果打开了不在询问则跳转到设置界面
                            XXPermissions.gotoPermissionSettings(GuideActivity.this);

                        } else {
                            Toast.makeText(GuideActivity.this, "获取权限失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        //设置相关参数
        BGALocalImageSize bannerConfig = new BGALocalImageSize(720, 1280, 320, 640);
        bannerView.setData(bannerConfig, ImageView.ScaleType.CENTER_CROP, R.mipmap.guide_bg_1, R.mipmap.guide_bg_2, R.mipmap.guide_bg_3, R.mipmap.guide_bg_4);

        bannerView.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // Only the last page acts on a tap: with four images the item count is 4, so
                // position 3 passes (3 + 1 == 4) and earlier pages do nothing.
                if (GuideActivity.this.bannerView.getItemCount() == (position + 1)) {

                    //去首页
                    Intent intent = new Intent();
                    intent.setClass(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing here keeps the guide out of the back stack, so Back from
                    // MainActivity does not return to it.
                    GuideActivity.this.finish();

                }

            }
        });

    }

}
