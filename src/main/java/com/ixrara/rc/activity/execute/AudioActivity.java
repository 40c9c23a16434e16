/*
 * Full-screen player screen for a file URL passed in the "fileUrl" intent extra. onCreate inflates
 * the layout, and initViews sets up the top bar and reads the extra. A missing or empty URL shows
 * a toast and finishes before the player is touched. Otherwise the URL is stored in the fileUrl
 * field before setupVideoPlayer runs, because getGSYVideoOptionBuilder reads that field when the
 * base class's initVideoBuilderMode builds the player options.
 */
package com.ixrara.rc.activity.execute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrara.rc.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.apache.commons.lang.StringUtils;

public class AudioActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {

    StandardGSYVideoPlayer videoPlayer;
    private String fileUrl = "";
    private QMUITopBarLayout topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        initViews();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        setupTopBar();

        Intent intent = getIntent();
        // This local shadows the field of the same name; it is copied into the field only after
        // the emptiness check below.
        String fileUrl = intent.getStringExtra("fileUrl");
        // StringUtils.isEmpty treats both null (extra absent) and "" as missing.
        if(StringUtils.isEmpty(fileUrl)){
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            // finish only schedules the activity to close, so the return is needed to stop
            // setupVideoPlayer from running with no URL.
            finish();
            return;
        }

        this.fileUrl = fileUrl;
        setupVideoPlayer();
    }

    private void setupTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topBar.setTitle("查看文件");
    }

    private void setupVideoPlayer() {
        videoPlayer = findViewById(R.id.detail_player);

        //隐藏标题
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // The cast assumes the player layout puts the back button inside a LinearLayout; any other
        // parent type would throw ClassCastException here.
        LinearLayout.LayoutParams backBtnLayoutParams =
                (LinearLayout.LayoutParams)videoPlayer.getBackButton().getLayoutParams();
        backBtnLayoutParams.setMargins(0,25,0,0);

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 设置参数
        initVideoBuilderMode();

        //进入全屏
        videoPlayer.startWindowFullscreen(this, hideActionBarWhenFull(), hideStatusBarWhenFull());

        //准备完成后自动播放
        videoPlayer.setStartAfterPrepared(true);

    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        // Every option reads fileUrl at call time, so this must only be reached after initViews
        // has stored the URL.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(fileUrl)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setAutoFullWithSize(true)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {

    }

    /**
     * 是否启动旋转横屏，true表示启动
     *
     * @return true
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

}
