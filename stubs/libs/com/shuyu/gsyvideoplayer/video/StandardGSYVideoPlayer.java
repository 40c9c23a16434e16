// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (only the members the app and the detail
// activity call). A player is a renderer: this one hands playback to the platform's VideoView and
// adds a thumb, a top bar with back button and title, a play/pause button and a full-screen button.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final TextView startButton;
    private final TextView fullscreenButton;
    private String url;
    private boolean started;
    private boolean startAfterPrepared = true;
    private boolean resumeOnVisible;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private Activity fullscreenActivity;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = button(context, "播放");
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        fullscreenButton = button(context, "全屏");
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                startButton.setText("播放");
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        button.setPadding(24, 12, 24, 12);
        return button;
    }

    /**
     * cacheWithPlay is ignored here, unlike GSYVideoPlayer, which can cache the stream while it
     * plays when it is true.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        started = false;
        titleTextView.setText(title);
        thumbContainer.setVisibility(VISIBLE);
        startButton.setText("播放");
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /** The first tap opens the url (and plays it once prepared); later taps pause and resume. */
    private void clickStart() {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (!started) {
            started = true;
            thumbContainer.setVisibility(GONE);
            videoView.setVideoURI(Uri.parse(url));
            if (startAfterPrepared) {
                videoView.start();
                startButton.setText("暂停");
            }
        } else if (videoView.isPlaying()) {
            videoView.pause();
            startButton.setText("播放");
        } else {
            videoView.start();
            startButton.setText("暂停");
        }
    }

    /** Moves this player over the whole window; backFromWindowFull puts it back. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Returns this same instance, unlike GSYVideoPlayer, which builds and returns a separate
        // full-screen player.
        if (fullscreenActivity != null) {
            return this;
        }
        Activity activity = (Activity) context;
        int position = videoView.getCurrentPosition();
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.seekTo(position);
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar && bar != null) {
            bar.hide();
        }
        fullscreenActivity = activity;
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreenActivity != null;
    }

    public void backFromWindowFull() {
        if (fullscreenActivity == null) {
            return;
        }
        int position = videoView.getCurrentPosition();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        videoView.seekTo(position);
        fullscreenActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (fullscreenActivity instanceof AppCompatActivity && ((AppCompatActivity) fullscreenActivity).getSupportActionBar() != null) {
            ((AppCompatActivity) fullscreenActivity).getSupportActionBar().show();
        }
        fullscreenActivity = null;
    }

    public void onVideoPause() {
        resumeOnVisible = videoView.isPlaying();
        if (resumeOnVisible) {
            videoView.pause();
            startButton.setText("播放");
        }
    }

    public void onVideoResume() {
        if (resumeOnVisible) {
            resumeOnVisible = false;
            videoView.start();
            startButton.setText("暂停");
        }
    }

    public void release() {
        videoView.stopPlayback();
        started = false;
    }
}
