/*
 * Shows the details of one project: it reads the project id from the launching intent, fetches the
 * project info through HomeService, and fills the header views, the collect icon, a three-tab
 * pager and the video player from the result. The player is set up only after the fetch succeeds,
 * because initVideoBuilderMode is called from the success callback and getGSYVideoOptionBuilder
 * reads the videoUrl and picUrl fields that this callback sets. createPage builds the tab pages on
 * demand and caches them per TabPage in pageViews, so each page's view is built at most once.
 * Tapping the collect icon sends a collect request with App.token. When the request succeeds, the
 * icon is switched and its listener is removed.
 */
package com.ixrara.rc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.adapter.ProjectDeviceAdapter;
import com.ixrara.rc.common.ui.ListViewUtils;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.MoneyFormatter;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.home.HomeService;
import com.ixrara.rc.model.home.ProjectInfo;
import com.ixrara.rc.model.home.ProjectSub;
import com.ixrara.rc.model.home.Video;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The GSY detail base class gets the player and its options through getGSYVideoPlayer and
 * getGSYVideoOptionBuilder. The activity is also the click listener for the collect icon.
 */
public class DemoDetailsActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> implements View.OnClickListener {
    private QMUITabSegment tabSegment;
    private ViewPager viewPager;

    StandardGSYVideoPlayer videoPlayer;
    public com.android.tu.loadingdialog.LoadingDailog loadingDialog;
    /**
     * Lets the anonymous callbacks below pass this activity as a Context or listener without
     * writing DemoDetailsActivity.this.
     */
    private DemoDetailsActivity activity = this;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_details);
        // initViews runs before videoPlayer is assigned. Its request is asynchronous, so the
        // success callback that uses the player runs after this method has finished and assigned
        // it.
        initViews();
        loadingDialog = new com.android.tu.loadingdialog.LoadingDailog.Builder(this)
                .setMessage("正在生成任务...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();

        //初始化视频播放器
        videoPlayer = findViewById(R.id.detail_player);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);

        // The cast assumes the back button sits in a LinearLayout. A different parent layout would
        // throw ClassCastException here.
        LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) videoPlayer.getBackButton().getLayoutParams();
        // These margins are raw pixels, unlike the dp values converted through SizeUtils
        // elsewhere.
        backParams.setMargins(0, 15, 0, 0);

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private TextView videoName;
    private TextView videoType;
    private TextView videoBudget;
    private ImageView collectIcon;
    private QMUIRadiusImageView userPhoto;

    /**
     * getStringExtra returns null when the intent has no "id" extra. In that case projectId
     * becomes null instead of its "" default, and onClick later skips the collect request.
     */
    private void initViews() {
        tabSegment = findViewById(R.id.tabSegment);
        viewPager = findViewById(R.id.contentViewPager);
        videoName = findViewById(R.id.video_name);
        videoType = findViewById(R.id.video_type);
        videoBudget = findViewById(R.id.video_budget);
        collectIcon = findViewById(R.id.dd_sc);
        userPhoto = findViewById(R.id.user_photo);

        Intent intent = getIntent();
        projectId = intent.getStringExtra("id");

        HomeService.getInstance().projectRequest(this).projectInfo(projectId)
                .enqueue(new BaseBack() {
                    @Override
                    protected void onSuccess(Object data) {
                        showProjectInfo((ProjectInfo) data);
                    }

                    @Override
                    protected void onFailed(Object code, String failedMsg) {
                        // Only the base handling runs on failure. The header, pager and player
                        // stay unfilled, because showProjectInfo is never called.
                        super.onFailed(code, failedMsg);
                    }

                    //展示详情内容
                    protected void showProjectInfo(ProjectInfo info) {
                        // A null result leaves the screen empty, with no pager adapter and no
                        // player options. The code assumes getBasis is non-null whenever info is.
                        if (info != null) {
                            Video video = info.getBasis();
                            videoName.setText(video.getProject_name());
                            videoType.setText(video.getTypeInfo());
                            videoBudget.setText(MoneyFormatter.formatTotal(video.getActual_budget()));

                            // 已存在收藏
                            if ("true".equals(info.getCollect())) {
                                collectIcon.setImageResource(R.mipmap.sc_yes);
                            } else { // 未收藏 添加点击监听
                                // The listener is only attached when the project is not yet
                                // collected, so tapping an already collected icon does nothing.
                                collectIcon.setOnClickListener(activity);
                            }

                            ImageLoader.loadImage(activity, userPhoto, video.getLogo());

                            // Both fields must be set before initVideoBuilderMode below, because
                            // getGSYVideoOptionBuilder reads them to build the player options.
                            videoUrl = video.getVideo();
                            picUrl = video.getPic();

                            setupPager(info);
                            initVideoBuilderMode();
                        }
                    }

                });
    }

    private void setupPager(ProjectInfo info) {
        // The pager always has TabPage.SIZE pages. Each page view doubles as the key object
        // returned from instantiateItem, which is why isViewFromObject compares by identity.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return TabPage.SIZE;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TabPage page = TabPage.getPage(position);
                // createPage returns the cached view when one exists. destroyItem only detaches
                // the view from the container, so the same instance can be added again later.
                View pageView = createPage(page, info);
                container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return pageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(adapter);
        // currentPage is Item1, so the pager opens on position 0 without a scroll animation.
        viewPager.setCurrentItem(currentPage.getPosition(), false);
        // Passing false to setupWithViewPager keeps these manually added tabs instead of adapter
        // titles. Their order must match the TabPage positions: description, crew members and
        // equipment.
        tabSegment.addTab(new QMUITabSegment.Tab("影片类型"));
        tabSegment.addTab(new QMUITabSegment.Tab("剧组成员"));
        tabSegment.addTab(new QMUITabSegment.Tab("使用设备"));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(true);
        // The normal and selected colours are the same, so the tab text does not change on
        // selection and only the indicator marks the current tab.
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.colorSelect));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorSelect));
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);

        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Clears any sign-count badge on a tab once the user selects or reselects it.
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    private String projectId = "";

    @Override
    public void onClick(View view) {

        //调用接口 添加收藏
        switch (view.getId()) {
            case R.id.dd_sc:
                // Guards against both the null and the "" id cases, so no request is sent without
                // a project id.
                if (!StringUtils.isEmpty(projectId)) {
                    HomeService.getInstance().projectRequest(activity).collect(App.token, projectId)
                            .enqueue(new retrofit2.Callback<ResEntity>() {

                                @Override
                                public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {
                                    // Three cases count as failure: any non-2xx response, a 2xx
                                    // response other than 200 (for example 204), and a 200
                                    // response with no body.
                                    if (!response.isSuccessful() || response.code() != 200 || response.body() == null) {
                                        Log.i("DemoDetailsActivity", "收藏失败");
                                        Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    ResEntity body = response.body();
                                    // errno is compared as the string "0". On success the listener
                                    // is removed so that a second tap cannot send another collect
                                    // request. Any other errno shows the server's errmsg.
                                    if ("0".equals(body.errno)) {
                                        collectIcon.setImageResource(R.mipmap.sc_yes);
                                        Log.i("DemoDetailsActivity", "收藏成功");
                                        Log.i("DemoDetailsActivity", body.toString());
                                        Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                                        collectIcon.setOnClickListener(null);
                                    } else {
                                        Log.i("DemoDetailsActivity", "收藏失败");
                                        Log.i("DemoDetailsActivity", body.toString());
                                        Toast.makeText(activity, body.errmsg, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResEntity> call, Throwable t) {
                                    // Covers network and conversion errors, where no response is
                                    // available.
                                    Log.i("DemoDetailsActivity", "收藏失败");
                                    Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        // The dismiss is wrapped so that an exception it throws is logged, and super.onDestroy
        // still runs.
        try {
            this.loadingDialog.dismiss();
        } catch (Exception exception) {
            Log.e("DemoDetailsActivity", exception.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }


    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A new thumbnail ImageView is created on each call. It is filled asynchronously by Glide.
        ImageView imageView = new ImageView(this);
        loadThumbnail(imageView, videoUrl);
        // The URL comes from the fetched project, so options built before the fetch completes
        // would have an empty URL.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setVideoTitle("视频播放")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Tells the GSY base class to enable automatic orientation rotation for the detail player.
        return true;
    }

    @Override
    public void clickForFullScreen() {
    }

    // 封面取自项目图片地址，path 未使用
    private void loadThumbnail(ImageView thumbnail, String path) {
        // The application context ties the Glide request to the app lifecycle rather than this
        // activity. frame(3 * 1000 * 1000L) is in microseconds, meaning 3 seconds in, and only
        // applies when the loaded source is a video.
        Glide.with(getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(3 * 1000 * 1000L)
                        .centerCrop()
                        .error(R.mipmap.img_default)
                        .placeholder(R.mipmap.img_default)
                )
                .load(picUrl)
                .into(thumbnail);
    }

    private String videoUrl = "";
    private String picUrl = "";
    /**
     * This cache outlives the pager's destroyItem calls. That is why a page scrolled away and back
     * keeps its built content.
     */
    private Map<TabPage, View> pageViews = new HashMap<>();
    /**
     * This is the initial pager position. Item1 maps to position 0.
     */
    private TabPage currentPage = TabPage.Item1;

    /**
     * The positions 0 to 2 match the order of the three tabs added in setupPager.
     */
    public enum TabPage {
        Item1(0), Item2(1), Item3(2);
        public static final int SIZE = 3;
        private final int position;

        TabPage(int position) {
            this.position = position;
        }

        /**
         * Positions outside 0 to 2 fall back to Item1. For example, getPage(5) returns Item1.
         */
        public static TabPage getPage(int position) {
            switch (position) {
                case 0:
                    return Item1;
                case 1:
                    return Item2;
                case 2:
                    return Item3;
            }
            return Item1;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * The page is built once per TabPage from the given info, then taken from pageViews on later
     * calls. This means a later info object would not change a page that is already cached.
     */
    private View createPage(TabPage page, ProjectInfo info) {
        View content = pageViews.get(page);
        if (content == null) {
            Video video = info.getBasis();
            if (page == TabPage.Item1) {
                // 第一个tab的内容
                content = LayoutInflater.from(this).inflate(R.layout.layout_dd_lx, null);
                TextView ddDesc = content.findViewById(R.id.dd_desc);
                // The three tab characters act as a first-line indent for the description.
                String desc = "\t\t\t" + video.getDesc();
                ddDesc.setText(desc);
            } else if (page == TabPage.Item2) {
                // 第二个tab的内容
                List<ProjectInfo.Menber> menberList = info.getMember();
                // With no member list this page is an empty layout.
                if (menberList != null) {
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(SizeUtils.dp2px(11), SizeUtils.dp2px(7), SizeUtils.dp2px(11), SizeUtils.dp2px(7));
                    linearLayout.setLayoutParams(layoutParams);
                    // Each member group adds one row per user. For example, a group with three
                    // users yields three rows, and only the first of them shows the group's person
                    // type name.
                    for (ProjectInfo.Menber m : menberList) {
                        List<ProjectSub> users = m.getUsers();
                        // A group with a null user list adds no rows.
                        if (users != null) {
                            for (int i = 0; i < users.size(); i++) {
                                ProjectSub use = users.get(i);
                                LinearLayout line = new LinearLayout(this);
                                line.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lineParam.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), 0, SizeUtils.dp2px(7));
                                line.setVerticalGravity(4);
                                line.setGravity(Gravity.CENTER);
                                TextView text1 = new TextView(this);
                                text1.setGravity(Gravity.CENTER);
                                text1.setTextColor(getResources().getColor(R.color.colorSelect));
                                // A zero width with a weight lets the label take two parts and the
                                // text take eight parts of the width left after the fixed 35dp
                                // avatar and its 10dp right margin.
                                LinearLayout.LayoutParams text1Param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                                text1Param.gravity = Gravity.CENTER;
                                text1Param.weight = 2;
                                // Later rows keep an empty label of the same weight, so their
                                // avatars line up under the first row's avatar.
                                if (i < 1) {
                                    text1.setText(m.getPerson_type_name());
                                }
                                text1.setLayoutParams(text1Param);
                                line.addView(text1);
                                QMUIRadiusImageView userImg = new QMUIRadiusImageView(this);
                                userImg.setCircle(true);
                                ImageLoader.loadAvatar(this, userImg, use.getHead_portrait());
                                LinearLayout.LayoutParams imgPa = new LinearLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
                                imgPa.setMargins(0, 0, SizeUtils.dp2px(10), 0);
                                line.addView(userImg, imgPa);
                                TextView text3 = new TextView(this);
                                text3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                text3.setTextColor(getResources().getColor(R.color.colorNoSelect));
                                LinearLayout.LayoutParams text3Param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                                text3Param.gravity = Gravity.CENTER;
                                text3Param.weight = 8;
                                text3.setTextSize(13);
                                // Produces text such as "A | 3级 | X" from the user's name, grade
                                // and city info.
                                text3.setText(use.getName() + " | " + use.getGrade() + "级 | " + use.cityInfo());
                                line.addView(text3, text3Param);

                                linearLayout.addView(line, lineParam);
                            }
                        }
                    }
                    content = linearLayout;
                } else {
                    content = new LinearLayout(this);
                }
            } else if (page == TabPage.Item3) {
                // 第三个tab的内容
                content = LayoutInflater.from(this).inflate(R.layout.layout_dd_sb, null);
                ListView lv = content.findViewById(R.id.dd_sb_lv);
                ProjectDeviceAdapter adap = new ProjectDeviceAdapter(this, info.getDevice());
                // The adapter is set before the height helper is called, so the helper works on
                // the populated list. Setting the divider to null removes the separators between
                // device rows.
                lv.setAdapter(adap);
                lv.setDivider(null);
                ListViewUtils.setListViewHeightBasedOnChildren(lv);
            }
            pageViews.put(page, content);
        }
        return content;
    }
}
