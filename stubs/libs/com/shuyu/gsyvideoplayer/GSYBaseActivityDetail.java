// Stand-in for GSYVideoPlayer's GSYBaseActivityDetail (only the members the app's detail screens
// use): builds the player from the subclass's options, wires its full-screen button, leaves full
// screen on Back and pauses, resumes and releases the player with the activity.
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends AppCompatActivity {

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract void clickForFullScreen();

    /** Whether full screen may follow the device's rotation; the stand-in keeps the orientation. */
    public abstract boolean getDetailOrientationRotateAuto();

    public void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder().build(getGSYVideoPlayer());
    }

    public void initVideo() {
        getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFull();
                clickForFullScreen();
            }
        });
    }

    public void showFull() {
        T player = getGSYVideoPlayer();
        if (player.isIfCurrentIsFullscreen()) {
            player.backFromWindowFull();
        } else {
            player.startWindowFullscreen(this, hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }

    public boolean hideActionBarWhenFull() {
        return true;
    }

    public boolean hideStatusBarWhenFull() {
        return true;
    }

    @Override
    public void onBackPressed() {
        T player = getGSYVideoPlayer();
        if (player != null && player.isIfCurrentIsFullscreen()) {
            player.backFromWindowFull();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().release();
        }
        super.onDestroy();
    }
}
