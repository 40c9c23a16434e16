/*
 * Lists the works of the user given by the user_id extra, fetched eight per page through
 * UserService.worksList. A pull-down loads page 1 and a pull-up loads the next page. Without that
 * extra, the top bar adds an upload button that opens WorksUploadActivity. loadWorks serves both
 * gestures: refreshType 1 replaces the adapter's rows, 2 appends them, and the shared page field
 * tracks the page last asked for. Tapping a row's picture opens DemoDetailsActivity with the item
 * id.
 */
package com.ixrara.rc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.DemoDetailsActivity;
import com.ixrara.rc.adapter.BaseRecyclerAdapter;
import com.ixrara.rc.adapter.SmartViewHolder;
import com.ixrara.rc.common.glide.GlideApp;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.home.Video;
import com.ixrara.rc.model.mine.WorksList;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.apache.commons.lang.StringUtils;

/**
 * 我的作品
 */
public class MyVideoActivity extends AppCompatActivity{

    /**
     * 工具条
     */
    QMUITopBarLayout topBar;

    ListView listView;

    RefreshLayout refreshLayout;

    /**
     * loading组件
     */
    public LoadingDailog loadingDialog;

    /**
     * Last page number requested; refresh resets it to 1 and load-more raises it before each
     * request.
     */
    private int page;
    /**
     * Stays null when no user_id extra is given; it is sent as is to worksList and checked by
     * initTopBar.
     */
    String userId;

    private BaseRecyclerAdapter<Video> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideo);
        // Must be set before initViews, whose initTopBar call decides on the upload button from
        // it.
        userId=getIntent().getStringExtra("user_id");
        initViews();
        loadingDialog=new LoadingDailog.Builder(this)
                .setMessage("请稍等...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    private void initViews(){
        topBar = findViewById(R.id.gudget_topbar);
        listView = findViewById(R.id.lv_video);
        refreshLayout = findViewById(R.id.refreshLayout);
        initTopBar();

        initList();
    }

    private void initTopBar(){
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setTitle("我的作品");

        // Null and "" both count as empty here, so either case adds the upload button.
        if(StringUtils.isEmpty(userId)){
            topBar.addRightTextButton("上传", R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上传
                    Intent intent = new Intent(MyVideoActivity.this,WorksUploadActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void initList(){
        //显示列表
        listView.setAdapter(adapter = new BaseRecyclerAdapter<Video>(R.layout.layout_first_listview) {
            @Override
            protected void bindItem(SmartViewHolder holder, Video data, int position) {
                holder.setText(R.id.project_name,data.getProject_name());
                // The second line joins the project category name, profession name and c_time with
                // " | ".
                holder.setText(R.id.leixing_hangye, data.getProject_cid_name()
                        + " | "+ data.getProfession_name()
                        + " | " + data.getC_time());
                // Kept final so the picture's click listener can capture it; each bind sets a new
                // listener, so a reused row opens the item it now shows.
                final String id = data.getId();
                String profession_cid = data.getProfession_cid();
                holder.setText(R.id.myid, id);
                QMUIRadiusImageView demoImg = (QMUIRadiusImageView) holder.findView(R.id.video_id);
                // A null or empty picture list clears the picture view, which may be a recycled
                // row still showing another item's picture.
                if (data.getPic_item() != null && data.getPic_item().size() > 0) {
                    Glide.with(MyVideoActivity.this)
                            .load(data.getPic_item().get(0)) // 通过图片路径获取图片
                            .into(demoImg); // 给view设置图
                } else {
                    Glide.with(MyVideoActivity.this).clear(demoImg);
                }
                demoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到演示详情页面
                        Intent intent = new Intent();
                        intent.setClass(MyVideoActivity.this, DemoDetailsActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }
                });

                QMUIRadiusImageView userLogo = (QMUIRadiusImageView) holder.findView(R.id.user_video_logo);
                // The logo is center-cropped and shows the tx image both while loading and on
                // failure; it has no click handler here.
                GlideApp.with(MyVideoActivity.this)
                        .load(data.getUser_video_logo())
                        .centerCrop()
                        .dontAnimate()
                        .error(R.mipmap.tx)
                        .placeholder(R.mipmap.tx)
                        .into(userLogo);
            }
        });
        //数据加载设置
        refreshLayout.setHeaderHeight(40f);
        refreshLayout.setFooterHeight(40f);
        refreshLayout.setReboundDuration(20);
        //禁止上拉，直到刷新后才能上拉
        refreshLayout.setEnableAutoLoadMore(true);
        // 支持下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A zero-delay post defers the load until onRefresh has returned to the main
                // thread's queue.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each refresh restarts at page 1 and uses refreshType 1, so its result
                        // replaces all rows.
                        page = 1;
                        loadWorks(1, page);
                    }
                }, 0);
            }
        });

        // 设置上拉加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter moves forward before the request; a failed request steps it
                        // back, so the next pull-up asks for the same page again.
                        page++;
                        loadWorks(2, page);
                    }
                }, 0);
            }
        });

        // Triggers the refresh listener right away, so page 1 loads when the screen opens.
        refreshLayout.autoRefresh(0);

    }

    /**
     * 加载最新的数据
     */
    private void loadWorks(final int refreshType, int page) {
        UserService.getInstance()
                .userRequest(MyVideoActivity.this)
                .worksList(App.token, page + "", "8", userId)
                .enqueue(new BaseBack(){
                    @Override
                    protected void onSuccess(Object object) {
                        showWorks((WorksList) object);
                    }

                    protected void showWorks(WorksList worksList) {
                        // A null list or an empty item list both take the no-data branch below.
                        if (worksList != null && worksList.getItem().size() > 0) {
                            if(1==refreshType){
                                adapter.replaceAll(worksList.getItem());
                                // 刷新成功
                                refreshLayout.finishRefresh();
                                // 重置没有新数据状态
                                refreshLayout.setNoMoreData(false);
                            }else{
                                // Appended pages extend the current rows and close only the
                                // load-more footer.
                                adapter.addAll(worksList.getItem());
                                // 刷新成功
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // 刷新成功
                            refreshLayout.finishRefresh();
                            // 刷新成功
                            refreshLayout.finishLoadMore();
                            // An empty or null result finishes both animations and leaves page
                            // unchanged; for example, after an empty pull-up for page 2, the next
                            // pull-up requests page 3.
                            Toast.makeText(MyVideoActivity.this,
                                    "没有相关作品", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailed(Object code, String message) {
                        // 加载失败
                        // 加载更多失败
                        if (2 == refreshType) MyVideoActivity.this.page--;
                        // Both animations are closed because the failure may belong to either a
                        // refresh or a load-more; only load-more rolls page back.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        Log.i("MyVideoActivity", "获取我的作品数据失败");
                        Log.i("MyVideoActivity", message==null?"":message);
                        // The toast shows the server message as given, while the log line above
                        // replaces a null with an empty string.
                        Toast.makeText(MyVideoActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroy(){
        try{
            // A failure while dismissing is logged and swallowed so that super.onDestroy is still
            // reached.
            loadingDialog.dismiss();

        }catch (Exception ex){
            Log.e("MyVideoActivity", ex.getMessage());
        }
        super.onDestroy();
    }
}
