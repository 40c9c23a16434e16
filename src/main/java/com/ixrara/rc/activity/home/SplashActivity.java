/*
 * Chooses the first screen after a 1.5 second splash. The "isFirstUse" flag in the "cmr_rc"
 * preferences defaults to true, so a first launch goes to GuideActivity. Later launches first set
 * up the X5 web core and the OSS client, then go to MainActivity. The flag is written false during
 * this same onCreate.
 */
package com.ixrara.rc.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.common.util.OssClientFactory;
import com.tencent.smtt.sdk.QbSdk;

public class SplashActivity extends AppCompatActivity {

    private Intent nextIntent;
    private boolean isFirstUse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SharedPreferences sp = getSharedPreferences("cmr_rc", MODE_PRIVATE);

        // A missing key counts as first use.
        isFirstUse = sp.getBoolean("isFirstUse", true);
        Log.d("SplashActivity", "---------------isFirstUse=" + isFirstUse);

        nextIntent = new Intent();
        if (!isFirstUse) {
            // 腾讯浏览器x5内核
            try {
                // The setup runs only on later launches. Any exception is printed and swallowed,
                // so navigation is still scheduled.
                QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {

                    }

                    @Override
                    public void onViewInitFinished(boolean b) {
                        Log.d("app",
                                "----------------------onViewInitFinished is--------------------- " + b);
                    }
                });

                // oss 初始化
                App.oss = OssClientFactory.createOssClient(App.getContext());

            } catch (Exception e) {
                e.printStackTrace();
            }

            nextIntent.setClass(this, MainActivity.class);

        } else {
            nextIntent.setClass(this, GuideActivity.class);
        }

        // Posted to the main thread and run 1500 ms later. finish removes the splash, so back from
        // the next screen does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(nextIntent);
                finish();
            }
        }, 1500);

        // commit writes the flag synchronously, before the delayed runnable fires, so any later
        // launch skips the guide.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirstUse", false);
        editor.commit();
    }
}
