/*
 * Shows the "圈儿" tab: a pull-to-refresh list of news items, each opening NewsDetailActivity when
 * tapped. onViewCreated binds views, sets the title, then initList installs the adapter and
 * refresh listener and starts an automatic refresh. That refresh calls loadNews, which queues the
 * HomeService news request; its callback replaces the adapter contents and ends the refresh
 * animation. newsAdapter and refreshLayout are shared between initList and that callback, so
 * initList has to run before any load.
 */
package com.ixrara.rc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrara.rc.R;
import com.ixrara.rc.adapter.BaseRecyclerAdapter;
import com.ixrara.rc.adapter.SmartViewHolder;
import com.ixrara.rc.common.util.DateUtils;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.MessageUtils;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.home.HomeService;
import com.ixrara.rc.model.home.News;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class FourFragment extends Fragment {

    // 基础组件
    QMUITopBarLayout topBar;
    ListView listView;
    RefreshLayout refreshLayout;
    /**
     * Assigned in initList and filled by the request callback in loadNews.
     */
    private BaseRecyclerAdapter<News> newsAdapter;
    private String tag = FourFragment.class.getSimpleName();
    /**
     * Renders item times as year/month/day followed by 24-hour hour:minute.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    //初始化基础组件
    @Override
    public View onCreateView
    (LayoutInflater inflater, ViewGroup container,
     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_four, container, false);
    }

    @Override
    public void onViewCreated(View layoutView, @Nullable Bundle savedInstanceState) {
        initViews(layoutView);
        setPageTitle();
        // initList comes last because it uses listView and refreshLayout from initViews and its
        // autoRefresh starts a load.
        initList();
    }
    
    private void initViews(View layoutView) {
        topBar = layoutView.findViewById(R.id.project_topbar);
        listView = layoutView.findViewById(R.id.demo_lv);
        refreshLayout = layoutView.findViewById(R.id.refreshLayout);
    }

    private void setPageTitle() {
        topBar.setTitle("圈儿");
    }

    private void initList() {
        // 适配模型
        listView.setAdapter(newsAdapter = new BaseRecyclerAdapter<News>(R.layout.layout_four_listview) {
            @Override
            protected void bindItem(SmartViewHolder holder, News news, int position) {
                QMUIRadiusImageView ivAvatar = (QMUIRadiusImageView) holder.findView(R.id.news_img);
                ImageLoader.loadImage(getActivity(), ivAvatar, news.getPic());
                holder.setText(R.id.news_title, news.getTitle());
                holder.setText(R.id.news_type, "传媒人");
                // DateUtils turns the item's add_time into text using the shared dateFormat
                // pattern above.
                holder.setText(R.id.news_time, DateUtils.formatTimestamp(news.getAdd_time(), dateFormat));

                // Id and title are copied into finals so the click listener keeps this row's
                // values.
                final String id = news.getId();
                final String title = news.getTitle();
                LinearLayout buttonRoot = (LinearLayout) holder.findView(R.id.ll_root);
                buttonRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("news_id", id);
                        intent.putExtra("news_title", title);
                        startActivity(intent);
                    }
                });
            }
        });
        refreshLayout.setHeaderHeight(40.0F);
        refreshLayout.setReboundDuration(20);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A zero delay still queues loadNews on the layout's message queue instead of
                // running it inside the refresh callback.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNews();
                    }
                }, 0);
            }

        });
        // Starts a refresh with no delay, which fires onRefresh above, so the list loads as soon
        // as the view appears.
        refreshLayout.autoRefresh(0);
    }

    private void loadNews() {
        // The request runs asynchronously; exactly one of the callbacks below handles its outcome.
        HomeService.getInstance().videoRequest(getActivity()).newsList().enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object model) {
                // The model is cast to List<News> without a runtime check of the element type.
                showNews((List<News>) model);
            }

            protected void showNews(List<News> newsList) {
                Log.i(tag, "加载数据");
                if (newsList != null) {
                    Log.i(tag, "加载数据成功");
                    Log.i(tag, newsList.toString());
                    // Replaces all adapter rows with the new list rather than appending.
                    newsAdapter.replaceAll(newsList);
                    // refreshLayout.finishRefresh() runs on success, on a null list and on failure alike.
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh();
                    Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFailed(Object code, String message) {
                // Ending the refresh here too keeps the header from staying in its loading state
                // after an error; the toast text comes from chooseMessage, given the fixed
                // "没有相关数据" and the server message.
                refreshLayout.finishRefresh();
                Log.i(tag, "加载数据失败" + message);
                String str = MessageUtils.chooseMessage("没有相关数据", message);
                Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
