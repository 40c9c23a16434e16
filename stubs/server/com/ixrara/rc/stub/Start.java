// The start run: the stand-in server on this machine, then the app launched in its host (Robolectric) as
// Android would, following each activity it starts and writing a screenshot of each screen reached.
package com.ixrara.rc.stub;

import android.app.Activity;
import android.content.Intent;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.SplashActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private int shot;

    @Test
    public void launch() throws Exception {
        System.out.println("stand-in server: " + Host.server().baseUrl());
        System.out.println("first launch");
        Activity guide = follow(open());
        // the user pages to the guide's last page and taps it
        BGABanner banner = guide.findViewById(R.id.banner_guide_content);
        ((android.support.v4.view.ViewPager) banner.getChildAt(0)).setCurrentItem(banner.getItemCount() - 1);
        banner.getCurrentItemView().performClick();
        follow(guide);
        System.out.println("later launch");
        follow(open());
    }

    private Activity open() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixrara.rc", SplashActivity.class.getName());
        Activity activity = Host.launch(SplashActivity.class, launcher);
        show(activity);
        return activity;
    }

    /** Follows the activities started from this one until one starts nothing; returns the last. */
    private Activity follow(Activity activity) throws Exception {
        while (true) {
            Host.idle(2000);
            Activity next = Host.next(activity);
            if (next == null) return activity;
            activity = next;
            show(activity);
        }
    }

    private void show(Activity activity) throws Exception {
        // pictures come from the network on Glide's threads: give them real time
        for (int i = 0; i < 30; i++) {
            Host.idle(50);
            Thread.sleep(50);
        }
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        System.out.println(name + ": " + Host.screenshot(activity, name));
    }
}
