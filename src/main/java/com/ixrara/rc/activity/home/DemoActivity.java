/*
 * Shows a paged, pull-to-refresh list of videos with a right-hand drawer of filters (budget,
 * project type, feature tags, profession) that narrow the list. The drawer header holds the filter
 * controls. The type, feature and profession cells are built from three async server lists, and
 * taps only update the fields budgetId, projectTypeId, featureIds and professionId. Nothing is
 * sent until the commit button copies those fields into requestParams, sets pageIndex back to 1
 * and calls initVideoList again, whose auto refresh runs loadVideos. Because loadVideos adds page
 * and page_size to that same map, every later page carries the committed filters.
 */
package com.ixrara.rc.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.mine.PersonActivity;
import com.ixrara.rc.adapter.BaseRecyclerAdapter;
import com.ixrara.rc.adapter.SmartViewHolder;
import com.ixrara.rc.common.glide.GlideApp;
import com.ixrara.rc.common.glide.SelectionData;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.MessageUtils;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.home.HomeService;
import com.ixrara.rc.model.home.ProjectType;
import com.ixrara.rc.model.home.Video;
import com.ixrara.rc.model.home.VideoList;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All filter widgets here use one style pair: a selected cell gets colorBg text on shape_button7,
 * and an unselected cell gets colorSelect text on shape_button1. Any new filter cell should follow
 * the same pair so the reset and select loops stay consistent.
 */
public class DemoActivity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout drawerLayout;

    private NavigationView navigationView;

    /* 全局变量 */

    private DemoActivity activity = this;

    /* 顶部栏 */

    QMUITopBarLayout topBar;

    /* 主界面 */

    // 列表布局
    ListView videoList;

    // 刷新功能
    RefreshLayout refreshLayout;

    /**
     * A new instance is created on every initVideoList call. loadVideos writes into whichever
     * adapter is current when its response arrives.
     */
    private BaseRecyclerAdapter<Video> videoAdapter;

    /* 右侧边框 */

    // 头部布局
    View headerView;

    // 费用角标
    TextView priceButton;

    // 不限按钮
    TextView priceNoLimitButton;

    // 重置按钮
    Button resetButton;

    // 选定按钮
    Button selectCommitButton;

    // 费用列表

    QMUIListPopup pricePopup;

    /*网络请求参数*/
    Map<String, String> requestParams = new HashMap<>();
    /**
     * Starts at 1 and is set back to 1 on refresh and on every filter commit. A load-more that
     * fails or brings no list steps it back.
     */
    private int pageIndex = 1;
    /**
     * An empty value means no budget filter. It is set from SelectionData.rangeCodes using the
     * chosen label and cleared by resetPriceFilter. It becomes null if a label has no entry, and
     * commit treats null the same as empty.
     */
    String budgetId = "";
    /**
     * An empty value means 不限 for that group. A tap sets it by looking up the cell's visible text
     * in the matching name map.
     */
    String projectTypeId = "";
    String professionId = "";
    /**
     * Holds at most three feature ids, kept in step with the hints of the highlighted feature
     * cells. On commit they are joined with commas.
     */
    Set<String> featureIds = new HashSet<>();
    /**
     * Each map is filled as its grid is built. Taps look up ids by the cell's visible text, so
     * when two entries share a name or tag, both cells resolve to the id put last.
     */
    Map<String, String> typeIdsByName = new HashMap<>();
    Map<String, String> featureIdsByTag = new HashMap<>();
    Map<String, String> professionIdsByName = new HashMap<>();

    /**
     * Each grid's first child is its 不限 cell, added before the async fill. Server item i therefore
     * sits at child index i + 1.
     */
    GridLayout typeGrid;
    GridLayout featureGrid;
    GridLayout professionGrid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // initViews must run after setContentView, because every findViewById it makes depends on
        // the inflated layout.
        setContentView(R.layout.activity_demo);

        initViews();

        // 处理右侧点击
        navigationView.setItemIconTintList(null);
        // Choosing any menu item only closes the drawer. Returning true lets the item show as
        // selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                drawerLayout.closeDrawer(navigationView);
                return true;
            }
        });
    }

    /**
     * Binds the views and points the four header buttons at onClick. It then builds the top bar,
     * installs the list and starts its first refresh, and launches the three filter-list requests.
     */
    private void initViews() {

        topBar = findViewById(R.id.demo_topbar);

        videoList = findViewById(R.id.demo_lv);
        refreshLayout = findViewById(R.id.refreshLayout);

        drawerLayout = findViewById(R.id.activity_na);

        navigationView = findViewById(R.id.nav_demo_right);

        // The filter controls live in the navigation view's header, so they are looked up through
        // headerView rather than through the activity.
        headerView = navigationView.getHeaderView(0);

        priceButton = headerView.findViewById(R.id.demo_c_ys);
        priceNoLimitButton = headerView.findViewById(R.id.ys_no);
        resetButton = headerView.findViewById(R.id.reset);
        selectCommitButton = headerView.findViewById(R.id.select_commit);

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 18 by 18
        // pixels first. With empty bounds the arrow beside the price label would not appear.
        Drawable drawable = getResources().getDrawable(R.mipmap.fb_xl);
        drawable.setBounds(0, 0, 18, 18);
        priceButton.setCompoundDrawables(null, null, drawable, null);

        // All four header controls share onClick, which dispatches on the view id.
        priceButton.setOnClickListener(this);
        priceNoLimitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        selectCommitButton.setOnClickListener(this);


        initTopBar();

        initVideoList();

        initFilterMenus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demo_c_ys:
                // The popup and its adapter are built once and then reused. The item listener,
                // dismiss listener, animation and direction are applied again on every show.
                if (pricePopup == null) {
                    final String[] listItems = new String[]{
                            "2w以下", "2-5w","5-8w", "8-11w","11-15w","15-20w", "20w以上"
                    };
                    List<String> data = new ArrayList<>();
                    Collections.addAll(data, listItems);
                    ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.layout_demo_right_listview, data);
                    pricePopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
                }
                pricePopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each row is a TextView from layout_demo_right_listview. Its text becomes
                        // the label on priceButton and also serves as the key into
                        // SelectionData.rangeCodes.
                        if (view instanceof TextView) {
                            TextView tv = (TextView) view;
                            priceButton.setText(tv.getText());
                            // A label with no entry in rangeCodes leaves budgetId null, and the
                            // commit step then sends no budget.
                            budgetId = SelectionData.rangeCodes.get(tv.getText().toString());
                            // The chosen range becomes the highlighted cell, and the budget 不限
                            // button goes back to the unselected style.
                            priceButton.setTextColor(activity.getResources().getColor(R.color.colorBg));
                            priceButton.setBackgroundResource(R.drawable.shape_button7);
                            priceNoLimitButton.setTextColor(activity.getResources().getColor(R.color.colorSelect));
                            priceNoLimitButton.setBackgroundResource(R.drawable.shape_button1);
                        }
                        // Dismiss runs after any tap, so the popup closes whether or not a range
                        // was applied.
                        pricePopup.dismiss();
                    }
                });
                pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                pricePopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                pricePopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                pricePopup.show(priceButton);
                break;
            // This 不限 button beside the budget clears only the budget; the other filters keep
            // their state.
            case R.id.ys_no:
                this.resetPriceFilter();
                break;
            // Resets the UI and field of every filter group. Passing null makes each reset method
            // find its own 不限 cell by id. requestParams and the list stay unchanged until commit.
            case R.id.reset:
                this.resetPriceFilter();

                this.resetTypeSelection(null);

                this.resetFeatureSelection(null);

                this.resetProfessionSelection(null);

                break;
            // Copies each filter field into requestParams, putting the key when the field is set
            // and removing it when the field is empty or null. A cleared filter therefore stops
            // being sent instead of keeping its old value.
            case R.id.select_commit:

                if (!StringUtils.isEmpty(projectTypeId)) {
                    requestParams.put("project_cid", projectTypeId);
                } else {
                    if (requestParams.containsKey("project_cid")) {
                        requestParams.remove("project_cid");
                    }
                }

                if (!StringUtils.isEmpty(professionId)) {
                    requestParams.put("profession_cid", professionId);
                } else {
                    if (requestParams.containsKey("profession_cid")) {
                        requestParams.remove("profession_cid");
                    }
                }

                if (!StringUtils.isEmpty(budgetId)) {
                    requestParams.put("actual_budget", budgetId);
                } else {
                    if (requestParams.containsKey("actual_budget")) {
                        requestParams.remove("actual_budget");
                    }
                }

                if (!featureIds.isEmpty()) {
                    // Joins the ids with commas, e.g. {"3","7"} becomes "3,7". The order follows
                    // HashSet iteration, not the order of the taps.
                    String _featureIds = "";
                    for (String featureId : featureIds) {
                        if (StringUtils.isEmpty(_featureIds)) {
                            _featureIds = featureId;
                        } else {
                            _featureIds = _featureIds + "," + featureId;
                        }
                    }
                    requestParams.put("feature_id", _featureIds);
                } else {
                    if (requestParams.containsKey("feature_id")) {
                        requestParams.remove("feature_id");
                    }
                }

                // Starts again at page 1. initVideoList then swaps in a new adapter, and its
                // autoRefresh loads page 1 with the new parameters.
                pageIndex = 1;
                initVideoList();

                drawerLayout.closeDrawer(navigationView);
                break;
            default:
        }

    }

    // 初始化顶部栏
    private void initTopBar() {
        // The back arrow closes this screen.
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle("灵感DEMO");
        // The right button opens the filter drawer, or closes it if it is already open.
        topBar.addRightImageButton(R.mipmap.demo_topbar_right, R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else {
                    drawerLayout.openDrawer(navigationView);
                }
            }
        });
    }

    // 初始化列表
    private void initVideoList() {
        // Because each call creates a new adapter, the old rows disappear as soon as filters are
        // committed, before the new page arrives.
        videoList.setAdapter(videoAdapter = new BaseRecyclerAdapter<Video>(R.layout.layout_first_listview) {
            @Override
            protected void bindItem(SmartViewHolder holder, final Video item, int position) {
                //视频
                QMUIRadiusImageView imageButton = (QMUIRadiusImageView) holder.findView(R.id.video_id);
                // The video thumbnail doubles as the tap target that opens DemoDetailsActivity
                // with this item's id.
                ImageLoader.loadImage(activity, imageButton, item.getPic());

                //项目名称
                holder.setText(R.id.project_name, item.getProject_name());

                //专业，行业，时间
                holder.setText(R.id.leixing_hangye, item.getLeixing() + " | " +
                        item.getHangye() + " | " + item.getC_time());

                //跳转到细节
                final String videoId = item.getId();
                // Listeners are set again on every bind. A reused row therefore opens the video
                // that is currently bound to it, not the one it showed before.
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(activity, DemoDetailsActivity.class);
                        intent.putExtra("id", videoId);
                        activity.startActivity(intent);
                    }
                });

                //头像
                final String user_id = item.getUser_id();
                QMUIRadiusImageView qmuiRadiusImageView = (QMUIRadiusImageView) holder.findView(R.id.user_video_logo);
                // Glide shows R.mipmap.tx while the avatar loads and also if it fails.
                GlideApp.with(activity).load(item.getUser_video_logo())
                        .centerCrop()
                        .dontAnimate()
                        .error(R.mipmap.tx)
                        .placeholder(R.mipmap.tx)
                        .into(qmuiRadiusImageView);
                // Tapping the avatar opens PersonActivity for the uploader, using the user_id
                // captured for this bind.
                qmuiRadiusImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(activity, PersonActivity.class);
                        intent.putExtra("user_id", user_id);
                        activity.startActivity(intent);
                    }
                });

                //是否收藏
                final ImageView collectIcon = (ImageView) holder.findView(R.id.first_list_view_sc);
                // Only "0" enables the tap to collect. Any other value, null included, shows the
                // collected icon with no listener. Rows are reused, so both branches set the icon
                // and the listener.
                if ("0".equals(item.getIs_collect())) {
                    collectIcon.setImageResource(R.mipmap.sc);
                    collectIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //收藏
                            HomeService.getInstance().videoRequest(activity).collect(App.token, videoId)
                                    .enqueue(new Callback<ResEntity>() {
                                        @Override
                                        public void onResponse(Call<ResEntity> call,
                                                               Response<ResEntity> response) {
                                            // A collect counts as successful only when the HTTP
                                            // response is successful with code exactly 200, has a
                                            // body, and that body's errno is "0". Any other errno
                                            // shows the server's errmsg instead.
                                            if (response.isSuccessful() && 200 == response.code()
                                                    && response.body() != null) {
                                                ResEntity resEntity = response.body();
                                                if ("0".equals(resEntity.errno)) {
                                                    // The item remembers it, so a reused row shows it too.
                                                    item.setIs_collect("1");
                                                    collectIcon.setImageResource(R.mipmap.sc_yes);
                                                    Log.i("DemoActivity", "收藏成功");
                                                    Log.i("DemoActivity", resEntity.toString());
                                                    Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                                                    // Removing the listener stops a second collect
                                                    // request from the same row.
                                                    collectIcon.setOnClickListener(null);
                                                } else {
                                                    Log.i("DemoActivity", "收藏失败");
                                                    Log.i("DemoActivity", resEntity.toString());
                                                    Toast.makeText(activity, resEntity.errmsg, Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Log.i("DemoActivity", "收藏失败");
                                                Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        // A network failure leaves the icon and listener
                                        // unchanged, so the user can tap again.
                                        @Override
                                        public void onFailure(Call<ResEntity> call, Throwable t) {
                                            Log.i("DemoActivity", "收藏失败");
                                            Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });
                } else {
                    collectIcon.setImageResource(R.mipmap.sc_yes);
                    collectIcon.setOnClickListener(null);
                }
            }
        });

        // Sets the header and footer heights to 40, the rebound duration to 20, and turns on
        // automatic load-more when the list nears its end.
        refreshLayout.setHeaderHeight(40.0F);
        refreshLayout.setFooterHeight(40.0F);
        refreshLayout.setReboundDuration(20);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posting with a delay of 0 defers the load to a later main-thread pass, after
                // this refresh callback has returned.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Mode 1 is a refresh: the list is replaced and paging restarts at page 1.
                        pageIndex = 1;
                        loadVideos(1, pageIndex);
                    }
                }, 0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Mode 2 is load-more, and the field is raised before the call. For
                        // example, after pages 1 and 2 it becomes 3, and an empty or failed
                        // response lowers it back to 2.
                        pageIndex++;
                        loadVideos(2, pageIndex);
                    }
                }, 0);
            }
        });
        // autoRefresh(0) starts a refresh at once, which fires onRefresh and therefore the first
        // loadVideos call.
        refreshLayout.autoRefresh(0);
    }

    /**
     * Mode 1 replaces the adapter's rows and ends the refresh; any other mode appends rows and
     * ends the load-more. The pageIndex parameter hides the field, so the callbacks reach the
     * field through DemoActivity.this.
     */
    private void loadVideos(final int mode, int pageIndex) {
        // Writes into the shared requestParams, so the filter keys set at commit go out with every
        // page request. page_size is fixed at 8.
        requestParams.put("page", pageIndex + "");
        requestParams.put("page_size", "8");

        HomeService.getInstance().videoRequest(this).moreVideo(requestParams).enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object body) {
                // onSuccess receives the body as Object, so it is cast to VideoList here.
                showVideos((VideoList) body);
            }

            protected void showVideos(VideoList videoList) {
                Log.i("DemoActivity", "加载数据");
                if (videoList != null) {
                    Log.i("DemoActivity", "加载数据成功");
                    Log.i("DemoActivity", videoList.toString());
                    if (1 == mode) {
                        videoAdapter.replaceAll(videoList.getItem());
                        refreshLayout.finishRefresh();
                        // After a refresh, any earlier no-more-data state is cleared so load-more
                        // works again on the new list.
                        refreshLayout.setNoMoreData(false);
                    } else {
                        videoAdapter.addAll(videoList.getItem());
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // A load-more that brought nothing asks for the same page next time.
                    if (1 != mode) DemoActivity.this.pageIndex--;
                    // Both finish calls are made because this branch serves both refresh and
                    // load-more, and only one of them is running.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    Toast.makeText(DemoActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFailed(Object code, String errmsg) {
                // Failure mirrors the empty case: a load-more steps pageIndex back and both
                // indicators stop. The toast text comes from MessageUtils.chooseMessage, given
                // 没有相关数据 and errmsg.
                if (1 != mode) DemoActivity.this.pageIndex--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Log.i("DemoActivity", "加载数据失败" + errmsg);
                Toast.makeText(DemoActivity.this, MessageUtils.chooseMessage("没有相关数据", errmsg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //重置价格
    private void resetPriceFilter() {
        // Restores the first price label and clears budgetId. It then highlights the budget 不限
        // button and draws the range button as unselected.
        priceButton.setText("2w以下");
        budgetId = "";

        priceNoLimitButton.setTextColor(activity.getResources().getColor(R.color.colorBg));
        priceNoLimitButton.setBackgroundResource(R.drawable.shape_button7);

        priceButton.setTextColor(activity.getResources().getColor(R.color.colorSelect));
        priceButton.setBackgroundResource(R.drawable.shape_button1);
    }

    // 初始化筛选菜单
    private void initFilterMenus() {
        { // 类型筛选
            // Each of the three blocks adds its 不限 cell synchronously, before its list request, so
            // that cell is always child 0 of its grid.
            typeGrid = headerView.findViewById(R.id.gl_leixin);
            //点击生效，不限
            TextView resetButton = new TextView(activity);
            // This id lets resetTypeSelection(null) find the cell again through headerView.
            resetButton.setId(R.id.demo_menu_lx_reset);
            resetButton.setGravity(Gravity.CENTER);
            resetButton.setText("不限");
            resetButton.setTextColor(getResources().getColor(R.color.colorBg));
            resetButton.setBackgroundResource(R.drawable.shape_button7);
            // A weight of 1 on both specs together with width 0 makes the cells in a row share the
            // width equally.
            GridLayout.LayoutParams resetButtonLayoutParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1, 1f));
            resetButtonLayoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(7));
            resetButtonLayoutParams.height = SizeUtils.dp2px(30);
            resetButtonLayoutParams.width = 0;
            resetButton.setLayoutParams(resetButtonLayoutParams);
            typeGrid.addView(resetButton);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetTypeSelection(v);
                }
            });
        }

        // Project types load asynchronously. Cells are added only when the response holds a
        // non-empty list.
        HomeService.getInstance().videoRequest(this).projectType().enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object body) {
                showProjectTypes((List<ProjectType>) body);
            }

            protected void showProjectTypes(List<ProjectType> projectTypeList) {
                if (projectTypeList != null && projectTypeList.size() > 0) {
                    int length = projectTypeList.size();
                    for (int i = 0; i < length; i++) {
                        final ProjectType projectType = projectTypeList.get(i);
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                                GridLayout.spec(GridLayout.UNDEFINED, 1, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1, 1f));
                        // With 不限 at cell 0, item i sits at cell i + 1. When (i + 1) % 3 == 0,
                        // e.g. i = 2 or i = 5, the cell gets no left margin; the other cells get
                        // 20dp.
                        if ((i + 1) % 3 != 0) {
                            layoutParams.setMargins(SizeUtils.dp2px(20), 0, 0, SizeUtils.dp2px(7));
                        } else {
                            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(7));
                        }
                        layoutParams.height = SizeUtils.dp2px(30);
                        layoutParams.width = 0;
                        TextView textView = new TextView(activity);
                        textView.setSingleLine(true);
                        textView.setGravity(Gravity.CENTER);
                        // The view id is the numeric type id plus 10000. Integer.parseInt throws
                        // if the id is not a whole number.
                        textView.setId(Integer.parseInt(projectType.getId()) + 10000);
                        textView.setText(projectType.getName());
                        textView.setTextColor(getResources().getColor(R.color.colorSelect));
                        textView.setBackgroundResource(R.drawable.shape_button1);
                        textView.setLayoutParams(layoutParams);
                        typeGrid.addView(textView);
                        typeIdsByName.put(projectType.getName(), projectType.getId());

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Single choice: every cell, 不限 included, is drawn unselected
                                // first. Then the tapped cell is highlighted and its id is looked
                                // up by its visible text.
                                int childCount = typeGrid.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    TextView tv = (TextView) typeGrid.getChildAt(i);
                                    tv.setTextColor(activity.getResources().getColor(R.color.colorSelect));
                                    tv.setBackgroundResource(R.drawable.shape_button1);
                                }
                                TextView selected = (TextView) v;
                                selected.setTextColor(activity.getResources().getColor(R.color.colorBg));
                                selected.setBackgroundResource(R.drawable.shape_button7);
                                projectTypeId = typeIdsByName.get(selected.getText().toString());
                                System.out.println("--------------------------projectTypeId=" + projectTypeId);
                            }
                        });
                    }
                }
            }
        });

        { // 风格筛选
            featureGrid = headerView.findViewById(R.id.gl_feature);
            TextView resetButton = new TextView(activity);
            resetButton.setId(R.id.demo_menu_feature_reset);
            resetButton.setGravity(Gravity.CENTER);
            resetButton.setText("不限");
            resetButton.setTextColor(getResources().getColor(R.color.colorBg));
            resetButton.setBackgroundResource(R.drawable.shape_button7);
            GridLayout.LayoutParams resetButtonLayoutParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1, 1f));
            resetButtonLayoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(7));
            resetButtonLayoutParams.height = SizeUtils.dp2px(30);
            resetButtonLayoutParams.width = 0;
            resetButton.setLayoutParams(resetButtonLayoutParams);
            featureGrid.addView(resetButton);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetFeatureSelection(v);
                }
            });
        }

        // Feature tags load the same way as types, but their cells allow more than one selection.
        HomeService.getInstance().videoRequest(this).featureType().enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object body) {
                showFeatureTypes((List<ProjectType>) body);
            }

            protected void showFeatureTypes(List<ProjectType> projectTypeList) {
                if (projectTypeList != null && projectTypeList.size() > 0) {
                    int length = projectTypeList.size();
                    for (int i = 0; i < length; i++) {
                        final ProjectType projectType = projectTypeList.get(i);
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                                GridLayout.spec(GridLayout.UNDEFINED, 1, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1, 1f));
                        if ((i + 1) % 3 != 0) {
                            layoutParams.setMargins(SizeUtils.dp2px(20), 0, 0, SizeUtils.dp2px(7));
                        } else {
                            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(7));
                        }
                        layoutParams.height = SizeUtils.dp2px(30);
                        layoutParams.width = 0;
                        TextView textView = new TextView(activity);
                        // The feature id is stored in the cell's hint, and the visible text is the
                        // tag. The click handler checks and removes ids through this hint.
                        textView.setHint(projectType.getId());
                        textView.setSingleLine(true);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(projectType.getTag());
                        textView.setTextColor(getResources().getColor(R.color.colorSelect));
                        textView.setBackgroundResource(R.drawable.shape_button1);
                        textView.setLayoutParams(layoutParams);
                        featureGrid.addView(textView);
                        featureIdsByTag.put(projectType.getTag(), projectType.getId());

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView selected = (TextView) v;
                                // A cell that is not yet selected can be added only while fewer
                                // than three are chosen; with three already chosen, a fourth tap
                                // just shows the toast. Tapping a selected cell deselects it.
                                if (!featureIds.contains(selected.getHint().toString())) {
                                    if(featureIds.size()>2){
                                        Toast.makeText(activity, "风格只能选择三个", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    selected.setTextColor(activity.getResources().getColor(R.color.colorBg));
                                    selected.setBackgroundResource(R.drawable.shape_button7);
                                    // The added id comes from the tag map, while contains and
                                    // remove use the hint. Both hold the same id unless two
                                    // features share a tag.
                                    featureIds.add(featureIdsByTag.get(selected.getText().toString()));
                                } else {
                                    selected.setTextColor(activity.getResources().getColor(R.color.colorSelect));
                                    selected.setBackgroundResource(R.drawable.shape_button1);
                                    featureIds.remove(selected.getHint().toString());
                                }
                                // Walks the cells from child 0, drawing each one as unselected,
                                // and stops at the first cell whose hint id is in featureIds. The
                                // 不限 cell has no hint and is always child 0, so every tap that
                                // gets this far draws it unselected.
                                int childCount = featureGrid.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    TextView textView = (TextView) featureGrid.getChildAt(i);
                                    String featureId = textView.getHint() == null ? "" : textView.getHint().toString();
                                    if (!StringUtils.isEmpty(featureId) && featureIds.contains(featureId))
                                        break;
                                    textView.setTextColor(activity.getResources().getColor(R.color.colorSelect));
                                    textView.setBackgroundResource(R.drawable.shape_button1);
                                }
                                System.out.println("--------------------------featureSet=" + featureIds.toString());
                            }
                        });
                    }
                }
            }
        });

        { // 行业筛选
            professionGrid = headerView.findViewById(R.id.gl_profession);
            TextView resetButton = new TextView(activity);
            resetButton.setId(R.id.demo_menu_profession_reset);
            resetButton.setGravity(Gravity.CENTER);
            resetButton.setText("不限");
            resetButton.setTextColor(getResources().getColor(R.color.colorBg));
            resetButton.setBackgroundResource(R.drawable.shape_button7);
            GridLayout.LayoutParams resetButtonLayoutParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1, 1f));
            resetButtonLayoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(7));
            resetButtonLayoutParams.height = SizeUtils.dp2px(30);
            resetButtonLayoutParams.width = 0;
            resetButton.setLayoutParams(resetButtonLayoutParams);
            professionGrid.addView(resetButton);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetProfessionSelection(v);
                }
            });
        }

        // Professions load like types and also allow only a single choice.
        HomeService.getInstance().videoRequest(this).industryType().enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object body) {
                showProfessionTypes((List<ProjectType>) body);
            }

            protected void showProfessionTypes(List<ProjectType> projectTypeList) {
                if (projectTypeList != null && projectTypeList.size() > 0) {
                    int length = projectTypeList.size();
                    for (int i = 0; i < length; i++) {
                        final ProjectType projectType = projectTypeList.get(i);
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                                GridLayout.spec(GridLayout.UNDEFINED, 1, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1, 1f));
                        if ((i + 1) % 3 != 0) {
                            layoutParams.setMargins(SizeUtils.dp2px(20), 0, 0, SizeUtils.dp2px(7));
                        } else {
                            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(7));
                        }
                        layoutParams.height = SizeUtils.dp2px(30);
                        layoutParams.width = 0;
                        TextView textView = new TextView(activity);
                        textView.setSingleLine(true);
                        textView.setGravity(Gravity.CENTER);
                        // Profession cells use the numeric id itself as the view id, without the
                        // 10000 offset that type cells get. parseInt throws on an id that is not a
                        // whole number.
                        textView.setId(Integer.parseInt(projectType.getId()));
                        textView.setText(projectType.getName());
                        textView.setTextColor(getResources().getColor(R.color.colorSelect));
                        textView.setBackgroundResource(R.drawable.shape_button1);
                        textView.setLayoutParams(layoutParams);
                        professionGrid.addView(textView);
                        professionIdsByName.put(projectType.getName(), projectType.getId());

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same single-choice redraw as types: clear every cell, highlight
                                // the tapped one, and look up its id by text.
                                int childCount = professionGrid.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    TextView tv = (TextView) professionGrid.getChildAt(i);
                                    tv.setTextColor(activity.getResources().getColor(R.color.colorSelect));
                                    tv.setBackgroundResource(R.drawable.shape_button1);
                                }
                                TextView selected = (TextView) v;
                                selected.setTextColor(activity.getResources().getColor(R.color.colorBg));
                                selected.setBackgroundResource(R.drawable.shape_button7);
                                professionId = professionIdsByName.get(selected.getText().toString());
                                System.out.println("--------------------------professionId=" + professionId);
                            }
                        });
                    }
                }
            }
        });
    }

    // 重置tag
    private void resetTypeSelection(View v) {
        // 清空状态
        int childCount = typeGrid.getChildCount();
        // Every cell in the type grid, including 不限, is drawn unselected before 不限 is highlighted
        // again.
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) typeGrid.getChildAt(i);
            tv.setTextColor(activity.getResources().getColor(R.color.colorSelect));
            tv.setBackgroundResource(R.drawable.shape_button1);
        }
        // v is the tapped 不限 cell, or null when the reset-all button calls this method. With null,
        // the cell is found by the id it was given in initFilterMenus.
        TextView selected = (v == null) ? headerView.findViewById(R.id.demo_menu_lx_reset) : (TextView) v;
        selected.setTextColor(activity.getResources().getColor(R.color.colorBg));
        selected.setBackgroundResource(R.drawable.shape_button7);
        // Clearing the id makes the next commit remove project_cid.
        projectTypeId = "";
        System.out.println("--------------------------projectTypeId=" + projectTypeId);
    }

    // 重置tag
    private void resetFeatureSelection(View v) {
        // 清空状态
        int childCount = featureGrid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) featureGrid.getChildAt(i);
            tv.setTextColor(activity.getResources().getColor(R.color.colorSelect));
            tv.setBackgroundResource(R.drawable.shape_button1);
        }
        // The same null rule applies: the reset-all path looks up the feature 不限 cell by its id.
        TextView selected = (v == null) ? headerView.findViewById(R.id.demo_menu_feature_reset) : (TextView) v;
        selected.setTextColor(activity.getResources().getColor(R.color.colorBg));
        selected.setBackgroundResource(R.drawable.shape_button7);
        // Emptying the set makes the next commit drop feature_id, and a later tap can again choose
        // up to three features.
        featureIds.clear();
        System.out.println("--------------------------featureList=" + featureIds.toString());
    }

    // 重置tag
    private void resetProfessionSelection(View v) {
        // 清空状态
        int childCount = professionGrid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) professionGrid.getChildAt(i);
            tv.setTextColor(activity.getResources().getColor(R.color.colorSelect));
            tv.setBackgroundResource(R.drawable.shape_button1);
        }
        // The same null rule applies: the reset-all path looks up the profession 不限 cell by its
        // id.
        TextView selected = (v == null) ? headerView.findViewById(R.id.demo_menu_profession_reset) : (TextView) v;
        selected.setTextColor(activity.getResources().getColor(R.color.colorBg));
        selected.setBackgroundResource(R.drawable.shape_button7);
        // Clearing the id makes the next commit remove profession_cid.
        professionId = "";
        System.out.println("--------------------------professionId=" + professionId);
    }

}
