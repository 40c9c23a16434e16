/*
 * Shows one person's profile page, with its data taken either from the session cache or from the
 * server. initViews reads the intent: a non-empty "mine" extra fills personInfo and homeInfo from
 * UserSession and uses App.positionId as the project cid; otherwise loadUserInfo fetches both for
 * the "user_id" extra and passes on the server's project cid. bindPosition then fills the header
 * and, by that cid, picks which sections to load. Each loader enqueues its own request, and its
 * callback builds views in code into a layout or grid. The share button snapshots rootLayout to a
 * PNG whose path sits in sharePath until shareImage sends it through a chooser.
 */
package com.ixrara.rc.activity.mine;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.blankj.utilcode.util.SizeUtils;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.DemoDetailsActivity;
import com.ixrara.rc.common.util.DateUtils;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.UserSession;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.home.Video;
import com.ixrara.rc.model.mine.CustomerData;
import com.ixrara.rc.model.mine.PersonPic;
import com.ixrara.rc.model.mine.Venue;
import com.ixrara.rc.model.mine.VenueList;
import com.ixrara.rc.model.mine.WorksList;
import com.ixrara.rc.model.user.User;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.apache.commons.lang.StringUtils;

/**
 * Serves as the click listener for the back, share and "more works" views wired up in initViews.
 */
public class PersonActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PersonActivity";
    /**
     * Kept so that the anonymous request callbacks and click listeners below can reach the
     * activity as a Context.
     */
    private PersonActivity context = this;
    private ImageView backButton, shareButton;
    private GridLayout labelGrid;
    TextView performerInfoText;
    LinearLayout performerInfoLayout1;
    LinearLayout performerInfoLayout2;
    LinearLayout worksLayout;
    TextView relatedTitle;
    TextView worksTitle;//作品集标题
    TextView labelInfoText;
    LinearLayout lifePhotosLayout;
    private GridLayout infoGrid;
    private GridLayout photosGrid;
    LinearLayout headBackground;
    QMUIRadiusImageView personAvatar;
    TextView userName;
    TextView userPost;
    TextView onLineDays;
    TextView addressDesc;
    ImageView userGender;
    ImageView worksMore;
    /**
     * Both are filled before bindPosition runs, either from the cache or from the getUser
     * response, and either may stay null; bindPosition checks each one separately.
     */
    private PersonInfo personInfo;
    private User homeInfo;
    /**
     * Set from the intent, then replaced by the cached uid on the "mine" path; every list request
     * and the share file name use this value.
     */
    String userId;//用户ID
    /**
     * Written by showShareDialog and read by shareImage, so a share needs the dialog to have been
     * built first; a null value means nothing is sent.
     */
    String sharePath;
    LinearLayout rootLayout;
    /**
     * Created in onCreate and dismissed in onDestroy.
     */
    public LoadingDailog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);

        // initViews runs after setContentView because every findViewById needs the inflated
        // layout, and it may already start network requests.
        initViews();
        loadingDialog = new LoadingDailog.Builder(context).setMessage("正在生成任务...").setCancelable(true).setCancelOutside(true).create();
    }

    private void initViews() {
        backButton = findViewById(R.id.rk_back);
        shareButton = findViewById(R.id.share);
        labelGrid = findViewById(R.id.glLabel);
        infoGrid = findViewById(R.id.glInfo);
        labelInfoText = findViewById(R.id.label_info);
        performerInfoText = findViewById(R.id.performer_info_tv);
        performerInfoLayout1 = findViewById(R.id.performer_info_ll1);
        performerInfoLayout2 = findViewById(R.id.performer_info_ll2);
        worksLayout = findViewById(R.id.ll_works);
        relatedTitle = findViewById(R.id.tv_related);
        worksTitle = findViewById(R.id.tv_works);
        lifePhotosLayout = findViewById(R.id.ll_lifephotos);
        photosGrid = findViewById(R.id.glPhotos);
        headBackground = findViewById(R.id.person_head_bg);
        personAvatar = findViewById(R.id.person);
        userName = findViewById(R.id.user_name);
        userPost = findViewById(R.id.user_post);
        onLineDays = findViewById(R.id.on_line_days);
        addressDesc = findViewById(R.id.addr_desc);
        userGender = findViewById(R.id.user_gender);
        worksMore = findViewById(R.id.works_more);
        rootLayout = findViewById(R.id.ll_root);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        worksMore.setOnClickListener(this);

        Intent intent = getIntent();
        String mine = intent.getStringExtra("mine");
        userId = intent.getStringExtra("user_id");//用户ID
        // Any non-empty value of "mine" selects the cached path; the value itself is not read any
        // further.
        if (StringUtils.isNotEmpty(mine)){//使用本地缓存的信息
            personInfo = UserSession.getInstance().getCachedPersonInfo();
            homeInfo = UserSession.getInstance().getCachedUser();
            // On this path the intent's user_id is replaced, and it becomes empty when no cached
            // person exists, so the later requests and the share file name use the cached uid.
            userId = personInfo != null ? personInfo.getUid() : "";
            // Here the project cid comes from App.positionId rather than from personInfo, unlike
            // the server path, which uses getProject_cid() from the response.
            bindPosition(App.positionId);
        }else{//从服务端获取
            // Rendering waits for the response; nothing is bound until handleCustomerData calls
            // bindPosition.
            loadUserInfo(userId);
        }

    }

    /**
     * 用户角色渲染
     */
    private void bindPosition(String projectCid) {
        // Header fields are set only when a person is present; otherwise those views keep what the
        // layout gave them.
        if (personInfo != null){
            Log.d(TAG, "个人信息页："+personInfo.toString());
            ImageLoader.loadAvatar(context, personAvatar, personInfo.getPic());
            userName.setText(personInfo.getNick_name());
            userPost.setText(personInfo.getPerson_category_name());
            String city = StringUtils.isEmpty(personInfo.getCity()) ? "" : personInfo.getCity();
            String area = StringUtils.isEmpty(personInfo.getArea()) ? "" : personInfo.getArea();
            // Empty parts become "" but the dash stays, so city "A" with no area shows "A-", and
            // with neither the text is just "-".
            String address = city + "-" + area;
            addressDesc.setText(address);
            //输出性别
            if("0".equals(personInfo.getSex())){
                // Only the exact string "0" selects this icon; any other value, null included,
                // takes the other branch.
                userGender.setImageResource(R.mipmap.women);
            }else {
                userGender.setImageResource(R.mipmap.men);
            }
        }

        if (homeInfo != null){
            //输出入行天数
            String days = StringUtils.isEmpty(homeInfo.getOn_line_days()) ? "0" : homeInfo.getOn_line_days();
            // An empty or null day count shows as 0, for example "已成为传媒人0天".
            onLineDays.setText("已成为传媒人" + days + "天");
        }

       // The cid is compared as a string, so a null cid matches neither "37" nor "47" and takes
       // the last branch.
       if ("37".equals(projectCid)){//演员
            headBackground.setBackground(getResources().getDrawable(R.mipmap.person_bg3));
            worksTitle.setText("平台作品");
            relatedTitle.setText("剧照");
            labelInfoText.setVisibility(View.VISIBLE);
            lifePhotosLayout.setVisibility(View.VISIBLE);
            performerInfoText.setVisibility(View.VISIBLE);
            performerInfoLayout1.setVisibility(View.VISIBLE);
            performerInfoLayout2.setVisibility(View.VISIBLE);
            // These four loaders each enqueue a separate request, so their sections fill in
            // whatever order the responses arrive, and one failing leaves the others untouched.
            initLabelData();
            loadWorks();
            initInfoData();
            loadLifePhotos();
        }else if ("47".equals(projectCid)){//场地
            headBackground.setBackground(getResources().getDrawable(R.mipmap.person_bg2));
            worksTitle.setText("场地展示");
            relatedTitle.setText("场地工作照");
            //场地列表接口
            loadVenues();
            //工作照
            loadPhotosGrid();
        }else {
            // Same as the "37" branch, but without the header background, the life photos and the
            // performer sections.
            worksTitle.setText("作品展示");
            relatedTitle.setText("相关资料");
            labelInfoText.setVisibility(View.VISIBLE);
            initLabelData();//标签
            loadWorks();
            initInfoData();

        }
    }

    /**
     * 获取用户基本信息
     */
    private void loadUserInfo(String pidStr) {
        // Runs the getUser call with the global token; success goes through handleCustomerData,
        // which is the only route to bindPosition on this path.
        UserService.getInstance().userRequest(context)
                .getUser(App.token, pidStr)
                .enqueue(new BaseBack<CustomerData>() {
                    @Override
                    protected void onSuccess(CustomerData info) {
                        handleCustomerData(info);
                    }

                    protected void handleCustomerData(CustomerData customer) {
                        // A null payload or one without person info on success is treated as a
                        // failure and only shows a toast.
                        if (customer != null && customer.getPersonInfo() != null){
                            personInfo = customer.getPersonInfo();
                            homeInfo = customer.getHome_info();
                            // Unlike the cached path, the cid that drives the sections here comes
                            // from the response's person info.
                            bindPosition(personInfo.getProject_cid());
                        }else {
                            Toast.makeText(context, "获取用户基本信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailed(Object code, String content) {
                        Log.i(TAG, "获取用户基本信息失败");
                        Log.i(TAG, content == null ? "" : content);
                        // The server message is shown as it arrives; only the log line before it
                        // replaces a null message with "".
                        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 场地列表
     */
    private void loadVenues() {
        // Venue list request for this userId; the two numeric strings are passed through
        // unchanged.
        UserService.getInstance().userRequest(context)
                .getVenueList(App.token, "1", "2", userId)
                .enqueue(new BaseBack<VenueList>() {
                    @Override
                    protected void onSuccess(VenueList info) {
                        renderVenues(info);
                    }

                    protected void renderVenues(VenueList venueList) {
                        // A null response, a null list or an empty list adds no views, leaving
                        // worksLayout as it was.
                        if (venueList != null && venueList.getItem() != null && venueList.getItem().size() > 0){
                            LinearLayout.LayoutParams wlp = null;
                            LinearLayout.LayoutParams wlp2 = null;
                            LinearLayout.LayoutParams itemParams = null;
                            //场地列表
                            for (Venue model : venueList.getItem()) {
                                //全布局
                                LinearLayout layout = new LinearLayout(context);
                                // Each venue becomes one card appended to worksLayout: a vertical
                                // outer layout holds a horizontal row, made of a text column and
                                // an image, and under that row a two-line remark.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layout.setPadding(0, 0, 0, SizeUtils.dp2px(5));
                                layout.setOrientation(LinearLayout.VERTICAL);
                                layout.setBackground(getResources().getDrawable(R.drawable.shape_linearlayout3));
                                layout.setLayoutParams(params);
                                worksLayout.addView(layout);

                                LinearLayout layout2 = new LinearLayout(context);
                                layout2.setOrientation(LinearLayout.HORIZONTAL);
                                layout2.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), 0);
                                wlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                layout2.setLayoutParams(wlp);
                                layout.addView(layout2);

                                LinearLayout layout3 = new LinearLayout(context);
                                layout3.setOrientation(LinearLayout.VERTICAL);
                                layout3.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), 0);
                                // Width 0 with weight 1, matched by the image's own weight of 1,
                                // splits the row equally between the text column and the picture.
                                wlp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                                wlp2.weight = 1;
                                layout3.setLayoutParams(wlp2);
                                layout2.addView(layout3);

                                ImageView imageView = new ImageView(context);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoader.loadImage(context, imageView, "");
                                itemParams = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(100));
                                itemParams.setMargins(0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0);
                                itemParams.weight = 1;
                                imageView.setLayoutParams(itemParams);
                                layout2.addView(imageView);

                                TextView nameText = new TextView(context);
                                // This single itemParams instance is then given to the price,
                                // area, size, address and remark views too, so editing it changes
                                // the margins of all of them at once.
                                itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                itemParams.setMargins(0, 0, 0, SizeUtils.dp2px(5));
                                nameText.setLayoutParams(itemParams);
                                nameText.setText(model.getName());
                                layout3.addView(nameText);

                                TextView priceText = new TextView(context);
                                priceText.setLayoutParams(itemParams);
                                priceText.setTextSize(12);
                                priceText.setText( "价格：" + model.getPrice() + "元/天");
                                layout3.addView(priceText);

                                TextView areaText = new TextView(context);
                                areaText.setLayoutParams(itemParams);
                                areaText.setTextSize(12);
                                areaText.setText("面积：" + model.getAcreage() + "平");
                                layout3.addView(areaText);

                                TextView sizeText = new TextView(context);
                                sizeText.setLayoutParams(itemParams);
                                sizeText.setTextSize(12);
                                // With length 10, width 5 and height 3, the line reads
                                // "长宽高：10m*5m*3m".
                                sizeText.setText("长宽高：" + model.getLength() + "m*" + model.getWidth() + "m*" + model.getHeight() + "m");
                                layout3.addView(sizeText);

                                // Label and value sit side by side in this row, which is then
                                // added to the text column under the size line.
                                LinearLayout layout4 = new LinearLayout(context);
                                LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layout4.setOrientation(LinearLayout.HORIZONTAL);
                                layout4.setLayoutParams(addressParams);

                                TextView addressText = new TextView(context);
                                addressText.setLayoutParams(itemParams);
                                addressText.setTextSize(12);
                                addressText.setText("地址：");
                                layout4.addView(addressText);

                                TextView addressTextvalue = new TextView(context);
                                addressTextvalue.setLayoutParams(itemParams);
                                addressTextvalue.setTextSize(12);
                                // The value is fixed at two lines tall, so longer addresses are
                                // cut off and short ones still take up the space.
                                addressTextvalue.setLines(2);
                                addressTextvalue.setText(model.getAddress());
                                layout4.addView(addressTextvalue);

                                layout3.addView(layout4);

                                TextView remarkText = new TextView(context);
                                remarkText.setPadding( SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                                remarkText.setLayoutParams(itemParams);
                                remarkText.setTextSize(12);
                                remarkText.setLines(2);
                                // A null description leaves only the "相关信息：" prefix on screen.
                                remarkText.setText("相关信息：" + ((model.getDesc()) == null ? "" : model.getDesc()));
                                layout.addView(remarkText);
                            }
                        }
                    }
                });
    }
    /**
     * 获取作品列表
     */
    private void loadWorks() {
        // Parameters go as a map so that the token can be left out entirely rather than sent
        // empty.
        Map<String, String> dataMap = new HashMap<>();
        // The token is added only while the session has not expired; otherwise the request goes
        // without it.
        if(!UserSession.getInstance().isLoginExpired()){//登录状态
            dataMap.put("token", App.token);
        }
        dataMap.put("page", "1");
        dataMap.put("page_size", "2");
        dataMap.put("user_id", userId);
        Log.d(TAG, "----dataMap="+dataMap.toString());
        UserService.getInstance().userRequest(context)
                .worksList(dataMap)
                .enqueue(new BaseBack<WorksList>() {
                    @Override
                    protected void onSuccess(WorksList info) {
                        renderWorks(info);
                    }

                    protected void renderWorks(WorksList worksList) {
                        // Nothing is drawn for a null or empty list.
                        if (worksList != null && worksList.getItem() != null && worksList.getItem().size() > 0){
                            LinearLayout.LayoutParams wlp2 = null;
                            LinearLayout.LayoutParams itemParams = null;
                            for (Video model: worksList.getItem()) {
                                //第一层线性布局
                                final String videoId = model.getId();
                                LinearLayout layout = new LinearLayout(context);
                                LinearLayout.LayoutParams llpHorizontal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                llpHorizontal.setMargins(0, SizeUtils.dp2px(10), 0, 0);
                                layout.setOrientation(LinearLayout.HORIZONTAL);
                                layout.setBackground(getResources().getDrawable(R.drawable.shape_linearlayout3));
                                layout.setLayoutParams(llpHorizontal);
                                worksLayout.addView(layout);

                                //第二层布局（图片）
                                //item
                                QMUIRadiusImageView imageDemo = new QMUIRadiusImageView(context);
                                imageDemo.setCornerRadius(SizeUtils.dp2px(10));
                                List<String> picItem = model.getPic_item();
                                // A card shows only the first picture of pic_item; with none, the
                                // 160x90 dp image stays empty.
                                if(picItem != null && picItem.size()>0) ImageLoader.loadImage(context, imageDemo, picItem.get(0));
                                itemParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(160), SizeUtils.dp2px(90));
                                imageDemo.setLayoutParams(itemParams);
                                layout.addView(imageDemo);

                                //第二层布局（根布局）
                                LinearLayout rootLayout = new LinearLayout(context);
                                // This vertical column to the right of the thumbnail stacks the
                                // name row, the category line and the rating bar.
                                rootLayout.setOrientation(LinearLayout.VERTICAL);
                                rootLayout.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(8), SizeUtils.dp2px(8), 0);
                                wlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                wlp2.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
                                rootLayout.setLayoutParams(wlp2);
                                layout.addView(rootLayout);

                                //第三层指定名字
                                LinearLayout nameLayout = new LinearLayout(context);
                                nameLayout.setOrientation(LinearLayout.HORIZONTAL);
                                wlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                nameLayout.setLayoutParams(wlp2);
                                rootLayout.addView(nameLayout);
                                //item
                                TextView videoName = new TextView(context);
                                // Width 0 with weight 1 lets the title take whatever width the 20
                                // dp collect icon leaves, and setMaxLines(1) keeps it to a single
                                // line.
                                itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                                itemParams.weight = 1;
                                videoName.setMaxLines(1);
                                videoName.setMaxEms(9);
                                videoName.setLayoutParams(itemParams);
                                videoName.setText(model.getProject_name());
                                nameLayout.addView(videoName);

                                //item
                                ImageView scView = new ImageView(context);
                                itemParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                                scView.setLayoutParams(itemParams);
                                // Only "0" shows the not-collected icon; any other value, null
                                // included, shows the collected one.
                                if("0".equals(model.getIs_collect())) scView.setImageResource(R.mipmap.sc);
                                else scView.setImageResource(R.mipmap.sc_yes);
                                nameLayout.addView(scView);

                                //第四层指定项目类别
                                TextView projectType = new TextView(context);
                                wlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                wlp2.setMargins(0, SizeUtils.dp2px(5), 0, SizeUtils.dp2px(8));
                                projectType.setTextSize(10);
                                projectType.setTextColor(getResources().getColor(R.color.colorNoSelect));
                                String ptName = StringUtils.isEmpty(model.getProject_cid_name()) ? "" : model.getProject_cid_name();
                                String pcName = StringUtils.isEmpty(model.getProfession_name()) ? "" : model.getProfession_name();
                                String showTime = DateUtils.formatDate(model.getC_time());
                                // Empty names become "", so a work with no category name and
                                // profession "P" shows "|P|" followed by the formatted time.
                                projectType.setText(ptName + "|" + pcName + "|"  + showTime);
                                projectType.setLayoutParams(wlp2);
                                rootLayout.addView(projectType);

                                //第五层布局展示星级
                                LinearLayout rateLayout = new LinearLayout(context);
                                // The bar is inflated from its own layout and made read-only by
                                // setIsIndicator, so it only displays a rating and takes no
                                // touches.
                                wlp2 = new LinearLayout.LayoutParams(SizeUtils.dp2px(105), LinearLayout.LayoutParams.WRAP_CONTENT);
                                rateLayout.setLayoutParams(wlp2);
                                View rateView = getLayoutInflater().inflate(R.layout.rating_bar, null);
                                MaterialRatingBar rateBar = rateView.findViewById(R.id.ratingbar);
                                rateBar.setIsIndicator(true);
                                rateLayout.addView(rateBar);
                                rootLayout.addView(rateLayout);

                                //跳转详情
                                layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the video id is passed to DemoDetailsActivity,
                                        // under the "id" extra.
                                        Intent intent = new Intent();
                                        intent.setClass(context, DemoDetailsActivity.class);
                                        intent.putExtra("id", videoId);
                                        context.startActivity(intent);
                                    }
                                });

                            }
                        }
                    }
                });

    }

    /**
     * Renders the comma-separated feature_name as labels, three per row. Without personInfo (no
     * cached person) there are no labels.
     */
    public void initLabelData(){
        // A null personInfo or an empty feature_name leaves labelList empty, which gives zero rows
        // and no labels.
        String labels = null;
        List<String> labelList = new ArrayList<String>();
        if(personInfo != null && !StringUtils.isEmpty(personInfo.getFeature_name())){
            labels = personInfo.getFeature_name();
            // Arrays.asList returns a fixed-size list. split drops trailing empty strings but
            // keeps empty ones between commas, so "a,,b" gives three labels, the middle one blank.
            labelList = Arrays.asList(labels.split(","));
        }
        //标签
        int count = labelList.size();
        int max = 3;
        // Rows round up: 5 labels give 5/3 = 1, plus 1 for the remainder, so 2 rows of 3 columns.
        int rowSize = count / max;
        if(count % max != 0) rowSize++;
        labelGrid.setRowCount(rowSize);
        labelGrid.setColumnCount(max);
        // index starts at 1 and is raised by the check itself, so after the check it is two ahead
        // of the list position. With 5 labels, the sixth check sees 6 > 5 and stops.
        int index = 1;
        for(int rows = 0; rows < rowSize; rows++){
            for(int i = 0; i < max; i++){
                if(index++ > count) break;
                TextView labelTv = new TextView(context);
                labelTv.setBackgroundResource(R.drawable.shape_button8);
                labelTv.setTextColor(getResources().getColorStateList(R.color.colorSelect));
                labelTv.setGravity(Gravity.CENTER);
                labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                // For the first cell, index was 1 before the check and 2 after it, so index - 2
                // picks element 0.
                labelTv.setText(labelList.get(index - 2));
                GridLayout.Spec rowSpec = GridLayout.spec(rows, 1.0f);
                GridLayout.Spec columnSpec = GridLayout.spec(i, 1.0f);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                // Every label is pinned to the left of its cell at a fixed 80x25 dp.
                params.setGravity(Gravity.LEFT);
                params.bottomMargin = SizeUtils.dp2px(11.5f);
                params.height = SizeUtils.dp2px(25.0f);
                params.width = SizeUtils.dp2px(80.0f);
                labelGrid.addView(labelTv, params);
            }
        }
    }

    public void initInfoData(){
        // Same getPersonPic call as in loadLifePhotos and loadPhotosGrid, except that the first
        // argument is "1" here.
        UserService.getInstance().userRequest(context)
                .getPersonPic(App.token, "1", "1", "6", userId)
                .enqueue(new BaseBack<PersonPic>() {
                    @Override
                    protected void onSuccess(PersonPic info) {
                        renderWorkPics(info);
                    }

                    protected void renderWorkPics(PersonPic personPic) {
                        if (personPic != null && personPic.getItem() != null && personPic.getItem().size() > 0){
                            List<PersonPic.PicItem> items = personPic.getItem();
                            List<String> imgList = new ArrayList<String>();
                            for (PersonPic.PicItem model: items) {
                                imgList.add(model.getFile_name());
                            }

                            // Rows round up as in initLabelData: 4 pictures give 2 rows, three in
                            // the first and one in the second.
                            int count = imgList.size();
                            int max = 3;
                            int rowSize = count / max;
                            if(count % max != 0) rowSize++;
                            infoGrid.setRowCount(rowSize);
                            infoGrid.setColumnCount(max);
                            int index = 0;
                            for(int rows = 0; rows < rowSize; rows++){
                                for(int i = 0; i < max; i++){
                                    // The break leaves only the inner loop; each later row then
                                    // breaks at once, so no empty views are added.
                                    if(index >= count) break;
                                    QMUIRadiusImageView imageView = new QMUIRadiusImageView(context);
                                    imageView.setCornerRadius(10);
                                    ImageLoader.loadImage(context, imageView, imgList.get(index++));
                                    GridLayout.Spec rowSpec = GridLayout.spec(rows, 1.0f);
                                    GridLayout.Spec columnSpec = GridLayout.spec(i, 1.0f);
                                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                                    // Left, centre and right gravity spread the three 105 dp
                                    // images across the width of the grid.
                                    switch(i){
                                        case 0: params.setGravity(Gravity.LEFT);break;
                                        case 1: params.setGravity(Gravity.CENTER);break;
                                        case 2: params.setGravity(Gravity.RIGHT);break;
                                        default:params.setGravity(Gravity.CENTER);
                                    }
                                    params.bottomMargin = SizeUtils.dp2px(11.5f);
                                    params.height = SizeUtils.dp2px(105.0f);
                                    params.width = SizeUtils.dp2px(105.0f);
                                    infoGrid.addView(imageView, params);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 生活照
     */
    private void loadLifePhotos() {
        // Same call as in loadPhotosGrid; the "37" branch uses this one and the "47" branch the
        // other, and both draw into photosGrid.
        UserService.getInstance().userRequest(context)
                .getPersonPic(App.token, "2", "1", "6", userId)
                .enqueue(new BaseBack<PersonPic>() {
                    @Override
                    protected void onSuccess(PersonPic info) {
                        renderLifePhotos(info);
                    }

                    protected void renderLifePhotos(PersonPic personPic) {
                        if (personPic != null && personPic.getItem() != null && personPic.getItem().size() > 0){
                            List<PersonPic.PicItem> items = personPic.getItem();
                            List<String> imgList = new ArrayList<String>();
                            for (PersonPic.PicItem model: items) {
                                imgList.add(model.getFile_name());
                            }

                            // The grid is fixed at 2 rows of 3, so at most six pictures show and
                            // any beyond that are ignored.
                            photosGrid.setRowCount(2);
                            photosGrid.setColumnCount(3);
                            int index = 0;
                            int count = imgList.size();
                            for(int rows = 0; rows < 2; rows++){
                                for(int i = 0; i < 3; i++){
                                    if(index >= count) break;
                                    QMUIRadiusImageView imageView = new QMUIRadiusImageView(context);
                                    imageView.setCornerRadius(10);
                                    ImageLoader.loadImage(context, imageView, imgList.get(index++));
                                    GridLayout.Spec rowSpec = GridLayout.spec(rows, 1.0f);
                                    GridLayout.Spec columnSpec = GridLayout.spec(i, 1.0f);
                                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                                    switch(i){
                                        case 0: params.setGravity(Gravity.LEFT);break;
                                        case 1: params.setGravity(Gravity.CENTER);break;
                                        case 2: params.setGravity(Gravity.RIGHT);break;
                                        default:params.setGravity(Gravity.CENTER);
                                    }
                                    params.bottomMargin = SizeUtils.dp2px(11.5f);
                                    params.height = SizeUtils.dp2px(105.0f);
                                    params.width = SizeUtils.dp2px(105.0f);
                                    photosGrid.addView(imageView, params);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 工作照
     */
    private void loadPhotosGrid() {
        // The request matches loadLifePhotos, but the result is laid out as larger 155 dp tiles,
        // two per row.
        UserService.getInstance().userRequest(context)
                .getPersonPic(App.token, "2", "1", "6", userId)
                .enqueue(new BaseBack<PersonPic>() {
                    @Override
                    protected void onSuccess(PersonPic info) {
                        renderPhotoGrid(info);
                    }

                    protected void renderPhotoGrid(PersonPic personPic) {
                        if (personPic != null && personPic.getItem() != null && personPic.getItem().size() > 0){
                            List<PersonPic.PicItem> items = personPic.getItem();
                            List<String> imgList = new ArrayList<String>();
                            for (PersonPic.PicItem model: items) {
                                imgList.add(model.getFile_name());
                            }

                            int count = imgList.size();
                            // A fixed 2x2 grid shows at most four pictures.
                            photosGrid.setRowCount(2);
                            photosGrid.setColumnCount(2);
                            int index = 0;
                            for(int rows = 0; rows < 2; rows++){
                                for(int i = 0; i < 2; i++){
                                    if(index >= count) break;
                                    QMUIRadiusImageView imageView = new QMUIRadiusImageView(context);
                                    imageView.setCornerRadius(10);
                                    ImageLoader.loadImage(context, imageView, imgList.get(index++));
                                    GridLayout.Spec rowSpec = GridLayout.spec(rows, 1.0f);
                                    GridLayout.Spec columnSpec = GridLayout.spec(i, 1.0f);
                                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                                    // There are only two columns here, so the first image goes
                                    // left and the second goes right.
                                    switch(i){
                                        case 0: params.setGravity(Gravity.LEFT);break;
                                        case 1: params.setGravity(Gravity.RIGHT);break;
                                        default:params.setGravity(Gravity.CENTER);
                                    }
                                    params.bottomMargin = SizeUtils.dp2px(11.5f);
                                    params.height = SizeUtils.dp2px(155.0f);
                                    params.width = SizeUtils.dp2px(155.0f);
                                    photosGrid.addView(imageView, params);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Ids are matched in a switch; clicks on any other view do nothing.
        switch(v.getId()){
            case R.id.rk_back:
                this.finish();
                break;
            case R.id.share:
                showShareDialog();
                break;
            case R.id.works_more:
                // userId is the cached uid on the "mine" path and the intent value otherwise.
                Intent intent = new Intent(context, MyVideoActivity.class);
                intent.putExtra("user_id", userId);//作品展示
                startActivity(intent);
                break;
        }
    }

    //分享弹窗
    private void showShareDialog(){
        // The dialog is built from the layout before its views are looked up, so findViewById runs
        // only after create().
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.drawablehelper_createfromview);
        final QMUIDialog dialog = builder.create();
        ImageView view = dialog.findViewById(R.id.createFromViewDisplay);
        // The snapshot is of rootLayout, so the shared image is the page as drawn at this moment;
        // sections whose requests have not returned yet appear as they currently are.
        Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(rootLayout);
        view.setImageBitmap(bitmap);
        //保存在本地
        if(bitmap != null){
            try {
                // One file per user id, overwritten on each share; with an empty userId the name
                // is "share_.png". sharePath is assigned before the write and cleared if writing
                // fails, and it keeps its previous value when the bitmap is null.
                sharePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "share_" + userId + ".png";
                Log.i(TAG, "sdCardPath-imagePath=" + sharePath);
                File file = new File(sharePath);
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                sharePath = null;
                e.printStackTrace();
            }
        }


        // Cancel only closes the dialog; the file written above stays on disk.
        dialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Sending reads sharePath, which holds the file just written here, or null if writing it
        // failed.
        dialog.findViewById(R.id.share_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        dialog.show();
    }

    /**
     * 第三方分享
     */
    private void shareImage(){
        // A null sharePath, left by a failed write, makes this call do nothing.
        if(sharePath != null){
            try {
                ArrayList<File> files = new ArrayList<File>();
                File share = new File(sharePath);//分享的图片
                files.add(share);

                //API 24 及以上通过 MediaStore 获取 content Uri，以下直接使用文件 Uri
                Intent newIntent = new Intent();
                ArrayList<Uri> imageUris = new ArrayList<Uri>();//传递多Uri
                // From API 24 on, a content Uri is looked up or created through MediaStore; below
                // that, a plain file Uri from Uri.fromFile is used.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    for(File file: files){
                        Uri uri = getImageContentUri(context, file);
                        imageUris.add(uri);
                    }
                }else{
                    for(File file: files){
                        Uri uri = Uri.fromFile(file);
                        imageUris.add(uri);
                    }
                }
                //发送多文件时：ACTION_SEND_MULTIPLE  ArrayList<Uri>
                //发送单文件时：ACTION_SEND Uri
                newIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                newIntent.setType("image/png");
                // Read and write grants are added so that the receiving app can open the Uris it
                // is handed.
                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                newIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                // The chooser lets the user pick the target app; any exception on the way is only
                // printed.
                startActivity(Intent.createChooser(newIntent, "Share"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过 MediaStore 查询或插入图片，返回其 content Uri；文件不存在时返回 null
     */
    public Uri getImageContentUri(Context context, File imageFile) {
        // Looks for the MediaStore row whose DATA column equals the file's absolute path, asking
        // only for its _ID.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // A matching row is turned into a Uri built from its id, and the cursor is closed before
        // returning in both branches.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // A file that exists but has no row is registered by inserting its path, and the
                // Uri returned by insert is handed back.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    @Override
    public void onDestroy() {
        try {
            // dismiss runs inside try so that any exception is only logged and super.onDestroy
            // still runs.
            loadingDialog.dismiss();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        super.onDestroy();
    }
}
