/*
 * Shows a user's works as a list that loads eight at a time from UserService.worksList. The
 * user_id extra picks whose works are fetched; when it is absent or empty, the top bar also offers
 * an upload button leading to WorksUploadActivity. Pull-down and pull-up both go through
 * loadWorks. It takes refreshType 1 to replace the rows and 2 to append them, and both paths share
 * the page field. In each row, the picture opens DemoDetailsActivity and the user logo opens
 * PersonActivity.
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
 * 我的资产页面
 */
public class MyAssetsActivity extends AppCompatActivity{
    private static final String TAG="MyAssetsActivity";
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
     * Number of the last page requested; a refresh sets it to 1 and each load-more moves it
     * forward from there.
     */
    private int page;
    /**
     * Null when the screen is opened without a user_id extra; it is passed unchanged to worksList
     * and also decides whether the upload button appears.
     */
    String userId;

    private BaseRecyclerAdapter<Video> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideo);
        // Read before initViews because initTopBar checks it when deciding on the upload button.
        userId=getIntent().getStringExtra("user_id");
        initViews();
        // Built after initViews; within this class only onDestroy uses it.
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

        // StringUtils.isEmpty treats null and "" alike, so the upload button shows both without
        // the extra and with an empty one.
        if(StringUtils.isEmpty(userId)){
            topBar.addRightTextButton("上传", R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上传
                    Intent intent = new Intent(MyAssetsActivity.this,WorksUploadActivity.class);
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
                // The second line joins project name, profession name and creation time with " |
                // ".
                holder.setText(R.id.leixing_hangye, data.getProject_name()
                        +" | "+ data.getProfession_name()
                        +" | "+ data.getCreate_time() );
                // Copied into final locals so the click listeners below can capture this row's
                // values; each bind sets fresh listeners, so a recycled row never opens the item
                // it showed before.
                final String id = data.getId();
                final String profession_cid = data.getProfession_cid();
                final String user_id = data.getUser_id();
                holder.setText(R.id.myid, id);

                QMUIRadiusImageView demoImg = (QMUIRadiusImageView) holder.findView(R.id.video_id);

                // The first picture is loaded only when the list exists and has at least one
                // entry; otherwise the view, maybe a recycled row, is cleared.
                if (data.getPic_item() != null && data.getPic_item().size() > 0) {
                    Glide.with(MyAssetsActivity.this)
                            .load(data.getPic_item().get(0)) // 通过图片路径获取图片
                            .into(demoImg); // 给view设置图
                } else {
                    Glide.with(MyAssetsActivity.this).clear(demoImg);
                }

                demoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到演示详情页面
                        Intent intent = new Intent();
                        intent.setClass(MyAssetsActivity.this, DemoDetailsActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }
                });

                QMUIRadiusImageView userLogo = (QMUIRadiusImageView) holder.findView(R.id.user_video_logo);
                // The round logo is cropped to fill the view and shows the tx image while loading
                // and when the load fails.
                GlideApp.with(MyAssetsActivity.this)
                        .load(data.getUser_video_logo())
                        .centerCrop()
                        .dontAnimate()
                        .error(R.mipmap.tx)
                        .placeholder(R.mipmap.tx)
                        .into(userLogo);

                userLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到个人页面
                        Intent intent = new Intent();
                        intent.setClass(MyAssetsActivity.this, PersonActivity.class);
                        // PersonActivity receives the item's profession_cid under "cid" and the
                        // item's owner under "user_id".
                        intent.putExtra("cid",profession_cid);
                        intent.putExtra("user_id", user_id);
                        startActivity(intent);
                    }
                });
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
                // Posting with no delay runs the load on a later turn of the main thread's queue,
                // after onRefresh has returned, rather than inside the listener call.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh restarts from page 1 and passes refreshType 1 so the result
                        // replaces the current rows.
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
                        // The counter is raised before the request is sent and lowered again if
                        // that request fails or brings nothing.
                        page++;
                        loadWorks(2, page);
                    }
                }, 0);
            }
        });

        // Starts a refresh at once, which goes through the refresh listener above, so page 1 is
        // loaded as soon as the screen opens.
        refreshLayout.autoRefresh(0);

    }

    /**
     * 加载最新的数据
     */
    private void loadWorks(final int refreshType, int page) {
        UserService.getInstance()
                .userRequest(MyAssetsActivity.this)
                .worksList(App.token, page + "", "8", userId)
                .enqueue(new BaseBack(){
                    @Override
                    protected void onSuccess(Object object) {
                        showWorks((WorksList) object);
                    }

                    protected void showWorks(WorksList worksList) {
                        // A null list or zero items counts as no data. Example: after a refresh
                        // page is 1 and a pull-up sends page 2; if that comes back empty, page
                        // returns to 1 and the next pull-up asks for page 2 again.
                        if (worksList != null && worksList.getItem().size() > 0) {
                            if(1==refreshType){
                                // Refresh results replace every row; appended results only extend
                                // the list and close the load-more footer.
                                adapter.replaceAll(worksList.getItem());
                                // 刷新成功
                                refreshLayout.finishRefresh();
                                // 重置没有新数据状态
                                refreshLayout.setNoMoreData(false);
                            }else{
                                adapter.addAll(worksList.getItem());
                                // 刷新成功
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // Only a load-more rolls the counter back, since a refresh already
                            // holds page 1; both finish calls follow because this branch serves
                            // either kind of load.
                            if (2 == refreshType) MyAssetsActivity.this.page--;
                            // 刷新成功
                            refreshLayout.finishRefresh();
                            // 刷新成功
                            refreshLayout.finishLoadMore();
                            Toast.makeText(MyAssetsActivity.this,
                                    "没有相关作品", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    protected void onFailed(Object code, String message) {
                        // 加载失败
                        // 加载更多失败
                        if (2 == refreshType) MyAssetsActivity.this.page--;
                        // Both animations are stopped because the failed call may have come from
                        // either a refresh or a load-more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        Log.i(TAG, "获取我的作品数据失败");
                        Log.i(TAG, message==null?"":message);
                        // The server message goes straight into the toast; only the log line above
                        // swaps a null message for an empty string.
                        Toast.makeText(MyAssetsActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onDestroy(){
        try{
            // Any exception from dismissing is logged and swallowed so that super.onDestroy still
            // runs.
            loadingDialog.dismiss();

        }catch (Exception ex){
            Log.e(TAG, ex.getMessage());
        }
        super.onDestroy();
    }
}
