/*
 * Shows the favorites for App.token as a paged list with pull-to-refresh and pull-up loading.
 * initList builds an adapter whose rows show a favorite's title, project, profession and time.
 * Each row links to the project details, the owner's profile and an un-favorite action. The
 * refresh and load-more listeners both call loadFavorites, which requests pages of 8 items; mode 1
 * replaces the list and mode 2 appends to it. The page field is shared between the listeners and
 * the failure callback, and initList ends with autoRefresh so the first page loads as soon as the
 * screen opens.
 */
package com.ixrara.rc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.DemoDetailsActivity;
import com.ixrara.rc.adapter.BaseRecyclerAdapter;
import com.ixrara.rc.adapter.SmartViewHolder;
import com.ixrara.rc.common.glide.GlideApp;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.home.HomeService;
import com.ixrara.rc.model.mine.Favorite;
import com.ixrara.rc.model.mine.FavoriteList;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteActivity extends AppCompatActivity  {
    ListView favoriteListView;
    QMUITopBarLayout topBar;

    RefreshLayout refreshLayout;

    private BaseRecyclerAdapter<Favorite> adapter;
    /**
     * Lets the anonymous listeners and callbacks reach the activity without writing
     * FavoriteActivity.this.
     */
    private FavoriteActivity self = this;
    /**
     * Starts at 1. For example, a refresh followed by two successful pull-ups asks for pages 1, 2
     * and 3 and leaves this at 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        initViews();
        initTopBar();
        // initList must come after initViews because it uses favoriteListView and refreshLayout,
        // and its autoRefresh call starts the first load.
        initList();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        favoriteListView = findViewById(R.id.favorite_lv);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }
                );
        topBar.setTitle("我的收藏");
    }

    private void initList() {
        adapter = new BaseRecyclerAdapter<Favorite>(R.layout.layout_first_listview){
            @Override
            protected void bindItem(SmartViewHolder holder, final Favorite item, int position) {
                holder.setText(R.id.project_name,item.getTitle());
                holder.setText(R.id.leixing_hangye,item.getProject_name()+" | "+item.getProfession_name()+" | "+item.getCreate_time());
                final String projectId = item.getProject_id();
                final String profession_cid = item.getProfession_cid();
                holder.setText(R.id.myid,projectId);
                QMUIRadiusImageView demoImg = (QMUIRadiusImageView) holder.findView(R.id.video_id);
                // The project picture is loaded with Glide's default options. The avatar below
                // goes through GlideApp with centre crop, no animation, and the tx image as both
                // placeholder and error image.
                Glide.with(self)
                        .load(item.getPic())
                        .into(demoImg);
                demoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(self, DemoDetailsActivity.class);
                        i.putExtra("id",projectId);
                        self.startActivity(i);
                    }
                });

                QMUIRadiusImageView radiusImageView = (QMUIRadiusImageView) holder.findView(R.id.user_video_logo);
                GlideApp.with(self)
                        .load(item.getUser_logo())
                        .centerCrop()
                        .dontAnimate()
                        .error(R.mipmap.tx)
                        .placeholder(R.mipmap.tx)
                        .into(radiusImageView);

                radiusImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(self, PersonActivity.class);
                        // The profile screen receives the favorite's profession_cid as "cid" and
                        // its user_id as "user_id".
                        i.putExtra("cid",profession_cid);
                        i.putExtra("user_id",item.getUser_id());
                        self.startActivity(i);
                    }
                });

                final ImageView  imageView = (ImageView) holder.findView( R.id.first_list_view_sc);
                // Every bind sets the filled favorite icon and a new listener, since every row in
                // this list is a favorite when it is drawn.
                imageView.setImageResource(R.mipmap.sc_yes);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeService.getInstance().projectRequest(self)
                                .collectCancel(App.token, projectId)
                                .enqueue(new Callback<ResEntity>() {
                                    @Override
                                    public void onResponse(Call<ResEntity> call,
                                                           Response<ResEntity> response) {
                                        // Any non-2xx status, a code other than 200 or an empty
                                        // body counts as failure. Otherwise the errno field
                                        // decides: only the string "0" means success, and a null
                                        // errno fails.
                                        if (!response.isSuccessful() ||
                                                response.code() != 200 || response.body() == null) {
                                            Log.i("FavoriteActivity", "取消收藏失败");
                                            Toast.makeText(self, "取消收藏失败", Toast.LENGTH_LONG).show();
                                        } else {
                                            ResEntity res = response.body();
                                            if (!"0".equals(res.errno)) {
                                                Log.i("FavoriteActivity", "取消收藏失败");
                                                Log.i("FavoriteActivity", res.toString());

                                                Toast.makeText(self, res.errmsg, Toast.LENGTH_LONG).show();
                                            } else {
                                                // On success the row stays in the list but shows the
                                                // empty icon. Removing the listener stops further
                                                // cancel requests from this row, and the list is not
                                                // reloaded.
                                                imageView.setImageResource(R.mipmap.sc);
                                                Log.i("FavoriteActivity", "取消收藏成功");
                                                Log.i("FavoriteActivity", res.toString());
                                                Toast.makeText(self, "取消收藏成功", Toast.LENGTH_LONG).show();
                                                imageView.setOnClickListener(null);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResEntity> call, Throwable t) {
                                        Log.i("FavoriteActivity", "取消收藏失败");
                                        Toast.makeText(self, "取消收藏失败", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                });


            }

        };
        favoriteListView.setAdapter(adapter);

        // Header and footer are 40dp high and the rebound runs 20 ms. Auto load-more lets the next
        // page load when the list is scrolled to its end.
        refreshLayout.setHeaderHeight(40.0F);
        refreshLayout.setFooterHeight(40.0F);
        refreshLayout.setReboundDuration(20);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                // postDelayed with 0 queues the load on the layout's message queue, so it runs
                // after this listener returns rather than inside it.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always restarts from the first page, which loadFavorites in
                        // mode 1 uses to replace the whole list.
                        page = 1;
                        loadFavorites(1, page); // 1 表示下拉刷新
                    }
                }, 0);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is advanced before the request; a failed load steps it back,
                        // so the next pull-up asks for that page again.
                        loadFavorites(2, ++page);
                    }
                }, 0);

            }
        });
        // autoRefresh(0) starts the refresh without delay and fires the refresh listener, which
        // gives the first load with page 1.
        refreshLayout.autoRefresh(0);
    }

    /**
     * The page parameter shadows the field, so the failure callback must go through self.page to
     * change the shared counter. The page number and the page size 8 are sent as strings.
     */
    private void loadFavorites(final int mode, int page) {
        UserService.getInstance().userRequest(self)
                .getFavoriteList(App.token, "" + page, "8")
                .enqueue(new BaseBack<FavoriteList>() {
                    @Override
                    protected void onSuccess(FavoriteList data) {
                        showFavorites(data);
                    }

                    protected void showFavorites(FavoriteList favoriteList) {
                        // A null list, or one with no items, is treated as a failure: both
                        // indicators are closed and a toast is shown, whatever the mode.
                        if (favoriteList != null && favoriteList.getItem().size() > 0) {
                            if (1 == mode) {
                                adapter.replaceAll(favoriteList.getItem());
                                refreshLayout.finishRefresh();
                                // After a refresh, no-more-data is cleared so that pulling up can
                                // load again.
                                refreshLayout.setNoMoreData(false);
                            } else {
                                // Load-more appends; for example, two successful pages of 8 leave
                                // 16 rows.
                                adapter.addAll(favoriteList.getItem());
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            Toast.makeText(self, "获取我的收藏数据失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    protected void onFailed(Object code, String msg) {
                        // Both indicators are finished; a failed load-more (mode 2) gives its page
                        // back.
                        if (2 == mode) self.page--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Log.i("FavoriteActivity", "获取我的收藏数据失败");
                        Log.i("FavoriteActivity", msg == null ? "" : msg);
                        Toast.makeText(self, msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

}
